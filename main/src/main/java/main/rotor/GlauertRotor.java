package main.rotor;

import main.airfoil.ConstantAirfoil;
import main.atmosphere.Atmosphere;
import main.exception.RotorSpeedException;
import main.exception.TooManyEvaluationException;
import main.inducedvelocity.ConstantInducedVelocity;
import main.utils.PolynomialFitting;

import org.apache.commons.math3.analysis.UnivariateFunction;
import org.apache.commons.math3.analysis.integration.gauss.GaussIntegrator;
import org.apache.commons.math3.analysis.integration.gauss.GaussIntegratorFactory;
import org.apache.commons.math3.analysis.solvers.BrentSolver;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.util.FastMath;

/**
 * Rotor computed with Glauert's blade element theory: rigid flapping blades up to the second
 * harmonic, constant induced velocity and a mean torsional deformation of the blade. All values
 * are SI, angles in radians and rotor speed in rad/s. x = r/R and the azimuth psi starts at the
 * downwind position, the blade advancing at psi = 90 deg.
 */
public class GlauertRotor extends Rotor implements TrustVelocitylRotor {

	// Gauss-Legendre points along the blade and equal azimuth steps; both are exact for the
	// polynomial and trigonometric integrands of the theory.
	private static final int NX = 8;
	private static final int NPSI = 24;
	// Stations where the torsional deformation is evaluated before it is fitted
	private static final int NSTATIONS = 10;
	/**
	 * Passes of the induced velocity, loads and deformation loop allowed before
	 * TooManyEvaluationException.
	 */
	private static final int MAX_PASSES = 100;
	private static final GaussIntegratorFactory GAUSS = new GaussIntegratorFactory();
	// {1, cos psi, sin psi, cos 2psi, sin 2psi} at each azimuth step
	private static final double[][] HARMONICS = new double[NPSI][];
	static {
		// psi_j = 2 pi j / NPSI, in 15 degree steps; j = 6 is the advancing blade at psi = 90 deg,
		// with harmonics {1, 0, 1, -1, 0}.
		for (int j = 0; j < NPSI; j++)
			HARMONICS[j] = harmonics(2 * FastMath.PI * j / NPSI);
	}

	private final int b;            // Number of blades
	private final double R;         // Blade radius
	private final double c;         // Blade chord
	private final double xcg;       // Chordwise center of gravity location, fraction of the chord
	private final double thetaTW;   // Blade twist, pitch change from root to tip
	private final double GJ;        // Blade torsional rigidity, 0 for a rigid blade
	private final double B;         // Tip loss factor
	private final double Ib;        // Blade flapping moment of inertia
	private final double Ic;        // Blade lagging moment of inertia
	private final ConstantAirfoil airfoil;
	private final ConstantInducedVelocity inducedVelocity;

	// Gauss points and weights over the lifting part (0..B) and the whole blade (0..1)
	private final double[] xLift, wLift, xBlade, wBlade;

	// Flight state
	private double U, alpha, theta0, q, p, omega, rho;
	private double mu, lambda, vi;
	// Flapping coefficients a0, a1, b1, a2, b2
	private double[] flapping = new double[5];
	// Mean torsional deformation nu0 + nu1 x
	private double nu0, nu1;
	// Thrust, rear forces, lateral force and torques
	private double T, Hp, Hi, Y, Qp, Qi;

	public GlauertRotor(int numberOfBlades, double bladeRadius, double bladeChord,
			double bladeCenterOfGravityLocation, double bladeTwist, double bladeTorsionalRigidity,
			double tipLossFactor, double bladeFlappingMomentOfInertia, double bladeLaggingMomentOfInertia,
			ConstantAirfoil bladeAirfoil, ConstantInducedVelocity inducedVelocity) {
		this.b = numberOfBlades;
		this.R = bladeRadius;
		this.c = bladeChord;
		this.xcg = bladeCenterOfGravityLocation;
		this.thetaTW = bladeTwist;
		this.GJ = bladeTorsionalRigidity;
		this.B = tipLossFactor;
		this.Ib = bladeFlappingMomentOfInertia;
		this.Ic = bladeLaggingMomentOfInertia;
		this.airfoil = bladeAirfoil;
		this.inducedVelocity = inducedVelocity;

		// Lift and the flapping moment are integrated over 0..B, so the tip beyond B carries no
		// lift; profile drag uses the whole blade.
		GaussIntegrator lift = GAUSS.legendre(NX, 0., B);
		GaussIntegrator blade = GAUSS.legendre(NX, 0., 1.);
		xLift = new double[NX]; wLift = new double[NX];
		xBlade = new double[NX]; wBlade = new double[NX];
		for (int i = 0; i < NX; i++) {
			xLift[i] = lift.getPoint(i);
			wLift[i] = lift.getWeight(i);
			xBlade[i] = blade.getPoint(i);
			wBlade[i] = blade.getWeight(i);
		}
	}

	/**
	 * Autorotation: the rotor speed is the one where the total torque is zero. The root is
	 * bracketed by stepping the rotor speed up from an advance ratio of 0.5, then refined.
	 */
	@Override
	public void computeState(final double velocity, final double incidence, final double pitch,
			final double pitchrate, final double rollrate, final Atmosphere atmosphere) {
		UnivariateFunction torque = new UnivariateFunction() {
			public double value(double rotorspeed) {
				// Every trial overwrites all the flight state fields of this rotor.
				computeState(velocity, incidence, pitch, pitchrate, rollrate, rotorspeed, atmosphere);
				return getTotalTorque();
			}
		};

		// Starts at 4 steps, a rotor speed of 2U/R, i.e. an advance ratio of 0.5 cos alpha; the
		// first torque evaluated is at 5 steps. E.g. U = 30 m/s, R = 5 m: step 3 rad/s, trials at
		// 15, 18, 21 rad/s and so on.
		double step = velocity / R / 2;
		double lower = 4 * step;
		double upper = lower;
		try {
			// Step forward until the torque changes sign to bracket the root
			int n = 0;
			// Stops at the first rotor speed whose torque is <= 0, or after 50 evaluations; lower
			// is the previous upper. A zero velocity gives a zero step, so the bracket never
			// widens.
			do {
				lower = upper;
				upper += step;
			} while (torque.value(upper) > 0 && ++n < 50);

			BrentSolver solver = new BrentSolver(1e-10, 1e-10);
			// Brent needs opposite torque signs at lower and upper or it throws; 100 is the
			// evaluation limit.
			double rotorspeed = solver.solve(100, torque, lower, upper);
			// Recomputed at the root so the fields hold the solution, not Brent's last trial.
			computeState(velocity, incidence, pitch, pitchrate, rollrate, rotorspeed, atmosphere);
		} catch (Exception ex) {
			// Also wraps TooManyEvaluationException and linear solver failures from the inner
			// computeState.
			throw new RotorSpeedException("Autorotative rotor speed not found :\nVelocity = "
					+ String.format("%.2f", velocity) + " m/s"
					+ " Incidence = "
					+ String.format("%.2f", FastMath.toDegrees(incidence)) + " deg", ex);
		}
	}

	/**
	 * State at a given rotor speed. The induced velocity, the loads and the torsional deformation
	 * are computed in turn until the deformation at 0.75 R settles.
	 */
	@Override
	public void computeState(double velocity, double incidence, double pitch, double pitchrate,
			double rollrate, double rotorspeed, Atmosphere atmosphere) {
		U = velocity;
		alpha = incidence;
		theta0 = pitch;
		q = pitchrate;
		p = rollrate;
		omega = rotorspeed;
		rho = atmosphere.getDensity();
		// Each call starts from an undeformed blade, whatever the previous state.
		nu0 = 0.;
		nu1 = 0.;

		double nu75 = 0.;
		for (int pass = 0; ; pass++) {
			if (pass == MAX_PASSES)
				throw new TooManyEvaluationException("Torsional deformation did not converge after "
						+ MAX_PASSES + " passes");
			inducedVelocity.compute(this);
			vi = inducedVelocity.getVelocity();
			computeLoads(vi);
			// A zero torsional rigidity stands for a rigid blade
			if (GJ == 0.)
				break;
			// Reached only with GJ != 0, so the division by GJ inside is defined.
			computeTorsionalDeformation();
			double nu = computeMeanPitchDeformation(0.75);
			// The first pass compares against 0, so at least two passes run unless the deformation
			// is below 1e-10 rad.
			if (FastMath.abs(nu - nu75) < 1.e-10)
				break;
			nu75 = nu;
		}
	}

	/**
	 * Flapping and loads with the induced velocity v.
	 */
	private void computeLoads(double v) {
		double OR = omega * R;
		// E.g. U = 40 m/s, alpha = 0.1, omega = 30 rad/s, R = 5 m: OR = 150 m/s and mu ≈ 0.265.
		mu = U * FastMath.cos(alpha) / OR;
		lambda = (U * FastMath.sin(alpha) - v) / OR;
		solveFlapping();

		// Loads per unit span are k times the nondimensional ones
		double k = 0.5 * rho * c * OR * OR;
		double a = airfoil.getLiftSlope();
		double delta = airfoil.getProfileDrag();
		// The accumulators are reset because this method runs many times for one state.
		T = 0.; Hp = 0.; Hi = 0.; Y = 0.; Qp = 0.; Qi = 0.;
		for (int j = 0; j < NPSI; j++) {
			double[] f = HARMONICS[j];
			double beta = computeFlapping(flapping, f);
			double dbeta = computeFlappingRate(flapping, f);
			double tmpT = 0., tmpHi = 0., tmpY = 0., tmpQi = 0.;
			for (int i = 0; i < NX; i++) {
				double x = xLift[i];
				// Tangential velocity over OR: x + mu on the advancing side, x - mu on the
				// retreating side, negative inboard of x = mu there.
				double uT = x + mu * f[2];
				double uP = computeNormalVelocity(x, f, beta, dbeta);
				double lift = k * a * (uT * uT * pitch(x) + uT * uP) * wLift[i];
				// drag = -(uP/uT) lift, the lift tilted back by the inflow angle.
				double drag = -k * a * (pitch(x) * uT * uP + uP * uP) * wLift[i];
				tmpT += lift;
				tmpHi += drag * f[2] - lift * beta * f[1];
				tmpY += -drag * f[1] - lift * beta * f[2];
				tmpQi += -drag * x;
			}
			// Profile drag uses the whole blade, since the tip loss removes lift only.
			double tmpHp = 0., tmpQp = 0.;
			for (int i = 0; i < NX; i++) {
				double x = xBlade[i];
				double uT = x + mu * f[2];
				double drag = k * delta * uT * uT * wBlade[i];
				tmpHp += drag * f[2];
				tmpY += -drag * f[1];
				tmpQp += -drag * x;
			}
			T += tmpT; Hp += tmpHp; Hi += tmpHi; Y += tmpY; Qp += tmpQp; Qi += tmpQi;
		}
		// Average over psi, sum over the blades, dr = R dx and r = x R
		double scale = (double) b / NPSI * R;
		T *= scale; Hp *= scale; Hi *= scale; Y *= scale;
		Qp *= scale * R; Qi *= scale * R;
	}

	/**
	 * Balances the constant, first and second harmonics of the flapping equation. The residual is
	 * linear in the coefficients, so its matrix is built column by column.
	 */
	private void solveFlapping() {
		double[] r0 = computeFlappingResidual(new double[5]);
		double[][] m = new double[5][5];
		for (int j = 0; j < 5; j++) {
			double[] e = new double[5];
			e[j] = 1.;
			double[] rj = computeFlappingResidual(e);
			for (int i = 0; i < 5; i++)
				m[i][j] = rj[i] - r0[i];
		}
		// Solves m c = -r0; a singular matrix makes the LU solver throw.
		flapping = new LUDecomposition(new Array2DRowRealMatrix(m)).getSolver()
				.solve(new ArrayRealVector(r0).mapMultiply(-1.)).toArray();
	}

	/**
	 * Harmonics of (gamma/2) Int x (uT^2 theta + uT uP) dx + 2 (pbar cos psi - qbar sin psi)
	 * - beta'' - beta for the coefficients {a0, a1, b1, a2, b2}.
	 */
	private double[] computeFlappingResidual(double[] coeff) {
		double gamma = getLockNumber();
		double[] h = new double[5];
		for (int j = 0; j < NPSI; j++) {
			double[] f = HARMONICS[j];
			double beta = computeFlapping(coeff, f);
			double dbeta = computeFlappingRate(coeff, f);
			// beta'' = a1 cos psi + b1 sin psi + 4 a2 cos 2psi + 4 b2 sin 2psi
			double ddbeta = coeff[1] * f[1] + coeff[2] * f[2] + 4 * coeff[3] * f[3] + 4 * coeff[4] * f[4];
			double moment = 0.;
			for (int i = 0; i < NX; i++) {
				double x = xLift[i];
				double uT = x + mu * f[2];
				double uP = computeNormalVelocity(x, f, beta, dbeta);
				moment += x * (uT * uT * pitch(x) + uT * uP) * wLift[i];
			}
			// p/omega and q/omega are the nondimensional roll and pitch rates.
			double r = gamma / 2 * moment + 2 * (p / omega * f[1] - q / omega * f[2]) - ddbeta - beta;
			for (int k = 0; k < 5; k++)
				h[k] += (k == 0 ? 1. : 2.) * r * f[k] / NPSI;
		}
		return h;
	}

	/**
	 * Mean torsional deformation nu(x) = (R^2/GJ) Int_0^1 m(t) min(t, x) dt, m being the torsional
	 * moment per unit span averaged over psi, fitted with a straight line.
	 */
	private void computeTorsionalDeformation() {
		// Moment scale 0.5 rho (omega R)^2 c^2; the second chord turns force per span into moment
		// per span.
		final double k = 0.5 * rho * FastMath.pow(omega * R * c, 2);
		final double Cm = airfoil.getMomentCoefficient();
		final double lift = (xcg - airfoil.getAerodynamicCenterLocation()) * airfoil.getLiftSlope();
		// Moment of the airfoil's Cm, over the whole blade
		final UnivariateFunction mCm = new UnivariateFunction() {
			public double value(double x) {
				// The mean of (x + mu sin psi)^2 over psi is x^2 + mu^2/2.
				return k * Cm * (x * x + mu * mu / 2);
			}
		};
		// Moment of the lift about the center of gravity, up to B
		final UnivariateFunction mLift = new UnivariateFunction() {
			public double value(double x) {
				double m = 0.;
				for (int j = 0; j < NPSI; j++) {
					double[] f = HARMONICS[j];
					double uT = x + mu * f[2];
					double uP = computeNormalVelocity(x, f, computeFlapping(flapping, f), computeFlappingRate(flapping, f));
					m += uT * uT * pitch(x) + uT * uP;
				}
				return k * lift * m / NPSI;
			}
		};

		// Nothing is fitted until all stations are known: pitch(x) must not change meanwhile
		double[] x = new double[NSTATIONS + 1];
		double[] nu = new double[NSTATIONS + 1];
		for (int i = 1; i <= NSTATIONS; i++) {
			final double xi = (double) i / NSTATIONS;
			UnivariateFunction m = new UnivariateFunction() {
				public double value(double t) {
					return FastMath.min(t, xi) * (mCm.value(t) + (t <= B ? mLift.value(t) : 0.));
				}
			};
			// The integrand is smooth between 0, x, B and 1
			double lower = FastMath.min(xi, B), upper = FastMath.max(xi, B);
			x[i] = xi;
			nu[i] = R * R / GJ * (integrate(0., lower, m) + integrate(lower, upper, m) + integrate(upper, 1., m));
		}
		PolynomialFitting fit = new PolynomialFitting(2, nu, x);
		nu0 = fit.value(0.);
		// nu0 is the fitted value at the root and nu1 its rise to the tip.
		nu1 = fit.value(1.) - nu0;
	}

	/**
	 * Int f(t) dt from lower to upper, 0 for an empty interval.
	 */
	private double integrate(double lower, double upper, UnivariateFunction f) {
		// Intervals collapse when xi equals B or when max(xi, B) reaches 1.
		if (upper <= lower)
			return 0.;
		return GAUSS.legendre(NX, lower, upper).integrate(f);
	}

	/**
	 * {1, cos psi, sin psi, cos 2psi, sin 2psi}
	 */
	private static double[] harmonics(double psi) {
		return new double[] {1., FastMath.cos(psi), FastMath.sin(psi), FastMath.cos(2 * psi), FastMath.sin(2 * psi)};
	}

	/**
	 * beta = a0 - a1 cos psi - b1 sin psi - a2 cos 2psi - b2 sin 2psi, f being the harmonics of psi
	 */
	private double computeFlapping(double[] coeff, double[] f) {
		return coeff[0] - coeff[1] * f[1] - coeff[2] * f[2] - coeff[3] * f[3] - coeff[4] * f[4];
	}

	/**
	 * d beta / d psi
	 */
	private double computeFlappingRate(double[] coeff, double[] f) {
		return coeff[1] * f[2] - coeff[2] * f[1] + 2 * coeff[3] * f[4] - 2 * coeff[4] * f[3];
	}

	/**
	 * uP = lambda - x beta' + x (pbar sin psi + qbar cos psi) - mu beta cos psi
	 */
	private double computeNormalVelocity(double x, double[] f, double beta, double dbeta) {
		return lambda - x * dbeta + x * (p / omega * f[2] + q / omega * f[1]) - mu * beta * f[1];
	}

	private double pitch(double x) {
		return theta0 + thetaTW * x + nu0 + nu1 * x;
	}

	/**
	 * The radial positions, in (0, 1], where the blade element angle of attack theta(x) + uP/uT
	 * equals alpha at the azimuth psi. (alpha - theta(x)) uT - uP = 0 is a quadratic in x; 0.0
	 * stands for a missing root.
	 */
	@Override
	public double[] computeRadialPositionForGivenAoa(double alpha, double psi) {
		double[] f = harmonics(psi);
		double beta = computeFlapping(flapping, f);
		double m = mu * f[2];
		// uP = P0 + P1 x
		double P0 = lambda - mu * beta * f[1];
		double P1 = p / omega * f[2] + q / omega * f[1] - computeFlappingRate(flapping, f);
		double A = alpha - theta0 - nu0;
		double th1 = thetaTW + nu1;
		double k2 = -th1;
		double k1 = A - th1 * m - P1;
		double k0 = A * m - P0;

		double[] roots = new double[2];
		double d = k1 * k1 - 4 * k2 * k0;
		// No real root: both entries stay 0.0.
		if (d < 0.)
			return roots;
		// Stable form: the first root is the one left when the x^2 term vanishes
		double s = -0.5 * (k1 + FastMath.copySign(FastMath.sqrt(d), k1));
		// When k2 = 0 (no twist and no deformation slope), s / k2 is infinite or NaN, and the
		// range test rejects it.
		double[] x = {k0 / s, s / k2};
		for (int i = 0; i < 2; i++)
			if (x[i] > 0. && x[i] <= 1.)
				roots[i] = x[i];
		return roots;
	}

	/**
	 * Flapping and loads with the induced velocity v; returns sqrt(T / (2 rho pi R^2)).
	 */
	@Override
	public double computeTrustVelocity(double v) {
		computeLoads(v);
		// A negative thrust gives NaN.
		return FastMath.sqrt(T / (2 * rho * FastMath.PI * R * R));
	}

	@Override
	public double getTangentialVelocity() {
		return U * FastMath.cos(alpha);
	}

	@Override
	public double getNormalVelocity() {
		return U * FastMath.sin(alpha);
	}

	/**
	 * Mean torsional deformation at x = r/R.
	 */
	public double computeMeanPitchDeformation(double x) {
		return nu0 + nu1 * x;
	}

	public double getLockNumber() {
		// Lock number rho a c R^4 / Ib.
		return rho * airfoil.getLiftSlope() * c * FastMath.pow(R, 4) / Ib;
	}

	public double getSolidity() {
		return b * c / (FastMath.PI * R);
	}

	public double getLiftCoefficient() {
		return getLift() / (0.5 * rho * U * U * FastMath.PI * R * R);
	}

	public double getDragCoefficient() {
		return getDrag() / (0.5 * rho * U * U * FastMath.PI * R * R);
	}

	public double getForceScaleFactor() {
		return rho * FastMath.PI * R * R * FastMath.pow(omega * R, 2);
	}

	public double getMomentScaleFactor() {
		return getForceScaleFactor() * R;
	}

	public double getVelocityScaleFactor() {
		return omega * R;
	}

	public double getAngularVelocityScaleFactor() {
		return omega;
	}

	public int getNumberOfBlade() {
		return b;
	}

	public double getBladeRadius() {
		return R;
	}

	public double getBladeChord() {
		return c;
	}

	public double getBladeCenterOfGravityLocation() {
		return xcg;
	}

	public double getBladeTwist() {
		return thetaTW;
	}

	public double getBladeTorsionalRigidity() {
		return GJ;
	}

	public double getTipLossFactor() {
		return B;
	}

	public double getBladeFlappingMomentOfInertia() {
		return Ib;
	}

	public double getBladeLaggingMomentOfInertia() {
		return Ic;
	}

	public ConstantAirfoil getBladeAirfoil() {
		return airfoil;
	}

	public ConstantInducedVelocity getInducedVelocity() {
		return inducedVelocity;
	}

	@Override
	public double getVelocity() {
		return U;
	}

	@Override
	public double getRotorSpeed() {
		return omega;
	}

	@Override
	public double getIncidence() {
		return alpha;
	}

	@Override
	public double getBladePitch() {
		return theta0;
	}

	@Override
	public double getPitchRate() {
		return q;
	}

	@Override
	public double getRollRate() {
		return p;
	}

	@Override
	public double getAdvanceRatio() {
		return mu;
	}

	@Override
	public double getInFlowRatio() {
		return lambda;
	}

	@Override
	public double getConingAngle() {
		return flapping[0];
	}

	@Override
	public double getLongitudinalFlapping() {
		return flapping[1];
	}

	@Override
	public double getLateralFlapping() {
		return flapping[2];
	}

	@Override
	public double get2ndLongitudinalFlapping() {
		return flapping[3];
	}

	@Override
	public double get2ndLateralFlapping() {
		return flapping[4];
	}

	@Override
	public double getLift() {
		// Thrust and rear force rotated by the incidence into wind axes.
		return T * FastMath.cos(alpha) - getTotalRearForce() * FastMath.sin(alpha);
	}

	@Override
	public double getDrag() {
		return T * FastMath.sin(alpha) + getTotalRearForce() * FastMath.cos(alpha);
	}

	@Override
	public double getThrust() {
		return T;
	}

	@Override
	public double getLateralForce() {
		return Y;
	}

	@Override
	public double getProfileDragRearForce() {
		return Hp;
	}

	@Override
	public double getInducedRearForce() {
		return Hi;
	}

	@Override
	public double getTotalRearForce() {
		return Hp + Hi;
	}

	@Override
	public double getInducedTorque() {
		return Qi;
	}

	@Override
	public double getProfileDragTorque() {
		return Qp;
	}

	@Override
	public double getTotalTorque() {
		return Qp + Qi;
	}

	@Override
	public double getMeanInducedVelocity() {
		return vi;
	}
}
