package com.altedor.ptf.common.data_quality.util;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.ValueBean;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.entity.SectionValidationResponse;
import com.altedor.ptf.data_quality.enums.LogLevel;
import com.altedor.ptf.data_quality.enums.MissingElement;
import com.altedor.ptf.data_quality.enums.SectionStatus;

/**
 * Builds the section logs of parsed rows and checks the rows' values.
 */
public class PtfSectionLogUtil {

	/**
	 * Logs the errors gathered for a section, if there are any, as one INCOMPLETE entry at ERROR
	 * level. The log takes the errors over and the list is emptied, so it can gather the next
	 * row's errors.
	 */
	public static void addSectionLog(List<SectionLog> sectionLogs, List<String> errorList, SectionName sectionName) {
		// Passes no missing elements and no line number.
		addSectionLog(sectionLogs, errorList, sectionName, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, null, null);
	}

	/** Logs one error of a section with the given status, at ERROR level. */
	public static void addSectionLog(List<SectionLog> sectionLogs, String error, SectionName sectionName, SectionStatus rowStatus) {
		// A singleton list cannot be cleared. empty() leaves it as it is.
		addSectionLog(sectionLogs, Collections.singletonList(error), sectionName, rowStatus, null, LogLevel.ERROR, null, null);
	}

	/**
	 * Logs one row, if it has errors: its section, status, missing elements, level, contents and
	 * line number (the number is kept when lineNumber is a whole number). The log takes the
	 * errors and missing elements over and both lists are emptied for the next row (a list that
	 * cannot change, such as a single error, stays as it is).
	 */
	public static void addSectionLog(List<SectionLog> sectionLogs, List<String> errorList, SectionName sectionName,
			SectionStatus rowStatus, List<String> missingElements, LogLevel logLevel, String sectionContents,
			String lineNumber) {
		// With no errors, nothing is logged and the lists, including missingElements, are left
		// untouched.
		if (sectionLogs == null || errorList == null || errorList.isEmpty()) {
			return;
		}
		// The log id and the row id are two separate keys.
		SectionLog sectionLog = new SectionLog(KeyGenerator.generateKey());
		sectionLog.setRowId(KeyGenerator.generateKey());
		sectionLog.setSectionName(sectionName);
		sectionLog.setRowStatus(rowStatus);
		sectionLog.setLogLevel(logLevel);
		sectionLog.setSectionContents(sectionContents);
		// Errors are copied before the list is emptied. In the other order the log would get none.
		sectionLog.getErrorList().addAll(errorList);
		empty(errorList);
		if (missingElements != null) {
			sectionLog.getMissingElementList().addAll(missingElements);
			empty(missingElements);
		}
		// isDigits rejects null, "", "-3" and "12.0", so no line number is set for them. A digit
		// string above 2147483647 passes it, and then parseInt throws NumberFormatException.
		if (NumberUtils.isDigits(lineNumber)) {
			sectionLog.setLineNumber(Integer.parseInt(lineNumber));
		}
		sectionLogs.add(sectionLog);
	}

	private static void empty(List<String> list) {
		// clear() on a fixed list, such as a singleton or Arrays.asList, throws
		// UnsupportedOperationException.
		try {
			list.clear();
		} catch (UnsupportedOperationException e) {
			// a fixed list is left as it is
		}
	}

	/**
	 * Checks a parsed entry's code, display name and time. Without code and display name the row
	 * is DISCARDED (ERROR); a missing code, display name or time alone makes it INCOMPLETE
	 * (WARNING). Returns the log, or null when nothing is missing.
	 */
	public static SectionLog validateSection(GenericEntity entity, SectionName sectionName) {
		return validate(entity.getCode(), entity.getDisplayName(), entity.getLowTime(), entity.getHighTime(), sectionName);
	}

	/** Checks a family history observation as validateSection checks an entry. */
	public static SectionLog validateFamilyHistObs(FamilyHistoryObservation observation, SectionName sectionName) {
		return validate(observation.getCode(), observation.getDisplayName(), observation.getLowTime(),
				observation.getHighTime(), sectionName);
	}

	private static SectionLog validate(String code, String displayName, Date lowTime, Date highTime, SectionName sectionName) {
		SectionLog sectionLog = new SectionLog(KeyGenerator.generateKey());
		sectionLog.setRowId(KeyGenerator.generateKey());
		sectionLog.setSectionName(sectionName);
		if (StringUtils.isBlank(code)) {
			sectionLog.getErrorList().add("Code is missing");
			sectionLog.getMissingElementList().add(MissingElement.CODE.getValue());
		}
		if (StringUtils.isBlank(displayName)) {
			sectionLog.getErrorList().add("Display Name is missing");
			sectionLog.getMissingElementList().add(MissingElement.DISPLAY_NAME.getValue());
		}
		// Time counts as missing only when both low and high are null.
		if (lowTime == null && highTime == null) {
			sectionLog.getErrorList().add("Time is missing");
			sectionLog.getMissingElementList().add(MissingElement.TIME.getValue());
		}
		// Nothing missing means null, and the log built above is dropped.
		if (sectionLog.getErrorList().isEmpty()) {
			return null;
		}
		// Blank code with display name "Aspirin" gives INCOMPLETE at WARNING. Both blank gives
		// DISCARDED at ERROR, even when time is present.
		boolean discarded = StringUtils.isBlank(code) && StringUtils.isBlank(displayName);
		sectionLog.setRowStatus(discarded ? SectionStatus.DISCARDED : SectionStatus.INCOMPLETE);
		sectionLog.setLogLevel(discarded ? LogLevel.ERROR : LogLevel.WARNING);
		return sectionLog;
	}

	/**
	 * The value of a flat-file row from its value, unit, code, code system and display name, or
	 * null when all are blank. Its type follows the section's parser: for social history a code
	 * makes it CD, else a number is PQ with a unit and REAL without, other text is ST; for other
	 * sections a number comes first (PQ or REAL), then a code or display name (CD), then text (ST).
	 */
	public static ValueBean fillValueBean(String value, String unit, String code, String codeSystem, String displayName,
			SectionName sectionName) {
		// All blank or null gives null, not an empty bean.
		if (StringUtils.isBlank(value) && StringUtils.isBlank(unit) && StringUtils.isBlank(code)
				&& StringUtils.isBlank(codeSystem) && StringUtils.isBlank(displayName)) {
			return null;
		}
		ValueBean bean = new ValueBean();
		// trimToNull turns blanks into null, so the checks below only test for null.
		bean.setResultValue(StringUtils.trimToNull(value));
		bean.setResultUnit(StringUtils.trimToNull(unit));
		bean.setResultCode(StringUtils.trimToNull(code));
		bean.setResultCodeSystem(StringUtils.trimToNull(codeSystem));
		bean.setResultDisplayName(StringUtils.trimToNull(displayName));
		boolean number = bean.getResultValue() != null && isNumber(bean.getResultValue());
		// Social history: value "5", unit "mg" and a code give CD, with the value kept. Without
		// the code they give PQ. Only a display name leaves the type null.
		if (SectionName.SOCIALHISTORY.equals(sectionName)) {
			if (bean.getResultCode() != null) {
				bean.setResultType("CD");
			} else if (bean.getResultValue() != null) {
				setNumberOrText(bean, number);
			}
		} else if (number) {
			setNumberOrText(bean, true);
		} else if (bean.getResultCode() != null || bean.getResultDisplayName() != null) {
			bean.setResultType("CD");
		} else if (bean.getResultValue() != null) {
			setNumberOrText(bean, false);
		}
		return bean;
	}

	/** A number becomes PQ with a unit and REAL without; other text moves to the text as ST. */
	private static void setNumberOrText(ValueBean bean, boolean number) {
		if (number) {
			bean.setResultType(bean.getResultUnit() != null ? "PQ" : "REAL");
		} else {
			bean.setResultType("ST");
			// Text goes to resultText and resultValue is cleared, so ST values are read from the
			// text.
			bean.setResultText(bean.getResultValue());
			bean.setResultValue(null);
		}
	}

	/**
	 * The value of an EP (PQRS) row, or null when it has none. The first present of these wins: a
	 * result code (CD), a number with unit (PQ), a number (REAL), a text (ST).
	 */
	public static ValueBean fillValueBeanForEP(String numericResult, String unit, String code, String codeSystem,
			String description, String stringResult, SectionName sectionName) {
		// The code branch keeps codeSystem and description untrimmed. The numeric branch does not
		// check that the value is a number. validateValueBean reports that.
		ValueBean bean = new ValueBean();
		if (StringUtils.isNotBlank(code)) {
			bean.setResultCode(code);
			bean.setResultCodeSystem(codeSystem);
			bean.setResultDisplayName(description);
			bean.setResultType("CD");
		} else if (StringUtils.isNotBlank(numericResult)) {
			bean.setResultValue(numericResult);
			bean.setResultUnit(StringUtils.trimToNull(unit));
			// Unit " " trims to null, so "7.2" with that unit is REAL.
			bean.setResultType(bean.getResultUnit() != null ? "PQ" : "REAL");
		} else if (StringUtils.isNotBlank(stringResult)) {
			bean.setResultText(stringResult);
			bean.setResultType("ST");
		} else {
			return null;
		}
		return bean;
	}

	/**
	 * Sets the value of a flat-file row on its data quality response: a result's fields 11 to 15,
	 * social history's and assessment's fields 6 to 10 (value, unit, code, code system, display
	 * name), a vital sign's value (6) and unit (7) as PQ. Other sections carry no value.
	 */
	public static void fillValueBeanForPPDFF(String[] elements, SectionValidationResponse response, SectionName sectionName) {
		// Indices count from 0. A result row needs 16 elements to reach the display name.
		if (SectionName.RESULTS.equals(sectionName)) {
			response.setValue(fillValueBean(element(elements, 11), element(elements, 12), element(elements, 13),
					element(elements, 14), element(elements, 15), sectionName));
		} else if (SectionName.SOCIALHISTORY.equals(sectionName) || SectionName.ASSESSMENT.equals(sectionName)) {
			response.setValue(fillValueBean(element(elements, 6), element(elements, 7), element(elements, 8),
					element(elements, 9), element(elements, 10), sectionName));
		} else if (SectionName.VITALSIGNS.equals(sectionName)) {
			// Vital signs are always PQ, even when value and unit are blank. validateValueBean
			// then reports both.
			ValueBean bean = new ValueBean();
			bean.setResultValue(StringUtils.trimToNull(element(elements, 6)));
			bean.setResultUnit(StringUtils.trimToNull(element(elements, 7)));
			bean.setResultType("PQ");
			response.setValue(bean);
		}
	}

	private static String element(String[] elements, int index) {
		// A short row gives null for the missing positions instead of throwing.
		return index < elements.length ? elements[index] : null;
	}

	/**
	 * Checks a value that is present. A quantity (PQ, REAL, NM, SN) needs its value, a number for
	 * PQ, REAL and NM, and PQ a unit; a coded value (CD) a code or display name; a text (ST) its
	 * text; a timestamp (TS) a date; other types a value or text. Each gap is added to the lists.
	 * Returns true when the value is incomplete; a null value is not.
	 */
	public static boolean validateValueBean(ValueBean value, List<String> missingElements, List<String> errorList) {
		if (value == null) {
			return false;
		}
		// Only errors added by this call count, because the list may already hold earlier ones.
		int errors = errorList.size();
		// Trimmed and upper-cased, so "pq " matches PQ. A null type falls to the last branch.
		String type = StringUtils.trimToEmpty(value.getResultType()).toUpperCase();
		if ("PQ".equals(type) || "REAL".equals(type) || "NM".equals(type) || "SN".equals(type)) {
			if (StringUtils.isBlank(value.getResultValue())) {
				missing(missingElements, errorList, MissingElement.VALUE, "Value is missing");
			} else if (!"SN".equals(type) && !isNumber(value.getResultValue())) {
				missing(missingElements, errorList, MissingElement.OBSERVATION_VALUE, "Value is not a number");
			}
			if ("PQ".equals(type) && StringUtils.isBlank(value.getResultUnit())) {
				missing(missingElements, errorList, MissingElement.UNIT, "Unit is missing");
			}
		} else if ("CD".equals(type)) {
			if (StringUtils.isBlank(value.getResultCode()) && StringUtils.isBlank(value.getResultDisplayName())) {
				missing(missingElements, errorList, MissingElement.VALUE, "Value code is missing");
			}
		} else if ("ST".equals(type)) {
			if (StringUtils.isBlank(value.getResultText())) {
				missing(missingElements, errorList, MissingElement.TEXT, "Value text is missing");
			}
		} else if ("TS".equals(type)) {
			// A TS date is read from resultValue.
			if (!PTFUtils.isParseableDate(value.getResultValue())) {
				missing(missingElements, errorList, MissingElement.VALUE, "Value date is missing or not valid");
			}
		} else if (StringUtils.isBlank(value.getResultValue()) && StringUtils.isBlank(value.getResultText())) {
			missing(missingElements, errorList, MissingElement.VALUE, "Value is missing");
		}
		return errorList.size() > errors;
	}

	private static void missing(List<String> missingElements, List<String> errorList, MissingElement element, String error) {
		missingElements.add(element.getValue());
		errorList.add(error);
	}

	private static boolean isNumber(String value) {
		// "12", "-3.5", "4." and ".5" match. "1e3", "1,000" and "" do not.
		return value != null && value.trim().matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)");
	}
}
