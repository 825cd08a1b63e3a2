/*
 * Holds one allergy entry as nested parts: act and adverse-event time ranges, reaction
 * observations, translations, two author lists, observation IDs, severity and a flattened type
 * code. Its id and record id live in GenericEntity, which the two-argument constructor fills
 * through setId and setRecordId. Every list starts empty and is returned live, so callers can add
 * to it directly, while each setter replaces the list outright.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Allergies extends GenericEntity {

	/**
	 * The act and the adverse event each keep their own low/high date pair, and any of the four
	 * dates may be null.
	 */
	private Date actHightime;
	private Date actLowtime;
	/**
	 * Coded as a CD, whereas the status in statusCode is a plain string.
	 */
	private CD actStatus;
	private Date adverseEventHightime;
	private Date adverseEventLowtime;
	private List<AllergyReactionObservation> allergyReactionObservations = new ArrayList<>();
	private List<AllergyTranslation> allergyTranslation = new ArrayList<>();
	private List<Author> authors = new ArrayList<>();
	/**
	 * False until set, so an entity built without it reads as not negated.
	 */
	private boolean negationInd;
	/**
	 * A second author list held apart from authors; filling one leaves the other untouched.
	 */
	private List<Author> obsAuthors = new ArrayList<>();
	private List<ID> obsIdList = new ArrayList<>();
	/**
	 * The three text references are plain strings, null unless set.
	 */
	private String productTextReference;
	private String reactionTextReference;
	private CD severityCode;
	private String severityTextReference;
	private String statusCode;
	/**
	 * The type code is stored as four separate strings rather than as a CD like severityCode, so
	 * changing one leaves the other three as they were.
	 */
	private String typeCode;
	private String typeCodeSystem;
	private String typeCodeSystemName;
	private String typeDisplayName;

	public Allergies() {
	}

	/**
	 * For when only the keys are known; all other fields keep their defaults.
	 */
	public Allergies(long id, long recordId) {
		setId(id);
		setRecordId(recordId);
	}

	public Date getActHightime() {
		return actHightime;
	}

	public void setActHightime(Date actHightime) {
		this.actHightime = actHightime;
	}

	public Date getActLowtime() {
		return actLowtime;
	}

	public void setActLowtime(Date actLowtime) {
		this.actLowtime = actLowtime;
	}

	public CD getActStatus() {
		return actStatus;
	}

	public void setActStatus(CD actStatus) {
		this.actStatus = actStatus;
	}

	public Date getAdverseEventHightime() {
		return adverseEventHightime;
	}

	public void setAdverseEventHightime(Date adverseEventHightime) {
		this.adverseEventHightime = adverseEventHightime;
	}

	public Date getAdverseEventLowtime() {
		return adverseEventLowtime;
	}

	public void setAdverseEventLowtime(Date adverseEventLowtime) {
		this.adverseEventLowtime = adverseEventLowtime;
	}

	public List<AllergyReactionObservation> getAllergyReactionObservations() {
		return allergyReactionObservations;
	}

	public void setAllergyReactionObservations(List<AllergyReactionObservation> allergyReactionObservations) {
		this.allergyReactionObservations = allergyReactionObservations;
	}

	public List<AllergyTranslation> getAllergyTranslation() {
		return allergyTranslation;
	}

	public void setAllergyTranslation(List<AllergyTranslation> allergyTranslation) {
		this.allergyTranslation = allergyTranslation;
	}

	public List<Author> getAuthors() {
		return authors;
	}

	public void setAuthors(List<Author> authors) {
		this.authors = authors;
	}

	public boolean isNegationInd() {
		return negationInd;
	}

	public void setNegationInd(boolean negationInd) {
		this.negationInd = negationInd;
	}

	public List<Author> getObsAuthors() {
		return obsAuthors;
	}

	public void setObsAuthors(List<Author> obsAuthors) {
		this.obsAuthors = obsAuthors;
	}

	public List<ID> getObsIdList() {
		return obsIdList;
	}

	public void setObsIdList(List<ID> obsIdList) {
		this.obsIdList = obsIdList;
	}

	public String getProductTextReference() {
		return productTextReference;
	}

	public void setProductTextReference(String productTextReference) {
		this.productTextReference = productTextReference;
	}

	public String getReactionTextReference() {
		return reactionTextReference;
	}

	public void setReactionTextReference(String reactionTextReference) {
		this.reactionTextReference = reactionTextReference;
	}

	public CD getSeverityCode() {
		return severityCode;
	}

	public void setSeverityCode(CD severityCode) {
		this.severityCode = severityCode;
	}

	public String getSeverityTextReference() {
		return severityTextReference;
	}

	public void setSeverityTextReference(String severityTextReference) {
		this.severityTextReference = severityTextReference;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getTypeCodeSystem() {
		return typeCodeSystem;
	}

	public void setTypeCodeSystem(String typeCodeSystem) {
		this.typeCodeSystem = typeCodeSystem;
	}

	public String getTypeCodeSystemName() {
		return typeCodeSystemName;
	}

	public void setTypeCodeSystemName(String typeCodeSystemName) {
		this.typeCodeSystemName = typeCodeSystemName;
	}

	public String getTypeDisplayName() {
		return typeDisplayName;
	}

	public void setTypeDisplayName(String typeDisplayName) {
		this.typeDisplayName = typeDisplayName;
	}
}
