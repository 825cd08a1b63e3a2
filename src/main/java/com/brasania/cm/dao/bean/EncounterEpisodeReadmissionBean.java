/*
 * Carries one encounter together with its episode and readmission details as a serializable value
 * object. Identity rests on three fields, because equals and hashCode both use anchorAdmitDate,
 * encounterCode and encounterId. compareTo, by contrast, orders by anchorAdmitDate alone. Apart
 * from those three methods the class only stores and returns values, with a few fields given
 * non-zero starting values.
 */
package com.brasania.cm.dao.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Sorting a list of these with Collections.sort puts the earliest anchorAdmitDate first, since
 * compareTo hands the work to Date.compareTo, which orders ascending.
 */
public class EncounterEpisodeReadmissionBean implements Serializable, Comparable<EncounterEpisodeReadmissionBean> {
	/**
	 * A fixed serialVersionUID lets previously serialized instances still load after compatible
	 * field changes; changing the number makes older streams fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -5567517142994264007L;
	private int patientKey;
	private long encounterId;
	private int readmitTypeId;
	private int dischargeDetailId;
	private String encounterCode;
	private String encounterType;
	private String facilityID;
	private String facilityName;
	/**
	 * Starts at -1 instead of the int default 0, so an instance whose setter was never called
	 * reports -1.
	 */
	private int facilityType=-1;
	private String enterprizeID;
	private String readmissionType;
	private String readmissionProblems;
	/**
	 * associatedEncounterId is a String while encounterId is a long, and this class never compares
	 * or converts between them.
	 */
	private String associatedEncounterId;
	private Date anchorAdmitDate;
	private Date anchorDischargeDate;
	private Date episodeEndDate;
	private Date nextEncounterStartDate;
	/**
	 * The readmission and program flags all default to false and are independent; nothing here
	 * keeps them consistent with one another or with readmissionType.
	 */
	private boolean episodeReAdmission;
	private boolean allCauseReAdmission;
	private boolean days30ReAdmission;
	private boolean bpciProgram;
	private boolean cjrProgram;
	/**
	 * Both covid flags are set to false explicitly, which is the same value a boolean field gets
	 * by default.
	 */
	private boolean isCovidEncounter=false;
	private boolean isCovidEpisode=false;
	/**
	 * Starts as an empty string, so the getter returns a non-null value unless null is passed to
	 * the setter.
	 */
	private String insuranceCoverageType="";
	private boolean isExternalEncounter;
	private String servingFacilityStateName;
	private String referringEndALOS;
	private String referringEndRGMLOS;
	private String admittingCondition;
	private Date episodeAnchorAdmitDate;
	private Date episodeAnchorDischargeDate;
	private String pacPatientKey;
	private String careTypeIds;
	/**
	 * los is an int while rgmlos is a double, so only rgmlos keeps a fractional part.
	 */
	private int los;
	private double rgmlos;
	private String episodeProgram;
	private String episodeConditions;
	/**
	 * These episode dates are Strings, unlike the Date fields above, so no parsing or formatting
	 * happens in this class and their format is whatever the setter received.
	 */
	private String episodeCreatedDate;
	private String episodeModifiedDate;
	private String episodeEncounterId;
	private int episodeDischargeDetailId;
	private int episodeStatusId;
	/**
	 * Kept as an int starting at 0 rather than a boolean, so any integer a caller stores is kept
	 * as given.
	 */
	private int episodeIsDeleted=0;
	
	public int getPatientKey() {
		return patientKey;
	}

	public void setPatientKey(int patientKey) {
		this.patientKey = patientKey;
	}

	public long getEncounterId() {
		return encounterId;
	}

	public int getReadmitTypeId() {
		return readmitTypeId;
	}

	public void setReadmitTypeId(int readmitTypeId) {
		this.readmitTypeId = readmitTypeId;
	}

	public void setEncounterId(long encounterId) {
		this.encounterId = encounterId;
	}

	public int getDischargeDetailId() {
		return dischargeDetailId;
	}

	public void setDischargeDetailId(int dischargeDetailId) {
		this.dischargeDetailId = dischargeDetailId;
	}

	public Date getEpisodeEndDate() {
		return episodeEndDate;
	}

	public void setEpisodeEndDate(Date episodeEndDate) {
		this.episodeEndDate = episodeEndDate;
	}

	public String getEncounterCode() {
		return encounterCode;
	}

	public void setEncounterCode(String encounterCode) {
		this.encounterCode = encounterCode;
	}

	public Date getAnchorAdmitDate() {
		return anchorAdmitDate;
	}

	/**
	 * Stores the caller's Date object itself, not a copy, so later changes to that Date show
	 * through this bean and also shift its hashCode and equals results.
	 */
	public void setAnchorAdmitDate(Date anchorAdmitDate) {
		this.anchorAdmitDate = anchorAdmitDate;
	}

	public Date getAnchorDischargeDate() {
		return anchorDischargeDate;
	}

	public void setAnchorDischargeDate(Date anchorDischargeDate) {
		this.anchorDischargeDate = anchorDischargeDate;
	}

	public String getEncounterType() {
		return encounterType;
	}

	public void setEncounterType(String encounterType) {
		this.encounterType = encounterType;
	}

	public String getFacilityID() {
		return facilityID;
	}

	public void setFacilityID(String facilityID) {
		this.facilityID = facilityID;
	}

	public String getFacilityName() {
		return facilityName;
	}

	public void setFacilityName(String facilityName) {
		this.facilityName = facilityName;
	}

	public int getFacilityType() {
		return facilityType;
	}

	public void setFacilityType(int facilityType) {
		this.facilityType = facilityType;
	}

	public String getEnterprizeID() {
		return enterprizeID;
	}

	public void setEnterprizeID(String enterprizeID) {
		this.enterprizeID = enterprizeID;
	}

	public String getReadmissionType() {
		return readmissionType;
	}

	public void setReadmissionType(String readmissionType) {
		this.readmissionType = readmissionType;
	}

	public boolean isEpisodeReAdmission() {
		return episodeReAdmission;
	}

	/**
	 * Changing anchorAdmitDate, encounterCode or encounterId while the bean sits in a HashSet or
	 * serves as a HashMap key leaves it in the wrong bucket, because these fields feed the hash.
	 */
	@Override
	public int hashCode() {
		// Combines the same three fields that equals compares in a multiply-by-31 chain, so equal
		// beans always hash alike; a null date or code contributes 0, and with both null and
		// encounterId 0 the result is 31*31*31 = 29791.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((anchorAdmitDate == null) ? 0 : anchorAdmitDate.hashCode());
		result = prime * result + ((encounterCode == null) ? 0 : encounterCode.hashCode());
		// Folds the 64-bit id into 32 bits by XORing its high half into its low half: for
		// 4294967297 the shift gives 1, the XOR gives 4294967296, and the int cast keeps 0, the
		// same as for id 0.
		result = prime * result + (int) (encounterId ^ (encounterId >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// The same reference is equal, while null or a different runtime class is not; comparing
		// getClass rather than using instanceof means a subclass instance never equals a plain
		// instance.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EncounterEpisodeReadmissionBean other = (EncounterEpisodeReadmissionBean) obj;
		// A null anchorAdmitDate matches only another null, so two beans that both lack the date
		// can still be equal if their code and id match.
		if (anchorAdmitDate == null) {
			if (other.anchorAdmitDate != null)
				return false;
		} else if (!anchorAdmitDate.equals(other.anchorAdmitDate))
			return false;
		if (encounterCode == null) {
			if (other.encounterCode != null)
				return false;
		} else if (!encounterCode.equals(other.encounterCode))
			return false;
		if (encounterId != other.encounterId)
			return false;
		return true;
	}

	public void setEpisodeReAdmission(boolean episodeReAdmission) {
		this.episodeReAdmission = episodeReAdmission;
	}

	public boolean isAllCauseReAdmission() {
		return allCauseReAdmission;
	}

	public void setAllCauseReAdmission(boolean allCauseReAdmission) {
		this.allCauseReAdmission = allCauseReAdmission;
	}

	public boolean isDays30ReAdmission() {
		return days30ReAdmission;
	}

	public void setDays30ReAdmission(boolean days30ReAdmission) {
		this.days30ReAdmission = days30ReAdmission;
	}

	public boolean isBpciProgram() {
		return bpciProgram;
	}

	public void setBpciProgram(boolean bpciProgram) {
		this.bpciProgram = bpciProgram;
	}

	public boolean isCjrProgram() {
		return cjrProgram;
	}

	public void setCjrProgram(boolean cjrProgram) {
		this.cjrProgram = cjrProgram;
	}

	@Override
	public int compareTo(EncounterEpisodeReadmissionBean o) {
		// Orders by anchorAdmitDate only, so two beans with the same admit date compare as 0 even
		// when equals is false because their code or id differs, and a TreeSet or TreeMap then
		// keeps just one of them. A null argument, or a null date on either side, ends in
		// NullPointerException.
		return this.getAnchorAdmitDate().compareTo(o.getAnchorAdmitDate());
	}

	public String getReadmissionProblems() {
		return readmissionProblems;
	}

	public void setReadmissionProblems(String readmissionProblems) {
		this.readmissionProblems = readmissionProblems;
	}

	public String getAssociatedEncounterId() {
		return associatedEncounterId;
	}

	public void setAssociatedEncounterId(String associatedEncounterId) {
		this.associatedEncounterId = associatedEncounterId;
	}

	/**
	 * The accessor drops the field's "is" prefix, so JavaBeans introspection sees a property named
	 * covidEncounter; isCovidEpisode and isExternalEncounter follow the same pattern.
	 */
	public boolean isCovidEncounter() {
		return isCovidEncounter;
	}

	public void setCovidEncounter(boolean isCovidEncounter) {
		this.isCovidEncounter = isCovidEncounter;
	}

	public Date getNextEncounterStartDate() {
		return nextEncounterStartDate;
	}

	/**
	 * Whatever Date is passed, whatever its parameter is called, lands in nextEncounterStartDate
	 * by reference.
	 */
	public void setNextEncounterStartDate(Date previousEncounterStartDate) {
		this.nextEncounterStartDate = previousEncounterStartDate;
	}

	public boolean isCovidEpisode() {
		return isCovidEpisode;
	}

	public void setCovidEpisode(boolean isCovidEpisode) {
		this.isCovidEpisode = isCovidEpisode;
	}

	public String getInsuranceCoverageType() {
		return insuranceCoverageType;
	}

	public void setInsuranceCoverageType(String insuranceCoverageType) {
		this.insuranceCoverageType = insuranceCoverageType;
	}
	
	public String getServingFacilityStateName() {
		return servingFacilityStateName;
	}

	public void setServingFacilityStateName(String servingFacilityStateName) {
		this.servingFacilityStateName = servingFacilityStateName;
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

	public String getAdmittingCondition() {
		return admittingCondition;
	}

	public void setAdmittingCondition(String admittingCondition) {
		this.admittingCondition = admittingCondition;
	}

	public Date getEpisodeAnchorAdmitDate() {
		return episodeAnchorAdmitDate;
	}

	public void setEpisodeAnchorAdmitDate(Date episodeAnchorAdmitDate) {
		this.episodeAnchorAdmitDate = episodeAnchorAdmitDate;
	}

	public Date getEpisodeAnchorDischargeDate() {
		return episodeAnchorDischargeDate;
	}

	public void setEpisodeAnchorDischargeDate(Date episodeAnchorDischargeDate) {
		this.episodeAnchorDischargeDate = episodeAnchorDischargeDate;
	}

	public String getPacPatientKey() {
		return pacPatientKey;
	}

	public void setPacPatientKey(String pacPatientKey) {
		this.pacPatientKey = pacPatientKey;
	}

	public String getCareTypeIds() {
		return careTypeIds;
	}

	public void setCareTypeIds(String careTypeIds) {
		this.careTypeIds = careTypeIds;
	}

	public int getLos() {
		return los;
	}

	public void setLos(int los) {
		this.los = los;
	}

	public double getRgmlos() {
		return rgmlos;
	}

	public void setRgmlos(double rgmlos) {
		this.rgmlos = rgmlos;
	}

	public String getEpisodeProgram() {
		return episodeProgram;
	}

	public void setEpisodeProgram(String episodeProgram) {
		this.episodeProgram = episodeProgram;
	}

	public String getEpisodeConditions() {
		return episodeConditions;
	}

	public void setEpisodeConditions(String episodeConditions) {
		this.episodeConditions = episodeConditions;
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

	public String getEpisodeEncounterId() {
		return episodeEncounterId;
	}

	public void setEpisodeEncounterId(String episodeEncounterId) {
		this.episodeEncounterId = episodeEncounterId;
	}

	public boolean isExternalEncounter() {
		return isExternalEncounter;
	}

	public void setExternalEncounter(boolean isExternalEncounter) {
		this.isExternalEncounter = isExternalEncounter;
	}

	public int getEpisodeDischargeDetailId() {
		return episodeDischargeDetailId;
	}

	public void setEpisodeDischargeDetailId(int episodeDischargeDetailId) {
		this.episodeDischargeDetailId = episodeDischargeDetailId;
	}

	public int getEpisodeStatusId() {
		return episodeStatusId;
	}

	public void setEpisodeStatusId(int episodeStatusId) {
		this.episodeStatusId = episodeStatusId;
	}

	public int getEpisodeIsDeleted() {
		return episodeIsDeleted;
	}

	public void setEpisodeIsDeleted(int episodeIsDeleted) {
		this.episodeIsDeleted = episodeIsDeleted;
	}
}
