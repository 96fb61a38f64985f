/*
 * Shows a Swing panel where two grouped radio buttons choose between the Shaydakov and momentum
 * induced-velocity models. The constructor sets the initial choice from the runtime type of the
 * model it is given. read and write keep that choice in sync with the "InducedVelocity.type"
 * property. getInducedVelocity turns the current choice back into a model object.
 */
package gui.InducedVelocity;

import java.awt.Font;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import main.inducedvelocity.ConstantInducedVelocity;
import main.inducedvelocity.MomentumInducedVelocity;
import main.inducedvelocity.ShaydakovInducedVelocity;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings("serial")
public class InducedVelocityGUI extends JPanel {

	JRadioButton shaydakovButton, momentumButton;
	Font font;

	public InducedVelocityGUI(ConstantInducedVelocity inducedVelocity) 
	{
		// JPanel Settings
		setLayout(new MigLayout("insets 5 5 5 5"));
		setFont(new Font("Courier", Font.PLAIN, 12));

		font = getFont().deriveFont(Font.BOLD, 16f);

		JLabel title = new JLabel("Induced velocity :");
		title.setFont(font);
		add(title, "wrap");
		
		shaydakovButton = new JRadioButton("Shaydakov theory");
		shaydakovButton.setSelected(true);
		add(shaydakovButton, "split");
		shaydakovButton.setActionCommand("Shaydakov");
		
		momentumButton = new JRadioButton("Momentum theory");
		add(momentumButton, "wrap");
		momentumButton.setActionCommand("Momentum");
		
		// The group makes the two buttons mutually exclusive, so exactly one stays selected.
		ButtonGroup group = new ButtonGroup();
	    group.add(shaydakovButton);
	    group.add(momentumButton);

	    // Any model that is not a ShaydakovInducedVelocity selects the momentum button.
	    if (inducedVelocity instanceof ShaydakovInducedVelocity)
		{
	    	shaydakovButton.setSelected(true);
	    	momentumButton.setSelected(false);
		}
	    else
	    {
	    	shaydakovButton.setSelected(false);
	    	momentumButton.setSelected(true);
	    }
	}
	
	public void read(Properties prop)
	{
		// The key must be present, because s is dereferenced directly. Any value other than
		// "Shaydakov", ignoring case, selects momentum.
		String s = prop.getProperty("InducedVelocity.type");
		if (s.equalsIgnoreCase("Shaydakov"))
		{
			shaydakovButton.setSelected(true);
	    	momentumButton.setSelected(false);
		}
	    else
	    {
	    	shaydakovButton.setSelected(false);
	    	momentumButton.setSelected(true);
	    }
	}
	
	public void write(Properties prop)
	{
		// The two values written here are the ones read recognises, so write followed by read
		// restores the same selection.
		if(shaydakovButton.isSelected())
			prop.setProperty("InducedVelocity.type", "Shaydakov");
		else
			prop.setProperty("InducedVelocity.type", "Momentum");
	}
	
	/**
	 * Each call builds a new model instance from the button state.
	 */
	public ConstantInducedVelocity getInducedVelocity()
	{
		if(shaydakovButton.isSelected())
			return new ShaydakovInducedVelocity();
		else
			return new MomentumInducedVelocity();
	}
}
