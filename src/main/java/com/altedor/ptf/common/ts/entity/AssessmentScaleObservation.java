/*
 * Data holder for one assessment scale observation, extending GenericEntity, with supporting
 * observations, authors, interpretation codes, reference ranges, a status and a value.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class AssessmentScaleObservation extends GenericEntity {

	private List<AssessmentScaleSupportingObservation> assObs = new ArrayList<>();
	private List<Author> author = new ArrayList<>();
	private List<CodeBean> interpretationCode = new ArrayList<>();
	/**
	 * A boxed Long, so it can be null, unlike the primitive keys in the other entities.
	 */
	private Long mentalStatusId;
	private List<ReferenceRange> referenceRange = new ArrayList<>();
	private String status;
	/**
	 * Null until set, while the four lists start empty and are returned live.
	 */
	private ValueBean value;

	public List<AssessmentScaleSupportingObservation> getAssObs() {
		return assObs;
	}

	public void setAssObs(List<AssessmentScaleSupportingObservation> assObs) {
		this.assObs = assObs;
	}

	public List<Author> getAuthor() {
		return author;
	}

	public void setAuthor(List<Author> author) {
		this.author = author;
	}

	public List<CodeBean> getInterpretationCode() {
		return interpretationCode;
	}

	public void setInterpretationCode(List<CodeBean> interpretationCode) {
		this.interpretationCode = interpretationCode;
	}

	public Long getMentalStatusId() {
		return mentalStatusId;
	}

	public void setMentalStatusId(Long mentalStatusId) {
		this.mentalStatusId = mentalStatusId;
	}

	public List<ReferenceRange> getReferenceRange() {
		return referenceRange;
	}

	public void setReferenceRange(List<ReferenceRange> referenceRange) {
		this.referenceRange = referenceRange;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ValueBean getValue() {
		return value;
	}

	public void setValue(ValueBean value) {
		this.value = value;
	}
}
