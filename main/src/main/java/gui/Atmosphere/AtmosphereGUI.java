/*
 * Lets the user choose between a standard atmosphere and one alternative fixed at construction by
 * mode: a density atmosphere for 0 and a constant atmosphere otherwise. The panel nests a
 * StandardAtmosphereGUI and the alternative sub-panel, shows the selected one and hides the other.
 * It passes read, write, unitsUpdate and getAtmosphere on to the sub-panel chosen by the standard
 * button and mode. In Properties the choice is kept under "Atmosphere.type", next to the
 * sub-panels' own keys.
 */
package gui.Atmosphere;

import gui.Utils.UnitDependant;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import main.atmosphere.Atmosphere;
import main.atmosphere.ConstantAtmosphere;
import main.atmosphere.DensityAtmosphere;
import main.atmosphere.StandardAtmosphere;

import net.miginfocom.swing.MigLayout;

public class AtmosphereGUI extends JPanel implements UnitDependant {
	int mode; // 0 = density atmosphere as alternative, otherwise constant atmosphere
	JRadioButton standardButton;
	JRadioButton alternativeButton;
	JTextField a;
	JTextField delta;
	StandardAtmosphereGUI standardAtmosphereGUI;
	DensityAtmosphereGUI densityAtmosphereGUI;
	ConstantAtmosphereGUI constantAtmosphereGUI;
	Font font;

	/**
	 * Shows the standard sub-panel and hides the alternative, or the reverse. Only the standard
	 * button gets an action command set. The other button falls back to its text, "Density
	 * Atmosphere" or "Constant Atmosphere", which never equals "Standard", so clicking it lands in
	 * the else branch.
	 */
	class RadioListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			if (e.getActionCommand().equals("Standard")){
				standardAtmosphereGUI.setVisible(true);
				if (mode == 0)
					densityAtmosphereGUI.setVisible(false);
				else 
					constantAtmosphereGUI.setVisible(false);
			} else {
				standardAtmosphereGUI.setVisible(false);
				if (mode == 0)
					densityAtmosphereGUI.setVisible(true);
				else 
					constantAtmosphereGUI.setVisible(true);
			}
		}
	}
	public AtmosphereGUI(Atmosphere atmosphere, int mode) {
		this.mode = mode;
		// "hidemode 3" makes hidden sub-panels take no space, so swapping which one is visible
		// leaves no gap.
		setLayout(new MigLayout("hidemode 3, insets 5 5 5 5"));
		setFont(new Font("Courier", Font.PLAIN, 12));
		font = getFont().deriveFont(Font.BOLD, 16f);
		JLabel title= new JLabel("Atmosphere :");
		title.setFont(font);
		add(title, "wrap");
		standardButton = new JRadioButton("Standard Atmosphere");
		standardButton.setSelected(true);
		add(standardButton, "split");
		standardButton.setActionCommand("Standard");
		if (mode == 0){
			alternativeButton = new JRadioButton("Density Atmosphere");
		} else {
			alternativeButton = new JRadioButton("Constant Atmosphere");
		}
		add(alternativeButton, "wrap");
		ButtonGroup group = new ButtonGroup();
		group.add(standardButton); group.add(alternativeButton);

		RadioListener myListener = new RadioListener();
		standardButton.addActionListener(myListener);
		alternativeButton.addActionListener(myListener);

		// For a standard atmosphere, the alternative sub-panel for this mode is built from fixed
		// defaults and hidden. For any other atmosphere, a hidden standard sub-panel is built from
		// StandardAtmosphere(0,0), and a visible sub-panel is built for the atmosphere's own type.
		if (atmosphere instanceof StandardAtmosphere){
			standardButton.setSelected(true);alternativeButton.setSelected(false);
			standardAtmosphereGUI = new StandardAtmosphereGUI((StandardAtmosphere)atmosphere);
			add(standardAtmosphereGUI, "wrap");
			if (mode == 0){
				densityAtmosphereGUI = new DensityAtmosphereGUI(new DensityAtmosphere(1.225));
				add(densityAtmosphereGUI, "wrap");
				densityAtmosphereGUI.setVisible(false);
			} else {
				constantAtmosphereGUI = new ConstantAtmosphereGUI(new ConstantAtmosphere(1.225, 15, 9.80665));
				add(constantAtmosphereGUI, "wrap");
				constantAtmosphereGUI.setVisible(false);
			}
		} else {
			standardAtmosphereGUI = new StandardAtmosphereGUI(new StandardAtmosphere(0,0));
			add(standardAtmosphereGUI, "wrap");
			standardAtmosphereGUI.setVisible(false);
			if (atmosphere instanceof ConstantAtmosphere){
				standardButton.setSelected(false);alternativeButton.setSelected(true);
				constantAtmosphereGUI = new ConstantAtmosphereGUI((ConstantAtmosphere)atmosphere);
				add(constantAtmosphereGUI, "wrap");
			}
			if (atmosphere instanceof DensityAtmosphere){
				standardButton.setSelected(false);alternativeButton.setSelected(true);
				densityAtmosphereGUI = new DensityAtmosphereGUI((DensityAtmosphere)atmosphere);
				add(densityAtmosphereGUI, "wrap");
			}
		}
	}
	@Override
	public void unitsUpdate() {
		// Both sub-panels in use are updated, even the hidden one, so switching buttons later
		// shows values already in the current units.
		standardAtmosphereGUI.unitsUpdate();
		if (mode == 0)
			densityAtmosphereGUI.unitsUpdate();
		else 
			constantAtmosphereGUI.unitsUpdate();
	}
	/**
	 * Any "Atmosphere.type" other than "Standard" (case ignored) selects the alternative for this
	 * panel's mode. For example, "Density" read by a panel built with mode 1 loads the
	 * ConstantAtmosphere keys.
	 */
	public void read (Properties prop){
		String s = prop.getProperty("Atmosphere.type");
		if (s.equalsIgnoreCase("Standard")){
			standardButton.setSelected(true); alternativeButton.setSelected(false);
			standardAtmosphereGUI.read(prop);
			standardAtmosphereGUI.setVisible(true);
			if(mode == 0)
				densityAtmosphereGUI.setVisible(false);
			else 
				constantAtmosphereGUI.setVisible(false);
		} else {
			standardButton.setSelected(false);alternativeButton.setSelected(true);
			standardAtmosphereGUI.setVisible(false);
			if(mode == 0) {
				densityAtmosphereGUI.setVisible(true);
				densityAtmosphereGUI.read(prop);
			}else{
				constantAtmosphereGUI.setVisible(true);
				constantAtmosphereGUI.read(prop);
			} 
		}
	}
	/**
	 * Only the selected sub-panel's keys are set, so entries left in prop by the other sub-panel
	 * stay as they were.
	 */
	public void write(Properties prop){
		if (standardButton.isSelected()){
			prop.setProperty("Atmosphere.type", "Standard");
			standardAtmosphereGUI.write(prop);
		}else if (mode ==0){
			prop.setProperty("Atmosphere.type", "Density");
			densityAtmosphereGUI.write(prop);
		}else {
			prop.setProperty("Atmosphere.type", "Constant");
			constantAtmosphereGUI.write(prop);
		}
	}
	/**
	 * Uses the same choice as write, so any validation exception comes from the selected
	 * sub-panel.
	 */
	public Atmosphere getAtmosphere(){
		if(standardButton.isSelected())
			return standardAtmosphereGUI.getAtmosphere();
		else if (mode ==0)
			return densityAtmosphereGUI.getAtmosphere();
		else 
			return constantAtmosphereGUI.getAtmosphere();
	}
}
