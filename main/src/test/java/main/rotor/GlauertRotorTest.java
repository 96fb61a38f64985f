/*
 * Checks GlauertRotor on one sample rotor at 100 km/h, 10 deg incidence, 2 deg collective pitch
 * and sea-level density. It checks that the autorotative speed zeroes the torque and matches the
 * fixed-speed state, that downward flow through the disc is refused, and that hover flapping
 * follows the closed-form first-harmonic balance. It also checks that a zero rigidity leaves no
 * torsional deformation and that computed radial positions give back the asked angle of attack.
 * Each test makes its own rotor because every computeState call overwrites the stored state.
 */
package main.rotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import main.airfoil.ConstantAirfoil;
import main.atmosphere.Atmosphere;
import main.atmosphere.DensityAtmosphere;
import main.exception.RotorSpeedException;
import main.inducedvelocity.MomentumInducedVelocity;
import main.inducedvelocity.ShaydakovInducedVelocity;

import org.apache.commons.math3.util.FastMath;
import org.junit.jupiter.api.Test;

class GlauertRotorTest {

	private static final Atmosphere ATMOSPHERE = new DensityAtmosphere(1.225);
	/**
	 * 100 km/h in m/s, about 27.78.
	 */
	private static final double U = 100 / 3.6;
	private static final double ALPHA = FastMath.toRadians(10.);
	private static final double THETA0 = FastMath.toRadians(2.);

	// MelleZa's sample rotor with the given torsional rigidity
	private static GlauertRotor sampleRotor(double GJ) {
		return new GlauertRotor(2, 4., .2, 0.3, 0., GJ, 0.97, 64., 64.04,
				new ConstantAirfoil(5.7, 0.011, 0.005, 0.278), new ShaydakovInducedVelocity());
	}

	@Test
	void autorotationZeroesTheTorqueOfTheSampleRotor() {
		GlauertRotor rotor = sampleRotor(6350.);
		// The bracket starts at 4 × U / (2R) ≈ 13.9 rad/s and climbs in 3.47 rad/s steps until the
		// torque is no longer positive.
		rotor.computeState(U, ALPHA, THETA0, 0., 0., ATMOSPHERE);

		// rad/s × 30/π gives rpm; 450 rpm is about 47.1 rad/s, close to the 47 rad/s the
		// fixed-speed tests use.
		assertEquals(450., rotor.getRotorSpeed() * 30 / FastMath.PI, 5.);
		// The solver stops on a rotor-speed tolerance, so the residual torque is judged against
		// the size of the profile torque.
		assertEquals(0., rotor.getTotalTorque(), 1.e-6 * FastMath.abs(rotor.getProfileDragTorque()));
		assertTrue(rotor.getProfileDragTorque() < 0.);
		assertEquals(4300., rotor.getThrust(), 100.);
		assertEquals(2.4, FastMath.toDegrees(rotor.getConingAngle()), 0.1);
		assertEquals(1.3, FastMath.toDegrees(rotor.getLongitudinalFlapping()), 0.1);
		assertEquals(0.5, FastMath.toDegrees(rotor.getLateralFlapping()), 0.1);
		assertEquals(0.35, FastMath.toDegrees(rotor.computeMeanPitchDeformation(0.75)), 0.02);

		// The fixed speed state at that rotor speed is the same
		double thrust = rotor.getThrust();
		rotor.computeState(U, ALPHA, THETA0, 0., 0., rotor.getRotorSpeed(), ATMOSPHERE);
		assertEquals(thrust, rotor.getThrust(), 1.e-6 * thrust);
	}

	@Test
	void autorotationWithAirGoingDownThroughTheDiscIsRefused() {
		GlauertRotor rotor = sampleRotor(6350.);
		RotorSpeedException ex = assertThrows(RotorSpeedException.class,
				() -> rotor.computeState(U, -ALPHA, THETA0, 0., 0., ATMOSPHERE));
		assertNotNull(ex.getCause());
	}

	@Test
	void hoverFlappingAnswersToPitchAndRollRates() {
		// Rigid blade, no tip loss: the first harmonic balance gives
		// a1 = pbar - 16 qbar / gamma and b1 = -qbar - 16 pbar / gamma
		GlauertRotor rotor = new GlauertRotor(2, 4., .2, 0.3, 0., 0., 1., 64., 64.04,
				new ConstantAirfoil(5.7, 0.011, 0.005, 0.278), new MomentumInducedVelocity());
		double omega = 40.;
		double[][] rates = {{0.2, 0.}, {0., 0.1}};
		for (double[] rate : rates) {
			double q = rate[0], p = rate[1];
			// Zero velocity makes mu zero, which leaves no second harmonic to excite.
			rotor.computeState(0., 0., FastMath.toRadians(8.), q, p, omega, ATMOSPHERE);
			double gamma = rotor.getLockNumber();
			// Here gamma = 1.225 × 5.7 × 0.2 × 4^4 / 64 ≈ 5.59, so q = 0.2 at 40 rad/s gives a1 ≈
			// -16 × 0.005 / 5.59 ≈ -0.0143 and b1 = -0.005.
			assertEquals(p / omega - 16 * q / omega / gamma, rotor.getLongitudinalFlapping(), 1.e-9);
			assertEquals(-q / omega - 16 * p / omega / gamma, rotor.getLateralFlapping(), 1.e-9);
			assertEquals(0., rotor.get2ndLongitudinalFlapping(), 1.e-12);
		}
	}

	@Test
	void rigidBladeHasNoTorsionalDeformation() {
		GlauertRotor rigid = sampleRotor(0.);
		GlauertRotor flexible = sampleRotor(6350.);
		rigid.computeState(U, ALPHA, THETA0, 0., 0., 47., ATMOSPHERE);
		flexible.computeState(U, ALPHA, THETA0, 0., 0., 47., ATMOSPHERE);

		// nu0 and nu1 are reset at the start of computeState, and the zero-rigidity pass stops
		// before any deformation is computed.
		assertEquals(0., rigid.computeMeanPitchDeformation(0.75));
		assertEquals(0., rigid.computeMeanPitchDeformation(1.));
		// Nose-up deformation adds pitch, hence thrust
		assertTrue(flexible.computeMeanPitchDeformation(0.75) > 0.);
		assertTrue(flexible.getThrust() > rigid.getThrust());
	}

	@Test
	void radialPositionsGiveBackTheAskedAngleOfAttack() {
		GlauertRotor rotor = sampleRotor(6350.);
		// Nonzero pitch and roll rates exercise the rate terms of uP.
		rotor.computeState(U, ALPHA, THETA0, 0.1, -0.05, 47., ATMOSPHERE);
		double mu = rotor.getAdvanceRatio();
		double a0 = rotor.getConingAngle(), a1 = rotor.getLongitudinalFlapping(), b1 = rotor.getLateralFlapping();
		double a2 = rotor.get2ndLongitudinalFlapping(), b2 = rotor.get2ndLateralFlapping();
		double qbar = rotor.getPitchRate() / rotor.getRotorSpeed(), pbar = rotor.getRollRate() / rotor.getRotorSpeed();

		int found = 0;
		// Four angles (2, 6, 10 and 14 deg) times sixteen azimuths 22.5 deg apart.
		for (double aoa = 2.; aoa <= 14.; aoa += 4.) {
			for (double psi = 0.; psi < 2 * FastMath.PI; psi += FastMath.PI / 8) {
				// Flapping and its rate are rebuilt from the getters with the rotor's sign
				// convention, so the check does not reuse the rotor's private helpers.
				double beta = a0 - a1 * FastMath.cos(psi) - b1 * FastMath.sin(psi) - a2 * FastMath.cos(2 * psi) - b2 * FastMath.sin(2 * psi);
				double dbeta = a1 * FastMath.sin(psi) - b1 * FastMath.cos(psi) + 2 * a2 * FastMath.sin(2 * psi) - 2 * b2 * FastMath.cos(2 * psi);
				for (double x : rotor.computeRadialPositionForGivenAoa(FastMath.toRadians(aoa), psi)) {
					if (x == 0.)
						continue;
					assertTrue(x > 0. && x <= 1.);
					double uT = x + mu * FastMath.sin(psi);
					double uP = rotor.getInFlowRatio() - x * dbeta + x * (pbar * FastMath.sin(psi) + qbar * FastMath.cos(psi))
							- mu * beta * FastMath.cos(psi);
					double theta = rotor.getBladePitch() + rotor.getBladeTwist() * x + rotor.computeMeanPitchDeformation(x);
					assertEquals(aoa, FastMath.toDegrees(theta + uP / uT), 1.e-9);
					found++;
				}
			}
		}
		// More than 20 roots guards against passing only because every entry was the 0.0
		// placeholder.
		assertTrue(found > 20);
		// No blade element reaches 30 deg
		double[] none = rotor.computeRadialPositionForGivenAoa(FastMath.toRadians(30.), FastMath.PI / 2);
		assertEquals(0., none[0]);
		assertEquals(0., none[1]);
	}
}
