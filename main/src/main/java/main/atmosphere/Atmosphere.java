/*
 * Abstract base for air-state models reporting temperature, pressure, density, brake power
 * altitude factor, speed of sound, gravity and kinematic viscosity. Subclasses supply every value,
 * and print() writes them to standard output through the abstract getters in a fixed order.
 */
package main.atmosphere;

public abstract class Atmosphere {

  public abstract double getTemperature();

  public abstract double getPressure();

  public abstract double getDensity();
  
  public abstract double getBrakePowerAltitudeFactor();

  public abstract double getSpeedOfSound();

  public abstract double getAccelerationOfGravity();

  public abstract double getKinematicViscosity();
  
  public abstract String getName();

  /**
   * Each getter is called in turn, so a subclass whose getter throws stops the printout after the
   * lines already written.
   */
  public void print() {
    System.out.println("Atmopshere");
    System.out.println("----------");
    System.out.println("Temperature (°C)               : " + getTemperature());
    System.out.println("Pressure (Pa)                  : " + getPressure());
    System.out.println("Density (kg/m3)                : " + getDensity());
    System.out.println("Brake power altitude factor    : " + getBrakePowerAltitudeFactor());
    System.out.println("Speed of sound (m/s)           : " + getSpeedOfSound());
    System.out.println("Acceleration of gravity (m/s2) : " + getAccelerationOfGravity());
    System.out.println("Kinematic viscosity (m2/s)     : " + getKinematicViscosity());
  }
  
}
