/*
 * Aggregates one patient's record into a single JAXB root object. It holds demographics and
 * identifiers, an ordered set of mrn values, a death cause, and one list per kind of clinical
 * entry, each entry being one of the sibling entity classes. With field access, each list field
 * maps to a repeated element of the same name with no wrapper, so unmarshalling appends entries in
 * document order. All collections start empty and their getters return the live collection, so
 * code fills or edits the model by adding to those collections. Setters exist only for demographic
 * scalars and the death cause.
 */
package com.altedor.ptf.common.pqrs.entity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSModel {

	/**
	 * Every list field is initialised to an empty ArrayList, so a new model never returns null for
	 * a list and callers can add without a null check.
	 */
	private List<PQRSProcedurePerformed> procedurePerformed = new ArrayList<>();
	private List<PQRSProcedureOrdered> procedureOrdered = new ArrayList<>();
	private List<PQRSProblem> problem = new ArrayList<>();
	/**
	 * Holds PQRSEncounter entries despite the field's name, so the XML element for each encounter
	 * is encounterStatus.
	 */
	private List<PQRSEncounter> encounterStatus = new ArrayList<>();
	/**
	 * The three medication lists share the PQRSMedications type. Which list an entry sits in, not
	 * a field inside it, says whether it is a listed, administered or ordered medication.
	 */
	private List<PQRSMedications> medicationList = new ArrayList<>();
	private List<PQRSMedications> medicationAdministered = new ArrayList<>();
	private List<PQRSMedications> medicationOrdered = new ArrayList<>();
	private List<PQRSLabResults> labTestResult = new ArrayList<>();
	private List<PQRSLabOrdered> labTestOrder = new ArrayList<>();
	private List<PQRSAssessment> assessment = new ArrayList<>();
	private List<PQRSSocialHistory> socialHistory = new ArrayList<>();
	/**
	 * Smoking status reuses PQRSSocialHistory and lives in its own list, apart from the general
	 * social history entries.
	 */
	private List<PQRSSocialHistory> smokingStatus = new ArrayList<>();
	/**
	 * Performed and ordered immunizations share PQRSImmunization, and the list they are in tells
	 * them apart.
	 */
	private List<PQRSImmunization> immunizationPerformed = new ArrayList<>();
	private List<PQRSImmunization> immunizationOrdered = new ArrayList<>();
	private List<PQRSInsurance> insurance = new ArrayList<>();
	private List<PQRSAllergy> allergy = new ArrayList<>();
	/**
	 * bpd, bps, weight, height, hr, bmi, bsa, temp and resp all hold PQRSVitalSignDetails. Each
	 * kind of reading is identified only by which list and element name it falls under.
	 */
	private List<PQRSVitalSignDetails> bpd = new ArrayList<>();
	private List<PQRSVitalSignDetails> bps = new ArrayList<>();
	private List<PQRSVitalSignDetails> weight = new ArrayList<>();
	private List<PQRSVitalSignDetails> height = new ArrayList<>();
	private List<PQRSVitalSignDetails> hr = new ArrayList<>();
	private List<PQRSVitalSignDetails> bmi = new ArrayList<>();
	private List<PQRSVitalSignDetails> bsa = new ArrayList<>();
	private List<PQRSVitalSignDetails> temp = new ArrayList<>();
	private List<PQRSVitalSignDetails> resp = new ArrayList<>();
	/**
	 * These three ids are plain strings, and nothing here checks that they agree with ids inside
	 * the nested entries, such as an encounter's practiceId.
	 */
	private String enterpriseId;
	private String patientId;
	private String practiceId;
	private String givenName;
	private String familyName;
	private String birthDate;
	private String gender;
	private String documentDate;
	private String documentTime;
	/**
	 * itin, dln and hicNo have getters but no setters, so they can be filled only by unmarshalling
	 * or reflection.
	 */
	private String itin;
	private String dln;
	private String hicNo;
	private String race;
	private String raceCodesystem;
	private String raceDescription;
	private String ethnicity;
	private String ethnicityCodesystem;
	private String ethnicityDescription;
	private String preferredLanguage;
	/**
	 * Birth time has no setter, unlike birthDate, so code can change the date but not the time.
	 */
	private String birthTime;
	private String ssn;
	/**
	 * A LinkedHashSet keeps first-insertion order and drops duplicates: adding "A17", "B02", "A17"
	 * leaves two values, A17 then B02.
	 */
	private Set<String> mrn = new LinkedHashSet<>();
	/**
	 * Single object rather than a list, and null until it is set or unmarshalled. Callers must
	 * check for null before reading its date or time.
	 */
	private PQRSDeathCause deathCause;
	private List<PQRSFamilyHistory> familyHealthHistory = new ArrayList<>();
	private List<PQRSProcedureIntolerance> procedureIntolerance = new ArrayList<>();
	private List<PQRSAllergyReconciliation> allergyReconciliation = new ArrayList<>();
	private List<PQRSProblemListReconciliation> problemListReconciliation = new ArrayList<>();
	private List<PQRSCareTransition> careTransition = new ArrayList<>();
	private List<PQRSMedicalEquipment> deviceApplied = new ArrayList<>();
	private List<PQRSDeviceOrder> deviceOrdered = new ArrayList<>();
	private List<PQRSSecureMessage> secureMessage = new ArrayList<>();
	private List<PQRSTransitionSummary> transitionSummary = new ArrayList<>();
	private List<PQRSElectronicPatientAccess> electronicPatientAccess = new ArrayList<>();
	/**
	 * Also a single object that starts as null, unlike the other access records, which are lists.
	 */
	private PQRSElectronicAccess patientElectronicAccessApi;
	private List<PQRSHealthInformationAccess> patientAccessedHealthInformationApi = new ArrayList<>();
	private List<PQRSEducationResources> educationResources = new ArrayList<>();
	private List<PQRSMedicationReconciliation> medicationReconciliation = new ArrayList<>();

	/**
	 * Each list getter returns the field itself, so getProcedurePerformed().add(x) changes this
	 * model directly and no copy protects the data.
	 */
	public List<PQRSProcedurePerformed> getProcedurePerformed() {
		return procedurePerformed;
	}
	public List<PQRSProcedureOrdered> getProcedureOrdered() {
		return procedureOrdered;
	}
	public List<PQRSProblem> getProblem() {
		return problem;
	}
	public List<PQRSEncounter> getEncounterStatus() {
		return encounterStatus;
	}
	public List<PQRSMedications> getMedicationList() {
		return medicationList;
	}
	public List<PQRSMedications> getMedicationAdministered() {
		return medicationAdministered;
	}
	public List<PQRSMedications> getMedicationOrdered() {
		return medicationOrdered;
	}
	public List<PQRSLabResults> getLabTestResult() {
		return labTestResult;
	}
	public List<PQRSLabOrdered> getLabTestOrder() {
		return labTestOrder;
	}
	public List<PQRSAssessment> getAssessment() {
		return assessment;
	}
	public List<PQRSSocialHistory> getSocialHistory() {
		return socialHistory;
	}
	public List<PQRSSocialHistory> getSmokingStatus() {
		return smokingStatus;
	}
	public List<PQRSImmunization> getImmunizationPerformed() {
		return immunizationPerformed;
	}
	public List<PQRSImmunization> getImmunizationOrdered() {
		return immunizationOrdered;
	}
	public List<PQRSInsurance> getInsurance() {
		return insurance;
	}
	public List<PQRSAllergy> getAllergy() {
		return allergy;
	}
	public List<PQRSVitalSignDetails> getBpd() {
		return bpd;
	}
	public List<PQRSVitalSignDetails> getBps() {
		return bps;
	}
	public List<PQRSVitalSignDetails> getWeight() {
		return weight;
	}
	public List<PQRSVitalSignDetails> getHeight() {
		return height;
	}
	public List<PQRSVitalSignDetails> getHr() {
		return hr;
	}
	public List<PQRSVitalSignDetails> getBmi() {
		return bmi;
	}
	public List<PQRSVitalSignDetails> getBsa() {
		return bsa;
	}
	public List<PQRSVitalSignDetails> getTemp() {
		return temp;
	}
	public List<PQRSVitalSignDetails> getResp() {
		return resp;
	}
	public String getEnterpriseId() {
		return enterpriseId;
	}
	public String getPatientId() {
		return patientId;
	}
	public String getPracticeId() {
		return practiceId;
	}
	public String getGivenName() {
		return givenName;
	}
	public String getFamilyName() {
		return familyName;
	}
	public String getBirthDate() {
		return birthDate;
	}
	public String getGender() {
		return gender;
	}
	public String getDocumentDate() {
		return documentDate;
	}
	public String getDocumentTime() {
		return documentTime;
	}
	public String getItin() {
		return itin;
	}
	public String getDln() {
		return dln;
	}
	public String getHicNo() {
		return hicNo;
	}
	public String getRace() {
		return race;
	}
	public String getRaceCodesystem() {
		return raceCodesystem;
	}
	public String getRaceDescription() {
		return raceDescription;
	}
	public String getEthnicity() {
		return ethnicity;
	}
	public String getEthnicityCodesystem() {
		return ethnicityCodesystem;
	}
	public String getEthnicityDescription() {
		return ethnicityDescription;
	}
	public String getPreferredLanguage() {
		return preferredLanguage;
	}
	public String getBirthTime() {
		return birthTime;
	}
	public String getSsn() {
		return ssn;
	}
	/**
	 * Returns the live set, so adding a value here puts it into the model, and a duplicate add is
	 * silently ignored.
	 */
	public Set<String> getMrn() {
		return mrn;
	}
	/**
	 * Returns null when no death cause was set or unmarshalled.
	 */
	public PQRSDeathCause getDeathCause() {
		return deathCause;
	}
	public List<PQRSFamilyHistory> getFamilyHealthHistory() {
		return familyHealthHistory;
	}
	public List<PQRSProcedureIntolerance> getProcedureIntolerance() {
		return procedureIntolerance;
	}
	public List<PQRSAllergyReconciliation> getAllergyReconciliation() {
		return allergyReconciliation;
	}
	public List<PQRSProblemListReconciliation> getProblemListReconciliation() {
		return problemListReconciliation;
	}
	public List<PQRSCareTransition> getCareTransition() {
		return careTransition;
	}
	public List<PQRSMedicalEquipment> getDeviceApplied() {
		return deviceApplied;
	}
	public List<PQRSDeviceOrder> getDeviceOrdered() {
		return deviceOrdered;
	}
	public List<PQRSSecureMessage> getSecureMessage() {
		return secureMessage;
	}
	public List<PQRSTransitionSummary> getTransitionSummary() {
		return transitionSummary;
	}
	public List<PQRSElectronicPatientAccess> getElectronicPatientAccess() {
		return electronicPatientAccess;
	}
	/**
	 * May return null if the XML had no patientElectronicAccessApi element and nothing set it.
	 */
	public PQRSElectronicAccess getPatientElectronicAccessApi() {
		return patientElectronicAccessApi;
	}
	public List<PQRSHealthInformationAccess> getPatientAccessedHealthInformationApi() {
		return patientAccessedHealthInformationApi;
	}
	public List<PQRSEducationResources> getEducationResources() {
		return educationResources;
	}
	public List<PQRSMedicationReconciliation> getMedicationReconciliation() {
		return medicationReconciliation;
	}
	/**
	 * The setters store their argument unchanged, with no trimming, format or null checks. A later
	 * call simply overwrites an earlier or unmarshalled value.
	 */
	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}
	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}
	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}
	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}
	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}
	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setDocumentDate(String documentDate) {
		this.documentDate = documentDate;
	}
	public void setDocumentTime(String documentTime) {
		this.documentTime = documentTime;
	}
	public void setRace(String race) {
		this.race = race;
	}
	public void setRaceCodesystem(String raceCodesystem) {
		this.raceCodesystem = raceCodesystem;
	}
	public void setRaceDescription(String raceDescription) {
		this.raceDescription = raceDescription;
	}
	public void setEthnicity(String ethnicity) {
		this.ethnicity = ethnicity;
	}
	public void setEthnicityCodesystem(String ethnicityCodesystem) {
		this.ethnicityCodesystem = ethnicityCodesystem;
	}
	public void setEthnicityDescription(String ethnicityDescription) {
		this.ethnicityDescription = ethnicityDescription;
	}
	public void setPreferredLanguage(String preferredLanguage) {
		this.preferredLanguage = preferredLanguage;
	}
	/**
	 * Stores the value as given. Like every other field it is bound by field access, so it is
	 * written back out when the model is marshalled.
	 */
	public void setSsn(String ssn) {
		this.ssn = ssn;
	}
	/**
	 * Replaces the whole death-cause object. Passing null clears it, and the caller keeps a
	 * reference to the stored instance, so later changes to it show up here.
	 */
	public void setDeathCause(PQRSDeathCause deathCause) {
		this.deathCause = deathCause;
	}
}
