/*
 * Holds one observation that extends GenericEntity. Its result code, system, system name, display
 * name, text, type, unit and value are all strings. It also has a negation flag, an expected date,
 * birth-sex reference text and a template id. Three lists hang off it: participants and two
 * separate lists of SocialHistoryTranslation, one named for code translations and one for
 * translations. Id and recordId live in the base class and are set here only through its setters.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SocialHistory extends GenericEntity {

	private String birthSexReferenceText;
	private Date expectedDOD;
	/**
	 * Defaults to false and is changed only through setNegationInd.
	 */
	private boolean negationInd;
	/**
	 * Each of the three lists starts empty and is returned by reference, so callers append to it
	 * directly.
	 */
	private List<Participant> participant = new ArrayList<>();
	private String resultCode;
	private String resultCodeSystem;
	private String resultCodeSystemName;
	private String resultDisplayName;
	private String resultText;
	private String resultType;
	private String resultUnit;
	/**
	 * Value and unit are both strings, so numeric results are not parsed or checked in this class.
	 */
	private String resultValue;
	/**
	 * Has the same element type as socialHistoryTranslation, so an item placed in the wrong list
	 * is not detected here.
	 */
	private List<SocialHistoryTranslation> socialHistoryCodeTranslation = new ArrayList<>();
	private String socialHistoryObsTempID;
	private List<SocialHistoryTranslation> socialHistoryTranslation = new ArrayList<>();

	public SocialHistory() {
	}

	/**
	 * Routes both ids through the inherited setters instead of fields of this class. All strings
	 * and dates stay null, and the lists stay empty.
	 */
	public SocialHistory(long id, long recordId) {
		setId(id);
		setRecordId(recordId);
	}

	public String getBirthSexReferenceText() {
		return birthSexReferenceText;
	}

	public void setBirthSexReferenceText(String birthSexReferenceText) {
		this.birthSexReferenceText = birthSexReferenceText;
	}

	public Date getExpectedDOD() {
		return expectedDOD;
	}

	public void setExpectedDOD(Date expectedDOD) {
		this.expectedDOD = expectedDOD;
	}

	public boolean isNegationInd() {
		return negationInd;
	}

	public void setNegationInd(boolean negationInd) {
		this.negationInd = negationInd;
	}

	public List<Participant> getParticipant() {
		return participant;
	}

	/**
	 * Keeps the given list, not a copy.
	 */
	public void setParticipant(List<Participant> participant) {
		this.participant = participant;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultCodeSystem() {
		return resultCodeSystem;
	}

	public void setResultCodeSystem(String resultCodeSystem) {
		this.resultCodeSystem = resultCodeSystem;
	}

	public String getResultCodeSystemName() {
		return resultCodeSystemName;
	}

	public void setResultCodeSystemName(String resultCodeSystemName) {
		this.resultCodeSystemName = resultCodeSystemName;
	}

	public String getResultDisplayName() {
		return resultDisplayName;
	}

	public void setResultDisplayName(String resultDisplayName) {
		this.resultDisplayName = resultDisplayName;
	}

	public String getResultText() {
		return resultText;
	}

	public void setResultText(String resultText) {
		this.resultText = resultText;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public String getResultUnit() {
		return resultUnit;
	}

	public void setResultUnit(String resultUnit) {
		this.resultUnit = resultUnit;
	}

	public String getResultValue() {
		return resultValue;
	}

	public void setResultValue(String resultValue) {
		this.resultValue = resultValue;
	}

	public List<SocialHistoryTranslation> getSocialHistoryCodeTranslation() {
		return socialHistoryCodeTranslation;
	}

	public void setSocialHistoryCodeTranslation(List<SocialHistoryTranslation> socialHistoryCodeTranslation) {
		this.socialHistoryCodeTranslation = socialHistoryCodeTranslation;
	}

	public String getSocialHistoryObsTempID() {
		return socialHistoryObsTempID;
	}

	public void setSocialHistoryObsTempID(String socialHistoryObsTempID) {
		this.socialHistoryObsTempID = socialHistoryObsTempID;
	}

	public List<SocialHistoryTranslation> getSocialHistoryTranslation() {
		return socialHistoryTranslation;
	}

	public void setSocialHistoryTranslation(List<SocialHistoryTranslation> socialHistoryTranslation) {
		this.socialHistoryTranslation = socialHistoryTranslation;
	}
}
