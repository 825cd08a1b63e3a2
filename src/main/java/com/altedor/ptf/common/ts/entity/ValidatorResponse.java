/*
 * Collects the result of checking one document. It holds patient fields (MRN, names, gender and
 * birth date) and enterprise, practice and serving facility ids. It also holds a feed type, a
 * trigger event and a multi-events text. On top of these come errors, per-section logs, a map of
 * data quality summaries and a validity flag. The lists and the map start empty and are handed out
 * by reference, so callers can add to them through the getters.
 */
package com.altedor.ptf.common.ts.entity;

import com.altedor.ptf.data_quality.entity.DataQualitySummary;
import com.altedor.ptf.data_quality.entity.SectionLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValidatorResponse {

	/**
	 * A HashMap keyed by string. Putting a second summary under the same key replaces the first,
	 * and iteration order is not defined.
	 */
	private Map<String, DataQualitySummary> dataQualitySummary = new HashMap<>();
	/**
	 * The birth date is kept as a String, so no date parsing or format check happens in this
	 * class.
	 */
	private String dob;
	private String enterpriseId;
	/**
	 * Starts empty. validDocument is a separate field and is not derived from whether this list
	 * has entries.
	 */
	private List<String> errorList = new ArrayList<>();
	private String feedType;
	private String gender;
	private String givenName;
	private String lastName;
	private String mrn;
	private String multiEvents;
	private String practiceId;
	private List<SectionLog> sectionLogList = new ArrayList<>();
	private String servingFacilityId;
	private String triggerEvent;
	/**
	 * Defaults to false until setValidDocument(true) is called.
	 */
	private boolean validDocument;

	public Map<String, DataQualitySummary> getDataQualitySummary() {
		return dataQualitySummary;
	}

	/**
	 * Replaces the map reference with the one given, not a copy; passing null makes the getter
	 * return null.
	 */
	public void setDataQualitySummary(Map<String, DataQualitySummary> dataQualitySummary) {
		this.dataQualitySummary = dataQualitySummary;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public List<String> getErrorList() {
		return errorList;
	}

	public void setErrorList(List<String> errorList) {
		this.errorList = errorList;
	}

	public String getFeedType() {
		return feedType;
	}

	public void setFeedType(String feedType) {
		this.feedType = feedType;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getMrn() {
		return mrn;
	}

	public void setMrn(String mrn) {
		this.mrn = mrn;
	}

	public String getMultiEvents() {
		return multiEvents;
	}

	public void setMultiEvents(String multiEvents) {
		this.multiEvents = multiEvents;
	}

	public String getPracticeId() {
		return practiceId;
	}

	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}

	public List<SectionLog> getSectionLogList() {
		return sectionLogList;
	}

	public void setSectionLogList(List<SectionLog> sectionLogList) {
		this.sectionLogList = sectionLogList;
	}

	public String getServingFacilityId() {
		return servingFacilityId;
	}

	public void setServingFacilityId(String servingFacilityId) {
		this.servingFacilityId = servingFacilityId;
	}

	public String getTriggerEvent() {
		return triggerEvent;
	}

	public void setTriggerEvent(String triggerEvent) {
		this.triggerEvent = triggerEvent;
	}

	public boolean isValidDocument() {
		return validDocument;
	}

	public void setValidDocument(boolean validDocument) {
		this.validDocument = validDocument;
	}
}
