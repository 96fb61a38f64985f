/*
 * Standard atmosphere at one altitude with a temperature offset; the constructor derives all
 * properties once from sea-level references and the getters only return them. The offset shifts
 * temperature but not pressure, so density drops as the offset rises.
 */
package main.atmosphere;

import org.apache.commons.math3.util.FastMath;

public class StandardAtmosphere extends Atmosphere {

  final double kelvinToCelcius = 273.15;
  final double R = 287.053;
  final double gamma = 1.4;
  private final double g0 = 9.80665;
  private final double r0 = 6378128.0;

  private final double T0 = 288.15;
  private final double P0 = 101325.0;
  private final double kt = 0.0065;
  /**
   * Pressure exponent g0/(R kt), about 5.256.
   */
  private final double kp = g0 / (R * kt);

  private final double h;
  private final double DT;
  private final double T;
  private final double P;
  private final double g;
  private final double phiH;
  private final double rho;
  private final double a;
  private final double mu;

  public StandardAtmosphere(double altitude, double temperatureIncrement) {

    this.h = altitude;
    this.DT = temperatureIncrement;

    this.T = T0 - kt * h + DT;
    // The base reaches zero at h = T0/kt, about 44331 m; higher altitudes make Math.pow return
    // NaN.
    this.P = P0 * Math.pow(1 - (kt * h) / T0, kp);

    this.rho = this.P / R / this.T;
   
    // Brake power altitude factor relative to sea level density
    double rho0 = P0 / R / T0;
    // Linear in the density ratio sigma: 1 at sea level with zero offset, 0 at sigma = 0.15,
    // negative below that.
    this.phiH = (rho / rho0 - 0.15)/0.85;

    this.a = Math.sqrt(gamma * R * this.T);

    // Inverse-square gravity with r0 as the Earth radius; h = 0 gives g0.
    this.g = g0 * Math.pow(r0 / (r0 + h), 2);

    // Use Sutherland correlation
    double sutherlandTemperature = 110.4;

    this.mu = 1.458E-6 * this.T * FastMath.sqrt(this.T)
            / (this.T + sutherlandTemperature);
  }

  @Override
  public String getName() {
    return "International Standard Atmosphere";
  }
  
  public double getAltitude() {
    return h;
  }

  public double getTemperatureIncrement() {
    return DT;
  }

  @Override
  public double getTemperature() {
    return T;
  }

  @Override
  public double getPressure() {
    return P;
  }

  @Override
  public double getDensity() {
    return rho;
  }
  
  @Override
  public double getBrakePowerAltitudeFactor(){
    return phiH;
  }

  @Override
  public double getSpeedOfSound() {
    return a;
  }

  @Override
  public double getAccelerationOfGravity() {
    return g;
  }

  @Override
  public double getKinematicViscosity() {
    return mu / rho;
  }

}
