/*
 * Panel for a standard atmosphere given by altitude and temperature increment, both shown with one
 * decimal after conversion from SI and read back with the matching unit kinds. read and write use
 * the "StandardAtmosphere.*" keys. getAtmosphere builds a new StandardAtmosphere from the two
 * fields with no range check, so a negative altitude is passed on as typed.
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
import main.atmosphere.StandardAtmosphere;
import main.utils.Units;

import net.miginfocom.swing.MigLayout;

public class StandardAtmosphereGUI extends JPanel implements UnitDependant {
	JTextField h;
	JTextField DT;
	JLabel hUnit;
	JLabel DTUnit;

	public StandardAtmosphereGUI(StandardAtmosphere atmosphere){
		setLayout(new MigLayout("insets 0 0 0 0", "[]15[]15[]5[]20[]15[]15[]5[]"));
		setFont(new Font("Courier", Font.PLAIN, 12));
		add(new JLabel("Altitude"));
		add(new JLabel(" h"));
		h= new JTextField(String.format("%.1f", Units.convertValueFromSI(atmosphere.getAltitude(),Units.UnitsList.length1)));
		add(h, "w 80");
		hUnit = new JLabel(Units.getLabel(Units.UnitsList.length1));
		// There is no wrap after the altitude unit, so altitude and temperature increment share
		// one row.
		add (hUnit);
		add(new JLabel("Temperature increment"));
		add(new JLabel(" "+"\u0394"+"T"));
		DT= new JTextField(String.format("%.1f", Units.convertValueFromSI(atmosphere.getTemperatureIncrement(),Units.UnitsList.temperature)));
		add(DT, "w 80");
		DTUnit = new JLabel(Units.getLabel(Units.UnitsList.temperature));
		add (DTUnit, "wrap");
	}
	@Override
	public void unitsUpdate() {
		// Reformats the altitude field with the constructor's %.1f pattern and refreshes its unit
		// label.
		EntryReal.unitUpdate(h,"%.1f", hUnit, Units.UnitsList.length1);
	}
	public void read (Properties prop){
		EntryReal.readProperties(prop, h, "StandardAtmosphere.Altitude");
		EntryReal.readProperties(prop, DT, "StandardAtmosphere.Temperature_increment");
	}
	public void write (Properties prop){
		EntryReal.writeProperties(prop, h, "StandardAtmosphere.Altitude");
		EntryReal.writeProperties(prop, DT, "StandardAtmosphere.Temperature_increment");
	}
	public Atmosphere getAtmosphere(){
		return new StandardAtmosphere(EntryReal.read(h, Units.UnitsList.length1), EntryReal.read(DT, Units.UnitsList.temperature));
	}
}
