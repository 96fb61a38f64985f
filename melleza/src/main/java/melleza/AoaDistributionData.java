package melleza;

import gui.Utils.EntryReal;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import main.utils.Units;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings("serial")
public class AoaDistributionData extends JPanel {
	
	/**
	 * Seven fields, one per curve; the count 7 is repeated in the constructor loop and
	 * getAoaValues, and must not exceed the length of colors.
	 */
	private final JTextField aoa[];
	/**
	 * Entry i of this array colours both field i and curve i of the chart, so order matters.
	 */
	static final Color [] colors = {Color.magenta,Color.cyan,Color.BLUE,Color.GREEN,Color.YELLOW,Color.ORANGE,Color.RED};

	public AoaDistributionData() {
		
		setLayout(new MigLayout("insets 5 5 5 5"));
		setFont(new Font("Courier", 0, 12));
		Font font = getFont().deriveFont(Font.BOLD, 16);

		// Aoa values to set	
		JLabel title = new JLabel("Aoa values :");
		title.setFont(font);
		add(title);

		aoa = new JTextField[7];
		// Default values run 2.0, 4.0 ... 14.0, one per field.
		double val = 2.; // first value start at 2.°
		for ( int i = 0 ; i < 7 ; i ++) {
			aoa[i] = new JTextField(String.format("%.1f",val));
			aoa[i].setForeground(colors[i]);
			add(aoa[i],"w 50");
			val += 2.;
		}
		JLabel aoaUnit = new JLabel(Units.getLabel(Units.UnitsList.angle));
		add(aoaUnit);
	}
	
	public double [] getAoaValues() {
		double [] values = new double[7];
		for (int i = 0 ; i < 7 ; i ++)
			values[i] = EntryReal.read(aoa[i], Units.UnitsList.angle);
		return values;
	}
	
	/**
	 * Returns the shared array itself, so a caller that writes into it changes the colours for
	 * everyone.
	 */
	public static Color [] getAoaColors() {
		return colors;
	}
}
