/*
 * Fits a polynomial to sample points by least squares and evaluates it. The constructor builds the
 * design matrix, solves once for the coefficients and stores them. value then sums powers of x
 * weighted by those coefficients.
 */
package main.utils;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.DecompositionSolver;
import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;
import org.apache.commons.math3.util.FastMath;

public class PolynomialFitting {

	double [] coeff;

	public PolynomialFitting(int order, double[] Y, double[] X)
	{
		// Each row is one sample and column j holds X[i]^j, so order is the coefficient count
		// (degree plus one), and X needs at least as many entries as Y.
		double[][] _m = new double[Y.length][order];
		for (int i=0; i<Y.length; i++)
			for (int j=0; j<order; j++)
				_m[i][j] = FastMath.pow(X[i], j);

		// least-squares fit through the normal equations (A^T A) c = A^T y
		RealMatrix m = new Array2DRowRealMatrix(_m);
		RealMatrix ATA = m.preMultiply(m.transpose());
		RealVector ATB = m.transpose().operate(new ArrayRealVector(Y));

		// If the square system is singular, for example with fewer distinct X values than
		// coefficients, the LU solver throws.
		DecompositionSolver solver = new LUDecomposition(ATA).getSolver();
		RealVector solution = solver.solve(ATB);
		coeff = new double[order];
		for (int i=0; i<order; i++)
			coeff[i] = solution.getEntry(i);
	}

	public double value(double x)
	{
		// Example: coeff {1, 2} at x = 3 gives 1 + 2*3 = 7.
		double y = 0.;
		for (int i=0; i<coeff.length; i++)
			y += coeff[i] * FastMath.pow(x, i);
		return y;
	}
}
