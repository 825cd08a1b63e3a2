/*
 * Carries one episode's record as twenty-one String properties: its dates, identifiers, encounter
 * coding, facility, two referring-end figures and status. Nothing is parsed or checked; each
 * setter stores the text as given and each getter returns it, so any conversion to dates or
 * numbers falls to the caller. Unlike EpisodicBean in the same package, it has no equals, hashCode
 * or compareTo, so two instances are equal only when they are the same object.
 */
package com.brasania.beans.episodic;

/**
 * Episodic bean model for Episode data.
 *
 */
public class EpisodeBean {

	/**
	 * Null until set, like every field here, since none has an initializer and the class never
	 * fills in defaults.
	 */
	private String id;
	/**
	 * A single String despite the plural name; the class never splits it, so any list held in it
	 * keeps whatever form the caller wrote.
	 */
	private String careTypeIds;
	/**
	 * Dates are kept as text with no format check, whereas EpisodicBean holds its anchor dates as
	 * java.util.Date, so moving values between the two needs a parse or format step outside this
	 * class.
	 */
	private String anchorAdmitDate;
	private String anchorDischargeDate;
	private String episodeProgram;
	private String episodeCreatedDate;
	private String episodeModifiedDate;
	private String episodeEndDate;
	private String episodeConditions;
	/**
	 * The four encounter code fields are set independently, so a code can be present without its
	 * system, system name or display name.
	 */
	private String encounterCode;
	private String encounterCodeSystem;
	private String encounterCodeSystemName;
	private String encounterCodeDisplayName;
	private String episodeFacilityId;
	private String episodeFacilityName;
	/**
	 * Both referring-end figures are Strings here, while ConditionDetail holds its LOS and rgmlos
	 * figures as int and double; numeric use needs parsing, and Integer or Double parsing throws
	 * NumberFormatException on empty or non-numeric text.
	 */
	private String referringEndALOS;
	private String referringEndRGMLOS;
	private String episodeEncounterId;
	private String pacPatientKey;
	/**
	 * Like episodeConditions, one String whose contents are stored and returned unchanged, never
	 * split or validated here.
	 */
	private String admittingConditions;
	private String episodeStatusId;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCareTypeIds() {
		return careTypeIds;
	}
	public void setCareTypeIds(String careTypeIds) {
		this.careTypeIds = careTypeIds;
	}
	public String getAnchorAdmitDate() {
		return anchorAdmitDate;
	}
	public void setAnchorAdmitDate(String anchorAdmitDate) {
		this.anchorAdmitDate = anchorAdmitDate;
	}
	public String getAnchorDischargeDate() {
		return anchorDischargeDate;
	}
	public void setAnchorDischargeDate(String anchorDischargeDate) {
		this.anchorDischargeDate = anchorDischargeDate;
	}
	public String getEpisodeProgram() {
		return episodeProgram;
	}
	public void setEpisodeProgram(String episodeProgram) {
		this.episodeProgram = episodeProgram;
	}
	public String getEpisodeCreatedDate() {
		return episodeCreatedDate;
	}
	public void setEpisodeCreatedDate(String episodeCreatedDate) {
		this.episodeCreatedDate = episodeCreatedDate;
	}
	public String getEpisodeModifiedDate() {
		return episodeModifiedDate;
	}
	public void setEpisodeModifiedDate(String episodeModifiedDate) {
		this.episodeModifiedDate = episodeModifiedDate;
	}
	public String getEpisodeEndDate() {
		return episodeEndDate;
	}
	public void setEpisodeEndDate(String episodeEndDate) {
		this.episodeEndDate = episodeEndDate;
	}
	public String getEpisodeConditions() {
		return episodeConditions;
	}
	public void setEpisodeConditions(String episodeConditions) {
		this.episodeConditions = episodeConditions;
	}
	public String getEncounterCode() {
		return encounterCode;
	}
	public void setEncounterCode(String encounterCode) {
		this.encounterCode = encounterCode;
	}
	public String getEncounterCodeSystem() {
		return encounterCodeSystem;
	}
	public void setEncounterCodeSystem(String encounterCodeSystem) {
		this.encounterCodeSystem = encounterCodeSystem;
	}
	public String getEncounterCodeSystemName() {
		return encounterCodeSystemName;
	}
	public void setEncounterCodeSystemName(String encounterCodeSystemName) {
		this.encounterCodeSystemName = encounterCodeSystemName;
	}
	public String getEncounterCodeDisplayName() {
		return encounterCodeDisplayName;
	}
	public void setEncounterCodeDisplayName(String encounterCodeDisplayName) {
		this.encounterCodeDisplayName = encounterCodeDisplayName;
	}
	public String getEpisodeFacilityId() {
		return episodeFacilityId;
	}
	public void setEpisodeFacilityId(String episodeFacilityId) {
		this.episodeFacilityId = episodeFacilityId;
	}
	public String getEpisodeFacilityName() {
		return episodeFacilityName;
	}
	public void setEpisodeFacilityName(String episodeFacilityName) {
		this.episodeFacilityName = episodeFacilityName;
	}
	public String getReferringEndALOS() {
		return referringEndALOS;
	}
	public void setReferringEndALOS(String referringEndALOS) {
		this.referringEndALOS = referringEndALOS;
	}
	public String getReferringEndRGMLOS() {
		return referringEndRGMLOS;
	}
	public void setReferringEndRGMLOS(String referringEndRGMLOS) {
		this.referringEndRGMLOS = referringEndRGMLOS;
	}
	public String getEpisodeEncounterId() {
		return episodeEncounterId;
	}
	public void setEpisodeEncounterId(String episodeEncounterId) {
		this.episodeEncounterId = episodeEncounterId;
	}
	public String getPacPatientKey() {
		return pacPatientKey;
	}
	public void setPacPatientKey(String pacPatientKey) {
		this.pacPatientKey = pacPatientKey;
	}
	public String getAdmittingConditions() {
		return admittingConditions;
	}
	public void setAdmittingConditions(String admittingConditions) {
		this.admittingConditions = admittingConditions;
	}
	public String getEpisodeStatusId() {
		return episodeStatusId;
	}
	public void setEpisodeStatusId(String episodeStatusId) {
		this.episodeStatusId = episodeStatusId;
	}
	
	
}
