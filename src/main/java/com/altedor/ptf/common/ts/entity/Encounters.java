/*
 * Models one encounter as a mutable bean on top of GenericEntity, which supplies the id, record
 * id, code fields, time range and the equality helpers used here. Scalar admission, discharge,
 * facility and reason fields sit beside child collections for indications, locations, performers,
 * translations and linked problem observations. Equality comes only from the inherited code and
 * low time. Two encounters with the same code in any letter case and the same start instant are
 * equal, whatever their other fields, so hashed collections of Encounters keep only one of them.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Inherits the private id, recordId, code, codeSystem, lowTime and highTime fields, which are
 * reached only through GenericEntity's getters and setters.
 */
public class Encounters extends GenericEntity {

	private String admissionType;
	private String admitSource;
	private String alternateExternalResourceId;
	private String bedStatus;
	private String dischargeDestination;
	private CD dischargeDisposition;
	private String dischargeFacilityEnterprise;
	private String dischargeFacilityId;
	private String dischargeFacilityName;
	private String encClass;
	/**
	 * Child lists start empty and are returned live, so code that fills an encounter adds to the
	 * returned list. Each setter instead replaces the reference with the caller's own list, null
	 * included.
	 */
	private List<EncounterIndication> encounterIndications = new ArrayList<>();
	private List<EncounterLocation> encounterLocations = new ArrayList<>();
	/**
	 * LinkedHashSet keeps insertion order and ignores an element the set already holds, judged by
	 * that element's equals. EncounterPerformer declares no equals, so two performers with
	 * identical fields are both kept.
	 */
	private Set<EncounterPerformer> encounterPerformers = new LinkedHashSet<>();
	private List<EncounterTranslation> encounterTranslation = new ArrayList<>();
	private String externalResourceId;
	private String firstTimeSeenByProvider;
	private String firstTimeSeenInHospital;
	private String hospitalService;
	/**
	 * Uses the Boolean wrapper, unlike negationInd, so it can be null as well as true or false.
	 * Unboxing it to boolean when it was never set throws a NullPointerException.
	 */
	private Boolean isInformationAvailable;
	/**
	 * A separate nullable Date; nothing here sets it when the flag changes.
	 */
	private Date isInformationAvailableDate;
	/**
	 * A primitive flag, false whenever it is never set.
	 */
	private boolean negationInd;
	private String originalTextReference;
	/**
	 * Also a nullable Boolean, so null (never set) is distinct from false.
	 */
	private Boolean patientSummaryOfCareIncorporated;
	private String patientType;
	/**
	 * Whether two Problems count as duplicates in this set depends on the equals of Problems.
	 */
	private Set<Problems> problemObservations = new LinkedHashSet<>();
	private String reAdmissionIndicator;
	private String reasonCode;
	private String reasonCodeSystem;
	private String reasonCodeSystemName;
	private String reasonDisplayName;
	private String servicingFacility;
	private String servicingFacilityName;
	private String servicingFacilityType;

	public Encounters() {
	}

	/**
	 * Goes through the inherited setters because id and recordId are private to GenericEntity. For
	 * example, new Encounters(7, 3) gives getId() 7 and getRecordId() 3, with code and lowTime
	 * still null.
	 */
	public Encounters(long id, long recordId) {
		setId(id);
		setRecordId(recordId);
	}

	public String getAdmissionType() {
		return admissionType;
	}

	public void setAdmissionType(String admissionType) {
		this.admissionType = admissionType;
	}

	public String getAdmitSource() {
		return admitSource;
	}

	public void setAdmitSource(String admitSource) {
		this.admitSource = admitSource;
	}

	public String getAlternateExternalResourceId() {
		return alternateExternalResourceId;
	}

	public void setAlternateExternalResourceId(String alternateExternalResourceId) {
		this.alternateExternalResourceId = alternateExternalResourceId;
	}

	public String getBedStatus() {
		return bedStatus;
	}

	public void setBedStatus(String bedStatus) {
		this.bedStatus = bedStatus;
	}

	public String getDischargeDestination() {
		return dischargeDestination;
	}

	public void setDischargeDestination(String dischargeDestination) {
		this.dischargeDestination = dischargeDestination;
	}

	public CD getDischargeDisposition() {
		return dischargeDisposition;
	}

	public void setDischargeDisposition(CD dischargeDisposition) {
		this.dischargeDisposition = dischargeDisposition;
	}

	public String getDischargeFacilityEnterprise() {
		return dischargeFacilityEnterprise;
	}

	public void setDischargeFacilityEnterprise(String dischargeFacilityEnterprise) {
		this.dischargeFacilityEnterprise = dischargeFacilityEnterprise;
	}

	public String getDischargeFacilityId() {
		return dischargeFacilityId;
	}

	public void setDischargeFacilityId(String dischargeFacilityId) {
		this.dischargeFacilityId = dischargeFacilityId;
	}

	public String getDischargeFacilityName() {
		return dischargeFacilityName;
	}

	public void setDischargeFacilityName(String dischargeFacilityName) {
		this.dischargeFacilityName = dischargeFacilityName;
	}

	public String getEncClass() {
		return encClass;
	}

	public void setEncClass(String encClass) {
		this.encClass = encClass;
	}

	public List<EncounterIndication> getEncounterIndications() {
		return encounterIndications;
	}

	public void setEncounterIndications(List<EncounterIndication> encounterIndications) {
		this.encounterIndications = encounterIndications;
	}

	public List<EncounterLocation> getEncounterLocations() {
		return encounterLocations;
	}

	public void setEncounterLocations(List<EncounterLocation> encounterLocations) {
		this.encounterLocations = encounterLocations;
	}

	public Set<EncounterPerformer> getEncounterPerformers() {
		return encounterPerformers;
	}

	public void setEncounterPerformers(Set<EncounterPerformer> encounterPerformers) {
		this.encounterPerformers = encounterPerformers;
	}

	public List<EncounterTranslation> getEncounterTranslation() {
		return encounterTranslation;
	}

	public void setEncounterTranslation(List<EncounterTranslation> encounterTranslation) {
		this.encounterTranslation = encounterTranslation;
	}

	public String getExternalResourceId() {
		return externalResourceId;
	}

	public void setExternalResourceId(String externalResourceId) {
		this.externalResourceId = externalResourceId;
	}

	public String getFirstTimeSeenByProvider() {
		return firstTimeSeenByProvider;
	}

	public void setFirstTimeSeenByProvider(String firstTimeSeenByProvider) {
		this.firstTimeSeenByProvider = firstTimeSeenByProvider;
	}

	public String getFirstTimeSeenInHospital() {
		return firstTimeSeenInHospital;
	}

	public void setFirstTimeSeenInHospital(String firstTimeSeenInHospital) {
		this.firstTimeSeenInHospital = firstTimeSeenInHospital;
	}

	public String getHospitalService() {
		return hospitalService;
	}

	public void setHospitalService(String hospitalService) {
		this.hospitalService = hospitalService;
	}

	public Boolean getIsInformationAvailable() {
		return isInformationAvailable;
	}

	public void setIsInformationAvailable(Boolean isInformationAvailable) {
		this.isInformationAvailable = isInformationAvailable;
	}

	public Date getIsInformationAvailableDate() {
		return isInformationAvailableDate;
	}

	public void setIsInformationAvailableDate(Date isInformationAvailableDate) {
		this.isInformationAvailableDate = isInformationAvailableDate;
	}

	public boolean isNegationInd() {
		return negationInd;
	}

	public void setNegationInd(boolean negationInd) {
		this.negationInd = negationInd;
	}

	public String getOriginalTextReference() {
		return originalTextReference;
	}

	public void setOriginalTextReference(String originalTextReference) {
		this.originalTextReference = originalTextReference;
	}

	public Boolean getPatientSummaryOfCareIncorporated() {
		return patientSummaryOfCareIncorporated;
	}

	public void setPatientSummaryOfCareIncorporated(Boolean patientSummaryOfCareIncorporated) {
		this.patientSummaryOfCareIncorporated = patientSummaryOfCareIncorporated;
	}

	public String getPatientType() {
		return patientType;
	}

	public void setPatientType(String patientType) {
		this.patientType = patientType;
	}

	public Set<Problems> getProblemObservations() {
		return problemObservations;
	}

	public void setProblemObservations(Set<Problems> problemObservations) {
		this.problemObservations = problemObservations;
	}

	public String getReAdmissionIndicator() {
		return reAdmissionIndicator;
	}

	public void setReAdmissionIndicator(String reAdmissionIndicator) {
		this.reAdmissionIndicator = reAdmissionIndicator;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	public String getReasonCodeSystem() {
		return reasonCodeSystem;
	}

	public void setReasonCodeSystem(String reasonCodeSystem) {
		this.reasonCodeSystem = reasonCodeSystem;
	}

	public String getReasonCodeSystemName() {
		return reasonCodeSystemName;
	}

	public void setReasonCodeSystemName(String reasonCodeSystemName) {
		this.reasonCodeSystemName = reasonCodeSystemName;
	}

	public String getReasonDisplayName() {
		return reasonDisplayName;
	}

	public void setReasonDisplayName(String reasonDisplayName) {
		this.reasonDisplayName = reasonDisplayName;
	}

	public String getServicingFacility() {
		return servicingFacility;
	}

	public void setServicingFacility(String servicingFacility) {
		this.servicingFacility = servicingFacility;
	}

	public String getServicingFacilityName() {
		return servicingFacilityName;
	}

	public void setServicingFacilityName(String servicingFacilityName) {
		this.servicingFacilityName = servicingFacilityName;
	}

	public String getServicingFacilityType() {
		return servicingFacilityType;
	}

	public void setServicingFacilityType(String servicingFacilityType) {
		this.servicingFacilityType = servicingFacilityType;
	}

	/** Equal when code (ignoring case) and start time match; rows from CM replace equal parsed encounters. */
	@Override
	public boolean equals(Object obj) {
		// instanceof also rejects null, so sameCodeAndLowTime, which dereferences its argument,
		// never receives null. For example, codes "abc" and "ABC" with lowTime both at 1000 ms are
		// equal even if their ids or discharge fields differ. The same code at 1000 ms and at 2000
		// ms is not equal.
		return obj instanceof Encounters && sameCodeAndLowTime((Encounters) obj);
	}

	@Override
	public int hashCode() {
		// Must stay in step with equals. codeAndLowTimeHash upper-cases the code and uses the
		// millisecond value of lowTime, so "abc" and "ABC" at the same instant hash alike.
		// Changing code or lowTime while an encounter sits in a HashSet, or serves as a HashMap
		// key, leaves it filed under the old hash.
		return codeAndLowTimeHash();
	}
}
