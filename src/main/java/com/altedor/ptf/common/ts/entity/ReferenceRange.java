/*
 * Holds one reference range for a result: an optional code with system, system name and display
 * text, and a low and a high bound, each a value string with its own unit string. It also keeps a
 * refValueType, free text and a single value. Every bound is kept as text, so nothing here parses
 * numbers, compares low with high or checks that units agree.
 */
package com.altedor.ptf.common.ts.entity;

public class ReferenceRange {

	private String code;
	private String codeSystem;
	private String codeSystemName;
	private String displayName;
	/**
	 * Low and high each carry their own unit, so a range may give one bound or both; unset fields
	 * stay null.
	 */
	private String highUnit;
	private String highValue;
	private String lowUnit;
	private String lowValue;
	private String refValueType;
	private String text;
	private String value;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCodeSystem() {
		return codeSystem;
	}

	public void setCodeSystem(String codeSystem) {
		this.codeSystem = codeSystem;
	}

	public String getCodeSystemName() {
		return codeSystemName;
	}

	public void setCodeSystemName(String codeSystemName) {
		this.codeSystemName = codeSystemName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getHighUnit() {
		return highUnit;
	}

	public void setHighUnit(String highUnit) {
		this.highUnit = highUnit;
	}

	public String getHighValue() {
		return highValue;
	}

	public void setHighValue(String highValue) {
		this.highValue = highValue;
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

	public String getRefValueType() {
		return refValueType;
	}

	public void setRefValueType(String refValueType) {
		this.refValueType = refValueType;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
