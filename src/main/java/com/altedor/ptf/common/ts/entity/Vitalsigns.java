/*
 * Holds one vital sign measurement that extends GenericEntity. Its value and unit are strings, and
 * it has a low and a high time, a CD type code, method code and target site code, reason code
 * fields, a negation flag and a d1Oid string. It also carries four lists (authors, ID objects,
 * interpretations and translations), which start empty and are filled through their getters. Its
 * id is kept in the base class, while parentId is a field of this class.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Vitalsigns extends GenericEntity {

	/**
	 * Each list here starts as an empty ArrayList and is returned by reference, so appending
	 * through the getter changes this object.
	 */
	private List<Author> authors = new ArrayList<>();
	private String d1Oid;
	private List<ID> idListObs = new ArrayList<>();
	private CD methodCode;
	/**
	 * False by default and changed only through setNegationInd.
	 */
	private boolean negationInd;
	/**
	 * A primitive long, so an unset parent reads as 0.
	 */
	private long parentId;
	private String reasonCode;
	private String reasonCodeSystem;
	private String reasonDisplayName;
	private CD targetSiteCode;
	/**
	 * Unit and value are plain strings, so no number parsing or unit conversion happens here.
	 */
	private String unit;
	private String value;
	private Date vitalsHighTime;
	private List<VitalsignsInterpretation> vitalsignsInterpretations = new ArrayList<>();
	private List<VitalSignsTranslation> vitalsignsTranslations = new ArrayList<>();
	/**
	 * Null until set, like methodCode and targetSiteCode.
	 */
	private CD vitalsignsTypeCode;
	private Date vitalsLowTime;

	public Vitalsigns() {
	}

	/**
	 * Sets the id through the inherited setId but stores parentId in this class's own field. Every
	 * other field of this class keeps its default.
	 */
	public Vitalsigns(long id, long parentId) {
		setId(id);
		this.parentId = parentId;
	}

	public List<Author> getAuthors() {
		return authors;
	}

	public void setAuthors(List<Author> authors) {
		this.authors = authors;
	}

	public String getD1Oid() {
		return d1Oid;
	}

	public void setD1Oid(String d1Oid) {
		this.d1Oid = d1Oid;
	}

	public List<ID> getIdListObs() {
		return idListObs;
	}

	public void setIdListObs(List<ID> idListObs) {
		this.idListObs = idListObs;
	}

	public CD getMethodCode() {
		return methodCode;
	}

	public void setMethodCode(CD methodCode) {
		this.methodCode = methodCode;
	}

	public boolean isNegationInd() {
		return negationInd;
	}

	public void setNegationInd(boolean negationInd) {
		this.negationInd = negationInd;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	public String getReasonCodeSystem() {
		return reasonCodeSystem;
	}

	public void setReasonCodeSystem(String reasonCodeSystem) {
		this.reasonCodeSystem = reasonCodeSystem;
	}

	public String getReasonDisplayName() {
		return reasonDisplayName;
	}

	public void setReasonDisplayName(String reasonDisplayName) {
		this.reasonDisplayName = reasonDisplayName;
	}

	public CD getTargetSiteCode() {
		return targetSiteCode;
	}

	public void setTargetSiteCode(CD targetSiteCode) {
		this.targetSiteCode = targetSiteCode;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Date getVitalsHighTime() {
		return vitalsHighTime;
	}

	public void setVitalsHighTime(Date vitalsHighTime) {
		this.vitalsHighTime = vitalsHighTime;
	}

	public List<VitalsignsInterpretation> getVitalsignsInterpretations() {
		return vitalsignsInterpretations;
	}

	public void setVitalsignsInterpretations(List<VitalsignsInterpretation> vitalsignsInterpretations) {
		this.vitalsignsInterpretations = vitalsignsInterpretations;
	}

	public List<VitalSignsTranslation> getVitalsignsTranslations() {
		return vitalsignsTranslations;
	}

	public void setVitalsignsTranslations(List<VitalSignsTranslation> vitalsignsTranslations) {
		this.vitalsignsTranslations = vitalsignsTranslations;
	}

	public CD getVitalsignsTypeCode() {
		return vitalsignsTypeCode;
	}

	public void setVitalsignsTypeCode(CD vitalsignsTypeCode) {
		this.vitalsignsTypeCode = vitalsignsTypeCode;
	}

	public Date getVitalsLowTime() {
		return vitalsLowTime;
	}

	public void setVitalsLowTime(Date vitalsLowTime) {
		this.vitalsLowTime = vitalsLowTime;
	}
}
