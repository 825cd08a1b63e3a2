/*
 * Holds timing attributes as strings: xsiType, operator, event code, a period value and unit, a
 * low value and unit, and an institutionSpecified flag. The two constructors fill different
 * subsets, one for period-based timing and one for event-based timing. The low value and unit are
 * not set by any constructor and need their setters.
 */
package com.altedor.ptf.common.ts.entity;

public class EffectiveTime {

	private String eventCode;
	/**
	 * A primitive boolean that defaults to false, and the event-code constructor leaves it false.
	 */
	private boolean institutionSpecified;
	private String lowUnit;
	/**
	 * Kept as a String alongside lowUnit, so numeric parsing, if any, happens wherever it is read.
	 */
	private String lowValue;
	private String operator;
	private String periodUnit;
	private String periodValue;
	private String xsiType;

	public EffectiveTime() {
	}

	/**
	 * Period form: sets xsiType, operator, institutionSpecified, periodValue and periodUnit, while
	 * eventCode, lowValue and lowUnit stay null.
	 */
	public EffectiveTime(String xsiType, String operator, boolean institutionSpecified, String periodValue, String periodUnit) {
		this.xsiType = xsiType;
		this.operator = operator;
		this.institutionSpecified = institutionSpecified;
		this.periodValue = periodValue;
		this.periodUnit = periodUnit;
	}

	/**
	 * Event form: sets xsiType, operator and eventCode only, so both period fields and both low
	 * fields stay null.
	 */
	public EffectiveTime(String xsiType, String operator, String eventCode) {
		this.xsiType = xsiType;
		this.operator = operator;
		this.eventCode = eventCode;
	}

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public boolean isInstitutionSpecified() {
		return institutionSpecified;
	}

	public void setInstitutionSpecified(boolean institutionSpecified) {
		this.institutionSpecified = institutionSpecified;
	}

	public String getLowUnit() {
		return lowUnit;
	}

	public void setLowUnit(String lowUnit) {
		this.lowUnit = lowUnit;
	}

	public String getLowValue() {
		return lowValue;
	}

	public void setLowValue(String lowValue) {
		this.lowValue = lowValue;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getPeriodUnit() {
		return periodUnit;
	}

	public void setPeriodUnit(String periodUnit) {
		this.periodUnit = periodUnit;
	}

	public String getPeriodValue() {
		return periodValue;
	}

	public void setPeriodValue(String periodValue) {
		this.periodValue = periodValue;
	}

	public String getXsiType() {
		return xsiType;
	}

	public void setXsiType(String xsiType) {
		this.xsiType = xsiType;
	}
}
