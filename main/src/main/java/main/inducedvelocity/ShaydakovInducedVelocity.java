/*
 * Finds a rotor's induced velocity from Shaydakov's relation with a Brent solver, using the same
 * bracketing and solving steps as MomentumInducedVelocity. compute() stores the rotor for the
 * inner zero function, steps up from -5 by 0.1 until f turns non-negative or endValue reaches 100,
 * then solves. getVelocity() returns the result, which stays at 0 when zero induced velocity gives
 * zero velocity.
 */
package main.inducedvelocity;

import main.exception.InducedVelocityException;
import main.rotor.TrustVelocitylRotor;

import org.apache.commons.math3.analysis.UnivariateFunction;
import org.apache.commons.math3.analysis.solvers.BrentSolver;

public class ShaydakovInducedVelocity implements ConstantInducedVelocity {

  private double vi = 0;
  private TrustVelocitylRotor rotor;

  private class InducedVelocityZeroFunction implements UnivariateFunction {

    public double value(double vi) {
      double V = rotor.computeTrustVelocity(vi);
      double barMu = rotor.getTangentialVelocity() / V;
      double barLambda = -rotor.getNormalVelocity() / V;
      double barV = vi / V;

      // y1 sets the branch limit: barMu = 0 gives 2, so barLambda above about -1.414 takes the
      // first branch.
      double y1 = 2 * (Math.sqrt(Math.pow(barMu, 4) + 1) - Math.pow(barMu, 2));
      if (barLambda > -Math.sqrt(y1)) {
        double y2 = barLambda * Math.sqrt(Math.pow(barMu, 2) + Math.pow(barLambda, 2) / 4);
        double y3 = (barLambda + barV) * Math.sqrt(Math.pow(barMu, 2) + Math.pow(barLambda + barV, 2));
        // In hover y2 is 0, so with V = 1 the root is barV = 1.
        return y3 - y2 - 1;
      }else{
        // Dimensional form vi·sqrt(Vt² + (Vn − vi/2)²) − V², used when barLambda is strongly
        // negative.
        return vi * Math.sqrt(Math.pow(rotor.getTangentialVelocity(), 2) + Math.pow(rotor.getNormalVelocity()-vi/2, 2)) - Math.pow(V,2);

      }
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
      endValue = beginValue;

      // Step forward until the function changes sign to bracket the root
      do {
        endValue += 0.1;
      } while (f.value(endValue) < 0 && endValue < 100);

      BrentSolver solver = new BrentSolver(1e-12, 1e-14);
      try {
        vi = solver.solve(100, f, beginValue, endValue);
      } catch (Exception ex) {
        throw new InducedVelocityException("Shaydakov induced velocity failed to converge :\nTangentialVelocity = "
                + String.format("%.2f", rotor.getTangentialVelocity()) + " m/s"
                + " NormalVelocity = "
                + String.format("%.2f", rotor.getNormalVelocity()) + " m/s", ex);
      }
    }
  }

  public double getVelocity() {
    return vi;
  }

}
