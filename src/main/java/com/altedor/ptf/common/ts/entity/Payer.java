/*
 * Holds one payer entry as a mutable bean: coverage identifiers and dates, insurance-type coding
 * strings, patient and financially responsible party details, and lists of authorization
 * activities, ids, telecoms and payer translations. Several identifiers come as root/extension
 * string pairs (act, coverage, custom, performer) that the class stores separately and never
 * checks against each other. Instances can start empty or from an (id, recordId) pair, and
 * everything else is filled through setters that store their argument as given.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Payer {

	private long id;
	/**
	 * Each list field starts as an empty ArrayList, so its getter returns a non-null list until
	 * its setter is passed null.
	 */
	private List<AuthorizationActivity> actAuthorizationActivity = new ArrayList<>();
	private String actIdExt;
	private String actIdRoot;
	/**
	 * Unlike the coverage dates, the birth time is kept as a String, so no date parsing or
	 * validation takes place here.
	 */
	private String birthTime;
	/**
	 * The start and end dates are independent Date references; nothing here requires the start to
	 * precede the end or either to be set.
	 */
	private Date coverageEndDate;
	private String coverageId;
	private String coverageRoot;
	private Date coverageStartDate;
	/**
	 * CD-typed fields are single objects that start as null, unlike the list fields, so readers
	 * must handle null.
	 */
	private CD coverageType;
	private String customExtension;
	private String customRoot;
	private String encounterId;
	/**
	 * The responsible party has one Address but a list of telecoms, while the patient address
	 * below is also a single Address; both Address fields are null until set.
	 */
	private Address financialRespAddress;
	private CD financialRespCode;
	private String financialRespName;
	private List<Telecom> financialRespTelecom = new ArrayList<>();
	private List<ID> idList = new ArrayList<>();
	/**
	 * Code, code system, code system name and display name for the insurance type are four
	 * independent strings; the class does not tie them together.
	 */
	private String insuranceTypeCode;
	private String insuranceTypeCodeSystem;
	private String insuranceTypeCodeSystemName;
	private String insuranceTypeDisplayName;
	private Address patientAddress;
	private String patientFirstName;
	private String patientLastName;
	private String patientPrefixName;
	private List<PayerTranslation> payerTranslations = new ArrayList<>();
	private String performerIdExt;
	private String performerIdRoot;
	private long recordId;
	/**
	 * A primitive int that reads 0 until set, so 0 cannot be told apart from never assigned.
	 */
	private int sequenceNumber;
	private String subscriberId;

	public Payer() {
	}

	/**
	 * Sets only the two numeric keys; every other field keeps its default, so the lists stay empty
	 * and the object references stay null.
	 */
	public Payer(long id, long recordId) {
		this.id = id;
		this.recordId = recordId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Returns the live list, so callers can append activities directly; the setter replaces the
	 * list with the caller's list, or with null.
	 */
	public List<AuthorizationActivity> getActAuthorizationActivity() {
		return actAuthorizationActivity;
	}

	public void setActAuthorizationActivity(List<AuthorizationActivity> actAuthorizationActivity) {
		this.actAuthorizationActivity = actAuthorizationActivity;
	}

	public String getActIdExt() {
		return actIdExt;
	}

	public void setActIdExt(String actIdExt) {
		this.actIdExt = actIdExt;
	}

	public String getActIdRoot() {
		return actIdRoot;
	}

	public void setActIdRoot(String actIdRoot) {
		this.actIdRoot = actIdRoot;
	}

	public String getBirthTime() {
		return birthTime;
	}

	public void setBirthTime(String birthTime) {
		this.birthTime = birthTime;
	}

	public Date getCoverageEndDate() {
		return coverageEndDate;
	}

	public void setCoverageEndDate(Date coverageEndDate) {
		this.coverageEndDate = coverageEndDate;
	}

	public String getCoverageId() {
		return coverageId;
	}

	public void setCoverageId(String coverageId) {
		this.coverageId = coverageId;
	}

	public String getCoverageRoot() {
		return coverageRoot;
	}

	public void setCoverageRoot(String coverageRoot) {
		this.coverageRoot = coverageRoot;
	}

	public Date getCoverageStartDate() {
		return coverageStartDate;
	}

	public void setCoverageStartDate(Date coverageStartDate) {
		this.coverageStartDate = coverageStartDate;
	}

	public CD getCoverageType() {
		return coverageType;
	}

	public void setCoverageType(CD coverageType) {
		this.coverageType = coverageType;
	}

	public String getCustomExtension() {
		return customExtension;
	}

	public void setCustomExtension(String customExtension) {
		this.customExtension = customExtension;
	}

	public String getCustomRoot() {
		return customRoot;
	}

	public void setCustomRoot(String customRoot) {
		this.customRoot = customRoot;
	}

	public String getEncounterId() {
		return encounterId;
	}

	public void setEncounterId(String encounterId) {
		this.encounterId = encounterId;
	}

	public Address getFinancialRespAddress() {
		return financialRespAddress;
	}

	public void setFinancialRespAddress(Address financialRespAddress) {
		this.financialRespAddress = financialRespAddress;
	}

	public CD getFinancialRespCode() {
		return financialRespCode;
	}

	public void setFinancialRespCode(CD financialRespCode) {
		this.financialRespCode = financialRespCode;
	}

	public String getFinancialRespName() {
		return financialRespName;
	}

	public void setFinancialRespName(String financialRespName) {
		this.financialRespName = financialRespName;
	}

	public List<Telecom> getFinancialRespTelecom() {
		return financialRespTelecom;
	}

	public void setFinancialRespTelecom(List<Telecom> financialRespTelecom) {
		this.financialRespTelecom = financialRespTelecom;
	}

	public List<ID> getIdList() {
		return idList;
	}

	public void setIdList(List<ID> idList) {
		this.idList = idList;
	}

	public String getInsuranceTypeCode() {
		return insuranceTypeCode;
	}

	public void setInsuranceTypeCode(String insuranceTypeCode) {
		this.insuranceTypeCode = insuranceTypeCode;
	}

	public String getInsuranceTypeCodeSystem() {
		return insuranceTypeCodeSystem;
	}

	public void setInsuranceTypeCodeSystem(String insuranceTypeCodeSystem) {
		this.insuranceTypeCodeSystem = insuranceTypeCodeSystem;
	}

	public String getInsuranceTypeCodeSystemName() {
		return insuranceTypeCodeSystemName;
	}

	public void setInsuranceTypeCodeSystemName(String insuranceTypeCodeSystemName) {
		this.insuranceTypeCodeSystemName = insuranceTypeCodeSystemName;
	}

	public String getInsuranceTypeDisplayName() {
		return insuranceTypeDisplayName;
	}

	public void setInsuranceTypeDisplayName(String insuranceTypeDisplayName) {
		this.insuranceTypeDisplayName = insuranceTypeDisplayName;
	}

	public Address getPatientAddress() {
		return patientAddress;
	}

	public void setPatientAddress(Address patientAddress) {
		this.patientAddress = patientAddress;
	}

	public String getPatientFirstName() {
		return patientFirstName;
	}

	public void setPatientFirstName(String patientFirstName) {
		this.patientFirstName = patientFirstName;
	}

	public String getPatientLastName() {
		return patientLastName;
	}

	public void setPatientLastName(String patientLastName) {
		this.patientLastName = patientLastName;
	}

	public String getPatientPrefixName() {
		return patientPrefixName;
	}

	public void setPatientPrefixName(String patientPrefixName) {
		this.patientPrefixName = patientPrefixName;
	}

	/**
	 * Returns the live list of translations; entries added here are not given this payer's id
	 * automatically.
	 */
	public List<PayerTranslation> getPayerTranslations() {
		return payerTranslations;
	}

	public void setPayerTranslations(List<PayerTranslation> payerTranslations) {
		this.payerTranslations = payerTranslations;
	}

	public String getPerformerIdExt() {
		return performerIdExt;
	}

	public void setPerformerIdExt(String performerIdExt) {
		this.performerIdExt = performerIdExt;
	}

	public String getPerformerIdRoot() {
		return performerIdRoot;
	}

	public void setPerformerIdRoot(String performerIdRoot) {
		this.performerIdRoot = performerIdRoot;
	}

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public int getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(int sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public String getSubscriberId() {
		return subscriberId;
	}

	public void setSubscriberId(String subscriberId) {
		this.subscriberId = subscriberId;
	}
}
