/*
 * Airfoil with fixed coefficients: lift grows linearly with the inflow angle and drag is constant.
 * computeAerodynamicTorsor uses only the lift slope and profile drag, and returns a zero moment.
 */
package main.airfoil;

import main.atmosphere.Atmosphere;
import main.utils.Torsor;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.apache.commons.math3.util.FastMath;

public class ConstantAirfoil implements Airfoil {

private double liftSlope;
private double profileDrag;
private double momentCoefficient;
private double aerodynamicCenterLocation;
	
public ConstantAirfoil(double liftCurveSlope, double profileDragCoeff, double momentCoefficient, double aerodynamicCenterLocation) {
	super();
	
	this.liftSlope = liftCurveSlope;
	this.profileDrag = profileDragCoeff;
	this.momentCoefficient = momentCoefficient;
	this.aerodynamicCenterLocation = aerodynamicCenterLocation;
	
}

public double getLiftSlope() {
	return liftSlope;
}

public double getProfileDrag() {
	return profileDrag;
}
public double getMomentCoefficient() {
	return momentCoefficient;
}

public double getAerodynamicCenterLocation() {
	return aerodynamicCenterLocation;
}

public void setLiftSlope(double liftSlope) {
	this.liftSlope = liftSlope;
}

public void setProfileDrag(double profileDrag) {
	this.profileDrag = profileDrag;
}

public void setMomentCoefficient(double momentCoefficient) {
	this.momentCoefficient = momentCoefficient;
}

public void setAerodynamicCenterLocation(double aerodynamicCenterLocation) {
	this.aerodynamicCenterLocation = aerodynamicCenterLocation;
}


@Override
public Torsor computeAerodynamicTorsor(double UT, double UR, double UP,
		                               Atmosphere atmosphere,
		                               double chord, double length,
		                               double chordLocation) {
	
	double alpha;
	double cosAlpha, sinAlpha;
	
	double L, D;
	Vector3D force;
	
	// The squared speed includes UR, while the angle uses only UP and UT; for UT = 100, UP = 10,
	// UR = 0, alpha = atan2(10, 100) ≈ 0.0997 rad.
	double U2 = FastMath.pow(UT, 2) + FastMath.pow(UP, 2) + FastMath.pow(UR, 2);
	alpha = FastMath.atan2(UP, UT);
	cosAlpha = FastMath.cos(alpha);
	sinAlpha = FastMath.sin(alpha);
	
	// Dynamic pressure times area: with U2 = 10100, density 1.225, chord 0.5 and length 1, factor
	// ≈ 3093.
	double factor = 0.5*U2*atmosphere.getDensity()*chord*length;
	
	L = factor*liftSlope*alpha;
	D = factor*profileDrag;
	
	// Drag lies along the (UT, UP) flow direction and lift normal to it; x pairs with UT, z with
	// UP, and the UR axis gets no force.
	force = new Vector3D(D*cosAlpha - L*sinAlpha,
			             0.,
			             D*sinAlpha + L*cosAlpha);
	
	return new Torsor(force, new Vector3D(0., 0., 0.));
 
}

}
