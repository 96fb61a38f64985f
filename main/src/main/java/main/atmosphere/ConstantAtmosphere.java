/*
 * Fixed atmosphere built from a given density, temperature and gravity. The constructor derives
 * pressure, speed of sound and dynamic viscosity once, and the getters return the stored values.
 */
package main.atmosphere;

import org.apache.commons.math3.util.FastMath;

public class ConstantAtmosphere extends Atmosphere {

  final double kelvinToCelcius = 273.15;
  final double R = 287.053;
  final double gamma = 1.4;
  private final double T;
  private final double P;
  private final double g;
  private final double phiH;
  private final double rho;
  private final double a;
  private final double mu;

  public ConstantAtmosphere(double density, double temperature, double accelerationOfGravity) {
    this.T = temperature;
    this.rho = density;
    // Ideal gas law with air's specific gas constant; for example, 1.225 kg/m3 at 288.15 gives
    // about 101325 Pa.
    this.P = rho * R * T;
    
    // TODO Implement the brake power altitude factor model
    this.phiH = 1.0;
    
    
    // a = sqrt(gamma R T), so 288.15 gives about 340.3 m/s.
    this.a = Math.sqrt(gamma * this.R * this.T);

    this.g = accelerationOfGravity;

    // Use Sutherland correlation
    double sutherlandTemperature = 110.4;

    // Sutherland's law gives dynamic viscosity here; kinematic viscosity divides it by the stored
    // density.
    this.mu = 1.458E-6 * this.T * FastMath.sqrt(this.T)
            / (this.T + sutherlandTemperature);

  }

  @Override
  public String getName() {
    return "Constant Atmosphère";
  }
  
  @Override
  public double getTemperature() {
    return this.T;
  }

  @Override
  public double getPressure() {
    return this.P;
  }

  @Override
  public double getDensity() {
    return this.rho;
  }
  
  @Override
  public double getBrakePowerAltitudeFactor() {
    return this.phiH;
  }
  

  @Override
  public double getSpeedOfSound() {
    return this.a;
  }

  @Override
  public double getAccelerationOfGravity() {
    return this.g;
  }

  @Override
  public double getKinematicViscosity() {
    // Zero density makes this infinity or NaN.
    return this.mu / this.rho;
  }
  
}
