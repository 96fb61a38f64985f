/*
 * Drives the whole application window as a user would. Each test opens a fresh window on the event
 * thread, types into the flight fields and clicks buttons and menu items. It reads results back
 * from the label or field that stands a fixed number of places after a known label. Clicks that
 * open modal file choosers or messages are answered from the test thread by a polling loop, and a
 * null message means the job ran without an error dialog. Units.mode is static, so it is reset to
 * metric before and after each test to keep unit conversions from leaking between tests.
 */
package melleza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import gui.Rotor.AoaDistributionChart;
import gui.Rotor.RotorDerivativesWRTDiscGUI;
import gui.Rotor.RotorDerivativesWRTFuselageGUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import main.utils.Units;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the MelleZa window, run as a person would: fields are typed in, buttons and menus
 * clicked, and dialogs answered.
 */
@Timeout(120)
class MelleZaTest {

	private MelleZa melleZa;
	private FlightData flightData;

	@BeforeEach
	void open() throws Exception {
		Units.mode = Units.Mode.metric;
		// main builds the window on the event thread; the static frame it sets is read afterwards,
		// and the first FlightData panel found holds the flight inputs.
		SwingUtilities.invokeAndWait(() -> MelleZa.main(new String[0]));
		melleZa = (MelleZa) MelleZa.frame.getContentPane();
		flightData = all(melleZa, FlightData.class).get(0);
	}

	@AfterEach
	void close() throws Exception {
		// Disposing the frame keeps windows of earlier tests out of Window.getWindows, which the
		// click loop scans.
		SwingUtilities.invokeAndWait(() -> MelleZa.frame.dispose());
		Units.mode = Units.Mode.metric;
	}

	/**
	 * Depth-first in component order; a matching container is added before its own matches, so
	 * nested matches are all returned.
	 */
	static <T> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : root.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	// The component that stands offset places after the label with this text, in the same panel
	static Component after(Container root, String text, int offset) {
		// The first matching label in depth-first order wins, and the offset is taken among that
		// label's siblings; the method returns null when no label has the text.
		for (JLabel label : all(root, JLabel.class))
			if (text.equals(label.getText())) {
				List<Component> siblings = Arrays.asList(label.getParent().getComponents());
				return siblings.get(siblings.indexOf(label) + offset);
			}
		return null;
	}

	private String text(Container root, String label, int offset) {
		Component c = after(root, label, offset);
		// Anything other than a JLabel is cast to a text field, so an offset that lands on another
		// component type throws.
		return c instanceof JLabel ? ((JLabel) c).getText() : ((JTextField) c).getText();
	}

	private double value(Container root, String label, int offset) {
		// The shown text must parse as a plain number.
		return Double.parseDouble(text(root, label, offset));
	}

	private Container tab(int index) {
		return (Container) all(melleZa, JTabbedPane.class).get(0).getComponentAt(index);
	}

	private JMenuItem menuItem(String text) {
		JMenuBar bar = MelleZa.frame.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu menu = bar.getMenu(i);
			for (int j = 0; j < menu.getItemCount(); j++)
				if (menu.getItem(j) != null && text.equals(menu.getItem(j).getText()))
					return menu.getItem(j);
		}
		throw new AssertionError("No menu item " + text);
	}

	/**
	 * Clicks on the event thread and answers the modal dialogs it opens without waiting on them:
	 * a file chooser gets the file, a message is read and closed. Returns the last message shown.
	 */
	private String click(AbstractButton button, File file) throws Exception {
		AtomicBoolean done = new AtomicBoolean();
		// This uses invokeLater rather than invokeAndWait: a modal dialog opened by the click
		// would block this thread until closed. The dialogs are therefore answered from the loop
		// below while done stays false.
		SwingUtilities.invokeLater(() -> {
			button.doClick();
			done.set(true);
		});
		String message = null;
		// 60 s for the click itself, inside the 120 s limit of the whole test.
		long end = System.currentTimeMillis() + 60000;
		while (!done.get()) {
			if (System.currentTimeMillis() > end)
				fail("The click did not end");
			for (Window window : Window.getWindows()) {
				if (!(window instanceof JDialog) || !window.isShowing())
					continue;
				List<JFileChooser> choosers = all((JDialog) window, JFileChooser.class);
				List<JOptionPane> panes = all((JDialog) window, JOptionPane.class);
				// Modal dialogs run a nested event loop, so invokeAndWait still gets through while
				// one is open; a chooser is answered before any message pane in the same dialog.
				if (!choosers.isEmpty())
					SwingUtilities.invokeAndWait(() -> {
						choosers.get(0).setSelectedFile(file);
						choosers.get(0).approveSelection();
					});
				else if (!panes.isEmpty()) {
					// Each message overwrites the previous one, so the last one shown is returned.
					message = String.valueOf(panes.get(0).getMessage());
					SwingUtilities.invokeAndWait(window::dispose);
				}
			}
			Thread.sleep(20);
		}
		return message;
	}

	private String click(AbstractButton button) throws Exception {
		return click(button, null);
	}

	private void setFlight(String velocity, String incidence, String pitch) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Metric velocity is typed in km/h: 100 becomes 62.14 in the British check below, 100
			// km/h being 62.14 mph.
			flightData.U.setText(velocity);
			flightData.alphaS.setText(incidence);
			flightData.theta0.setText(pitch);
		});
	}

	private void runFixedSpeed() throws Exception {
		// Fixed-speed mode is chosen before the rotor speed is typed; 448.4 rpm is near the
		// autorotative 450.
		SwingUtilities.invokeAndWait(() -> flightData.fixedSpeedButton.doClick());
		setFlight("100", "10", "2");
		SwingUtilities.invokeAndWait(() -> flightData.omega.setText("448.4"));
		assertNull(click(melleZa.simulateButton));
	}

	@Test
	void fixedSpeedSimulationFillsTheResults() throws Exception {
		runFixedSpeed();

		// The rotor speed is shown again with two decimals.
		assertEquals("448.40", flightData.omega.getText());
		// About 4280 N of thrust and no torque at the autorotative speed
		assertEquals(428., value(tab(1), " T", 1), 4.);
		assertEquals(0., value(tab(1), " Q", 1), 0.05);
		// This is the same Lock number that 1.225 × 5.7 × 0.2 × 4^4 / 64 gives for the sample
		// rotor.
		assertEquals(5.59, value(tab(1), " \u03B3", 1), 0.01);
		assertTrue(value(tab(1), " a0", 1) > 2.);
	}

	@Test
	void autorotativeSimulationWritesTheRotorSpeedBack() throws Exception {
		setFlight("100", "10", "2");
		assertNull(click(melleZa.simulateButton));

		// Autorotation writes the solved rotor speed, in rpm, back into the input field.
		assertEquals(450., Double.parseDouble(flightData.omega.getText()), 5.);
		assertEquals(428., value(tab(1), " T", 1), 5.);
		assertEquals(2.4, value(tab(1), " a0", 1), 0.1);
	}

	@Test
	void derivativesFillTheDiscAndFuselageTables() throws Exception {
		setFlight("100", "10", "2");
		assertNull(click(melleZa.simulateButton));
		// Derivatives are asked for after a simulation of the same flight state.
		assertNull(click(melleZa.derivativesButton));

		RotorDerivativesWRTDiscGUI disc = all(melleZa, RotorDerivativesWRTDiscGUI.class).get(0);
		RotorDerivativesWRTFuselageGUI fuselage = all(melleZa, RotorDerivativesWRTFuselageGUI.class).get(0);
		// Thrust grows with u, torque falls with rotor speed
		assertTrue(value(disc, "Thrust", 2) > 0.);
		// Offset 2 reads the first value column and offset 6 the rotor-speed one, as in the disc
		// table GUI test.
		assertTrue(value(disc, "Torque", 6) < 0.);
		for (AbstractButton button : all(melleZa, AbstractButton.class))
			if ("With respect to fuselage coordinate system".equals(button.getText()))
				click(button);
		assertTrue(fuselage.isVisible());
		assertNotEquals(0., value(fuselage, "Yaw axis force", 2));
		assertTrue(value(fuselage, "Rotor torque", 6) < 0.);
	}

	@Test
	void aoaDistributionDrawsTheChart() throws Exception {
		AoaDistributionChart chart = all(melleZa, AoaDistributionChart.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			// Showing tab 3 and painting once lays the chart out with a size, and the image below
			// needs a nonzero width and height.
			all(melleZa, JTabbedPane.class).get(0).setSelectedIndex(3);
			chart.paintImmediately(0, 0, chart.getWidth(), chart.getHeight());
		});
		setFlight("100", "10", "2");
		assertNull(click(melleZa.aoaDistributionButton));

		BufferedImage image = new BufferedImage(chart.getWidth(), chart.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> chart.paint(image.getGraphics()));
		// Every element is above 2 deg; the 4 to 14 deg curves are drawn
		Color[] colors = AoaDistributionData.getAoaColors();
		// Pixels are counted by exact RGB match, so only fully coloured pixels count; more than 20
		// per colour shows that a curve was drawn.
		for (Color color : Arrays.copyOfRange(colors, 1, colors.length)) {
			int pixels = 0;
			for (int x = 0; x < image.getWidth(); x++)
				for (int y = 0; y < image.getHeight(); y++)
					if (image.getRGB(x, y) == color.getRGB())
						pixels++;
			assertTrue(pixels > 20, color + " drawn on " + pixels + " pixels");
		}
	}

	@Test
	void saveThenOpenRestoresTheData(@TempDir Path directory) throws Exception {
		JTextField radius = (JTextField) after(melleZa, "Blade radius", 2);
		SwingUtilities.invokeAndWait(() -> radius.setText("5.00"));
		// The chooser gets a name without an extension; the saved file is rotor.rot.
		assertNull(click(menuItem("Save as ..."), directory.resolve("rotor").toFile()));

		Path file = directory.resolve("rotor.rot");
		// The radius is saved under Blade_length as the text typed.
		assertTrue(Files.readAllLines(file).contains("GlauertRotor.Blade_length=5.00"));

		SwingUtilities.invokeAndWait(() -> radius.setText("3.00"));
		assertNull(click(menuItem("Open ..."), file.toFile()));
		assertEquals("5.00", radius.getText());
		assertEquals("rotor.rot", text(melleZa, "File name : ", 1));

		// A file without the Units key opens in the units shown
		Files.write(file, Files.readAllLines(file).stream().filter(line -> !line.startsWith("Units=")).toList());
		SwingUtilities.invokeAndWait(() -> radius.setText("3.00"));
		assertNull(click(menuItem("Open ..."), file.toFile()));
		assertEquals("5.00", radius.getText());
	}

	@Test
	void britishUnitsConvertDataAndResults() throws Exception {
		runFixedSpeed();
		double profileTorque = value(tab(1), " Qp", 1);

		click(menuItem("British units"));
		// Choosing the units already shown converts nothing
		click(menuItem("British units"));
		// 4 m = 13.123 ft, 64 kg·m² = 1518.7 lb·ft² and 6350 N·m² = 2.213e6 lbf·in².
		assertEquals(13.123, value(melleZa, "Blade radius", 2), 1.e-3);
		assertEquals(1518.7, value(melleZa, "Blade flapping moment of inertia", 2), 0.1);
		assertEquals(2.213e6, value(melleZa, "Blade torsional rigidity", 2), 1.e3);
		assertEquals("lbf.ft", text(tab(1), " Qp", 2));
		assertEquals("lbf", text(tab(1), " HD", 2));
		// The metric Qp is in ten-newton metres: × 10 gives N·m, and ÷ 1.3558 gives lbf·ft.
		assertEquals(profileTorque * 10 / 1.3558, value(tab(1), " Qp", 1), 0.1);
		assertEquals(62.14, Double.parseDouble(flightData.U.getText()), 0.01);

		click(menuItem("Metric units"));
		assertEquals(4., value(melleZa, "Blade radius", 2), 1.e-3);
	}

	@Test
	void badInputShowsAnErrorDialog() throws Exception {
		JTextField tipLoss = (JTextField) after(melleZa, "Tip loss factor", 2);
		SwingUtilities.invokeAndWait(() -> tipLoss.setText("1.5"));
		setFlight("100", "10", "2");
		// 1.5 exceeds the upper bound of one.
		assertEquals("Tip loss factor must be strictly positive and lower than unity", click(melleZa.simulateButton));

		// The tip loss is set back first so that only the zero velocity is rejected.
		SwingUtilities.invokeAndWait(() -> tipLoss.setText("0.97"));
		setFlight("0", "10", "2");
		assertEquals("Velocity must be strictly positive", click(melleZa.simulateButton));
	}
}
