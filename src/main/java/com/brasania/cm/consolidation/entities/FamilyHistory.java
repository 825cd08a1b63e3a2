/*
 * Holds one consolidated family history entry as a plain bean: the related subject's code and
 * gender code, whether that subject is deceased, the identifiers and the observations. It has no
 * equals or hashCode of its own, so two instances are equal only when they are the same object.
 */
package com.brasania.cm.consolidation.entities;

import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
import com.altedor.ptf.common.ts.entity.ID;

import java.util.List;
import java.util.Set;

public class FamilyHistory {

	private String customRoot;
	/**
	 * A primitive, so it reads false until set and can never be null.
	 */
	private boolean deceased;
	/**
	 * This set and idList both start null, so callers must assign them before adding anything
	 * through the getters.
	 */
	private Set<FamilyHistoryObservation> familyHistoryObservations;
	private CD relatedSubjectCode;
	private String customExtension;
	private List<ID> idList;
	private CD relatedSubjectGenderCode;

	public String getCustomRoot() {
		return customRoot;
	}
	public void setCustomRoot(String customRoot) {
		this.customRoot = customRoot;
	}
	public boolean isDeceased() {
		return deceased;
	}
	public void setDeceased(boolean deceased) {
		this.deceased = deceased;
	}
	public Set<FamilyHistoryObservation> getFamilyHistoryObservations() {
		return familyHistoryObservations;
	}
	public void setFamilyHistoryObservations(Set<FamilyHistoryObservation> familyHistoryObservations) {
		this.familyHistoryObservations = familyHistoryObservations;
	}
	public CD getRelatedSubjectCode() {
		return relatedSubjectCode;
	}
	public void setRelatedSubjectCode(CD relatedSubjectCode) {
		this.relatedSubjectCode = relatedSubjectCode;
	}
	public String getCustomExtension() {
		return customExtension;
	}
	public void setCustomExtension(String customExtension) {
		this.customExtension = customExtension;
	}
	public List<ID> getIdList() {
		return idList;
	}
	public void setIdList(List<ID> idList) {
		this.idList = idList;
	}
	public CD getRelatedSubjectGenderCode() {
		return relatedSubjectGenderCode;
	}
	public void setRelatedSubjectGenderCode(CD relatedSubjectGenderCode) {
		this.relatedSubjectGenderCode = relatedSubjectGenderCode;
	}
}
