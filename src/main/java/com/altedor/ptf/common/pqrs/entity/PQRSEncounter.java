/*
 * Describes one encounter: its code, times, place-of-service code, discharge status, provider ids
 * and information-availability flags, all bound to XML by JAXB through the fields. Only the coded,
 * timing, place and discharge fields have setters, so code can rewrite those after unmarshalling.
 * The remaining fields change only through unmarshalling or reflection. Most values are plain
 * strings, and the class checks no dates or codes.
 */
package com.altedor.ptf.common.pqrs.entity;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSEncounter {

	private String providerType;
	private String code;
	private String description;
	private String startDate;
	private String startTime;
	private String practiceId;
	private String elementId;
	private String codesystem;
	/**
	 * These two first-seen values are strings, not booleans or timestamps, so their format is
	 * whatever the source wrote.
	 */
	private String firstTimeSeenByProvider;
	private String firstTimeSeenInHospital;
	private String endDate;
	private String endTime;
	private String posCode;
	private String posCodesystem;
	private String dischargeStatus;
	/**
	 * Starts as an empty list, so a freshly built encounter returns an empty list rather than
	 * null. Each repeated providerId element adds one entry, in document order.
	 */
	private List<String> providerId = new ArrayList<>();
	private String isInformationAvailableDate;
	private String isInformationAvailableTime;
	/**
	 * Wrapper Booleans, so each of these two can be TRUE, FALSE or null when absent. Unboxing them
	 * directly fails on null.
	 */
	private Boolean isInformationAvailableBoolean;
	private Boolean patientSummaryOfCareIncorporated;

	public String getProviderType() {
		return providerType;
	}
	public String getCode() {
		return code;
	}
	public String getDescription() {
		return description;
	}
	public String getStartDate() {
		return startDate;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getPracticeId() {
		return practiceId;
	}
	public String getElementId() {
		return elementId;
	}
	public String getCodesystem() {
		return codesystem;
	}
	public String getFirstTimeSeenByProvider() {
		return firstTimeSeenByProvider;
	}
	public String getFirstTimeSeenInHospital() {
		return firstTimeSeenInHospital;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getPosCode() {
		return posCode;
	}
	public String getPosCodesystem() {
		return posCodesystem;
	}
	public String getDischargeStatus() {
		return dischargeStatus;
	}
	/**
	 * Returns the list itself, so a caller that adds or removes ids changes this encounter.
	 */
	public List<String> getProviderId() {
		return providerId;
	}
	public String getIsInformationAvailableDate() {
		return isInformationAvailableDate;
	}
	public String getIsInformationAvailableTime() {
		return isInformationAvailableTime;
	}
	public Boolean getIsInformationAvailableBoolean() {
		return isInformationAvailableBoolean;
	}
	public Boolean getPatientSummaryOfCareIncorporated() {
		return patientSummaryOfCareIncorporated;
	}
	/**
	 * Setters store the argument as given, with no trimming or null checks. Calling one after
	 * unmarshalling overwrites what the XML supplied.
	 */
	public void setCode(String code) {
		this.code = code;
	}
	public void setCodesystem(String codesystem) {
		this.codesystem = codesystem;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setPosCode(String posCode) {
		this.posCode = posCode;
	}
	public void setPosCodesystem(String posCodesystem) {
		this.posCodesystem = posCodesystem;
	}
	public void setDischargeStatus(String dischargeStatus) {
		this.dischargeStatus = dischargeStatus;
	}
}
