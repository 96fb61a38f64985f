package main.rotor;

public interface TrustVelocitylRotor {
	public double getTangentialVelocity();

	public double getNormalVelocity();

	/**
	 * The result depends on the induced velocity vi as passed.
	 */
	public double computeTrustVelocity(double vi);

}
