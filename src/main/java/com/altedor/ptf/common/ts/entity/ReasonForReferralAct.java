/*
 * Describes one act behind a referral reason: its code with system, system name and display text,
 * a mood code, priority and status values, and a time window from lowTime to highTime. It also
 * holds lists of authors, ID values, indications, care-model observations and participant codes.
 * It has no id or parent id, so it is tied to its ReasonForReferral only by sitting in that
 * object's list. Nothing here checks that lowTime precedes highTime or that any field is set.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReasonForReferralAct {

	/**
	 * Each of the five list fields starts empty and is returned live by its getter, so callers
	 * append without a null check; setters swap in the given list unchanged.
	 */
	private List<Author> authors = new ArrayList<>();
	private List<Observation> careModel = new ArrayList<>();
	private String code;
	private String codeSystem;
	private String codeSystemName;
	private String displayName;
	/**
	 * Date is mutable and stored by reference here, so changing the Date object after setting it
	 * also changes this act's time.
	 */
	private Date highTime;
	private List<ID> idList = new ArrayList<>();
	private List<Indication> indication = new ArrayList<>();
	private Date lowTime;
	private String moodCode;
	private List<CD> participantCode = new ArrayList<>();
	private CD priorityCode;
	private CD statusCode;

	public List<Author> getAuthors() {
		return authors;
	}

	public void setAuthors(List<Author> authors) {
		this.authors = authors;
	}

	public List<Observation> getCareModel() {
		return careModel;
	}

	public void setCareModel(List<Observation> careModel) {
		this.careModel = careModel;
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

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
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

	public List<Indication> getIndication() {
		return indication;
	}

	public void setIndication(List<Indication> indication) {
		this.indication = indication;
	}

	public Date getLowTime() {
		return lowTime;
	}

	public void setLowTime(Date lowTime) {
		this.lowTime = lowTime;
	}

	public String getMoodCode() {
		return moodCode;
	}

	public void setMoodCode(String moodCode) {
		this.moodCode = moodCode;
	}

	public List<CD> getParticipantCode() {
		return participantCode;
	}

	public void setParticipantCode(List<CD> participantCode) {
		this.participantCode = participantCode;
	}

	public CD getPriorityCode() {
		return priorityCode;
	}

	public void setPriorityCode(CD priorityCode) {
		this.priorityCode = priorityCode;
	}

	public CD getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(CD statusCode) {
		this.statusCode = statusCode;
	}
}
