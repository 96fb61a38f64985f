/*
 * Checks two rotor screens built around a sample rotor, finding their fields and value labels by
 * their position after a label with a known text. One test types a blade mass per unit length and
 * reads the rotor back in each unit system, expecting the same radius and inertias. The other
 * fills the disc derivative table and compares each rotor-speed entry with the rotor's own
 * derivative converted to per rpm. Units.mode is static, so it is set back to metric after each
 * test.
 */
package gui.Rotor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;

import main.airfoil.ConstantAirfoil;
import main.atmosphere.DensityAtmosphere;
import main.inducedvelocity.ShaydakovInducedVelocity;
import main.rotor.GlauertRotor;
import main.utils.Units;
import main.utils.Units.UnitsList;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.apache.commons.math3.util.FastMath;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RotorGUITest {

	/**
	 * Two blades, 4 m radius, 0.2 m chord, zero twist and zero torsional rigidity, so computeState
	 * takes a single pass with no torsional deformation.
	 */
	private static GlauertRotor sampleRotor() {
		return new GlauertRotor(2, 4., .2, 0.3, 0., 0., 0.97, 64., 64.04,
				new ConstantAirfoil(5.7, 0.011, 0.005, 0.278), new ShaydakovInducedVelocity());
	}

	// The component that stands offset places after the label with this text, in the same panel
	static Component after(Container root, String text, int offset) {
		// Depth-first: a matching label in this container wins before any later sibling is
		// searched. It returns null when no label matches, and an offset past the last child makes
		// get throw.
		List<Component> children = Arrays.asList(root.getComponents());
		for (Component child : children) {
			if (child instanceof JLabel && text.equals(((JLabel) child).getText()))
				return children.get(children.indexOf(child) + offset);
			if (child instanceof Container) {
				Component found = after((Container) child, text, offset);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@AfterEach
	void metric() {
		Units.mode = Units.Mode.metric;
	}

	@Test
	void computedInertiaIsTheSameInBothUnitSystems() {
		GlauertRotorGUI gui = new GlauertRotorGUI(sampleRotor());
		gui.computedButton.doClick();
		((JTextField) after(gui, "Blade mass per unit length", 2)).setText("3.00");

		// The first pass reads the rotor in the current mode; each later one switches mode and
		// converts the shown fields, and the 0.1 tolerance absorbs the rounding of the shown
		// texts.
		for (Units.Mode mode : Units.Mode.values()) {
			if (mode != Units.mode) {
				Units.mode = mode;
				gui.unitsUpdate();
			}
			GlauertRotor rotor = gui.getGlauertRotor();
			assertEquals(4., rotor.getBladeRadius(), 1.e-3);
			assertEquals(64., rotor.getBladeFlappingMomentOfInertia(), 0.1);
			assertEquals(64., rotor.getBladeLaggingMomentOfInertia(), 0.1);
		}
	}

	@Test
	void discDerivativesWithRespectToRotorSpeedArePerRpm() {
		GlauertRotor rotor = sampleRotor();
		rotor.computeDerivatives(100 / 3.6, FastMath.toRadians(10.), FastMath.toRadians(2.), 0., 0., 47., 0.,
				new Vector3D(0., 0., -1.), new DensityAtmosphere(1.225));
		RotorDerivativesWRTDiscGUI gui = new RotorDerivativesWRTDiscGUI();
		gui.setValues(rotor);

		String[] rows = {"Lift", "Drag", "Thrust", "Lateral force", "Rear force", "Torque", "Conning angle",
				"Longitudinal flapping", "Lateral flapping", "2nd Longitudinal flapping", "2nd Lateral flapping",
				"Induced velocity"};
		UnitsList[] units = {UnitsList.force, UnitsList.force, UnitsList.force, UnitsList.force, UnitsList.force,
				UnitsList.moment, UnitsList.angle, UnitsList.angle, UnitsList.angle, UnitsList.angle, UnitsList.angle,
				UnitsList.velocity2};
		for (int i = 0; i < rows.length; i++) {
			// The expected text uses the same format as the table, so a wrong conversion or a
			// wrong column shows up as a string mismatch.
			String expected = String.format("%6.2e",
					Units.convertDerivativeFromSI(rotor.getDerivativesWRdisc()[i][4], units[i], UnitsList.rpm));
			assertEquals(expected, ((JLabel) after(gui, rows[i], 6)).getText(), rows[i]);
		}
	}
}
