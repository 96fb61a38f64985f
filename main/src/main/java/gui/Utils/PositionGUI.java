/*
 * Adds to the given panel a caption, an "XYZ" label and a sub-panel holding three 80-pixel fields.
 * The fields show the position's coordinates, converted from SI to the current length unit with
 * two decimals, followed by that unit's label.
 */
package gui.Utils;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import main.utils.Units;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

public class PositionGUI {

JTextField px;
JTextField py;
JTextField pz;
JLabel psUnit;

Font f;

public PositionGUI(JPanel panel, String label, Vector3D position) {

	panel.add(new JLabel(label));
	panel.add(new JLabel(" XYZ"));
	  			
	JPanel positionPanel = new JPanel();
	positionPanel.setLayout(new MigLayout("insets 0 0 0 0",
   					            "[]5[]5[]5[]5[]"));
	
	px = new JTextField(
    		 String.format("%.2f",
			 Units.convertValueFromSI(position.getX(), Units.UnitsList.length1)));
	positionPanel.add(px, "w 80");
	py = new JTextField(
    		 String.format("%.2f",
			 Units.convertValueFromSI(position.getY(), Units.UnitsList.length1)));
	positionPanel.add(py, "w 80");
	pz = new JTextField(
    		 String.format("%.2f",
			 Units.convertValueFromSI(position.getZ(), Units.UnitsList.length1)));
	positionPanel.add(pz, "w 80");
	psUnit = new JLabel(Units.getLabel(Units.UnitsList.length1));
	positionPanel.add(psUnit, "wrap");
	// "spanx 10" lets the sub-panel stretch across up to ten columns of the caller's MigLayout
	// grid.
	panel.add(positionPanel, "spanx 10");
	
}

}
