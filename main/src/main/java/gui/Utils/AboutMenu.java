/*
 * Builds an application menu with an about dialog, a metric/British radio pair and a quit item,
 * all handled by one shared listener that tells items apart by event source. Picking a unit
 * system, or loading one with readUnitsProperties, sets the global Units.mode first and then calls
 * the subclass's unitsUpdate hook. writeUnitsProperties stores the current mode under the "Units"
 * key. Subclasses must implement unitsUpdate, and the metric item starts selected.
 */
package gui.Utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;

import main.utils.Units;

@SuppressWarnings("serial")
public abstract class AboutMenu extends JMenu {
    
/**
 * Owner for the about dialog, taken from the menu's root when the constructor runs.
 */
private final JFrame         frame;
private final JMenuItem      about;
private final JMenuItem      quit;
private final JRadioButtonMenuItem metricUnits;
private final JRadioButtonMenuItem britishUnits;

private final String         name;
private final String         version;
private final String         function;

/**
 * One instance serves all four items; actionPerformed checks the source against each field, and
 * itemStateChanged does nothing.
 */
class MyItemsListener implements ActionListener, ItemListener {
	
@Override
public void actionPerformed(final ActionEvent e) {
	if (e.getSource() == about) {
		// The about panel stacks five HTML labels top to bottom; t1 carries the name and version
		// passed to the constructor, and t2 the function text.
		final JPanel aboutPanel = new JPanel();
		aboutPanel.setLayout(new BoxLayout(aboutPanel, BoxLayout.Y_AXIS));
		
		final String t1 = "<html>" + name + " Version " + version +
				          "<p>Copyright A. Author." +
				          "<p>E-mail : " +
				          "<a href=\"mailto:author@rotorsoft.example\">author@rotorsoft.example</a>" +
				          "<p>Web site : <a href=\"http://www.rotorsoft.example\">http://www.rotorsoft.example</a></html>";
		
		final String t2 = "<html><p><p>This software is a computer program whose purpose is to " +
				          "compute <p>" + function +
				          "<p><p>This software is governed by the CeCILL license under French law and" +
				          "<p>abiding by the rules of distribution of free software.  You can  use," +
				          "<p>modify and/ or redistribute the software under the terms of the CeCILL" +
				          "<p>license as circulated by CEA, CNRS and INRIA at the following URL" +
		                  "<p><a href=\"http://www.cecill.info\">http://www.cecill.info</a>.</html>";
		
		final String t3 = "<html><p><p>As a counterpart to the access to the source code and  rights to copy,"+
		                  "<p>modify and redistribute granted by the license, users are provided only"+
		                  "<p>with a limited warranty  and the software's author,  the holder of the"+
		                  "<p>economic rights,  and the successive licensors  have only  limited"+
		                  "<p>liability.</html>"; 		
		
		final String t4 = "<html><p><p>In this respect, the user's attention is drawn to the risks associated"+
						  "<p>with loading,  using,  modifying and/or developing or reproducing the"+
		                  "<p>software by the user in light of its specific status of free software,"+
		                  "<p>that may mean  that it is complicated to manipulate,  and  that  also"+
		                  "<p>therefore means  that it is reserved for developers  and  experienced"+
		                  "<p>professionals having in-depth computer and aerodynamic knowledge. "+
		                  "<p>Users are therefore encouraged to load and test the software's suitability"+
		                  "<p>as regards their requirements in conditions enabling the security of their"+
		                  "<p>systems and/or data to be ensured and,  more generally, to use and"+
		                  "<p>operate it in the same conditions as regards security.</html>";
		
		final String t5 = "<html><p><p>The fact that you are presently reading this means that you have had"+
		                  "<p>knowledge of the CeCILL license and that you accept its terms.</html>";		
		
		aboutPanel.add(new JLabel(t1));
		aboutPanel.add(new JLabel(t2));
		aboutPanel.add(new JLabel(t3));
		aboutPanel.add(new JLabel(t4));
		aboutPanel.add(new JLabel(t5));
		
		// Shows the panel in a modal information dialog, so this call returns once the user closes
		// it.
		JOptionPane.showMessageDialog(frame, aboutPanel);
		
	}
	
	// The global unit mode is set before unitsUpdate runs, so redraw code reads the new system; the
	// item already selected changes nothing, so values are not converted twice.
	if (e.getSource() == metricUnits && Units.mode != Units.Mode.metric) {Units.mode = Units.Mode.metric; unitsUpdate();}
	if (e.getSource() == britishUnits && Units.mode != Units.Mode.british) {Units.mode = Units.Mode.british; unitsUpdate();}
	// Ends the process with status 0 at once; nothing in this class saves state beforehand.
	if (e.getSource() == quit) System.exit(0);
	
}

@Override
public void itemStateChanged(final ItemEvent e) {
	
}
}

public AboutMenu(final String name, final String version, final String function) {
	
	super(name);
	
	this.name = name;
	this.version = version;
	this.function = function;
	final MyItemsListener listener = new MyItemsListener();
	
	about = new JMenuItem("About " + name);
	add(about);
	about.addActionListener(listener);
	addSeparator();
	
	// The group keeps the two unit items mutually exclusive, so selecting one clears the other.
	final ButtonGroup group = new ButtonGroup();
	metricUnits = new JRadioButtonMenuItem("Metric units");
	// The action commands match the property values, but the listener identifies items by source,
	// not by command.
	metricUnits.setActionCommand("Metric");
	// Only the radio state is set here; Units.mode is left untouched, so the item shown may differ
	// from the active mode until readUnitsProperties or a click aligns them.
	metricUnits.setSelected(true);
	group.add(metricUnits);
	add(metricUnits);
	metricUnits.addActionListener(listener);
	
	britishUnits = new JRadioButtonMenuItem("British units");
	britishUnits.setActionCommand("British");
	group.add(britishUnits);
	add(britishUnits);
	britishUnits.addActionListener(listener);
	addSeparator();
	
	quit = new JMenuItem("Quit " + name);
	add(quit);
	quit.addActionListener(listener);
	
	frame = (JFrame) SwingUtilities.getRoot(this);
	
}

public void writeUnitsProperties(final Properties prop) {
	// Stores whatever Units.getMode returns; readUnitsProperties restores it only if that text is
	// exactly "Metric" or "British".
	prop.setProperty("Units", Units.getMode());
}

/**
 * Only the values "Metric" and "British" are recognised; any other value, or a missing "Units" key,
 * changes nothing.
 */
public void readUnitsProperties(final Properties prop) {
	final String unit = prop.getProperty("Units");
	if ("Metric".equals(unit) && Units.mode != Units.Mode.metric) {
		Units.mode = Units.Mode.metric;
		// setSelected fires no ActionEvent, so the listener does not run a second unitsUpdate
		// here.
		metricUnits.setSelected(true);
		unitsUpdate();
	}
	if ("British".equals(unit) && Units.mode != Units.Mode.british) {
		Units.mode = Units.Mode.british;
		britishUnits.setSelected(true);
		unitsUpdate();
	}
}

/**
 * Called after Units.mode has changed, from either the menu or readUnitsProperties, and never when
 * the chosen system was already active.
 */
public abstract void unitsUpdate();

}
