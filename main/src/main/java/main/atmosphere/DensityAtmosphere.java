/*
 * Atmosphere that holds only a density. Only getDensity and getName return values; every other
 * getter throws UnsupportedOperationException, so callers must need nothing but density.
 */
package main.atmosphere;

public class DensityAtmosphere extends Atmosphere {
  final double density;
  
  /**
   * Any value is stored as given, including zero or negative; nothing is checked.
   */
  public DensityAtmosphere(double density) {
    this.density = density;
  }
  
  @Override
  public double getDensity(){
    return this.density;
  }

  @Override
  public double getTemperature() {
    // print() reaches this right after its header, so calling print() on this class always throws.
    throw new UnsupportedOperationException("DensityAtmosphere does not implement getTemperature");
  }

  @Override
  public double getPressure() {
    throw new UnsupportedOperationException("DensityAtmosphere does not implement getPressure");
  }
  
  @Override
  public double getBrakePowerAltitudeFactor() {
    throw new UnsupportedOperationException("DensityAtmosphere does not implement getBrakePowerAltitudeFactor");
  }

  @Override
  public double getSpeedOfSound() {
    throw new UnsupportedOperationException("DensityAtmosphere does not implement getSpeedOfSound");
  }

  @Override
  public double getAccelerationOfGravity() {
    throw new UnsupportedOperationException("DensityAtmosphere does not implement getAccelerationOfGravity");
  }

  @Override
  public double getKinematicViscosity() {
    throw new UnsupportedOperationException("DensityAtmosphere does not implement getKinematicViscosity");
  }
  
  @Override
  public String getName() {
    return "Only Density Atmosphere";
  }
  
}
