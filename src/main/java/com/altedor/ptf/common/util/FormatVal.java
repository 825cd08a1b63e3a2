package com.altedor.ptf.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Reads and writes HL7 timestamps (TS: YYYY[MM[DD[HH[MM[SS[.S[S[S[S]]]]]]]]][+/-ZZZZ]) and the date
 * and time texts the platform's procedures take.
 */
public class FormatVal {

	/**
	 * Groups 1 to 8 are year, month, day, hour, minute, second, fraction and offset; parseHL7Date
	 * reads them by these numbers.
	 */
	private static final Pattern HL7_TS = Pattern.compile(
			"(\\d{4})(?:(\\d{2})(?:(\\d{2})(?:(\\d{2})(?:(\\d{2})(?:(\\d{2})(?:\\.(\\d{1,4}))?)?)?)?)?)?([+-]\\d{4})?");

	/**
	 * Parses an HL7 timestamp. Missing parts take their lowest value, so "2019" is 1 January 2019,
	 * 00:00. With an offset the instant is that local time at the offset, without one it is local
	 * time here. Null or blank gives null; any other text that is no valid timestamp throws.
	 */
	public static Date parseHL7Date(String value) throws ParseException {
		if (StringUtils.isBlank(value)) {
			return null;
		}
		Matcher m = HL7_TS.matcher(value.trim());
		if (!m.matches()) {
			throw new ParseException("Not an HL7 timestamp: \"" + value + "\"", 0);
		}
		try {
			// The fraction is padded to nine digits as nanoseconds: ".5" gives 500000000 (0.5 s)
			// and ".0123" gives 12300000 (12.3 ms).
			int fraction = m.group(7) == null ? 0 : Integer.parseInt(StringUtils.rightPad(m.group(7), 9, '0'));
			// Out-of-range parts, e.g. month 13 or 30 February, raise a DateTimeException, which
			// is rethrown as a ParseException.
			LocalDateTime time = LocalDateTime.of(Integer.parseInt(m.group(1)), part(m.group(2), 1), part(m.group(3), 1),
					part(m.group(4), 0), part(m.group(5), 0), part(m.group(6), 0), fraction);
			ZoneId zone = m.group(8) == null ? ZoneId.systemDefault() : ZoneOffset.of(m.group(8));
			return Date.from(time.atZone(zone).toInstant());
		} catch (DateTimeException e) {
			throw new ParseException("Not an HL7 timestamp: \"" + value + "\" (" + e.getMessage() + ")", 0);
		}
	}

	private static int part(String digits, int absent) {
		return digits == null ? absent : Integer.parseInt(digits);
	}

	/** The date as yyyy-MM-dd. */
	public static String formatHL7TsDate_yyyy_MM_dd(Date date) {
		return format(date, "yyyy-MM-dd");
	}

	/** The time of day as HH:mm:ss. */
	public static String formatHL7TsTime_HHmmss(Date date) {
		return format(date, "HH:mm:ss");
	}

	/** The date and time as an HL7 timestamp to the second, yyyyMMddHHmmss. */
	public static String formatHL7TsDateTime(Date date) {
		return format(date, "yyyyMMddHHmmss");
	}

	/** The date as an HL7 date, yyyyMMdd, the form a date of birth is kept in. */
	public static String formatDateyymmdd(Date date) {
		return format(date, "yyyyMMdd");
	}

	static String format(Date date, String pattern) {
		// A new SimpleDateFormat per call, because the class is not thread-safe. The date is
		// formatted in the JVM's default zone, and null gives null.
		return date == null ? null : new SimpleDateFormat(pattern).format(date);
	}
}
