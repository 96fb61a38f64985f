package main.rotor;

import org.apache.commons.math3.util.FastMath;

/**
 * Fixes the reference velocity at 1, so solved vi is already normalised.
 */
public class NormalizedRotor implements TrustVelocitylRotor {
  double U;          // Magnitude of the normalized airspeed
  double alphaS;     // Angle of the airspeed relative to the rotor plane


  public NormalizedRotor(double barMu, double barLambda) {
    this.U = Math.sqrt(Math.pow(barMu, 2) + Math.pow(barLambda, 2));
    // Storing magnitude and angle reproduces barMu and -barLambda through cos and sin.
    this.alphaS = Math.atan2(-barLambda, barMu);
  }

  public double computeTrustVelocity(double vi) {
    return 1.;
  }

  public double getTangentialVelocity() {
    return U * FastMath.cos(alphaS);
  }

  /**
   * Equals -barLambda, so solvers recover +barLambda after their negation.
   */
  public double getNormalVelocity() {
    return U * FastMath.sin(alphaS);
  }

}
