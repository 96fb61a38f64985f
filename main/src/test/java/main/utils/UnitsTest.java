package main.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import main.utils.Units.UnitsList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class UnitsTest {

	/**
	 * Units.mode is static, so each test that switches it must put metric back, or later tests
	 * would start in British units.
	 */
	@AfterEach
	void metric() {
		Units.mode = Units.Mode.metric;
	}

	@Test
	void britishMomentInertiaAndTorsionalRigidityConvertToSI() {
		Units.mode = Units.Mode.british;
		// 1 lbf.ft = 4.4482216 N x 0.3048 m, 1 lb.ft2 = 0.45359237 kg x 0.3048^2 m2,
		// 1 lbf.inch2 = 4.4482216 N x 0.0254^2 m2
		assertEquals(4.4482216 * 0.3048, Units.convertValueToSI(1., UnitsList.moment), 1.e-6);
		assertEquals(0.45359237 * 0.3048 * 0.3048, Units.convertValueToSI(1., UnitsList.momentOfInertia), 1.e-9);
		assertEquals(4.4482216 * 0.0254 * 0.0254, Units.convertValueToSI(1., UnitsList.torsionalRigidity), 1.e-9);

		// The sample rotor: Ib 64 kg.m2 and GJ 6350 N.m2/rad
		assertEquals(1518.7, Units.convertValueFromSI(64., UnitsList.momentOfInertia), 0.1);
		// 6350 / (4.4482216 x 0.0254^2) = 6350 / 0.0028698, about 2.2127e6 lbf.inch2.
		assertEquals(2.2127e6, Units.convertValueFromSI(6350., UnitsList.torsionalRigidity), 1.e2);
		// Switching a shown 10 daN.m to British gives 100 N.m / 1.3558 lbf.ft
		assertEquals(100. / 1.3558179, Units.unitSystemConvert(10., UnitsList.moment), 1.e-6);
	}
}
