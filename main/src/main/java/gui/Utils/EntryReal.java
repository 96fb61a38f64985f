/*
 * Static helpers move numbers between Swing text components and Units: set formats an SI value in
 * the display unit, read parses text back to SI, and unitUpdate rewrites the shown text after the
 * unit system changes. Every parse first turns commas into dots, because String.format without a
 * locale may write "1,50" for 1.5. Text that is empty or not a number throws
 * NumberFormatException.
 */
package gui.Utils;

import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JTextField;

import main.utils.Units;

public class EntryReal {

public static void unitUpdate(final JLabel field, final String format, final JLabel fieldUnit, final Units.UnitsList unit) {
	// The shown number goes through Units.unitSystemConvert for this unit, and the unit label is
	// rewritten to match.
	final double value = Double.parseDouble(field.getText().replace(",", "."));
	field.setText(String.format(format,
			                    Units.unitSystemConvert(value, unit)));
	fieldUnit.setText(Units.getLabel(unit));
}

public static void unitUpdate(final JTextField field, final String format, final JLabel fieldUnit, final Units.UnitsList unit) {
	final double value = Double.parseDouble(field.getText().replace(",", "."));
	field.setText(String.format(format,
			                    Units.unitSystemConvert(value, unit)));
	fieldUnit.setText(Units.getLabel(unit));
}

public static void set(final JLabel field, final double value, final String format, final Units.UnitsList unit) {
	field.setText(String.format(format,
			                 Units.convertValueFromSI(value, unit)));
}

public static void set(final JTextField field, final double value, final String format, final Units.UnitsList unit) {
	field.setText(String.format(format,
			                 Units.convertValueFromSI(value, unit)));
}

/**
 * No unit conversion: the value is formatted as given.
 */
public static void set(final JLabel field, final double value, final String format) {
	field.setText(String.format(format, value));
}

public static void set(final JTextField field, final double value, final String format) {
	field.setText(String.format(format, value));
}

public static void set(final JLabel field, final double value, final String format,
		               final Units.UnitsList numeratorUnit, final Units.UnitsList denominatorUnit) {
	field.setText(String.format(format,
			                    Units.convertDerivativeFromSI(value, numeratorUnit, denominatorUnit)));
}

public static double read(final JTextField field) {
	return Double.parseDouble(field.getText().replace(",", "."));
}

public static double read(final JTextField field, final Units.UnitsList unit) {
	return Units.convertValueToSI(Double.parseDouble(field.getText().replace(",", ".")), unit);
}

public static void writeProperties(final Properties prop, final JTextField field, final String label) {
	// Stored as displayed, in the unit current when saving, not converted to SI.
	prop.setProperty(label, field.getText().replace(",", "."));
}

public static void readProperties(final Properties prop, final JTextField field, final String label) {
	// A missing key gives null, which clears the field.
	field.setText(prop.getProperty(label));
}

}
