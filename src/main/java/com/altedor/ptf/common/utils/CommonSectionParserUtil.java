package com.altedor.ptf.common.utils;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.xmlbeans.XmlException;

import com.altedor.ptf.common.ts.entity.CD;

import hl7OrgV3.ANY;
import hl7OrgV3.CE;
import hl7OrgV3.CS;

/**
 * Reads the coded values of C-CDA sections and database rows into the platform's model.
 */
public class CommonSectionParserUtil {

	/** HL7 V3 ActMood codes (2.16.840.1.113883.5.1001). */
	private static final List<String> ACT_MOODS = Arrays.asList("APT", "ARQ", "CRT", "DEF", "EVN", "EVN.CRT", "EXPEC",
			"GOL", "INT", "OPT", "PERM", "PERMRQ", "PRMS", "PRP", "RMD", "RQO", "RSK", "SLOT");

	/** Code, code system, code system name and display name of a coded value; null for none. */
	public static CD parseCDSec(hl7OrgV3.CD code) {
		if (code == null) {
			return null;
		}
		CD cd = new CD();
		cd.setCode(code.getCode());
		cd.setCodeSystem(code.getCodeSystem());
		cd.setCodeSystemName(code.getCodeSystemName());
		cd.setDisplayName(code.getDisplayName());
		return cd;
	}

	/** A coded value with equivalents (CE), read as parseCDSec reads it. */
	public static CD parseCESec(CE code) {
		// This call compiles only because CE is a subtype of hl7OrgV3.CD. CS passes the same way
		// below.
		return parseCDSec(code);
	}

	/** A simple code (CS), read as parseCDSec reads it. */
	public static CD parseCSSec(CS code) {
		return parseCDSec(code);
	}

	/** A coded value from its stored parts; null when it has neither code nor display name. */
	public static CD createCD(String code, String codeSystem, String codeSystemName, String displayName, String valueSet) {
		// One of code or display name is enough: a display name without a code still gives a
		// value.
		if (StringUtils.isBlank(code) && StringUtils.isBlank(displayName)) {
			return null;
		}
		CD cd = new CD();
		cd.setCode(code);
		cd.setCodeSystem(codeSystem);
		cd.setCodeSystemName(codeSystemName);
		cd.setDisplayName(displayName);
		cd.setValueSet(valueSet);
		return cd;
	}

	/** An observation value given as ANY (xsi:type CD) as the coded value it is. */
	public static hl7OrgV3.CD convertAnyTypeToCD(ANY value) throws XmlException {
		if (value instanceof hl7OrgV3.CD) {
			return (hl7OrgV3.CD) value;
		}
		// Any other ANY is re-read from its XML as a CD. XML that is not a CD throws XmlException,
		// and a null value fails here.
		return hl7OrgV3.CD.Factory.parse(value.xmlText());
	}

	/**
	 * The HL7 act mood (ActMood, 2.16.840.1.113883.5.1001) a moodCode attribute holds, ignoring
	 * case and blanks; null when it holds none.
	 */
	public static CD parseModCode(String moodCode) {
		// trimToNull keeps blank input as null, and contains(null) is false, so blank gives null.
		// " evn " becomes "EVN".
		String code = StringUtils.upperCase(StringUtils.trimToNull(moodCode));
		if (!ACT_MOODS.contains(code)) {
			return null;
		}
		CD cd = new CD();
		cd.setCode(code);
		cd.setCodeSystem("2.16.840.1.113883.5.1001");
		cd.setCodeSystemName("ActMood");
		return cd;
	}

	/**
	 * The start of a period that ends at highTime and lasts width units. The unit is a UCUM time
	 * unit (s, min, h, d, wk, mo, a) or one of the names Units lists for minutes and hours; any
	 * other unit throws.
	 */
	public static Date calculateLowTime(Integer width, String unit, Date highTime) throws ParseException {
		// The unit is lower-cased because the Units lists and the codes below are lower case.
		// "Min" and "H" still match.
		String u = StringUtils.trimToEmpty(unit).toLowerCase(Locale.US);
		int field;
		if (ArrayUtils.contains(Units.UOM_MIN, u)) {
			field = Calendar.MINUTE;
		} else if (ArrayUtils.contains(Units.UOM_HR, u)) {
			field = Calendar.HOUR_OF_DAY;
		} else if ("s".equals(u)) {
			field = Calendar.SECOND;
		} else if ("d".equals(u)) {
			field = Calendar.DAY_OF_MONTH;
		} else if ("wk".equals(u)) {
			// Adding to WEEK_OF_YEAR moves the date by whole weeks of seven days.
			field = Calendar.WEEK_OF_YEAR;
		} else if ("mo".equals(u)) {
			// Calendar clamps the day: one month before March 31 gives the last day of February.
			field = Calendar.MONTH;
		} else if ("a".equals(u)) {
			field = Calendar.YEAR;
		} else {
			throw new ParseException("Unknown time unit: \"" + unit + "\"", 0);
		}
		// The calendar uses the default time zone, so hours across a daylight saving change follow
		// local time.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(highTime);
		// A null width fails when it is unboxed. A negative width moves the date forward.
		calendar.add(field, -width);
		return calendar.getTime();
	}
}
