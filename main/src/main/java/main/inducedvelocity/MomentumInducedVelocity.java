/*
 * Finds a rotor's induced velocity from momentum theory with a Brent solver. compute() stores the
 * rotor for the inner zero function, brackets from -5 upward, then solves. getVelocity() returns
 * the last result, which stays at 0 when the rotor reports zero velocity at zero induced velocity.
 */
package main.inducedvelocity;

import main.exception.InducedVelocityException;
import main.rotor.TrustVelocitylRotor;

import org.apache.commons.math3.analysis.UnivariateFunction;
import org.apache.commons.math3.analysis.solvers.BrentSolver;

public class MomentumInducedVelocity implements ConstantInducedVelocity {

  private double vi = 0;
  private TrustVelocitylRotor rotor;


  private class InducedVelocityZeroFunction implements UnivariateFunction {

    public double value(double vi) {
      double V = rotor.computeTrustVelocity(vi);
      double barMu = rotor.getTangentialVelocity() / V;
      double barLambda = -rotor.getNormalVelocity() / V;
      double barV = vi / V;
      // Zero of barV·sqrt(barMu² + (barLambda + barV)²) − 1; in hover with V = 1 the root is barV
      // = 1.
      return barV*Math.sqrt(Math.pow(barMu, 2) + Math.pow(barLambda+barV, 2)) - 1;
    }

  }

  public void compute(TrustVelocitylRotor rotor) {
    this.rotor = rotor;
    InducedVelocityZeroFunction f = new InducedVelocityZeroFunction();

    double beginValue = 0;
    double endValue = 0;
    vi = beginValue;

    double V = rotor.computeTrustVelocity(beginValue);

    if (V != 0) {
      beginValue = -5;
      endValue = -5;

      // Step forward until the function changes sign to bracket the root
      do {
        endValue += 0.1;
      } while (f.value(endValue) < 0 && endValue < 100);

      BrentSolver solver = new BrentSolver(1e-12, 1e-14);
      try {
        vi = solver.solve(100, f, beginValue, endValue);
      } catch (Exception ex) {
        throw new InducedVelocityException(
                "Momentum induced velocity failed to converge :\nTangentialVelocity = "
                + String.format("%.2f", rotor.getTangentialVelocity()) + " m/s"
                + " NormalVelocity = "
                + String.format("%.2f", rotor.getNormalVelocity()) + " m/s",
                ex);
      }
    }
  }

  public double getVelocity() {
    return vi;
  }

}
