/*
 * Mutable bean for a substance administration row. Its id comes from GenericEntity, and the class
 * adds an advance effective time, a dose as value plus unit, a rate as value plus unit, a mood
 * code, a repeat count and two lists. Values go in and out through getters and setters with no
 * conversion or checks.
 */
package com.altedor.ptf.common.ts.entity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PocSubstanceAdministration extends GenericEntity {

	private EffectiveTime advanceEffectiveTime;
	private String doseUnit;
	/**
	 * The dose value is a BigDecimal while its unit is a separate string, so a dose such as 2.5
	 * with unit "mg" takes two setter calls; nothing ties the two together.
	 */
	private BigDecimal doseValue;
	private List<ID> maufacturedProductIdList = new ArrayList<>();
	private CD moodCode;
	private List<PocSubAdminTranslation> pocSubAdminTranslation = new ArrayList<>();
	private String rateUnit;
	/**
	 * Unlike the dose, the rate value is kept as a string, so no numeric parsing happens in this
	 * class.
	 */
	private String rateValue;
	/**
	 * A byte holds only -128 to 127; an int cast down before setRepeatNumber wraps, so (byte) 200
	 * is stored as -56.
	 */
	private byte repeatNumber;

	public PocSubstanceAdministration() {
	}

	/**
	 * There is no constructor that takes a record id, so it has to be set through setRecordId when
	 * needed.
	 */
	public PocSubstanceAdministration(long id) {
		setId(id);
	}

	public EffectiveTime getAdvanceEffectiveTime() {
		return advanceEffectiveTime;
	}

	public void setAdvanceEffectiveTime(EffectiveTime advanceEffectiveTime) {
		this.advanceEffectiveTime = advanceEffectiveTime;
	}

	public String getDoseUnit() {
		return doseUnit;
	}

	public void setDoseUnit(String doseUnit) {
		this.doseUnit = doseUnit;
	}

	public BigDecimal getDoseValue() {
		return doseValue;
	}

	public void setDoseValue(BigDecimal doseValue) {
		this.doseValue = doseValue;
	}

	public List<ID> getMaufacturedProductIdList() {
		return maufacturedProductIdList;
	}

	public void setMaufacturedProductIdList(List<ID> maufacturedProductIdList) {
		this.maufacturedProductIdList = maufacturedProductIdList;
	}

	public CD getMoodCode() {
		return moodCode;
	}

	public void setMoodCode(CD moodCode) {
		this.moodCode = moodCode;
	}

	public List<PocSubAdminTranslation> getPocSubAdminTranslation() {
		return pocSubAdminTranslation;
	}

	public void setPocSubAdminTranslation(List<PocSubAdminTranslation> pocSubAdminTranslation) {
		this.pocSubAdminTranslation = pocSubAdminTranslation;
	}

	public String getRateUnit() {
		return rateUnit;
	}

	public void setRateUnit(String rateUnit) {
		this.rateUnit = rateUnit;
	}

	public String getRateValue() {
		return rateValue;
	}

	public void setRateValue(String rateValue) {
		this.rateValue = rateValue;
	}

	public byte getRepeatNumber() {
		return repeatNumber;
	}

	public void setRepeatNumber(byte repeatNumber) {
		this.repeatNumber = repeatNumber;
	}
}
