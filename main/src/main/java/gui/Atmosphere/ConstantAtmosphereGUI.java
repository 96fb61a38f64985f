/*
 * Editable density, temperature and gravitational acceleration for a constant atmosphere, shown in
 * the display units of Units and turned back into a ConstantAtmosphere on request. Each value is
 * shown after Units.convertValueFromSI and read back through EntryReal with the same unit kind.
 * read and write keep the three fields under "ConstantAtmosphere.*" keys.
 */
package gui.Atmosphere;

import gui.Utils.EntryReal;
import gui.Utils.UnitDependant;

import java.awt.Font;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import main.atmosphere.Atmosphere;
import main.atmosphere.ConstantAtmosphere;
import main.utils.Units;

import net.miginfocom.swing.MigLayout;

public class ConstantAtmosphereGUI extends JPanel implements UnitDependant {
	JTextField rho;
	JTextField T;
	JTextField g;
	JLabel rhoUnit;
	JLabel TUnit;
	JLabel gUnit;

	public ConstantAtmosphereGUI(ConstantAtmosphere atmosphere){
		setLayout(new MigLayout("insets 0 0 0 0", "[]15[]15[]5[]20[]15[]15[]5[]"));
		setFont(new Font("Courier", Font.PLAIN, 12));
		add(new JLabel("Density"));
		add(new JLabel(" "+"\u03C1"));
		// Density is shown with six decimals, and temperature and gravity with two, so a converted
		// value of 9.80665 appears as 9.81.
		rho= new JTextField(String.format("%.6f", Units.convertValueFromSI(atmosphere.getDensity(),Units.UnitsList.density)));
		add(rho, "w 80");
		rhoUnit = new JLabel(Units.getLabel(Units.UnitsList.density));
		add (rhoUnit, "wrap");
		add(new JLabel("Temperature"));
		add(new JLabel(" T"));
		T= new JTextField(String.format("%.2f", Units.convertValueFromSI(atmosphere.getTemperature(),Units.UnitsList.temperature)));
		add(T, "w 80");
		TUnit = new JLabel(Units.getLabel(Units.UnitsList.temperature));
		add (TUnit, "wrap");
		add(new JLabel("Gravitational acceleration"));
		add(new JLabel(" g"));
		g= new JTextField(String.format("%.2f", Units.convertValueFromSI(atmosphere.getAccelerationOfGravity(), Units.UnitsList.acceleration)));
		add(g, "w 80");
		gUnit = new JLabel(Units.getLabel(Units.UnitsList.acceleration));
		add (gUnit, "wrap");		
	}
	@Override
	public void unitsUpdate() {
		// Reformats the density and gravity fields with the same patterns the constructor used and
		// refreshes their unit labels.
		EntryReal.unitUpdate(rho,"%.6f", rhoUnit, Units.UnitsList.density);
		EntryReal.unitUpdate(g,"%.2f", gUnit, Units.UnitsList.acceleration);
	}
	public void read (Properties prop){
		EntryReal.readProperties(prop, rho, "ConstantAtmosphere.Density");
		EntryReal.readProperties(prop, T, "ConstantAtmosphere.Temperature");
		EntryReal.readProperties(prop, g, "ConstantAtmosphere.Gravitational_acceleration");
	}
	public void write (Properties prop){
		EntryReal.writeProperties(prop, rho, "ConstantAtmosphere.Density");
		EntryReal.writeProperties(prop, T, "ConstantAtmosphere.Temperature");
		EntryReal.writeProperties(prop, g, "ConstantAtmosphere.Gravitational_acceleration");
	}
	/**
	 * Density and gravity must be above zero and are checked in that order. Temperature is read
	 * without a check, so 0 or a value below zero is accepted.
	 */
	public Atmosphere getAtmosphere(){
		double rhoValue = EntryReal.read(rho, Units.UnitsList.density);
		if (rhoValue <= 0)
			throw new IllegalArgumentException( "Density must be strictly positive");
		double gValue = EntryReal.read(g, Units.UnitsList.acceleration);
		if (gValue <= 0)
			throw new IllegalArgumentException( "Gravitational acceleration must be strictly positive");
		return new ConstantAtmosphere(rhoValue, EntryReal.read(T, Units.UnitsList.temperature), gValue);
	}
}
