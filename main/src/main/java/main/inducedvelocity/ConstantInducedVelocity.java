package main.inducedvelocity;

import main.rotor.TrustVelocitylRotor;

/*
 * Computes the induced velocity vi of a rotor.
 * 
 * compute() evaluates vi for the given rotor; the result is returned
 * by getVelocity().
 * 
 */

public interface ConstantInducedVelocity {
  /**
   * Must run before getVelocity, which otherwise returns a stale or initial value.
   */
  public void compute(TrustVelocitylRotor rotor);

  public double getVelocity();
}
