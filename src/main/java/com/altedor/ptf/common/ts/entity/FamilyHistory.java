/*
 * Holds one family-history entry about a related subject: that subject's relation and gender
 * codes, birth and death details, identifiers, related-subject translations and the observations
 * recorded about the subject. The two-argument constructor sets the entry's id and the recordId it
 * is filed under, and the rest comes through setters. Collections start as empty ArrayLists and
 * are handed out and replaced by reference, not copied.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FamilyHistory {

	private long id;
	private Date birthtime;
	private String customExtension;
	/**
	 * deceased is a primitive flag, false unless set, while deceasedTime is a separate nullable
	 * Date. Nothing in this class keeps the two in step, so a true flag may come with a null time.
	 */
	private boolean deceased;
	private Date deceasedTime;
	/**
	 * Holds the observation rows for this subject. FamilyHistoryObservation carries its own
	 * parentId, set by its constructor, and nothing here copies this entry's id into it.
	 */
	private List<FamilyHistoryObservation> familyHistoryObservations = new ArrayList<>();
	private List<ID> idList = new ArrayList<>();
	private long recordId;
	private CD relatedSubjectCode;
	private CD relatedSubjectGenderCode;
	private List<FamilyHistoryTranslation> relatedSubjectTranslation = new ArrayList<>();

	public FamilyHistory() {
	}

	public FamilyHistory(long id, long recordId) {
		this.id = id;
		this.recordId = recordId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Date getBirthtime() {
		return birthtime;
	}

	public void setBirthtime(Date birthtime) {
		this.birthtime = birthtime;
	}

	public String getCustomExtension() {
		return customExtension;
	}

	public void setCustomExtension(String customExtension) {
		this.customExtension = customExtension;
	}

	public boolean isDeceased() {
		return deceased;
	}

	public void setDeceased(boolean deceased) {
		this.deceased = deceased;
	}

	public Date getDeceasedTime() {
		return deceasedTime;
	}

	public void setDeceasedTime(Date deceasedTime) {
		this.deceasedTime = deceasedTime;
	}

	public List<FamilyHistoryObservation> getFamilyHistoryObservations() {
		return familyHistoryObservations;
	}

	public void setFamilyHistoryObservations(List<FamilyHistoryObservation> familyHistoryObservations) {
		this.familyHistoryObservations = familyHistoryObservations;
	}

	public List<ID> getIdList() {
		return idList;
	}

	public void setIdList(List<ID> idList) {
		this.idList = idList;
	}

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public CD getRelatedSubjectCode() {
		return relatedSubjectCode;
	}

	public void setRelatedSubjectCode(CD relatedSubjectCode) {
		this.relatedSubjectCode = relatedSubjectCode;
	}

	public CD getRelatedSubjectGenderCode() {
		return relatedSubjectGenderCode;
	}

	public void setRelatedSubjectGenderCode(CD relatedSubjectGenderCode) {
		this.relatedSubjectGenderCode = relatedSubjectGenderCode;
	}

	public List<FamilyHistoryTranslation> getRelatedSubjectTranslation() {
		return relatedSubjectTranslation;
	}

	public void setRelatedSubjectTranslation(List<FamilyHistoryTranslation> relatedSubjectTranslation) {
		this.relatedSubjectTranslation = relatedSubjectTranslation;
	}
}
