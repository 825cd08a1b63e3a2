package com.altedor.ptf.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoField;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

import com.altedor.ptf.common.util.FormatVal;

/**
 * Reads the dates of the platform's inputs (flat files, HL7 messages, tables and captions of
 * C-CDA documents, database texts) and writes the date texts the platform stores.
 */
public class DateParser {

	/** Date-time forms with separators, in the order they are tried. */
	private static final DateTimeFormatter[] DATE_TIMES = {
			strict("M/d/uuuu H:mm:ss"), strict("M/d/uuuu H:mm"), strict("M/d/uuuu h:mma"),
			new DateTimeFormatterBuilder().appendPattern("uuuu-MM-dd[ ]['T']HH:mm:ss")
					.optionalStart().appendFraction(ChronoField.NANO_OF_SECOND, 1, 9, true).optionalEnd()
					.toFormatter(Locale.US).withResolverStyle(ResolverStyle.STRICT) };

	/** Date forms, in the order they are tried; the last two only take eight digits. */
	private static final DateTimeFormatter[] DATES = { strict("M/d/uuuu"), strict("M-d-uuuu"), strict("uuuu-M-d"),
			strict("uuuu/M/d"), strict("uuuuMMdd"), strict("MMdduuuu") };

	/**
	 * STRICT rejects impossible dates such as 2/30/2024 instead of rolling them into March. With
	 * STRICT the year must be "uuuu", because "yyyy" would also require an era.
	 */
	private static DateTimeFormatter strict(String pattern) {
		return DateTimeFormatter.ofPattern(pattern, Locale.US).withResolverStyle(ResolverStyle.STRICT);
	}

	/**
	 * Parses a date or date-time. Accepted: HL7 timestamps (yyyy, yyyyMM, yyyyMMdd, yyyyMMddHHmm,
	 * yyyyMMddHHmmss, with fraction and offset), MMddyyyy, MM/dd/yyyy with or without HH:mm:ss,
	 * HH:mm or hh:mm AM/PM, MM-dd-yyyy, yyyy-MM-dd, yyyy/MM/dd and yyyy-MM-dd HH:mm:ss[.fraction]
	 * (also with T). Null or blank gives null; anything else throws.
	 */
	public static Date getDate(String value) throws ParseException {
		if (StringUtils.isBlank(value)) {
			return null;
		}
		String text = value.trim();
		// Only these digit runs go to the HL7 reader. Eight plain digits are left to DATES, where
		// yyyyMMdd is tried before MMddyyyy. "01312024" fails the first and is read as January 31,
		// 2024. "10102010" fits the first and is read as October 20 of year 1010.
		if (text.matches("\\d{4}|\\d{6}|\\d{10,14}(\\.\\d{1,4})?([+-]\\d{4})?|\\d{8}[+-]\\d{4}")) {
			return FormatVal.parseHL7Date(text);
		}
		// Date-only forms are tried before date-time forms. The first form that parses wins.
		Date date = parseDate(text);
		if (date != null) {
			return date;
		}
		// This turns "1/2/2024 3:05 pm" into "1/2/2024 3:05PM". The h:mma form needs the marker
		// joined to the time and in upper case, because parsing is case-sensitive.
		String upper = text.toUpperCase(Locale.US).replaceAll("\\s+(AM|PM)$", "$1");
		for (DateTimeFormatter formatter : DATE_TIMES) {
			try {
				return toDate(LocalDateTime.parse(upper, formatter));
			} catch (DateTimeParseException e) {
				// try the next form
			}
		}
		throw new ParseException("Unparseable date: \"" + value + "\"", 0);
	}

	/**
	 * Parses a date of birth: a date without time, as MM/dd/yyyy, MM-dd-yyyy, yyyy-MM-dd,
	 * yyyy/MM/dd, yyyyMMdd or MMddyyyy, and not after today. Null or blank gives null; anything
	 * else throws.
	 */
	public static Date getValidDateOfBirth(String value) throws ParseException {
		if (StringUtils.isBlank(value)) {
			return null;
		}
		// The HL7 forms and forms with a time are not tried here, so "1/2/2024 10:00" and
		// "19800101120000" throw.
		Date dob = parseDate(value.trim());
		if (dob == null) {
			throw new ParseException("Unparseable date of birth: \"" + value + "\"", 0);
		}
		// The date is taken at midnight, so a date of birth of today passes.
		if (dob.after(new Date())) {
			throw new ParseException("Date of birth is in the future: \"" + value + "\"", 0);
		}
		return dob;
	}

	/** True when the value is a valid date of birth (see getValidDateOfBirth). */
	public static boolean isDOBParseable(String value) {
		try {
			return getValidDateOfBirth(value) != null;
		} catch (ParseException e) {
			return false;
		}
	}

	private static Date parseDate(String text) {
		for (DateTimeFormatter formatter : DATES) {
			try {
				return toDate(LocalDate.parse(text, formatter).atStartOfDay());
			} catch (DateTimeParseException e) {
				// try the next form
			}
		}
		return null;
	}

	private static Date toDate(LocalDateTime time) {
		// Dates are read in the system's default time zone.
		return Date.from(time.atZone(ZoneId.systemDefault()).toInstant());
	}

	/**
	 * 1900-01-01 is what the database holds for an empty date: such a date gives null, any other
	 * date is returned as it is.
	 */
	public static Date isDate1900_01_01(Date date) {
		if (date == null) {
			return null;
		}
		// The check uses the default zone's calendar, so any time on 1900-01-01 counts as empty.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		boolean empty = calendar.get(Calendar.YEAR) == 1900 && calendar.get(Calendar.MONTH) == Calendar.JANUARY
				&& calendar.get(Calendar.DAY_OF_MONTH) == 1;
		return empty ? null : date;
	}

	/** The date as MM/dd/yyyy HH:mm:ss; null gives null. */
	public static String formatDate_MM_dd_yyyy_HHmmss(Date date) {
		return format(date, "MM/dd/yyyy HH:mm:ss");
	}

	/** The date as yyyyMMdd; null gives null. */
	public static String formatDateyyyyMMdd(Date date) {
		return format(date, "yyyyMMdd");
	}

	/** The date as MMddyyyy; null gives null. */
	public static String formatDateMMddyyyy(Date date) {
		return format(date, "MMddyyyy");
	}

	private static String format(Date date, String pattern) {
		// A new SimpleDateFormat is made on every call because instances are not thread-safe. It
		// uses the default zone and locale.
		return date == null ? null : new SimpleDateFormat(pattern).format(date);
	}
}
