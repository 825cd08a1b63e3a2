/*
 * Holds one vital-sign reading as plain mutable fields: when it was taken, its value and unit as
 * text, a code, a custom root and extension, and a typed CD code. Equality and hashing rest on the
 * code and the time alone, so two readings that differ in value, unit or any other field still
 * count as the same entry.
 */
package com.brasania.cm.consolidation.entities;

import com.altedor.ptf.common.ts.entity.CD;

import java.util.Date;
import java.util.Objects;

public class Vitalsigns {

	private Date lowTime;
	private String value;
	private String unit;
	private String code;
	private String customRoot;
	private String customExtension;
	private CD vitalsignsTypeCode;

	public Date getLowTime() {
		return lowTime;
	}
	public void setLowTime(Date lowTime) {
		this.lowTime = lowTime;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCustomRoot() {
		return customRoot;
	}
	public void setCustomRoot(String customRoot) {
		this.customRoot = customRoot;
	}
	public String getCustomExtension() {
		return customExtension;
	}
	public void setCustomExtension(String customExtension) {
		this.customExtension = customExtension;
	}
	public CD getVitalsignsTypeCode() {
		return vitalsignsTypeCode;
	}
	public void setVitalsignsTypeCode(CD vitalsignsTypeCode) {
		this.vitalsignsTypeCode = vitalsignsTypeCode;
	}

	/**
	 * Vital signs are equal when they measure the same thing (LOINC code) at the same time, so a consolidated
	 * reading replaces the patient's reading of that kind at that time.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Vitalsigns)) {
			return false;
		}
		Vitalsigns other = (Vitalsigns) obj;
		// Objects.equals counts two nulls as equal, so two readings with neither a code nor a time
		// are the same one.
		return Objects.equals(code, other.code) && Objects.equals(lowTime, other.lowTime);
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields equals compares, so equal readings always share a hash code.
		return Objects.hash(code, lowTime);
	}
}
