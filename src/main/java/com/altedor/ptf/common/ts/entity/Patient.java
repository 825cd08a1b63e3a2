/*
 * Aggregates everything kept about one patient: identity and demographics, identifier
 * root/extension pairs, contact details, document-level participants such as authors, custodian
 * and authenticators, and many lists of clinical entries such as problems, medications, results
 * and plan-of-care items. Every collection field starts empty rather than null, so a freshly built
 * patient can be filled by adding to the lists and sets its getters return. Getters hand out the
 * stored objects themselves and setters replace them, so a change made through either is seen by
 * every holder of this patient. No method computes, validates or keeps two fields in step.
 */
package com.altedor.ptf.common.ts.entity;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Patient {

	/**
	 * Primitive, so 0 rather than null until set; the no-argument constructor leaves it at 0.
	 */
	private long id;
	/**
	 * Insertion-ordered set, so iteration returns addresses in the order they were added. An
	 * address that Address's own equals and hashCode find equal to one already present is not
	 * added again.
	 */
	private Set<Address> addresses = new LinkedHashSet<>();
	/**
	 * Allergies and their reconciliations are separate lists; nothing here links a reconciliation
	 * entry to the allergies it covers. The medication and problem reconciliation lists stand
	 * apart from their lists in the same way.
	 */
	private List<Allergies> allergies = new ArrayList<>();
	private List<AllergyReconciliation> allergyReconciliationList = new ArrayList<>();
	private List<Appointment> appointments = new ArrayList<>();
	private List<Assessment> assessmentList = new ArrayList<>();
	private AttributedProvider attributedProvider;
	private Authenticator authenticator;
	private List<Author> authorList = new ArrayList<>();
	/**
	 * An int that defaults to 0, kept apart from multipleBirth; nothing here requires a non-zero
	 * order when multipleBirth is true, or a zero order when it is false.
	 */
	private int birthOrder;
	/**
	 * Free-text birthplace, independent of the structured placeOfBirth address; both can be set,
	 * and they can disagree.
	 */
	private String birthPlace;
	private List<PatientCareProvider> careProviders = new ArrayList<>();
	private List<CareTransition> careTransition = new ArrayList<>();
	/**
	 * The five ccda note lists all hold GenericCCDANote, so the list a note sits in is the only
	 * record of its kind here.
	 */
	private List<GenericCCDANote> ccdaEDNotes = new ArrayList<>();
	private List<GenericCCDANote> ccdaHistoryPresentIllnessNotes = new ArrayList<>();
	private List<GenericCCDANote> ccdaHPNotes = new ArrayList<>();
	private List<GenericCCDANote> ccdaMiscNotes = new ArrayList<>();
	private List<GenericCCDANote> ccdaNursingNotes = new ArrayList<>();
	private List<ChiefComplaint> chiefComplaint = new ArrayList<>();
	private CD confidentialityCode;
	private Custodian custodian;
	/**
	 * A single AssignedEntity. The informant and relatedInformant lists use the same type, so the
	 * role of an entry comes only from the field that holds it.
	 */
	private AssignedEntity dataEnterer;
	/**
	 * Birth date is kept twice, as this string and as the dob Date. Neither setter updates the
	 * other, so code reading one must not assume the other matches.
	 */
	private String dateOfBirth;
	/**
	 * deceased, deceasedDate and deleteDeathDate are three separate values. Setting a date leaves
	 * deceased false unless it is set too, and setting deleteDeathDate to true does not clear
	 * deceasedDate.
	 */
	private boolean deceased;
	private Date deceasedDate;
	/**
	 * False by default; setting it to true removes nothing from this object.
	 */
	private boolean deleted;
	private boolean deleteDeathDate;
	/**
	 * The dln, hic, id, itin and ssn identifiers each keep root and extension in two fields.
	 * OrganizationEntity.concateId joins a pair as root + "." + extension, but Patient never joins
	 * them itself.
	 */
	private String dlnExt;
	private String dlnRoot;
	private Date dob;
	/**
	 * Two-level map: a String key leads to a map of Documents keyed by a second String. HashMap
	 * iteration order is unspecified, and both levels accept a null key. The getter returns the
	 * outer map, so putting into one of its inner maps changes this patient.
	 */
	private Map<String, Map<String, Document>> documentMap = new HashMap<>();
	private List<EducationResources> educationResourcesList = new ArrayList<>();
	private ElectronicAccess electronicAccess;
	/**
	 * The single electronicAccess and the electronicPatientAccessList are independent; neither is
	 * filled from the other.
	 */
	private List<ElectronicPatientAccess> electronicPatientAccessList = new ArrayList<>();
	private EncompassingEncounter encompassingEncounter;
	private List<Encounters> encounters = new ArrayList<>();
	/**
	 * The single ethnicity and race codes sit beside sdtcEthnicityList and sdtcRaceList; the lists
	 * are neither filled from these fields nor checked against them.
	 */
	private CD ethnicity;
	private Event eventType;
	private List<FamilyHistory> familyHistoryList = new ArrayList<>();
	/**
	 * functionalStatus, goal, healthConcerns, healthStatus and mentalStatus are single objects
	 * with no initializer, so unlike the list fields they are null until set and readers must
	 * check for that.
	 */
	private FunctionalStatus functionalStatus;
	private CD gender;
	/**
	 * Given, middle and last name, prefix and suffix are separate strings, and the last three each
	 * carry a qualifier string. nameList holds further Name objects independently of these fields.
	 */
	private String givenName;
	private Goals goal;
	private List<Guardian> guardianList = new ArrayList<>();
	private HealthConcerns healthConcerns;
	private List<HealthInformationAccess> healthInformationAccess = new ArrayList<>();
	private HealthStatus healthStatus;
	private String hicExt;
	private String hicRoot;
	private List<HistoryOfPresentIllness> historyOfPresentIllness = new ArrayList<>();
	private String idExtension;
	private String idRoot;
	private List<Immunization> immunizationsLst = new ArrayList<>();
	private List<AssignedEntity> informant = new ArrayList<>();
	private List<InformationRecipient> informationRecipientList = new ArrayList<>();
	private List<Instructions> instructionsList = new ArrayList<>();
	private String itinExt;
	private String itinRoot;
	private List<LanguageCommunication> langCommunication = new ArrayList<>();
	private String lastName;
	private String lastNameQualifier;
	/**
	 * latestAddress, latestEmail and the three latest phone fields are stored on their own, not
	 * picked out of addresses or telecoms. A caller that changes those collections must also
	 * update these fields, or they no longer match.
	 */
	private Address latestAddress;
	private Telecom latestEmail;
	private Telecom latestHPPhone;
	private Telecom latestMCPhone;
	/**
	 * Not derived from records; it holds whatever was last set.
	 */
	private Date latestRecordDate;
	private Telecom latestWPPhone;
	private LegalAuthenticator legalAuthenticator;
	/**
	 * The living-will code is held as four strings (code, code system, code system name and
	 * display name) rather than as a CD like gender or maritalStatus.
	 */
	private String livingWillCode;
	private String livingWillCodeSystem;
	private String livingWillCodeSystemName;
	private String livingWillDisplayName;
	/**
	 * java.sql.Timestamp is a Date subclass that also keeps nanoseconds; loadDate and modifiedDate
	 * use it, while the other dates here are plain Date.
	 */
	private Timestamp loadDate;
	private CD maritalStatus;
	private List<MedicalEquipment> medicalEquipmentList = new ArrayList<>();
	private List<MedicationReconciliation> medicationReconciliationList = new ArrayList<>();
	private List<Medication> medications = new ArrayList<>();
	private MentalStatus mentalStatus;
	private String middleName;
	private Timestamp modifiedDate;
	/**
	 * Insertion-ordered set of IDs; whether two IDs count as duplicates depends on ID's own equals
	 * and hashCode.
	 */
	private Set<ID> mrnList = new LinkedHashSet<>();
	private boolean multipleBirth;
	private List<Name> nameList = new ArrayList<>();
	private List<NotesEntity> notes = new ArrayList<>();
	private List<PatientContact> patientContacts = new ArrayList<>();
	private PatientGuarantor patientGuarantor;
	private List<Payer> payerList = new ArrayList<>();
	private List<PhysicalExam> physicalExamList = new ArrayList<>();
	/**
	 * A structured Address that is not added to addresses when set, so it is not found by
	 * iterating that set.
	 */
	private Address placeOfBirth;
	private List<PlanAndAssessment> planAndAssessmentList = new ArrayList<>();
	/**
	 * The six Poc-prefixed lists each hold one kind of entry, so a caller gathering every
	 * plan-of-care item must read all six. planAndAssessmentList is kept apart from them.
	 */
	private List<PocAct> pocActList = new ArrayList<>();
	private List<PocEncounter> pocEncounterList = new ArrayList<>();
	private List<PocObservation> pocObservationList = new ArrayList<>();
	private List<PocProcedure> pocProcedureList = new ArrayList<>();
	private List<PocSubstanceAdministration> pocSubstanceAdministration = new ArrayList<>();
	private List<PocSupply> pocSupplyList = new ArrayList<>();
	/**
	 * OrganizationEntity equality is by id alone, so this set keeps one practice per id. Adding an
	 * entity with id "1.2.77" when one with that id is present returns false and leaves the first
	 * one, with its root and extension, in place.
	 */
	private Set<OrganizationEntity> practiceList = new LinkedHashSet<>();
	private String prefix;
	private String prefixQualifier;
	private List<ProblemListReconciliation> problemReconciliationList = new ArrayList<>();
	private List<Problems> problems = new ArrayList<>();
	private List<ProcedureIntolerance> procedureIntolerance = new ArrayList<>();
	private List<Procedure> procedures = new ArrayList<>();
	private Date processedDate;
	private ProviderOrganization providerOrganization;
	private CD race;
	private List<ReasonForReferral> reasonForReferral = new ArrayList<>();
	/**
	 * Insertion-ordered; duplicates are decided by Record's own equals and hashCode.
	 */
	private Set<Record> records = new LinkedHashSet<>();
	private CD reilgion;
	private List<AssignedEntity> relatedInformant = new ArrayList<>();
	private List<Results> resultsLst = new ArrayList<>();
	private List<ReviewOfSystems> reviewOfSystems = new ArrayList<>();
	private List<CD> sdtcEthnicityList = new ArrayList<>();
	private List<CD> sdtcRaceList = new ArrayList<>();
	private List<SecureMessaging> secureMessagingList = new ArrayList<>();
	private List<ServiceEvent> serviceEventList = new ArrayList<>();
	private ShellPatientAddInfo shellPatientAddInfo;
	private List<SocialHistory> socialHistoryList = new ArrayList<>();
	private String ssnExt;
	private String ssnRoot;
	private String suffix;
	private String suffixQualifier;
	/**
	 * Holds Participant objects, each carrying its own patientId. Nothing here sets that id to
	 * this patient's id, so the two can differ.
	 */
	private List<Participant> supportingPersonList = new ArrayList<>();
	/**
	 * Insertion-ordered set of Telecoms; duplicates are decided by Telecom's own equals and
	 * hashCode.
	 */
	private Set<Telecom> telecoms = new LinkedHashSet<>();
	private List<TransitionSummary> transitionSummaryList = new ArrayList<>();
	private List<Vitalsigns> vitalSignsList = new ArrayList<>();

	/**
	 * Leaves id at 0. The field initializers still run, so every collection starts empty.
	 */
	public Patient() {
	}

	/**
	 * Sets only id; the collections still start empty and every other reference stays null.
	 */
	public Patient(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Returns the stored set, not a copy, so adding to the returned set adds an address to this
	 * patient.
	 */
	public Set<Address> getAddresses() {
		return addresses;
	}

	/**
	 * Replaces the set outright. Passing null makes getAddresses return null, and passing a set
	 * type without ordering loses insertion order.
	 */
	public void setAddresses(Set<Address> addresses) {
		this.addresses = addresses;
	}

	public List<Allergies> getAllergies() {
		return allergies;
	}

	public void setAllergies(List<Allergies> allergies) {
		this.allergies = allergies;
	}

	public List<AllergyReconciliation> getAllergyReconciliationList() {
		return allergyReconciliationList;
	}

	public void setAllergyReconciliationList(List<AllergyReconciliation> allergyReconciliationList) {
		this.allergyReconciliationList = allergyReconciliationList;
	}

	public List<Appointment> getAppointments() {
		return appointments;
	}

	public void setAppointments(List<Appointment> appointments) {
		this.appointments = appointments;
	}

	public List<Assessment> getAssessmentList() {
		return assessmentList;
	}

	public void setAssessmentList(List<Assessment> assessmentList) {
		this.assessmentList = assessmentList;
	}

	public AttributedProvider getAttributedProvider() {
		return attributedProvider;
	}

	public void setAttributedProvider(AttributedProvider attributedProvider) {
		this.attributedProvider = attributedProvider;
	}

	public Authenticator getAuthenticator() {
		return authenticator;
	}

	public void setAuthenticator(Authenticator authenticator) {
		this.authenticator = authenticator;
	}

	public List<Author> getAuthorList() {
		return authorList;
	}

	public void setAuthorList(List<Author> authorList) {
		this.authorList = authorList;
	}

	public int getBirthOrder() {
		return birthOrder;
	}

	public void setBirthOrder(int birthOrder) {
		this.birthOrder = birthOrder;
	}

	public String getBirthPlace() {
		return birthPlace;
	}

	public void setBirthPlace(String birthPlace) {
		this.birthPlace = birthPlace;
	}

	public List<PatientCareProvider> getCareProviders() {
		return careProviders;
	}

	public void setCareProviders(List<PatientCareProvider> careProviders) {
		this.careProviders = careProviders;
	}

	public List<CareTransition> getCareTransition() {
		return careTransition;
	}

	public void setCareTransition(List<CareTransition> careTransition) {
		this.careTransition = careTransition;
	}

	public List<GenericCCDANote> getCcdaEDNotes() {
		return ccdaEDNotes;
	}

	public void setCcdaEDNotes(List<GenericCCDANote> ccdaEDNotes) {
		this.ccdaEDNotes = ccdaEDNotes;
	}

	public List<GenericCCDANote> getCcdaHistoryPresentIllnessNotes() {
		return ccdaHistoryPresentIllnessNotes;
	}

	public void setCcdaHistoryPresentIllnessNotes(List<GenericCCDANote> ccdaHistoryPresentIllnessNotes) {
		this.ccdaHistoryPresentIllnessNotes = ccdaHistoryPresentIllnessNotes;
	}

	public List<GenericCCDANote> getCcdaHPNotes() {
		return ccdaHPNotes;
	}

	public void setCcdaHPNotes(List<GenericCCDANote> ccdaHPNotes) {
		this.ccdaHPNotes = ccdaHPNotes;
	}

	public List<GenericCCDANote> getCcdaMiscNotes() {
		return ccdaMiscNotes;
	}

	public void setCcdaMiscNotes(List<GenericCCDANote> ccdaMiscNotes) {
		this.ccdaMiscNotes = ccdaMiscNotes;
	}

	public List<GenericCCDANote> getCcdaNursingNotes() {
		return ccdaNursingNotes;
	}

	public void setCcdaNursingNotes(List<GenericCCDANote> ccdaNursingNotes) {
		this.ccdaNursingNotes = ccdaNursingNotes;
	}

	public List<ChiefComplaint> getChiefComplaint() {
		return chiefComplaint;
	}

	public void setChiefComplaint(List<ChiefComplaint> chiefComplaint) {
		this.chiefComplaint = chiefComplaint;
	}

	public CD getConfidentialityCode() {
		return confidentialityCode;
	}

	public void setConfidentialityCode(CD confidentialityCode) {
		this.confidentialityCode = confidentialityCode;
	}

	public Custodian getCustodian() {
		return custodian;
	}

	public void setCustodian(Custodian custodian) {
		this.custodian = custodian;
	}

	public AssignedEntity getDataEnterer() {
		return dataEnterer;
	}

	public void setDataEnterer(AssignedEntity dataEnterer) {
		this.dataEnterer = dataEnterer;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public boolean isDeceased() {
		return deceased;
	}

	public void setDeceased(boolean deceased) {
		this.deceased = deceased;
	}

	public Date getDeceasedDate() {
		return deceasedDate;
	}

	public void setDeceasedDate(Date deceasedDate) {
		this.deceasedDate = deceasedDate;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	/**
	 * A boolean getter named with get rather than is; it returns false until set.
	 */
	public boolean getDeleteDeathDate() {
		return deleteDeathDate;
	}

	public void setDeleteDeathDate(boolean deleteDeathDate) {
		this.deleteDeathDate = deleteDeathDate;
	}

	public String getDlnExt() {
		return dlnExt;
	}

	public void setDlnExt(String dlnExt) {
		this.dlnExt = dlnExt;
	}

	public String getDlnRoot() {
		return dlnRoot;
	}

	public void setDlnRoot(String dlnRoot) {
		this.dlnRoot = dlnRoot;
	}

	/**
	 * Returns the stored Date object itself, so calling setTime on it changes this patient's dob
	 * in place.
	 */
	public Date getDob() {
		return dob;
	}

	public void setDob(Date dob) {
		this.dob = dob;
	}

	public Map<String, Map<String, Document>> getDocumentMap() {
		return documentMap;
	}

	/**
	 * Replaces the whole two-level map; passing null makes getDocumentMap return null, where the
	 * default was an empty map.
	 */
	public void setDocumentMap(Map<String, Map<String, Document>> documentMap) {
		this.documentMap = documentMap;
	}

	public List<EducationResources> getEducationResourcesList() {
		return educationResourcesList;
	}

	public void setEducationResourcesList(List<EducationResources> educationResourcesList) {
		this.educationResourcesList = educationResourcesList;
	}

	public ElectronicAccess getElectronicAccess() {
		return electronicAccess;
	}

	public void setElectronicAccess(ElectronicAccess electronicAccess) {
		this.electronicAccess = electronicAccess;
	}

	public List<ElectronicPatientAccess> getElectronicPatientAccessList() {
		return electronicPatientAccessList;
	}

	public void setElectronicPatientAccessList(List<ElectronicPatientAccess> electronicPatientAccessList) {
		this.electronicPatientAccessList = electronicPatientAccessList;
	}

	public EncompassingEncounter getEncompassingEncounter() {
		return encompassingEncounter;
	}

	public void setEncompassingEncounter(EncompassingEncounter encompassingEncounter) {
		this.encompassingEncounter = encompassingEncounter;
	}

	public List<Encounters> getEncounters() {
		return encounters;
	}

	public void setEncounters(List<Encounters> encounters) {
		this.encounters = encounters;
	}

	public CD getEthnicity() {
		return ethnicity;
	}

	public void setEthnicity(CD ethnicity) {
		this.ethnicity = ethnicity;
	}

	public Event getEventType() {
		return eventType;
	}

	public void setEventType(Event eventType) {
		this.eventType = eventType;
	}

	public List<FamilyHistory> getFamilyHistoryList() {
		return familyHistoryList;
	}

	public void setFamilyHistoryList(List<FamilyHistory> familyHistoryList) {
		this.familyHistoryList = familyHistoryList;
	}

	public FunctionalStatus getFunctionalStatus() {
		return functionalStatus;
	}

	public void setFunctionalStatus(FunctionalStatus functionalStatus) {
		this.functionalStatus = functionalStatus;
	}

	public CD getGender() {
		return gender;
	}

	public void setGender(CD gender) {
		this.gender = gender;
	}

	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public Goals getGoal() {
		return goal;
	}

	public void setGoal(Goals goal) {
		this.goal = goal;
	}

	public List<Guardian> getGuardianList() {
		return guardianList;
	}

	public void setGuardianList(List<Guardian> guardianList) {
		this.guardianList = guardianList;
	}

	public HealthConcerns getHealthConcerns() {
		return healthConcerns;
	}

	public void setHealthConcerns(HealthConcerns healthConcerns) {
		this.healthConcerns = healthConcerns;
	}

	public List<HealthInformationAccess> getHealthInformationAccess() {
		return healthInformationAccess;
	}

	public void setHealthInformationAccess(List<HealthInformationAccess> healthInformationAccess) {
		this.healthInformationAccess = healthInformationAccess;
	}

	public HealthStatus getHealthStatus() {
		return healthStatus;
	}

	public void setHealthStatus(HealthStatus healthStatus) {
		this.healthStatus = healthStatus;
	}

	public String getHicExt() {
		return hicExt;
	}

	public void setHicExt(String hicExt) {
		this.hicExt = hicExt;
	}

	public String getHicRoot() {
		return hicRoot;
	}

	public void setHicRoot(String hicRoot) {
		this.hicRoot = hicRoot;
	}

	public List<HistoryOfPresentIllness> getHistoryOfPresentIllness() {
		return historyOfPresentIllness;
	}

	public void setHistoryOfPresentIllness(List<HistoryOfPresentIllness> historyOfPresentIllness) {
		this.historyOfPresentIllness = historyOfPresentIllness;
	}

	public String getIdExtension() {
		return idExtension;
	}

	public void setIdExtension(String idExtension) {
		this.idExtension = idExtension;
	}

	public String getIdRoot() {
		return idRoot;
	}

	public void setIdRoot(String idRoot) {
		this.idRoot = idRoot;
	}

	public List<Immunization> getImmunizationsLst() {
		return immunizationsLst;
	}

	public void setImmunizationsLst(List<Immunization> immunizationsLst) {
		this.immunizationsLst = immunizationsLst;
	}

	public List<AssignedEntity> getInformant() {
		return informant;
	}

	public void setInformant(List<AssignedEntity> informant) {
		this.informant = informant;
	}

	public List<InformationRecipient> getInformationRecipientList() {
		return informationRecipientList;
	}

	public void setInformationRecipientList(List<InformationRecipient> informationRecipientList) {
		this.informationRecipientList = informationRecipientList;
	}

	public List<Instructions> getInstructionsList() {
		return instructionsList;
	}

	public void setInstructionsList(List<Instructions> instructionsList) {
		this.instructionsList = instructionsList;
	}

	public String getItinExt() {
		return itinExt;
	}

	public void setItinExt(String itinExt) {
		this.itinExt = itinExt;
	}

	public String getItinRoot() {
		return itinRoot;
	}

	public void setItinRoot(String itinRoot) {
		this.itinRoot = itinRoot;
	}

	public List<LanguageCommunication> getLangCommunication() {
		return langCommunication;
	}

	public void setLangCommunication(List<LanguageCommunication> langCommunication) {
		this.langCommunication = langCommunication;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getLastNameQualifier() {
		return lastNameQualifier;
	}

	public void setLastNameQualifier(String lastNameQualifier) {
		this.lastNameQualifier = lastNameQualifier;
	}

	public Address getLatestAddress() {
		return latestAddress;
	}

	public void setLatestAddress(Address latestAddress) {
		this.latestAddress = latestAddress;
	}

	public Telecom getLatestEmail() {
		return latestEmail;
	}

	public void setLatestEmail(Telecom latestEmail) {
		this.latestEmail = latestEmail;
	}

	public Telecom getLatestHPPhone() {
		return latestHPPhone;
	}

	public void setLatestHPPhone(Telecom latestHPPhone) {
		this.latestHPPhone = latestHPPhone;
	}

	public Telecom getLatestMCPhone() {
		return latestMCPhone;
	}

	public void setLatestMCPhone(Telecom latestMCPhone) {
		this.latestMCPhone = latestMCPhone;
	}

	public Date getLatestRecordDate() {
		return latestRecordDate;
	}

	public void setLatestRecordDate(Date latestRecordDate) {
		this.latestRecordDate = latestRecordDate;
	}

	public Telecom getLatestWPPhone() {
		return latestWPPhone;
	}

	public void setLatestWPPhone(Telecom latestWPPhone) {
		this.latestWPPhone = latestWPPhone;
	}

	public LegalAuthenticator getLegalAuthenticator() {
		return legalAuthenticator;
	}

	public void setLegalAuthenticator(LegalAuthenticator legalAuthenticator) {
		this.legalAuthenticator = legalAuthenticator;
	}

	public String getLivingWillCode() {
		return livingWillCode;
	}

	public void setLivingWillCode(String livingWillCode) {
		this.livingWillCode = livingWillCode;
	}

	public String getLivingWillCodeSystem() {
		return livingWillCodeSystem;
	}

	public void setLivingWillCodeSystem(String livingWillCodeSystem) {
		this.livingWillCodeSystem = livingWillCodeSystem;
	}

	public String getLivingWillCodeSystemName() {
		return livingWillCodeSystemName;
	}

	public void setLivingWillCodeSystemName(String livingWillCodeSystemName) {
		this.livingWillCodeSystemName = livingWillCodeSystemName;
	}

	public String getLivingWillDisplayName() {
		return livingWillDisplayName;
	}

	public void setLivingWillDisplayName(String livingWillDisplayName) {
		this.livingWillDisplayName = livingWillDisplayName;
	}

	/**
	 * Returns the stored Timestamp itself, so a caller can change it in place.
	 */
	public Timestamp getLoadDate() {
		return loadDate;
	}

	public void setLoadDate(Timestamp loadDate) {
		this.loadDate = loadDate;
	}

	public CD getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(CD maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public List<MedicalEquipment> getMedicalEquipmentList() {
		return medicalEquipmentList;
	}

	public void setMedicalEquipmentList(List<MedicalEquipment> medicalEquipmentList) {
		this.medicalEquipmentList = medicalEquipmentList;
	}

	public List<MedicationReconciliation> getMedicationReconciliationList() {
		return medicationReconciliationList;
	}

	public void setMedicationReconciliationList(List<MedicationReconciliation> medicationReconciliationList) {
		this.medicationReconciliationList = medicationReconciliationList;
	}

	public List<Medication> getMedications() {
		return medications;
	}

	public void setMedications(List<Medication> medications) {
		this.medications = medications;
	}

	public MentalStatus getMentalStatus() {
		return mentalStatus;
	}

	public void setMentalStatus(MentalStatus mentalStatus) {
		this.mentalStatus = mentalStatus;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public Timestamp getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Timestamp modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public Set<ID> getMrnList() {
		return mrnList;
	}

	public void setMrnList(Set<ID> mrnList) {
		this.mrnList = mrnList;
	}

	public boolean isMultipleBirth() {
		return multipleBirth;
	}

	public void setMultipleBirth(boolean multipleBirth) {
		this.multipleBirth = multipleBirth;
	}

	public List<Name> getNameList() {
		return nameList;
	}

	public void setNameList(List<Name> nameList) {
		this.nameList = nameList;
	}

	public List<NotesEntity> getNotes() {
		return notes;
	}

	/**
	 * Each NotesEntity keeps its text map null unless setText was called, so code reading note
	 * text from this list must handle null.
	 */
	public void setNotes(List<NotesEntity> notes) {
		this.notes = notes;
	}

	public List<PatientContact> getPatientContacts() {
		return patientContacts;
	}

	public void setPatientContacts(List<PatientContact> patientContacts) {
		this.patientContacts = patientContacts;
	}

	public PatientGuarantor getPatientGuarantor() {
		return patientGuarantor;
	}

	public void setPatientGuarantor(PatientGuarantor patientGuarantor) {
		this.patientGuarantor = patientGuarantor;
	}

	public List<Payer> getPayerList() {
		return payerList;
	}

	public void setPayerList(List<Payer> payerList) {
		this.payerList = payerList;
	}

	public List<PhysicalExam> getPhysicalExamList() {
		return physicalExamList;
	}

	public void setPhysicalExamList(List<PhysicalExam> physicalExamList) {
		this.physicalExamList = physicalExamList;
	}

	public Address getPlaceOfBirth() {
		return placeOfBirth;
	}

	public void setPlaceOfBirth(Address placeOfBirth) {
		this.placeOfBirth = placeOfBirth;
	}

	public List<PlanAndAssessment> getPlanAndAssessmentList() {
		return planAndAssessmentList;
	}

	public void setPlanAndAssessmentList(List<PlanAndAssessment> planAndAssessmentList) {
		this.planAndAssessmentList = planAndAssessmentList;
	}

	public List<PocAct> getPocActList() {
		return pocActList;
	}

	public void setPocActList(List<PocAct> pocActList) {
		this.pocActList = pocActList;
	}

	public List<PocEncounter> getPocEncounterList() {
		return pocEncounterList;
	}

	public void setPocEncounterList(List<PocEncounter> pocEncounterList) {
		this.pocEncounterList = pocEncounterList;
	}

	public List<PocObservation> getPocObservationList() {
		return pocObservationList;
	}

	public void setPocObservationList(List<PocObservation> pocObservationList) {
		this.pocObservationList = pocObservationList;
	}

	public List<PocProcedure> getPocProcedureList() {
		return pocProcedureList;
	}

	public void setPocProcedureList(List<PocProcedure> pocProcedureList) {
		this.pocProcedureList = pocProcedureList;
	}

	public List<PocSubstanceAdministration> getPocSubstanceAdministration() {
		return pocSubstanceAdministration;
	}

	public void setPocSubstanceAdministration(List<PocSubstanceAdministration> pocSubstanceAdministration) {
		this.pocSubstanceAdministration = pocSubstanceAdministration;
	}

	public List<PocSupply> getPocSupplyList() {
		return pocSupplyList;
	}

	public void setPocSupplyList(List<PocSupply> pocSupplyList) {
		this.pocSupplyList = pocSupplyList;
	}

	/**
	 * Returns the stored set, so add calls on it go through OrganizationEntity's id-based equality
	 * and repeated ids are dropped.
	 */
	public Set<OrganizationEntity> getPracticeList() {
		return practiceList;
	}

	/**
	 * A replacement set that has no ordering, such as a HashSet, still drops repeated ids but no
	 * longer keeps insertion order.
	 */
	public void setPracticeList(Set<OrganizationEntity> practiceList) {
		this.practiceList = practiceList;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getPrefixQualifier() {
		return prefixQualifier;
	}

	public void setPrefixQualifier(String prefixQualifier) {
		this.prefixQualifier = prefixQualifier;
	}

	public List<ProblemListReconciliation> getProblemReconciliationList() {
		return problemReconciliationList;
	}

	public void setProblemReconciliationList(List<ProblemListReconciliation> problemReconciliationList) {
		this.problemReconciliationList = problemReconciliationList;
	}

	public List<Problems> getProblems() {
		return problems;
	}

	public void setProblems(List<Problems> problems) {
		this.problems = problems;
	}

	public List<ProcedureIntolerance> getProcedureIntolerance() {
		return procedureIntolerance;
	}

	public void setProcedureIntolerance(List<ProcedureIntolerance> procedureIntolerance) {
		this.procedureIntolerance = procedureIntolerance;
	}

	public List<Procedure> getProcedures() {
		return procedures;
	}

	public void setProcedures(List<Procedure> procedures) {
		this.procedures = procedures;
	}

	public Date getProcessedDate() {
		return processedDate;
	}

	public void setProcessedDate(Date processedDate) {
		this.processedDate = processedDate;
	}

	public ProviderOrganization getProviderOrganization() {
		return providerOrganization;
	}

	public void setProviderOrganization(ProviderOrganization providerOrganization) {
		this.providerOrganization = providerOrganization;
	}

	public CD getRace() {
		return race;
	}

	public void setRace(CD race) {
		this.race = race;
	}

	public List<ReasonForReferral> getReasonForReferral() {
		return reasonForReferral;
	}

	public void setReasonForReferral(List<ReasonForReferral> reasonForReferral) {
		this.reasonForReferral = reasonForReferral;
	}

	public Set<Record> getRecords() {
		return records;
	}

	public void setRecords(Set<Record> records) {
		this.records = records;
	}

	public CD getReilgion() {
		return reilgion;
	}

	public void setReilgion(CD reilgion) {
		this.reilgion = reilgion;
	}

	public List<AssignedEntity> getRelatedInformant() {
		return relatedInformant;
	}

	public void setRelatedInformant(List<AssignedEntity> relatedInformant) {
		this.relatedInformant = relatedInformant;
	}

	public List<Results> getResultsLst() {
		return resultsLst;
	}

	public void setResultsLst(List<Results> resultsLst) {
		this.resultsLst = resultsLst;
	}

	public List<ReviewOfSystems> getReviewOfSystems() {
		return reviewOfSystems;
	}

	public void setReviewOfSystems(List<ReviewOfSystems> reviewOfSystems) {
		this.reviewOfSystems = reviewOfSystems;
	}

	public List<CD> getSdtcEthnicityList() {
		return sdtcEthnicityList;
	}

	public void setSdtcEthnicityList(List<CD> sdtcEthnicityList) {
		this.sdtcEthnicityList = sdtcEthnicityList;
	}

	public List<CD> getSdtcRaceList() {
		return sdtcRaceList;
	}

	public void setSdtcRaceList(List<CD> sdtcRaceList) {
		this.sdtcRaceList = sdtcRaceList;
	}

	public List<SecureMessaging> getSecureMessagingList() {
		return secureMessagingList;
	}

	public void setSecureMessagingList(List<SecureMessaging> secureMessagingList) {
		this.secureMessagingList = secureMessagingList;
	}

	public List<ServiceEvent> getServiceEventList() {
		return serviceEventList;
	}

	public void setServiceEventList(List<ServiceEvent> serviceEventList) {
		this.serviceEventList = serviceEventList;
	}

	public ShellPatientAddInfo getShellPatientAddInfo() {
		return shellPatientAddInfo;
	}

	public void setShellPatientAddInfo(ShellPatientAddInfo shellPatientAddInfo) {
		this.shellPatientAddInfo = shellPatientAddInfo;
	}

	public List<SocialHistory> getSocialHistoryList() {
		return socialHistoryList;
	}

	public void setSocialHistoryList(List<SocialHistory> socialHistoryList) {
		this.socialHistoryList = socialHistoryList;
	}

	public String getSsnExt() {
		return ssnExt;
	}

	public void setSsnExt(String ssnExt) {
		this.ssnExt = ssnExt;
	}

	public String getSsnRoot() {
		return ssnRoot;
	}

	public void setSsnRoot(String ssnRoot) {
		this.ssnRoot = ssnRoot;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getSuffixQualifier() {
		return suffixQualifier;
	}

	public void setSuffixQualifier(String suffixQualifier) {
		this.suffixQualifier = suffixQualifier;
	}

	public List<Participant> getSupportingPersonList() {
		return supportingPersonList;
	}

	public void setSupportingPersonList(List<Participant> supportingPersonList) {
		this.supportingPersonList = supportingPersonList;
	}

	public Set<Telecom> getTelecoms() {
		return telecoms;
	}

	public void setTelecoms(Set<Telecom> telecoms) {
		this.telecoms = telecoms;
	}

	public List<TransitionSummary> getTransitionSummaryList() {
		return transitionSummaryList;
	}

	public void setTransitionSummaryList(List<TransitionSummary> transitionSummaryList) {
		this.transitionSummaryList = transitionSummaryList;
	}

	public List<Vitalsigns> getVitalSignsList() {
		return vitalSignsList;
	}

	/**
	 * Like every list setter here, it stores the given list reference, so later changes the caller
	 * makes to that list show through getVitalSignsList.
	 */
	public void setVitalSignsList(List<Vitalsigns> vitalSignsList) {
		this.vitalSignsList = vitalSignsList;
	}
}
