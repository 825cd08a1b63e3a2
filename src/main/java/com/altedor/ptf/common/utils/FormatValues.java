package com.altedor.ptf.common.utils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

import com.altedor.ptf.common.util.FormatVal;

/**
 * Conversions between the date texts of the database and HL7 and the platform's values.
 */
public class FormatValues {

	/**
	 * A date-time the database returned as text (yyyy-MM-dd HH:mm:ss[.fraction]) or an HL7
	 * timestamp, read by the rules of DateParser.getDate, as a Timestamp. Null or blank gives null.
	 */
	public static Timestamp formatHL7_2_TsDateTime(String value) throws ParseException {
		// Non-blank text that cannot be read throws a ParseException; it does not give null.
		Date date = DateParser.getDate(value);
		return date == null ? null : new Timestamp(date.getTime());
	}

	/** The date as an HL7 date, yyyyMMdd, the form a date of birth is kept in. */
	public static String formatDateyymmdd(Date date) {
		return FormatVal.formatDateyymmdd(date);
	}

	/** True for null, empty or blank text. */
	public static boolean isEmpty(String value) {
		// Whitespace-only text counts as empty here, unlike StringUtils.isEmpty.
		return StringUtils.isBlank(value);
	}
}
