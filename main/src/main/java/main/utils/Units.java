/*
 * Converts quantities between SI and the display units of the current system, and supplies their
 * labels. A static table gives each quantity kind a metric and a British label, each with a factor
 * that turns one display unit into SI. Every method picks a column from the shared static mode, so
 * changing mode changes all later results.
 */
package main.utils;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class Units {

	public enum Mode {metric, british}

	/**
	 * Global switch read on every call, so a change affects all conversions and labels made
	 * afterwards.
	 */
	public static Mode mode = Mode.metric;

	public enum UnitsList {none, length1, length2, mass, velocity1, velocity2, acceleration, force, density, massPerLength, moment, momentOfInertia, power, angle, rpm, rpmAcceleration, temperature, angularVelocity, torsionalRigidity, radianAngularAcceleration, radianAngularVelocity}

	/**
	 * Filled once in the static block and wrapped unmodifiable, so it cannot change after class
	 * initialisation.
	 */
	private static final Map<UnitsList, OneUnit> unitsTable;
	
	static {
		Map<UnitsList, OneUnit> aMap = new EnumMap<UnitsList, OneUnit>(UnitsList.class);

		aMap.put(UnitsList.length1, new OneUnit("m", 1., "ft", 0.3048));
		aMap.put(UnitsList.length2, new OneUnit("cm", 0.01, "inch", 0.0254));
		aMap.put(UnitsList.mass, new OneUnit("kg", 1., "lb", 0.45359237));
		aMap.put(UnitsList.velocity1, new OneUnit("km/h", 1./3.6, "mph", 0.44704));
		aMap.put(UnitsList.velocity2, new OneUnit("m/s", 1., "ft/s", 0.3048));
		aMap.put(UnitsList.acceleration, new OneUnit("m/s2", 1., "ft/s2", 0.3048));
		aMap.put(UnitsList.force, new OneUnit("daN", 10., "lbf", 4.448221600019));
		aMap.put(UnitsList.density, new OneUnit("kg/m3", 1., "slugs/ft3", 515.378818393));
		aMap.put(UnitsList.massPerLength, new OneUnit("kg/m", 1., "lb/ft", 1.48816394));
		aMap.put(UnitsList.moment, new OneUnit("daN.m", 10., "lbf.ft", 1.3558179));
		aMap.put(UnitsList.power, new OneUnit("hp", 735.5,"hp", 745.6998));
		aMap.put(UnitsList.momentOfInertia, new OneUnit("kg.m2", 1., "lb.ft2", 0.0421401101));
		aMap.put(UnitsList.angle, new OneUnit("deg", Math.toRadians(1.), "deg", Math.toRadians(1.)));
		aMap.put(UnitsList.rpm, new OneUnit("rpm", 2.*Math.PI/60., "rpm", 2.*Math.PI/60.));
		aMap.put(UnitsList.rpmAcceleration, new OneUnit("rpm/s", 2.*Math.PI/60., "rpm/s", 2.*Math.PI/60.));
		aMap.put(UnitsList.temperature, new OneUnit("\u00b0C", 1., "\u00b0C", 1.));
		aMap.put(UnitsList.angularVelocity, new OneUnit("deg/s", Math.toRadians(1.), "deg/s", Math.toRadians(1.)));
		aMap.put(UnitsList.torsionalRigidity, new OneUnit("N.m2/rad", 1., "lbf.inch2/rad", 0.0028698147));
		aMap.put(UnitsList.radianAngularAcceleration, new OneUnit("rad/s2", 1., "rad/s2", 1.));
		aMap.put(UnitsList.radianAngularVelocity, new OneUnit("rad/s", 1., "rad/s", 1.));

		unitsTable = Collections.unmodifiableMap(aMap);
	}

	/**
	 * A factor is the SI amount in one display unit, for example 0.3048 for ft, so SI = display *
	 * factor.
	 */
	private static class OneUnit
	{
		String metricLabel;
		double metricConvertToSi;
		String britishLabel;
		double britishConvertToSi;

		public OneUnit(String metricLabel, double metricConvertToSi, String britishLabel, double britishConvertToSi)
		{
			this.metricLabel = metricLabel;
			this.metricConvertToSi = metricConvertToSi;
			this.britishLabel = britishLabel;
			this.britishConvertToSi = britishConvertToSi;
		}
	}

	public static double convertValueToSI(double value, UnitsList unit)
	{
		double convert = 1.;
		
		// For none the lookup is skipped and the factor stays 1. Any other kind must be in the
		// table, or the field access on the null lookup throws.
		if (unit != UnitsList.none)
		{
			switch (mode)
			{
				case metric:
					convert = unitsTable.get(unit).metricConvertToSi;
					break;
				case british:
					convert = unitsTable.get(unit).britishConvertToSi;
					break;
			}
		}
		
		return convert * value;
	}
	
	public static double convertValueFromSI(double value, UnitsList unit)
	{
		double convert = 1.;
		
		if (unit != UnitsList.none)
		{
			switch (mode)
			{
			case metric:
				convert = unitsTable.get(unit).metricConvertToSi;
				break;
			case british:
				convert = unitsTable.get(unit).britishConvertToSi;
				break;
			}
		}
		
		// Dividing by the same factor undoes convertValueToSI. For example, British length1 turns
		// 3.048 back into 10 ft.
		return value / convert;
	}
	
	/**
	 * Converts a ratio quantity using the numerator factor over the denominator factor. In metric,
	 * force per length2 gives 10 / 0.01 = 1000, so 1 daN/cm becomes 1000 in SI. Neither argument
	 * is checked for none, which has no table entry.
	 */
	public static double convertDerivativeToSI(double value, UnitsList numeratorUnit, UnitsList denominatorUnit)
	{
		double convert = 0.;
		
		switch (mode)
		{
		case metric:
			convert = unitsTable.get(numeratorUnit).metricConvertToSi;
			convert /= unitsTable.get(denominatorUnit).metricConvertToSi;
			break;
		case british:
			convert = unitsTable.get(numeratorUnit).britishConvertToSi;
			convert /= unitsTable.get(denominatorUnit).britishConvertToSi;
			break;
		}
		
		return convert * value;
	}
	
	/**
	 * Divides by the same ratio that convertDerivativeToSI multiplies by.
	 */
	public static double convertDerivativeFromSI(double value, UnitsList numeratorUnit, UnitsList denominatorUnit)
	{
		double convert = 0.;
		
		switch (mode)
		{
		case metric:
			convert = unitsTable.get(numeratorUnit).metricConvertToSi;
			convert /= unitsTable.get(denominatorUnit).metricConvertToSi;
			break;
		case british:
			convert = unitsTable.get(numeratorUnit).britishConvertToSi;
			convert /= unitsTable.get(denominatorUnit).britishConvertToSi;
			break;
		}
		
		return value / convert;
	}
	
	public static double unitSystemConvert(double value, UnitsList unit)
	{
		// Metric factor over British factor. For length1 this is 1 / 0.3048, about 3.28 British
		// units per metric unit.
		double convertSISystems = unitsTable.get(unit).metricConvertToSi / unitsTable.get(unit).britishConvertToSi;

		// British mode multiplies, so 1 m becomes about 3.28 ft. Metric mode divides, turning a
		// British value into a metric one.
		switch (mode)
		{
			case metric:
				return value / convertSISystems;
			case british:
				return value * convertSISystems;
		}

		return value;
	}

	public static String getLabel(UnitsList unit)
	{
		// The label stays empty for none and otherwise comes from the current mode's column.
		String unitLabel = "";
		
		if (unit != UnitsList.none)
		{
			switch (mode)
			{
			case metric:
				unitLabel = unitsTable.get(unit).metricLabel;
				break;
			case british:
				unitLabel = unitsTable.get(unit).britishLabel;
				break;
			}
		}

		return unitLabel;
	}
	
	public static String getMode()
	{
		// Returns a capitalised display name, not the enum constant's own name.
		if (mode == Mode.metric)
			return "Metric";
		else
			return "British";
	}
}
