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

	/**
	 * rb1 stands for the Shaydakov model and rb2 for the momentum model throughout this class.
	 */
	JRadioButton rb1, rb2;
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
		
		rb1 = new JRadioButton("Shaydakov theory");
		rb1.setSelected(true);
		add(rb1, "split");
		rb1.setActionCommand("Shaydakov");
		
		rb2 = new JRadioButton("Momentum theory");
		add(rb2, "wrap");
		rb1.setActionCommand("Momentum");
		
		ButtonGroup group = new ButtonGroup();
	    group.add(rb1);
	    group.add(rb2);

	    // The model passed in decides the initial choice. Any model that is not a
	    // ShaydakovInducedVelocity selects momentum theory.
	    if (inducedVelocity instanceof ShaydakovInducedVelocity)
		{
	    	rb1.setSelected(true);
	    	rb2.setSelected(false);
		}
	    else
	    {
	    	rb1.setSelected(false);
	    	rb2.setSelected(true);
	    }
	}
	
	/**
	 * The property "InducedVelocity.type" must be present. The comparison ignores case, and any
	 * value other than Shaydakov selects momentum theory.
	 */
	public void read(Properties prop)
	{
		String s = prop.getProperty("InducedVelocity.type");
		if (s.equalsIgnoreCase("Shaydakov"))
		{
			rb1.setSelected(true);
	    	rb2.setSelected(false);
		}
	    else
	    {
	    	rb1.setSelected(false);
	    	rb2.setSelected(true);
	    }
	}
	
	/**
	 * Writes the same key and values that read() accepts, so a write followed by a read keeps the
	 * selection.
	 */
	public void write(Properties prop)
	{
		if(rb1.isSelected())
			prop.setProperty("InducedVelocity.type", "Shaydakov");
		else
			prop.setProperty("InducedVelocity.type", "Momentum");
	}
	
	/**
	 * Returns a new model instance on every call.
	 */
	public ConstantInducedVelocity getInducedVelocity()
	{
		if(rb1.isSelected())
			return new ShaydakovInducedVelocity();
		else
			return new MomentumInducedVelocity();
	}
}
