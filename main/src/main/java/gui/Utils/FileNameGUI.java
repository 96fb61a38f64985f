/*
 * Panel pairing a bold 16-point caption with a file-name label; it stays hidden until setFileName
 * supplies a name.
 */
package gui.Utils;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings("serial")
public class FileNameGUI extends JPanel {

JLabel name;
String label;
	
public FileNameGUI(String label){
	
	super();
	
	this.setLayout(new MigLayout("insets 5 5 5 5"));
	this.setFont(new Font("Courier", Font.PLAIN, 12));
	
	Font f = this.getFont();
	f = f.deriveFont(Font.BOLD, 16f);
	
	this.label = label;
	JLabel myLabel = new JLabel(this.label);
	myLabel.setFont(f);
	this.add(myLabel);
	
	name = new JLabel();
	this.add(name);
	
	this.setVisible(false);
}

public void setFileName(String fileName) {
	this.name.setText(fileName);
	// Each call replaces the shown name and makes the panel visible.
	this.setVisible(true);
}

}
