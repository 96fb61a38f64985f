/*
 * Collects the flight conditions for a rotor run: velocity, incidence, blade pitch, pitch and roll
 * rates and rotor speed, each a text field beside a unit label, plus a radio pair choosing
 * autorotative or fixed rotor speed. The radio listener keeps the rotor speed field read-only in
 * autorotative mode, where the caller writes the computed speed back through setRotorSpeed.
 * Getters read each field through EntryReal with its unit kind, and only velocity is range-checked
 * here. unitsUpdate refreshes just the velocity field and its label.
 */
package melleza;

import gui.Utils.EntryReal;
import gui.Utils.UnitDependant;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import main.utils.Units;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings("serial")
public class FlightData extends JPanel implements UnitDependant {
	
	// GUI variables to read results from
	JRadioButton autorotativeButton, fixedSpeedButton;

	/**
	 * One entry field per quantity, each paired with the unit label of the same name on the next
	 * line.
	 */
	JTextField U,alphaS,theta0,q,p,omega;
	JLabel UUnit,alphaSUnit,theta0Unit,qUnit,pUnit,omegaUnit;

	Font font;
	
	class RadioListener implements ActionListener {
	    public void actionPerformed(ActionEvent e) {
			// Matches the action command set on autorotativeButton, not its visible label; renaming
			// one without the other breaks the toggle.
			if (e.getActionCommand().equals("Autorotative")) {
				omega.setEditable(false);
			} else {
				omega.setEditable(true);
			}
        }
	}

	public FlightData() {

		// Four columns per row: quantity name, symbol, entry field and unit label.
		setLayout(new MigLayout("insets 5 5 5 5","[]15[]15[]5[]"));
		setFont(new Font("Courier", Font.PLAIN, 12));
		font = getFont().deriveFont(Font.BOLD, 16);
		
		// flight data
		JLabel title = new JLabel("Flight datas :");
		title.setFont(font);
		add(title,"spanx 2, wrap");
		
		autorotativeButton = new JRadioButton("Autorotative mode");
		autorotativeButton.setActionCommand("Autorotative");
		fixedSpeedButton = new JRadioButton("Fixed rotor speed");
		fixedSpeedButton.setActionCommand("Fixed");
		// Autorotative is the starting mode, which is why omega is made read-only at construction;
		// both must change together.
		autorotativeButton.setSelected(true);
		add(autorotativeButton);
		add(fixedSpeedButton,"spanx 3, wrap");
		
		// The group makes the two modes mutually exclusive, so isAutorotativeMode can test
		// autorotativeButton alone.
		ButtonGroup group = new ButtonGroup();
	    group.add(autorotativeButton);
	    group.add(fixedSpeedButton);
	    
	    RadioListener myListener = new RadioListener();
	    autorotativeButton.addActionListener(myListener);
	    fixedSpeedButton.addActionListener(myListener);
	    
        add(new JLabel("Flight Velocity"));	
	    add(new JLabel( " U") );
		U = new JTextField("0.0000");
		add(U,"w 80");
		UUnit = new JLabel(Units.getLabel(Units.UnitsList.velocity1));
		add(UUnit,"wrap");
		
        add(new JLabel("Incidence NFP"));	
		add(new JLabel( " \u03B1S") );
		alphaS = new JTextField("0.0");
		add(alphaS,"w 80");
		alphaSUnit = new JLabel(Units.getLabel(Units.UnitsList.angle));
		add(alphaSUnit,"wrap");
			
		add(new JLabel("Blade Pitch"));	
		add(new JLabel( " \u03B80") );
		theta0 = new JTextField("0.0");
		add(theta0,"w 80");
		theta0Unit = new JLabel(Units.getLabel(Units.UnitsList.angle));
		add(theta0Unit,"wrap");
		
		add(new JLabel("Pitch rate"));	
		add(new JLabel( " q") );
		q = new JTextField("0.0");
		add(q,"w 80");
		qUnit = new JLabel(Units.getLabel(Units.UnitsList.angularVelocity));
		add(qUnit,"wrap");

		add(new JLabel("Roll rate"));	
		add(new JLabel( " p") );
		p = new JTextField("0.0");
		add(p,"w 80");
		pUnit = new JLabel(Units.getLabel(Units.UnitsList.angularVelocity));
		add(pUnit,"wrap");
		
		add(new JLabel("Rotor speed"));	
		add(new JLabel( " \u03A9") );
		omega = new JTextField("0.0");
		// The listener only reacts to clicks, so the starting read-only state has to be set here
		// to match the preselected autorotative mode.
		omega.setEditable(false);
		add(omega,"w 80");
		omegaUnit = new JLabel(Units.getLabel(Units.UnitsList.rpm));
		add(omegaUnit,"wrap");	
		
	}
	
    public double getFlightVelocity() {
    	double UValue = EntryReal.read(U, Units.UnitsList.velocity1);
    	// Zero passes this check; MelleZa rejects zero itself in autorotative mode. The
    	// IllegalArgumentException is a RuntimeException, so MelleZa's Simulate catch shows it in
    	// a dialog.
    	if (UValue < 0.)
			throw new IllegalArgumentException("Velocity must be positive");
    	return UValue;
    }

	public double getIncidence() {
		return EntryReal.read(alphaS, Units.UnitsList.angle);
	}

	public double getBladePitch() {
		return EntryReal.read(theta0, Units.UnitsList.angle);
	}

	public double getPitchRate() {
		return EntryReal.read(q, Units.UnitsList.angularVelocity);
	}
	
	public double getRollRate() {
		return EntryReal.read(p, Units.UnitsList.angularVelocity);
	}
	
	public double getRotorSpeed() {
		return EntryReal.read(omega, Units.UnitsList.rpm);
	}
	
	/**
	 * Relies on the button group: when autorotativeButton is not selected, fixed speed is selected.
	 */
	public boolean isAutorotativeMode() {
		return autorotativeButton.isSelected();
	}
	
	public void setRotorSpeed(double rotorSpeed) {
		// Lets the caller show the speed computed in autorotative mode, where the user cannot type
		// into this field.
		EntryReal.set(omega, rotorSpeed, "%.2f", Units.UnitsList.rpm);
	}
	
	// Implements UnitDependant
	public void unitsUpdate() {
		// Only the velocity field and its label are refreshed here, with four decimals; the other
		// fields keep their text and labels.
		EntryReal.unitUpdate(U, "%.4f", UUnit, Units.UnitsList.velocity1);
	}

}
