/*
 * Swing panel that shows the four constants of a constant-slope airfoil as editable text, saves
 * and restores them as Properties entries, and builds a new ConstantAirfoil from what the user
 * typed. The constructor fills each field from the given airfoil. read and write use the same four
 * "Airfoil.*" keys, so a set that was written can be read back. The values are checked only when
 * getAirfoilProfile is called.
 */
package gui.Airfoil;

import gui.Utils.EntryReal;

import java.awt.Font;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import main.airfoil.ConstantAirfoil;

import net.miginfocom.swing.MigLayout;

public class ConstantSlopeAirfoilGUI extends JPanel{
	JTextField liftSlope;
	JTextField delta;
	JTextField momentCoefficient;
	JTextField aerodynamicCenterLocation;
	Font font;

	public ConstantSlopeAirfoilGUI(ConstantAirfoil airfoilProfile){
		// Each row holds two groups of name label, symbol label and text field, and the "wrap"
		// after the second field ends the row.
		setLayout(new MigLayout("insets 5 5 5 5", "[]15[]15[]15[]"));
		setFont(new Font("Courier", Font.PLAIN, 12));
		font = getFont().deriveFont(Font.BOLD, 16f);
		JLabel title= new JLabel("Airfoil :");
		title.setFont(font);
		add(title, "wrap, spanx 10");
		add(new JLabel("Lift slope"));
		add(new JLabel(" a"));
		liftSlope = new JTextField(Double.toString(airfoilProfile.getLiftSlope()));
		add(liftSlope, "w 80");
		add(new JLabel("Profile drag"));
		add(new JLabel(" "+"\u03B4"));
		delta = new JTextField(Double.toString(airfoilProfile.getProfileDrag()));
		add(delta, "w 80, wrap");
		add(new JLabel("Moment coefficient"));
		add(new JLabel(" Cm"));
		momentCoefficient = new JTextField(Double.toString(airfoilProfile.getMomentCoefficient()));
		add(momentCoefficient, "w 80");
		add(new JLabel("Aerodynamic center location"));
		add(new JLabel(" xac"));
		aerodynamicCenterLocation =new JTextField(Double.toString(airfoilProfile.getAerodynamicCenterLocation()));
		add(aerodynamicCenterLocation, "w 80, wrap");
	}
	public void read (Properties prop){
		EntryReal.readProperties(prop, liftSlope, "Airfoil.Lift_slope");
		EntryReal.readProperties(prop, delta, "Airfoil.Profile_drag");
		EntryReal.readProperties(prop, momentCoefficient, "Airfoil.Moment_coefficient");
		EntryReal.readProperties(prop, aerodynamicCenterLocation, "Airfoil.Aerodynamic_center_location");
	}
	public void write (Properties prop){
		EntryReal.writeProperties(prop, liftSlope, "Airfoil.Lift_slope");
		EntryReal.writeProperties(prop, delta, "Airfoil.Profile_drag");
		EntryReal.writeProperties(prop, momentCoefficient, "Airfoil.Moment_coefficient");
		EntryReal.writeProperties(prop, aerodynamicCenterLocation, "Airfoil.Aerodynamic_center_location");
	}
	/**
	 * Reads the fields in order and throws IllegalArgumentException at the first bad one, so a
	 * lift slope of 0 or -0.1 stops the call before the drag field is read. The moment coefficient
	 * and the aerodynamic center location are passed on unchecked, so zero or negative values for
	 * them are accepted.
	 */
	public ConstantAirfoil getAirfoilProfile(){
		double aValue = EntryReal.read(liftSlope);
		if (aValue <= 0)
			throw new IllegalArgumentException("Airfoil lift slope must be strictyl positive");
		double deltaValue = EntryReal.read(delta);
		if (deltaValue <= 0)
			throw new IllegalArgumentException("Airfoil profile drag must be strictyl positive");
		double momentCoefficientValue = EntryReal.read(momentCoefficient);
		double aerodynamicCenterLocationValue = EntryReal.read(aerodynamicCenterLocation);
		return new ConstantAirfoil(aValue, deltaValue, momentCoefficientValue, aerodynamicCenterLocationValue);
	}
}
