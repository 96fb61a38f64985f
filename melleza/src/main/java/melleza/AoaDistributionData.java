/*
 * Shows seven angle-of-attack text fields, prefilled 2.0 to 14.0 in steps of 2, each drawn in the
 * matching entry of colors. getAoaValues reads them back in field order, and getAoaColors hands
 * out the same array, so index i of both describes one curve.
 */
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
	 * Seven fields, one per curve; their count must not exceed the length of colors.
	 */
	private final JTextField aoa[];
	static final Color [] colors = {Color.magenta,Color.cyan,Color.BLUE,Color.GREEN,Color.YELLOW,Color.ORANGE,Color.RED};

	public AoaDistributionData() {
		
		setLayout(new MigLayout("insets 5 5 5 5"));
		setFont(new Font("Courier", Font.PLAIN, 12));
		Font font = getFont().deriveFont(Font.BOLD, 16);

		// Aoa values to set	
		JLabel title = new JLabel("Aoa values :");
		title.setFont(font);
		add(title);

		aoa = new JTextField[7];
		// Step values: i = 0 shows "2.0", i = 6 shows "14.0"; MelleZa sets the US locale before
		// building this panel, so the decimal separator is a point.
		double val = 2.; // first value start at 2.°
		for ( int i = 0 ; i < aoa.length ; i ++) {
			aoa[i] = new JTextField(String.format("%.1f",val));
			aoa[i].setForeground(colors[i]);
			add(aoa[i],"w 50");
			val += 2.;
		}
		JLabel aoaUnit = new JLabel(Units.getLabel(Units.UnitsList.angle));
		add(aoaUnit);
	}
	
	public double [] getAoaValues() {
		double [] values = new double[aoa.length];
		for (int i = 0 ; i < aoa.length ; i ++)
			values[i] = EntryReal.read(aoa[i], Units.UnitsList.angle);
		return values;
	}
	
	public static Color [] getAoaColors() {
		// Returns the shared static array itself, not a copy.
		return colors;
	}
}
