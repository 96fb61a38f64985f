/*
 * Switches between two derivative views with a pair of radio buttons: one relative to the
 * no-feathering (disc) axes and one relative to the fuselage axes. Both sub-panels are built,
 * filled and kept up to date, but only the selected one is visible. setValues and unitsUpdate
 * forward to both, so switching views shows current values without another call. Fuselage
 * incidence and hub position are read from the fuselage sub-panel.
 */
package gui.Rotor;

import gui.Utils.UnitDependant;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import main.rotor.GlauertRotor;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

/**
 * A panel to display the results for derivatives of aerodynamic forces and moments
 * with linear perturbation approach. The option are given here to compute derivatives
 * with respect to rotor disc plane or to fuselage axis system.
 * @see RotorDerivativesWRTDiscGUI
 * @see RotorDerivativesWRTFuselageGUI
 */
public class RotorDerivativesGUI  extends JPanel implements UnitDependant{
	private final JRadioButton discButton,fuselageButton;
	private final RotorDerivativesWRTDiscGUI derivativesDiscPanel;
	private final RotorDerivativesWRTFuselageGUI derivativesFuselagePanel;
	/**
	 * Any action command other than "disc" shows the fuselage view.
	 */
	class RadioListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			if(e.getActionCommand().equals("disc")){
				derivativesDiscPanel.setVisible(true);
				derivativesFuselagePanel.setVisible(false);
			}else{
				derivativesDiscPanel.setVisible(false);
				derivativesFuselagePanel.setVisible(true);
			}
		}
	}
	public RotorDerivativesGUI() {
		super();
		// hidemode 3 gives invisible components no space, so the hidden sub-panel leaves no gap.
		setLayout(new MigLayout("hidemode 3,insets 5 5 5 5"));
		derivativesDiscPanel = new RotorDerivativesWRTDiscGUI();
		derivativesFuselagePanel = new RotorDerivativesWRTFuselageGUI();
		Font panelFont = new Font("Courier", Font.PLAIN, 12);
		setFont(panelFont);
		discButton = new JRadioButton("With respect to no-feathering coordinate system");
		discButton.setActionCommand("disc");
		discButton.setSelected(true);
		fuselageButton = new JRadioButton("With respect to fuselage coordinate system");
		fuselageButton.setActionCommand("fuselage");
		add(discButton,"wrap");
		add(fuselageButton,"wrap 20px");
		// The ButtonGroup makes the two buttons mutually exclusive.
		ButtonGroup group = new ButtonGroup();
		group.add(discButton); group.add(fuselageButton);

		RadioListener myListener = new RadioListener();
		discButton.addActionListener(myListener);
		fuselageButton.addActionListener(myListener);
		add(derivativesDiscPanel,"spanx 10");
		add(derivativesFuselagePanel,"spanx 10");
		// Hidden at start to match discButton being selected.
		derivativesFuselagePanel.setVisible(false);
	}
	/**
	 * Read from the fuselage sub-panel even while it is hidden.
	 */
	public double getFuselageIncidence() {
		return derivativesFuselagePanel.getFuselageIncidence();
	}
	public Vector3D getHubPosition() {
		return derivativesFuselagePanel.getHubPosition();
	}
	/**
	 * Both sub-panels are updated whatever their visibility, so the hidden one is current when
	 * shown.
	 */
	public void setValues(GlauertRotor rotor) {
		derivativesFuselagePanel.setValues(rotor);	
		derivativesDiscPanel.setValues(rotor);
	}
	@Override
	public void unitsUpdate() {
		derivativesFuselagePanel.unitsUpdate();
		derivativesDiscPanel.unitsUpdate();
	}

}
