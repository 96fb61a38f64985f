package main.atmosphere;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AtmosphereTest {

	@Test
	void kinematicViscosityIsTheDynamicOneOverDensity() {
		// Sea level, 288.15 K: mu = 1.789e-5 kg/m/s and rho = 1.225 kg/m3 give 1.461e-5 m2/s
		assertEquals(1.461e-5, new StandardAtmosphere(0., 0.).getKinematicViscosity(), 1.e-8);
		// Sea-level density and 288.15 K must give the standard value: 1.789e-5 / 1.225 =
		// 1.4604e-5.
		assertEquals(1.461e-5, new ConstantAtmosphere(1.225, 288.15, 9.80665).getKinematicViscosity(), 1.e-8);
	}
}
