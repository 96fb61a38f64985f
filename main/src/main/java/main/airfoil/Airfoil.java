/*
 * Computes the aerodynamic force and moment of a section of given chord and length from velocity
 * components and the atmosphere.
 */
package main.airfoil;

import main.atmosphere.Atmosphere;
import main.utils.Torsor;

public interface Airfoil {

public Torsor computeAerodynamicTorsor(double uT, double uR, double uP,
		                               Atmosphere atmosphere,
		                               double chord, double length,
		                               double chordLocation);
	
}
