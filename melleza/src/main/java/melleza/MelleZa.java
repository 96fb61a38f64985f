/*
 * Builds the application window: a tabbed panel with rotor and atmosphere data, simulation,
 * derivatives and angle-of-attack distribution tabs, plus a units/about menu and a file menu. One
 * Simulate listener serves the three Run buttons; each click rebuilds the atmosphere and rotor
 * from the data panels, reads FlightData, validates the rotor speed and velocity, then branches on
 * which button fired. MyItemsListener loads and stores the units, atmosphere and rotor panels as a
 * Properties file with a .rot suffix, remembering the current file and the last directory. The
 * static frame is assigned in main, and the listeners call pack on it, so they rely on main having
 * run.
 */
package melleza;

import gui.Atmosphere.AtmosphereGUI;
import gui.Rotor.AoaDistributionChart;
import gui.Rotor.GlauertRotorGUI;
import gui.Rotor.GlauertRotorResultsGUI;
import gui.Rotor.RotorDerivativesGUI;
import gui.Utils.AboutMenu;
import gui.Utils.FileNameGUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import main.airfoil.ConstantAirfoil;
import main.atmosphere.Atmosphere;
import main.atmosphere.DensityAtmosphere;
import main.inducedvelocity.ConstantInducedVelocity;
import main.inducedvelocity.ShaydakovInducedVelocity;
import main.rotor.GlauertRotor;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings("serial")
public class MelleZa extends JPanel {
	
	/**
	 * Both are replaced on every Run click from the data panels; the constructor's instances only
	 * seed the GUIs.
	 */
	private Atmosphere atmosphere;
	private GlauertRotor rotor;
	private FlightData flightData;
	private final AoaDistributionData aoaDistributionData;
	
	private final AtmosphereGUI atmosphereGUI;
	private final GlauertRotorGUI glauertRotorGUI;
	private final GlauertRotorResultsGUI rotorResultsGUI;
	private final RotorDerivativesGUI rotorDerivativesGUI;
	
	/**
	 * fileName is the target of Save and stays null until a file is opened or saved, so the first
	 * Save asks for a name; directory is where the next chooser opens.
	 */
	private File fileName =null, directory = null;
	
	JButton simulateButton, derivativesButton, aoaDistributionButton;
	final private JMenuBar menuBar;
	private final AboutMenu aboutMenu;
	private final JMenuItem openFile;
	private final JMenuItem saveFile;
	private final JMenuItem saveFileAs;
	AoaDistributionChart aoaDistributionChart;
	FileNameGUI fileNameGUI;
	/**
	 * Static and assigned only in main; Simulate and the units update call pack on it.
	 */
	static JFrame frame;

	class Simulate implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			try {
				// Rebuilt on each click so edits made on the Data tab take effect.
				atmosphere = atmosphereGUI.getAtmosphere();

				rotor = glauertRotorGUI.getGlauertRotor();

				double U = flightData.getFlightVelocity();
				double alphaS = flightData.getIncidence();
				double theta0 = flightData.getBladePitch();
				double q = flightData.getPitchRate();
				double p = flightData.getRollRate();
				
				double omega;
				// Derivatives always take the rotor speed from the field, even in autorotative
				// mode; there it holds the speed a previous Run wrote back. For Run in
				// autorotative mode omega is a placeholder 0, since the autorotative computeState
				// call takes no speed.
				if (!flightData.isAutorotativeMode() || e.getSource() == derivativesButton) {
					omega = flightData.getRotorSpeed();
					if (omega <= 0.)
						throw new RuntimeException("Rotor speed must be strictly positive");
				} else {
					omega = 0.;
				}
				
				// Example: U = 0 with autorotative selected shows "Velocity must be strictly
				// positive" and nothing is computed.
				if ( flightData.isAutorotativeMode() && U == 0.)
					throw new RuntimeException("Velocity must be strictly positive");

				// The distribution button also computes the state first, so the chart is drawn
				// from the rotor as just solved.
				if (e.getSource() == simulateButton || e.getSource() == aoaDistributionButton) {
					try {
						if (flightData.isAutorotativeMode())
							rotor.computeState(U, alphaS, theta0, q, p, atmosphere);
						else
							rotor.computeState(U, alphaS, theta0, q, p, omega, atmosphere);
						// Writes the solved speed into the omega field, which is where a later
						// Derivatives click reads it from.
						flightData.setRotorSpeed(rotor.getRotorSpeed());
						rotorResultsGUI.setValues(rotor);
					} catch (Exception ex) {
						JOptionPane.showMessageDialog(null, ex.getMessage(),
								"Error", JOptionPane.ERROR_MESSAGE);
					}
				}

				if (e.getSource() == derivativesButton) {
					// Uses the omega chosen above plus the fuselage incidence and hub position
					// entered on the derivatives tab.
					rotor.computeDerivatives( U, alphaS, theta0, q, p, omega,
						rotorDerivativesGUI.getFuselageIncidence(),
						rotorDerivativesGUI.getHubPosition(), atmosphere);
					rotorDerivativesGUI.setValues(rotor);
				}
				
				if (e.getSource() == aoaDistributionButton) {
					// Values and colours come in the same order, so curve i is drawn in colour i.
					aoaDistributionChart.computeAoaDistribution(rotor,aoaDistributionData.getAoaValues(),AoaDistributionData.getAoaColors());
					aoaDistributionChart.repaint();
				}
				
			} catch (RuntimeException ex) {
				JOptionPane.showMessageDialog(null, ex.getMessage(), "Error",
						JOptionPane.ERROR_MESSAGE);
			}
			
			// Re-packs because results can change the panel sizes, then fixes the minimum size so
			// the window cannot shrink below that layout.
			frame.pack();
	        frame.setMinimumSize(frame.getSize());

		}
	}

	class MyItemsListener implements ActionListener, ItemListener {

		public void actionPerformed(ActionEvent e) {
			// A fresh chooser per action; directory carries the last location between actions.
			JFileChooser fc = new JFileChooser();
			if (directory == null)
				fc.setCurrentDirectory(new File(System.getProperty("user.dir")));
			else
				fc.setCurrentDirectory(directory);
			
			FileNameExtensionFilter filter = new FileNameExtensionFilter(
				     "Rotor datas", "rot");
			fc.setFileFilter(filter);

			boolean save = false;
			File file = null;

			// Only an approved dialog loads; cancelling leaves the panels and fileName unchanged.
			if (e.getSource() == openFile) {
				int returnVal = fc.showOpenDialog(MelleZa.this);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					file = fc.getSelectedFile();
					directory = file.getParentFile();

					Properties prop = new Properties();
					try (FileInputStream in = new FileInputStream(file)) {
						prop.load(in);
						// Units are read before the other panels, so values load in the units
						// they were saved with.
						aboutMenu.readUnitsProperties(prop);
						atmosphereGUI.read(prop);
						glauertRotorGUI.read(prop);
						fileName = file;
						fileNameGUI.setFileName(file.getName());
					} catch (IOException ex) {
						JOptionPane.showMessageDialog(null,
								"Error reading from file",
								"Open file", JOptionPane.ERROR_MESSAGE);
					}
				}
			}

			if (e.getSource() == saveFile) {
				// With no current file, Save behaves like Save as.
				if (fileName == null) {
					int returnVal = fc.showSaveDialog(MelleZa.this);
					if (returnVal == JFileChooser.APPROVE_OPTION) {
						save = true;
						file = fc.getSelectedFile();
						directory = file.getParentFile();
						fileName = file;
						fileNameGUI.setFileName(file.getName());
					}
				} else {
					// A later Save writes straight to the remembered file without a dialog.
					save = true;
					file = fileName;
				}
			}

			if (e.getSource() == saveFileAs) {
				int returnVal = fc.showSaveDialog(MelleZa.this);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					save = true;
					file = fc.getSelectedFile();
					directory = file.getParentFile();
					fileName = file;
					fileNameGUI.setFileName(file.getName());
				}
			}

			// save is set only where file was also set, so file is non-null inside this block.
			if (save) {
				Properties prop = new Properties();
				// Written in the same order the open branch reads them: units first, then
				// atmosphere, then rotor.
				aboutMenu.writeUnitsProperties(prop);
				atmosphereGUI.write(prop);
				glauertRotorGUI.write(prop);
				String fileWithExtension = file.toString();
				// Example: "rotor1" is written as "rotor1.rot", while "a.rot" stays as is.
				// fileName keeps the path as chosen, so each later Save appends the suffix again
				// and reaches the same file.
				if (!fileWithExtension.endsWith(".rot"))
					fileWithExtension = fileWithExtension.concat(".rot");
				try (FileOutputStream out = new FileOutputStream(fileWithExtension)) {
					prop.store(out, null);
				} catch (IOException ex) {
					JOptionPane.showMessageDialog(null,
							"Error writing to file",
							"Save file", JOptionPane.ERROR_MESSAGE);
				}
			}
		}

		/**
		 * Left empty; the listener is registered only as an ActionListener.
		 */
		public void itemStateChanged(ItemEvent e) {
		}

	}
	public MelleZa() {
		
		// Set default locale to US
		Locale.setDefault(new Locale("en", "US"));
		
		setLayout(new MigLayout("fill"));
		
		// Sample values
	    ConstantAirfoil bladeProfile = new ConstantAirfoil(5.7,0.011,0.005,0.278);
	    
	    // Shaydakov induced velocity
		ConstantInducedVelocity inducedVelocity = new ShaydakovInducedVelocity();
		
		atmosphere = new DensityAtmosphere(1.225);
		
		int N = 2;
		double R = 4.; double c = .2; double Ib = 64.; double Ic = 64.04;
	    // Starting rotor handed to GlauertRotorGUI so the Data tab opens filled; Simulate replaces
	    // it on each click.
	    rotor = new GlauertRotor(N,R,c,0.3,0.,6350.,0.97,Ib,Ic,bladeProfile,inducedVelocity);
		
  		fileNameGUI = new FileNameGUI("File name : ");
		atmosphereGUI = new AtmosphereGUI(atmosphere,0);
		glauertRotorGUI = new GlauertRotorGUI(rotor);
		rotorResultsGUI = new GlauertRotorResultsGUI();
		rotorDerivativesGUI = new RotorDerivativesGUI();
		flightData = new FlightData();
		aoaDistributionData = new AoaDistributionData();
		aoaDistributionChart  = new AoaDistributionChart(500);
	    
		JTabbedPane tabPane = new JTabbedPane();
		
		JPanel rotorPanel = new JPanel(new MigLayout("hidemode 3,insets 5 5 5 5"));
		rotorPanel.add(fileNameGUI,"wrap");
		rotorPanel.add(atmosphereGUI,"wrap");
		rotorPanel.add(glauertRotorGUI);
	    tabPane.addTab("Data", rotorPanel);
	    
	    JPanel simulationPanel = new JPanel(new MigLayout("insets 5 5 5 5,fillx"));
	    simulateButton = new JButton("Run");
		simulationPanel.add(simulateButton,"wrap");
		simulationPanel.add(flightData,"aligny top");
		simulationPanel.add(rotorResultsGUI.getCoefficientPanel(),"aligny top, wrap");
		simulationPanel.add(rotorResultsGUI.getMainPanel(),"aligny top");
		simulationPanel.add(rotorResultsGUI.getForceAndTorquePanel(),"aligny top");
		tabPane.addTab("Simulation", simulationPanel);

		JPanel derivativesPanel = new JPanel(new MigLayout("insets 5 5 5 5,fillx"));
		derivativesButton = new JButton("Run");
		derivativesPanel.add(derivativesButton,"wrap");
		derivativesPanel.add(rotorDerivativesGUI,"aligny top");
		tabPane.addTab("Derivatives", derivativesPanel);
		
		JPanel aoaDistributionPanel = new JPanel(new MigLayout("insets 5 5 5 5,fillx"));
		aoaDistributionButton = new JButton("Run");
		aoaDistributionPanel.add(aoaDistributionButton,"wrap");
		aoaDistributionPanel.add(aoaDistributionData,"wrap");
		aoaDistributionPanel.add(aoaDistributionChart,"alignx center");
		tabPane.addTab("Aoa distribution", aoaDistributionPanel);

		add(tabPane, "growx");
	    
	    // One listener for the three Run buttons; Simulate tells them apart by event source.
	    Simulate myListener = new Simulate();
		simulateButton.addActionListener(myListener);
	    derivativesButton.addActionListener(myListener);
	    aoaDistributionButton.addActionListener(myListener);

		menuBar = new JMenuBar();
		// What is displayed when clicking on about menu
	    aboutMenu = new AboutMenu("MelleZa","3.01","rotor performance.") {
	    	// Refreshes each unit-dependent panel and re-packs, since label widths can change with
	    	// the unit.
	    	public void unitsUpdate() {
	    		glauertRotorGUI.unitsUpdate();
	    		atmosphereGUI.unitsUpdate();
	    		rotorDerivativesGUI.unitsUpdate();
	    		rotorResultsGUI.unitsUpdate();
				flightData.unitsUpdate();
				frame.pack();
				frame.setMinimumSize(frame.getSize());
	    	}
	    };
		menuBar.add(aboutMenu);

		JMenu menuFile = new JMenu("File");
		menuBar.add(menuFile);

		MyItemsListener listener = new MyItemsListener();
		openFile = new JMenuItem("Open ...");
		openFile.addActionListener(listener);
		menuFile.add(openFile);

		saveFile = new JMenuItem("Save");
		saveFile.addActionListener(listener);
		menuFile.add(saveFile);

		saveFileAs = new JMenuItem("Save as ...");
		menuFile.add(saveFileAs);
		saveFileAs.addActionListener(listener);
	}
	
	public static void main(String[] s) {
    	// Built before frame exists; the constructor does not touch frame, only the listeners do.
    	MelleZa melleZa = new MelleZa();
        JFrame.setDefaultLookAndFeelDecorated(true);
		frame = new JFrame("MelleZa");
		frame.setJMenuBar(melleZa.menuBar);
		frame.setContentPane(melleZa);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setMinimumSize(frame.getSize());
		frame.setVisible(true);
	}
}
