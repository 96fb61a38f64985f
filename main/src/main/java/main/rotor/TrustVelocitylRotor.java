package main.rotor;

public interface TrustVelocitylRotor {
	public double getTangentialVelocity();

	public double getNormalVelocity();

	/**
	 * The result depends on altitude as passed.
	 */
	public double computeTrustVelocity(double altitude);

}
