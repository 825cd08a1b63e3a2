package com.altedor.ptf.common.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.jdbc.support.rowset.SqlRowSetMetaData;

import com.altedor.ptf.common.exception.PTFException;
import com.altedor.ptf.common.exception.PTFSystemException;
import com.altedor.ptf.common.utils.DateParser;

/**
 * Helpers the platform's parsers, services and DAOs share.
 */
public class PTFUtils {

	/**
	 * Every unit list is lower case because isValidUnit lower-cases the unit before the lookup. An
	 * entry with an upper-case letter would never match.
	 */
	private static final List<String> LENGTH = Arrays.asList("cm", "m", "mm", "[in_i]", "[in_us]", "in", "inch", "inches");
	private static final List<String> WEIGHT = Arrays.asList("kg", "g", "[lb_av]", "lb", "lbs", "[oz_av]", "oz");
	private static final List<String> TEMPERATURE = Arrays.asList("cel", "[degf]", "degf", "degc", "c", "f", "°c", "°f");
	private static final List<String> RATE = Arrays.asList("/min", "{beats}/min", "{breaths}/min", "bpm", "beats/min", "breaths/min");
	private static final List<String> PRESSURE = Arrays.asList("mm[hg]", "mmhg");
	private static final List<String> PERCENT = Arrays.asList("%");
	private static final List<String> BMI = Arrays.asList("kg/m2", "kg/m^2", "kg/(m2)");
	private static final List<String> AREA = Arrays.asList("m2", "m^2");

	/** Units each LOINC vital sign may be given in, lower case. */
	private static final Map<String, List<String>> VITAL_SIGN_UNITS = new HashMap<>();

	static {
		// Body height, head circumference and the other LOINC length codes all share the LENGTH
		// list.
		for (String code : new String[] { "8302-2", "8306-3", "3137-7", "8287-5" }) {
			VITAL_SIGN_UNITS.put(code, LENGTH);
		}
		VITAL_SIGN_UNITS.put("29463-7", WEIGHT);
		VITAL_SIGN_UNITS.put("3141-9", WEIGHT);
		VITAL_SIGN_UNITS.put("8310-5", TEMPERATURE);
		VITAL_SIGN_UNITS.put("8867-4", RATE);
		VITAL_SIGN_UNITS.put("9279-1", RATE);
		VITAL_SIGN_UNITS.put("8480-6", PRESSURE);
		VITAL_SIGN_UNITS.put("8462-4", PRESSURE);
		VITAL_SIGN_UNITS.put("2710-2", PERCENT);
		VITAL_SIGN_UNITS.put("59408-5", PERCENT);
		VITAL_SIGN_UNITS.put("39156-5", BMI);
		VITAL_SIGN_UNITS.put("3140-1", AREA);
	}

	public static String getStackTrace(Throwable throwable) {
		StringWriter writer = new StringWriter();
		throwable.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	/**
	 * The exception as the platform's public face throws it: a PTFException stays as it is, any
	 * other failure is wrapped in a PTFSystemException.
	 */
	public static PTFException translateToPTFExcetion(Exception e) {
		if (e instanceof PTFException) {
			return (PTFException) e;
		}
		// The original exception becomes the cause, so its stack trace is kept. The message may be
		// null.
		return new PTFSystemException(e.getMessage(), e);
	}

	/** True when the value is set and its text is not blank; it may be a string or a coded value. */
	public static boolean isNotBlank(Object value) {
		// A coded value counts as blank only when its own toString gives blank text.
		return value != null && StringUtils.isNotBlank(value.toString());
	}

	/**
	 * A US social security number: nine digits, written plain or as ddd-dd-dddd. No part is all
	 * zeros, and the area number is neither 666 nor 900 to 999, which are never issued.
	 */
	public static boolean isSSNValid(String ssn) {
		// Group 1 captures the optional dash and \1 requires the same separator again. So
		// "123-45-6789" and "123456789" pass, while "123-456789" fails. matches tests the whole
		// trimmed text.
		return ssn != null && ssn.trim().matches("(?!000|666|9\\d\\d)\\d{3}(-?)(?!00)\\d{2}\\1(?!0000)\\d{4}");
	}

	/** An elapsed time in milliseconds as HH:mm:ss.SSS. */
	public static String formatElapsedTime(long millis) {
		// Hours do not wrap at 24: 90061001 ms gives "25:01:01.001".
		return String.format("%02d:%02d:%02d.%03d", millis / 3600000, millis / 60000 % 60, millis / 1000 % 60, millis % 1000);
	}

	/**
	 * Whether a vital sign may carry this unit. A blank unit never fits. The LOINC vital signs of
	 * C-CDA take the UCUM units of their kind (length, weight, temperature, rate, pressure, percent,
	 * BMI, body surface) and the usual spellings of those, ignoring case; other codes take any unit.
	 */
	public static boolean isValidUnit(String code, String unit) {
		if (StringUtils.isBlank(unit)) {
			return false;
		}
		// The code is trimmed but its case is kept. A null code, or a code without an entry,
		// accepts any non-blank unit.
		List<String> units = code == null ? null : VITAL_SIGN_UNITS.get(code.trim());
		// The unit is trimmed and lower-cased, so " KG " fits a weight.
		return units == null || units.contains(unit.trim().toLowerCase(Locale.US));
	}

	/** True when DateParser.getDate reads the value as a date. */
	public static boolean isParseableDate(String value) {
		try {
			// getDate gives null for blank text, so blank text is not a parseable date.
			return DateParser.getDate(value) != null;
		} catch (ParseException e) {
			return false;
		}
	}

	/** Whether the row set has a column of this name or label, ignoring case. */
	public static boolean hasColumn(SqlRowSet rowSet, String columnName) {
		SqlRowSetMetaData metaData = rowSet.getMetaData();
		// JDBC column indexes start at 1. The label is the name given with AS, and the name is the
		// column itself.
		for (int i = 1; i <= metaData.getColumnCount(); i++) {
			if (columnName.equalsIgnoreCase(metaData.getColumnLabel(i)) || columnName.equalsIgnoreCase(metaData.getColumnName(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The date (yyyy-MM-dd) and time (HH:mm:ss) a record is filed under: those of the low time, or
	 * of the high time when there is no low time; both null when neither is set.
	 */
	public static String[] getRecordDateAndTimeFromLowHighDate(Date lowTime, Date highTime) {
		// The low time wins even when both times are set.
		Date date = lowTime != null ? lowTime : highTime;
		return new String[] { FormatVal.formatHL7TsDate_yyyy_MM_dd(date), FormatVal.formatHL7TsTime_HHmmss(date) };
	}
}
