/*
 * Estimates a rotor's stability derivatives by finite differences, then converts them from disc
 * axes into fuselage axes. Subclasses supply the rotor model through computeState, which sets the
 * state that the getters then report. computeDerivatives perturbs one input at a time and calls
 * computeState on each side of the base point. It turns the getter values into central differences
 * stored in a disc-axis table, restores the base state, and builds from that table a fuselage-axis
 * table of forces, moments and torque. Both tables are instance fields, so each call overwrites
 * the previous results.
 */
package main.rotor;

import main.atmosphere.Atmosphere;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.apache.commons.math3.util.FastMath;

/**
 * The derivative tables are filled only by computeDerivatives and hold zeros until its first call.
 */
public abstract class Rotor {
	// Disc as input/output vector
	// input  u,w,q,p,rotor speed
	// output Lift,drag,...
	final double [][] derivativesWRdisc = new	double [12][5];
	
	// Fuselage as input/output vector
	// input  u,w,q,p,rotor speed
	// output forces, moments, torque
	final double [][] derivativesWRfuselage = new	double [7][5];

	/**
	 * Variant without a rotor speed argument; computeDerivatives never calls it and uses the
	 * seven-argument form below.
	 */
	public abstract void computeState(double velocity,double incidence,double pitch, double pitchrate, double rollrate,  Atmosphere atmosphere) ;
	
	/**
	 * computeDerivatives calls this eleven times and reads twelve getters right after each call,
	 * so an implementation must leave those getters reflecting the state it has just computed.
	 */
	public abstract void computeState(double velocity,double incidence,double pitch, double pitchrate, double rollrate,double rotorspeed,  Atmosphere atmosphere)  ;

	public abstract double[] computeRadialPositionForGivenAoa(double alpha, double psi);
	
	/**
	 * Angles are in radians, as FastMath.cos and sin take them. Velocity must be nonzero, since
	 * the fuselage rows divide by U and U cubed. position is the lever arm for the moment rows.
	 * Each of u, w, q, p and rotor speed is perturbed by plus and minus step with the other four
	 * held at base, and the twelve outputs are differenced.
	 */
	public void computeDerivatives(double velocity,double rotorIncidence,double bladePitch, double pitchRate, double rollRate,double rotorSpeed, double fuselageIncidence, Vector3D position,  Atmosphere atmosphere)  {
		double U=velocity;
		double alpha=rotorIncidence;
		double alphaF=fuselageIncidence;
		// Blade pitch is held at this value in every computeState call, and there is no column for
		// it.
		double theta0=bladePitch;
		double q=pitchRate;
		double p=rollRate;
		double omega =rotorSpeed;
		
		// Splits speed into disc-axis components, with w positive for negative incidence; the u
		// and w blocks rebuild speed and incidence from these because computeState accepts only
		// speed and incidence.
		double u=U*FastMath.cos(alpha);
	    double w=-U*FastMath.sin(alpha);
	    double Ud,alphaD;
	    double step=1.e-4, stepratio=1.e-7;

		//uu (central differences)
		step = FastMath.max(u*stepratio,1.e-4);
		
		// Step scales with the variable but never drops below 1.e-4: for u = 50 the relative step
		// is 5.e-6, so step = 1.e-4, and only u above 1000 gives a larger step. Negative or zero
		// values also get 1.e-4. atan returns angles in (-π/2, π/2), so this inversion of u and w
		// holds only while the perturbed u is positive.
		Ud = FastMath.sqrt(FastMath.pow(u-step, 2)+FastMath.pow(w, 2));
		alphaD = FastMath.atan(-w/(u-step));
		// Compute state
		this.computeState(Ud, alphaD, theta0, q, p, omega, atmosphere);
		// The minus-side outputs are saved here because the next computeState call overwrites the
		// subclass state.
		double Lp=getLift();
		double Dp=getDrag();
		double Tp=getThrust();
		double Yp=getLateralForce();
		double Hrp=getTotalRearForce();
		double Qp=getTotalTorque();
		double a0p=getConingAngle();
		double a1p=getLongitudinalFlapping();
		double b1p=getLateralFlapping();
		double a2p=get2ndLongitudinalFlapping();
		double b2p=get2ndLateralFlapping();
		double vip=getMeanInducedVelocity();
		

		Ud = FastMath.sqrt(FastMath.pow(u+step, 2)+FastMath.pow(w, 2));
		alphaD = FastMath.atan(-w/(u+step));
		// Compute state
		this.computeState(Ud, alphaD, theta0, q, p, omega, atmosphere);

		// Central difference (f(x+h) − f(x−h)) / 2h; column 0 is the u derivative. With step 1.e-4
		// and lift going from 1000.0 to 1000.4, the entry is 0.4 / 2 / 1.e-4 = 2000.
		derivativesWRdisc[0][0]=(getLift()-Lp)/2/step;
		derivativesWRdisc[1][0]=(getDrag()-Dp)/2/step;
		derivativesWRdisc[2][0]=(getThrust()-Tp)/2/step;
		derivativesWRdisc[3][0]=(getLateralForce()-Yp)/2/step;
		derivativesWRdisc[4][0]=(getTotalRearForce()-Hrp)/2/step;
		derivativesWRdisc[5][0]=(getTotalTorque()-Qp)/2/step;
		derivativesWRdisc[6][0]=(getConingAngle()-a0p)/2/step;
		derivativesWRdisc[7][0]=(getLongitudinalFlapping()-a1p)/2/step;
		derivativesWRdisc[8][0]=(getLateralFlapping()-b1p)/2/step;
		derivativesWRdisc[9][0]=(get2ndLongitudinalFlapping()-a2p)/2/step;
		derivativesWRdisc[10][0]=(get2ndLateralFlapping()-b2p)/2/step;
		derivativesWRdisc[11][0]=(getMeanInducedVelocity()-vip)/2/step;
		
		//ww
		step = FastMath.max(w*stepratio,1.e-4);
		// Same as the u block, with w perturbed at fixed u; because step uses w, a negative w
		// (positive incidence) falls back to the 1.e-4 floor.
		Ud = FastMath.sqrt(FastMath.pow(u, 2)+FastMath.pow(w-step, 2));
		alphaD = FastMath.atan(-(w-step)/u);
		
		// Compute state
		this.computeState(Ud, alphaD, theta0, q, p, omega, atmosphere);
		Lp=getLift();
		Dp=getDrag();
		Tp=getThrust();
		Yp=getLateralForce();
		Hrp=getTotalRearForce();
		Qp=getTotalTorque();
		a0p=getConingAngle();
		a1p=getLongitudinalFlapping();
		b1p=getLateralFlapping();
		a2p=get2ndLongitudinalFlapping();
		b2p=get2ndLateralFlapping();
		vip=getMeanInducedVelocity();
		

		Ud = FastMath.sqrt(FastMath.pow(u, 2)+FastMath.pow(w+step, 2));
		alphaD = FastMath.atan(-(w+step)/u);
		// Compute state
		this.computeState(Ud, alphaD, theta0, q, p, omega, atmosphere);

		derivativesWRdisc[0][1]=(getLift()-Lp)/2/step;
		derivativesWRdisc[1][1]=(getDrag()-Dp)/2/step;
		derivativesWRdisc[2][1]=(getThrust()-Tp)/2/step;
		derivativesWRdisc[3][1]=(getLateralForce()-Yp)/2/step;
		derivativesWRdisc[4][1]=(getTotalRearForce()-Hrp)/2/step;
		derivativesWRdisc[5][1]=(getTotalTorque()-Qp)/2/step;
		derivativesWRdisc[6][1]=(getConingAngle()-a0p)/2/step;
		derivativesWRdisc[7][1]=(getLongitudinalFlapping()-a1p)/2/step;
		derivativesWRdisc[8][1]=(getLateralFlapping()-b1p)/2/step;
		derivativesWRdisc[9][1]=(get2ndLongitudinalFlapping()-a2p)/2/step;
		derivativesWRdisc[10][1]=(get2ndLateralFlapping()-b2p)/2/step;
		derivativesWRdisc[11][1]=(getMeanInducedVelocity()-vip)/2/step;
		
		//qq
		step = FastMath.max(q*stepratio,1.e-4);
		// Rates and rotor speed do not change the airflow components, so base speed and incidence
		// are reused and only the perturbed argument changes.
		Ud = U;
		alphaD = alpha;
		
		// Compute state
		this.computeState(Ud, alphaD, theta0, q-step, p, omega, atmosphere);
		Lp=getLift();
		Dp=getDrag();
		Tp=getThrust();
		Yp=getLateralForce();
		Hrp=getTotalRearForce();
		Qp=getTotalTorque();
		a0p=getConingAngle();
		a1p=getLongitudinalFlapping();
		b1p=getLateralFlapping();
		a2p=get2ndLongitudinalFlapping();
		b2p=get2ndLateralFlapping();
		vip=getMeanInducedVelocity();
		

		// Compute state
		this.computeState(Ud, alphaD, theta0, q+step, p, omega, atmosphere);

		// Columns 2, 3 and 4 hold the pitch rate, roll rate and rotor speed derivatives, filled in
		// the same way.
		derivativesWRdisc[0][2]=(getLift()-Lp)/2/step;
		derivativesWRdisc[1][2]=(getDrag()-Dp)/2/step;
		derivativesWRdisc[2][2]=(getThrust()-Tp)/2/step;
		derivativesWRdisc[3][2]=(getLateralForce()-Yp)/2/step;
		derivativesWRdisc[4][2]=(getTotalRearForce()-Hrp)/2/step;
		derivativesWRdisc[5][2]=(getTotalTorque()-Qp)/2/step;
		derivativesWRdisc[6][2]=(getConingAngle()-a0p)/2/step;
		derivativesWRdisc[7][2]=(getLongitudinalFlapping()-a1p)/2/step;
		derivativesWRdisc[8][2]=(getLateralFlapping()-b1p)/2/step;
		derivativesWRdisc[9][2]=(get2ndLongitudinalFlapping()-a2p)/2/step;
		derivativesWRdisc[10][2]=(get2ndLateralFlapping()-b2p)/2/step;
		derivativesWRdisc[11][2]=(getMeanInducedVelocity()-vip)/2/step;
		
		//pp
		step = FastMath.max(p*stepratio,1.e-4);
		Ud = U;
		alphaD = alpha;
		
		// Compute state
		this.computeState(Ud, alphaD, theta0, q, p-step, omega, atmosphere);
		Lp=getLift();
		Dp=getDrag();
		Tp=getThrust();
		Yp=getLateralForce();
		Hrp=getTotalRearForce();
		Qp=getTotalTorque();
		a0p=getConingAngle();
		a1p=getLongitudinalFlapping();
		b1p=getLateralFlapping();
		a2p=get2ndLongitudinalFlapping();
		b2p=get2ndLateralFlapping();
		vip=getMeanInducedVelocity();
		

		// Compute state
		this.computeState(Ud, alphaD, theta0, q, p+step, omega, atmosphere);

		derivativesWRdisc[0][3]=(getLift()-Lp)/2/step;
		derivativesWRdisc[1][3]=(getDrag()-Dp)/2/step;
		derivativesWRdisc[2][3]=(getThrust()-Tp)/2/step;
		derivativesWRdisc[3][3]=(getLateralForce()-Yp)/2/step;
		derivativesWRdisc[4][3]=(getTotalRearForce()-Hrp)/2/step;
		derivativesWRdisc[5][3]=(getTotalTorque()-Qp)/2/step;
		derivativesWRdisc[6][3]=(getConingAngle()-a0p)/2/step;
		derivativesWRdisc[7][3]=(getLongitudinalFlapping()-a1p)/2/step;
		derivativesWRdisc[8][3]=(getLateralFlapping()-b1p)/2/step;
		derivativesWRdisc[9][3]=(get2ndLongitudinalFlapping()-a2p)/2/step;
		derivativesWRdisc[10][3]=(get2ndLateralFlapping()-b2p)/2/step;
		derivativesWRdisc[11][3]=(getMeanInducedVelocity()-vip)/2/step;
		
		//rotor speed
		step = FastMath.max(omega*stepratio,1.e-4);
		Ud = U;
		alphaD = alpha;
		
		// Compute state
		this.computeState(Ud, alphaD, theta0, q, p, omega-step, atmosphere);
		Lp=getLift();
		Dp=getDrag();
		Tp=getThrust();
		Yp=getLateralForce();
		Hrp=getTotalRearForce();
		Qp=getTotalTorque();
		a0p=getConingAngle();
		a1p=getLongitudinalFlapping();
		b1p=getLateralFlapping();
		a2p=get2ndLongitudinalFlapping();
		b2p=get2ndLateralFlapping();
		vip=getMeanInducedVelocity();
		

		// Compute state
		this.computeState(Ud, alphaD, theta0, q, p, omega+step, atmosphere);

		derivativesWRdisc[0][4]=(getLift()-Lp)/2/step;
		derivativesWRdisc[1][4]=(getDrag()-Dp)/2/step;
		derivativesWRdisc[2][4]=(getThrust()-Tp)/2/step;
		derivativesWRdisc[3][4]=(getLateralForce()-Yp)/2/step;
		derivativesWRdisc[4][4]=(getTotalRearForce()-Hrp)/2/step;
		derivativesWRdisc[5][4]=(getTotalTorque()-Qp)/2/step;
		derivativesWRdisc[6][4]=(getConingAngle()-a0p)/2/step;
		derivativesWRdisc[7][4]=(getLongitudinalFlapping()-a1p)/2/step;
		derivativesWRdisc[8][4]=(getLateralFlapping()-b1p)/2/step;
		derivativesWRdisc[9][4]=(get2ndLongitudinalFlapping()-a2p)/2/step;
		derivativesWRdisc[10][4]=(get2ndLateralFlapping()-b2p)/2/step;
		derivativesWRdisc[11][4]=(getMeanInducedVelocity()-vip)/2/step;


		//from disc to fuselage
		//force
		// Compute state
		this.computeState(U, alpha, theta0, q, p, omega, atmosphere);
		// The computeState call just before restores the base inputs, so these are base lift and
		// drag, and the subclass is left in the unperturbed state when the method returns.
		Lp=getLift();
		Dp=getDrag();
		// Base velocity components in fuselage axes, taken from the fuselage incidence rather than
		// the rotor incidence.
		double lfuA=U*FastMath.cos(alphaF);
		double lfwA=U*FastMath.sin(alphaF);

			double dLCud=derivativesWRdisc[0][0];
			double dLCuw=derivativesWRdisc[0][1];
			double dDCud=derivativesWRdisc[1][0];
			double dDCuw=derivativesWRdisc[1][1];
			
			// Dalpha relates disc and fuselage axes, and the u and w derivatives of lift and drag
			// are recombined through it. With alpha equal to alphaF, cos is 1 and sin is 0, so
			// dLCudA equals dLCud while dLCuwA is −dLCuw.
			double Dalpha=alpha-alphaF;
			double cosDalpha=FastMath.cos(Dalpha);
			double sinDalpha=FastMath.sin(Dalpha);
			double dLCudA=dLCud*cosDalpha-dLCuw*sinDalpha;
			double dLCuwA=-dLCud*sinDalpha-dLCuw*cosDalpha;
			double dDCudA=dDCud*cosDalpha-dDCuw*sinDalpha;
			double dDCuwA=-dDCud*sinDalpha-dDCuw*cosDalpha;
			
			double U3=FastMath.pow(U, 3);
		// The q, p and rotor speed columns show row 0 as the derivative of (lfwA·Lift −
		// lfuA·Drag)/U. In the u and w columns, the U3 terms and the lone −Dp or +Lp come from
		// also differentiating the factors lfuA/U and lfwA/U.
		derivativesWRfuselage[0][0]=lfuA/U3*(lfuA*Dp-lfwA*Lp)+1/U*(-Dp-lfuA*dDCudA+lfwA*dLCudA);
		derivativesWRfuselage[0][1]=lfwA/U3*(lfuA*Dp-lfwA*Lp)+1/U*(-lfuA*dDCuwA+Lp+lfwA*dLCuwA);
		derivativesWRfuselage[0][2]=1/U*(-lfuA*derivativesWRdisc[1][2]+lfwA*derivativesWRdisc[0][2]);
		derivativesWRfuselage[0][3]=1/U*(-lfuA*derivativesWRdisc[1][3]+lfwA*derivativesWRdisc[0][3]);
		derivativesWRfuselage[0][4]=1/U*(-lfuA*derivativesWRdisc[1][4]+lfwA*derivativesWRdisc[0][4]);
		// side force
		derivativesWRfuselage[1][0]=derivativesWRdisc[3][0]*cosDalpha-derivativesWRdisc[3][1]*sinDalpha;
		// Side force here, and torque in row 6, are not projected: only their u and w columns are
		// recombined through Dalpha, and their rate and rotor speed columns are copied unchanged.
		derivativesWRfuselage[1][1]=-derivativesWRdisc[3][0]*sinDalpha-derivativesWRdisc[3][1]*cosDalpha;
		derivativesWRfuselage[1][2]=derivativesWRdisc[3][2];
		derivativesWRfuselage[1][3]=derivativesWRdisc[3][3];
		derivativesWRfuselage[1][4]=derivativesWRdisc[3][4];
		//vertical force
		derivativesWRfuselage[2][0]=lfuA/U3*(lfwA*Dp+lfuA*Lp)-1/U*(lfwA*dDCudA+Lp+lfuA*dLCudA);
		derivativesWRfuselage[2][1]=lfwA/U3*(lfwA*Dp+lfuA*Lp)-1/U*(Dp+lfwA*dDCuwA+lfuA*dLCuwA);
		// These columns show row 2 as −(lfwA·Drag + lfuA·Lift)/U, differentiated in the same way
		// as row 0.
		derivativesWRfuselage[2][2]=1/U*(-lfwA*derivativesWRdisc[1][2]-lfuA*derivativesWRdisc[0][2]);
		derivativesWRfuselage[2][3]=1/U*(-lfwA*derivativesWRdisc[1][3]-lfuA*derivativesWRdisc[0][3]);
		derivativesWRfuselage[2][4]=1/U*(-lfwA*derivativesWRdisc[1][4]-lfuA*derivativesWRdisc[0][4]);
        //roll moment
		derivativesWRfuselage[3][0]=position.getY()*derivativesWRfuselage[2][0]-position.getZ()*derivativesWRfuselage[1][0];
		// Moment rows are the cross product of position with force rows 0, 1 and 2: roll = y·row2
		// − z·row1, pitch = z·row0 − x·row2, yaw = x·row1 − y·row0. Rows 0 to 2 must be complete
		// before these lines run.
		derivativesWRfuselage[3][1]=position.getY()*derivativesWRfuselage[2][1]-position.getZ()*derivativesWRfuselage[1][1];
		derivativesWRfuselage[3][2]=position.getY()*derivativesWRfuselage[2][2]-position.getZ()*derivativesWRfuselage[1][2];
		derivativesWRfuselage[3][3]=position.getY()*derivativesWRfuselage[2][3]-position.getZ()*derivativesWRfuselage[1][3];
		derivativesWRfuselage[3][4]=position.getY()*derivativesWRfuselage[2][4]-position.getZ()*derivativesWRfuselage[1][4];
        //pitch moment
		derivativesWRfuselage[4][0]=position.getZ()*derivativesWRfuselage[0][0]-position.getX()*derivativesWRfuselage[2][0];
		derivativesWRfuselage[4][1]=position.getZ()*derivativesWRfuselage[0][1]-position.getX()*derivativesWRfuselage[2][1];
		derivativesWRfuselage[4][2]=position.getZ()*derivativesWRfuselage[0][2]-position.getX()*derivativesWRfuselage[2][2];
		derivativesWRfuselage[4][3]=position.getZ()*derivativesWRfuselage[0][3]-position.getX()*derivativesWRfuselage[2][3];
		derivativesWRfuselage[4][4]=position.getZ()*derivativesWRfuselage[0][4]-position.getX()*derivativesWRfuselage[2][4];
        //yaw moment
		derivativesWRfuselage[5][0]=position.getX()*derivativesWRfuselage[1][0]-position.getY()*derivativesWRfuselage[0][0];
		derivativesWRfuselage[5][1]=position.getX()*derivativesWRfuselage[1][1]-position.getY()*derivativesWRfuselage[0][1];
		derivativesWRfuselage[5][2]=position.getX()*derivativesWRfuselage[1][2]-position.getY()*derivativesWRfuselage[0][2];
		derivativesWRfuselage[5][3]=position.getX()*derivativesWRfuselage[1][3]-position.getY()*derivativesWRfuselage[0][3];
		derivativesWRfuselage[5][4]=position.getX()*derivativesWRfuselage[1][4]-position.getY()*derivativesWRfuselage[0][4];
        //rotor torque
		derivativesWRfuselage[6][0]=derivativesWRdisc[5][0]*cosDalpha-derivativesWRdisc[5][1]*sinDalpha;
		derivativesWRfuselage[6][1]=-derivativesWRdisc[5][0]*sinDalpha-derivativesWRdisc[5][1]*cosDalpha;
		// Torque rate and rotor speed columns need no axis change and are copied.
		derivativesWRfuselage[6][2]=derivativesWRdisc[5][2];
		derivativesWRfuselage[6][3]=derivativesWRdisc[5][3];
		derivativesWRfuselage[6][4]=derivativesWRdisc[5][4];
	
	}

	/**
	 * Returns the live array, not a copy, so later computeDerivatives calls change what callers
	 * hold. Rows are lift, drag, thrust, lateral force, total rear force, total torque, coning,
	 * longitudinal and lateral flapping, their second harmonics, and mean induced velocity;
	 * columns are u, w, q, p and rotor speed.
	 */
	public double[][] getDerivativesWRdisc() {
		return derivativesWRdisc;
	}

	/**
	 * Shared in the same way as the disc table. Rows are force along u, side force, vertical
	 * force, roll, pitch and yaw moment, and rotor torque; columns match the disc table.
	 */
	public double[][] getDerivativesWRfuselage() {
		return derivativesWRfuselage;
	}

	/**
	 * These getters report the result of the latest computeState call. computeDerivatives does not
	 * read getVelocity through getInFlowRatio, nor the profile and induced parts of rear force and
	 * torque.
	 */
	public abstract double getVelocity();
	public abstract double getRotorSpeed();
	public abstract double getIncidence();
	public abstract double getBladePitch();
	public abstract double getPitchRate();
	public abstract double getRollRate();
	public abstract double getAdvanceRatio();
	public abstract double getInFlowRatio();
	public abstract double getConingAngle();
	public abstract double getLongitudinalFlapping();
	public abstract double getLateralFlapping();
	public abstract double get2ndLongitudinalFlapping();
	public abstract double get2ndLateralFlapping();
	public abstract double getLift();
	public abstract double getDrag();
	public abstract double getThrust();
	public abstract double getLateralForce();
	public abstract double getProfileDragRearForce();
	public abstract double getInducedRearForce();
	public abstract double getTotalRearForce();
	public abstract double getInducedTorque();
	public abstract double getProfileDragTorque();
	public abstract double getTotalTorque();
	public abstract double  getMeanInducedVelocity();
}
