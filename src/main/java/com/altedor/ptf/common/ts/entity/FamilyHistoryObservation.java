/*
 * Describes one observation within a family history. It carries a coded problem with its code
 * system fields and translations, a problem-type code with its own translations, and an observed
 * time range. It also holds the subject's age as value and unit strings, and flags for negation
 * and cause of death. It keeps its own id and a parentId, both set by the two-argument constructor
 * and left at 0 otherwise; no method checks that the fields agree.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FamilyHistoryObservation {

	private long id;
	private String code;
	private String codeSystem;
	private String codeSystemName;
	private String customExtension;
	private String customRoot;
	/**
	 * deathCause is a primitive, false by default. The ids of a related death observation go
	 * separately into deathObsIdList, and nothing ties the flag to whether that list is empty.
	 */
	private boolean deathCause;
	private List<ID> deathObsIdList = new ArrayList<>();
	private String displayName;
	/**
	 * Translations of the observation's code use FamilyHistoryTranslation, while
	 * problemTypeTranslation holds Translation objects, so the two lists take different element
	 * types.
	 */
	private List<FamilyHistoryTranslation> familyHistoryTranslation = new ArrayList<>();
	/**
	 * highTime and lowTime are separate nullable Dates, and no check keeps lowTime before
	 * highTime.
	 */
	private Date highTime;
	private List<ID> idList = new ArrayList<>();
	private Date lowTime;
	/**
	 * Defaults to false, so an observation built without a negation flag counts as not negated.
	 */
	private boolean negationInd;
	private long parentId;
	private CD problemTypeCode;
	private List<Translation> problemTypeTranslation = new ArrayList<>();
	/**
	 * Age and its unit are both strings, so no numeric parsing or range check happens here. A
	 * caller that needs a number must parse relatedSubjectAge itself.
	 */
	private String relatedSubjectAge;
	private String relatedSubjectAgeUnit;

	public FamilyHistoryObservation() {
	}

	public FamilyHistoryObservation(long id, long parentId) {
		this.id = id;
		this.parentId = parentId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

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

	public String getCustomExtension() {
		return customExtension;
	}

	public void setCustomExtension(String customExtension) {
		this.customExtension = customExtension;
	}

	public String getCustomRoot() {
		return customRoot;
	}

	public void setCustomRoot(String customRoot) {
		this.customRoot = customRoot;
	}

	public boolean isDeathCause() {
		return deathCause;
	}

	public void setDeathCause(boolean deathCause) {
		this.deathCause = deathCause;
	}

	public List<ID> getDeathObsIdList() {
		return deathObsIdList;
	}

	public void setDeathObsIdList(List<ID> deathObsIdList) {
		this.deathObsIdList = deathObsIdList;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public List<FamilyHistoryTranslation> getFamilyHistoryTranslation() {
		return familyHistoryTranslation;
	}

	public void setFamilyHistoryTranslation(List<FamilyHistoryTranslation> familyHistoryTranslation) {
		this.familyHistoryTranslation = familyHistoryTranslation;
	}

	public Date getHighTime() {
		return highTime;
	}

	public void setHighTime(Date highTime) {
		this.highTime = highTime;
	}

	public List<ID> getIdList() {
		return idList;
	}

	public void setIdList(List<ID> idList) {
		this.idList = idList;
	}

	public Date getLowTime() {
		return lowTime;
	}

	public void setLowTime(Date lowTime) {
		this.lowTime = lowTime;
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

	public CD getProblemTypeCode() {
		return problemTypeCode;
	}

	public void setProblemTypeCode(CD problemTypeCode) {
		this.problemTypeCode = problemTypeCode;
	}

	public List<Translation> getProblemTypeTranslation() {
		return problemTypeTranslation;
	}

	public void setProblemTypeTranslation(List<Translation> problemTypeTranslation) {
		this.problemTypeTranslation = problemTypeTranslation;
	}

	public String getRelatedSubjectAge() {
		return relatedSubjectAge;
	}

	public void setRelatedSubjectAge(String relatedSubjectAge) {
		this.relatedSubjectAge = relatedSubjectAge;
	}

	public String getRelatedSubjectAgeUnit() {
		return relatedSubjectAgeUnit;
	}

	public void setRelatedSubjectAgeUnit(String relatedSubjectAgeUnit) {
		this.relatedSubjectAgeUnit = relatedSubjectAgeUnit;
	}
}
