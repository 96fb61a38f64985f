/*
 * Single-field panel for an atmosphere of fixed density. The density is shown in the current
 * density unit, stored under "DensityAtmosphere.Density", refreshed by unitsUpdate and turned into
 * a DensityAtmosphere by getAtmosphere.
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
import main.atmosphere.DensityAtmosphere;
import main.utils.Units;

import net.miginfocom.swing.MigLayout;

public class DensityAtmosphereGUI extends JPanel implements UnitDependant {
	JTextField rho;
	JTextField T;
	JTextField g;
	JLabel rhoUnit;
	JLabel TUnit;
	JLabel gUnit;

	public DensityAtmosphereGUI(DensityAtmosphere atmosphere){
		setLayout(new MigLayout("insets 0 0 0 0", "[]15[]15[]5[]20[]15[]15[]5[]"));
		setFont(new Font("Courier", Font.PLAIN, 12));
		add(new JLabel("Density"));
		add(new JLabel(" "+"\u03C1"));
		// Six decimals are shown, so a converted value of 1.225 appears as 1.225000.
		rho= new JTextField(String.format("%.6f", Units.convertValueFromSI(atmosphere.getDensity(),Units.UnitsList.density)));
		add(rho, "w 80");
		rhoUnit = new JLabel(Units.getLabel(Units.UnitsList.density));
		add (rhoUnit, "wrap");
	}
	@Override
	public void unitsUpdate() {
		EntryReal.unitUpdate(rho,"%.6f", rhoUnit, Units.UnitsList.density);
	}
	public void read (Properties prop){
		EntryReal.readProperties(prop, rho, "DensityAtmosphere.Density");
	}
	public void write (Properties prop){
		EntryReal.writeProperties(prop, rho, "DensityAtmosphere.Density");
	}
	/**
	 * Throws IllegalArgumentException for a density of 0 or below, so a field holding -1 never
	 * reaches DensityAtmosphere.
	 */
	public Atmosphere getAtmosphere(){
		double rhoValue = EntryReal.read(rho, Units.UnitsList.density);
		if (rhoValue <= 0)
			throw new IllegalArgumentException( "Density must be strictly positive");
		return new DensityAtmosphere(rhoValue);
	}
}
