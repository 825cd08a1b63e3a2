/*
 * Holds one medication entry: dose, rate, route and administration values, status strings, flags,
 * and a set of child lists (authors, instructions, dispenses, indications, orders, translations,
 * drug vehicles, preconditions and identifiers). Identity comes from GenericEntity, which the
 * two-argument constructor fills through inherited setters. All child lists start empty and are
 * exposed as live references, so callers build the tree by adding to the returned lists or by
 * replacing them through setters. No method checks values or keeps any two fields consistent.
 */
package com.altedor.ptf.common.ts.entity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Medication extends GenericEntity {

	/**
	 * Primitive booleans here default to false. An entity that was never populated therefore reads
	 * as not administered, not negated and with epMedicationOrder false, rather than as unknown.
	 */
	private boolean administered;
	private CD administrationCode;
	private EffectiveTime advanceEffectiveTime;
	private List<Author> authors = new ArrayList<>();
	private String doseUnit;
	/**
	 * The dose amount is a BigDecimal, so a value such as 0.5 keeps its exact decimal form.
	 * doseUnit carries its unit separately, and nothing ties the two together.
	 */
	private BigDecimal doseValue;
	private boolean epMedicationOrder;
	/**
	 * freeTextSig is a list of Instructions while instruction is a single one. The two are stored
	 * independently, and neither is derived from the other.
	 */
	private List<Instructions> freeTextSig = new ArrayList<>();
	private Instructions instruction;
	/**
	 * Because these field names already start with is, their getters are named
	 * isIsControlledSubstance and isIsOverTheCounterMedication. JavaBeans introspection on those
	 * getters yields the properties isControlledSubstance and isOverTheCounterMedication.
	 */
	private boolean isControlledSubstance;
	private boolean isOverTheCounterMedication;
	private List<String> maunfacturedOrganizationName = new ArrayList<>();
	/**
	 * The maximum dose is kept as two unparsed strings, a numerator and a denominator. Any
	 * arithmetic on it must convert them first and handle null or non-numeric text.
	 */
	private String maxDoseQuanitityDenominator;
	private String maxDoseQuanitityNumerator;
	private List<MedicationDispense> medicationDispenses = new ArrayList<>();
	private List<MedicationIndication> medicationIndications = new ArrayList<>();
	private List<ID> medicationInformationIdList = new ArrayList<>();
	private List<MedicationOrder> medicationOrders = new ArrayList<>();
	/**
	 * medicationStatus and statusCode are separate free strings, and setting one does not change
	 * the other.
	 */
	private String medicationStatus;
	private List<MedicationTranslation> medicationTranslations = new ArrayList<>();
	private String moodCode;
	private boolean negationInd;
	private List<ParticipantDrugVehicle> participantDrugVehicle = new ArrayList<>();
	private Performer performer;
	private List<ValueBean> preconditions = new ArrayList<>();
	private String prescriptionServiceId;
	private String provider;
	/**
	 * Unlike doseValue, rateValue is a String, so the rate is stored exactly as given with no
	 * numeric checks.
	 */
	private String rateUnit;
	private String rateValue;
	private CD routeCode;
	private String statusCode;
	/**
	 * wasTransmittedDate and wasTransmittedElectronicallyBoolean are set independently. The date
	 * may be null while the flag is true, or the reverse.
	 */
	private Date wasTransmittedDate;
	private boolean wasTransmittedElectronicallyBoolean;

	public Medication() {
	}

	/**
	 * Calls the inherited setId and setRecordId instead of assigning fields, so whatever those
	 * GenericEntity setters do also happens here. Every other field keeps its initial value.
	 */
	public Medication(long id, long recordId) {
		setId(id);
		setRecordId(recordId);
	}

	public boolean isAdministered() {
		return administered;
	}

	public void setAdministered(boolean administered) {
		this.administered = administered;
	}

	public CD getAdministrationCode() {
		return administrationCode;
	}

	public void setAdministrationCode(CD administrationCode) {
		this.administrationCode = administrationCode;
	}

	public EffectiveTime getAdvanceEffectiveTime() {
		return advanceEffectiveTime;
	}

	public void setAdvanceEffectiveTime(EffectiveTime advanceEffectiveTime) {
		this.advanceEffectiveTime = advanceEffectiveTime;
	}

	public List<Author> getAuthors() {
		return authors;
	}

	/**
	 * Stores the given list reference itself, so passing null makes getAuthors return null instead
	 * of the empty list a new object starts with. The other list setters behave the same way.
	 */
	public void setAuthors(List<Author> authors) {
		this.authors = authors;
	}

	public String getDoseUnit() {
		return doseUnit;
	}

	public void setDoseUnit(String doseUnit) {
		this.doseUnit = doseUnit;
	}

	public BigDecimal getDoseValue() {
		return doseValue;
	}

	public void setDoseValue(BigDecimal doseValue) {
		this.doseValue = doseValue;
	}

	public boolean isEpMedicationOrder() {
		return epMedicationOrder;
	}

	public void setEpMedicationOrder(boolean epMedicationOrder) {
		this.epMedicationOrder = epMedicationOrder;
	}

	public List<Instructions> getFreeTextSig() {
		return freeTextSig;
	}

	public void setFreeTextSig(List<Instructions> freeTextSig) {
		this.freeTextSig = freeTextSig;
	}

	public Instructions getInstruction() {
		return instruction;
	}

	public void setInstruction(Instructions instruction) {
		this.instruction = instruction;
	}

	public boolean isIsControlledSubstance() {
		return isControlledSubstance;
	}

	public void setIsControlledSubstance(boolean isControlledSubstance) {
		this.isControlledSubstance = isControlledSubstance;
	}

	public boolean isIsOverTheCounterMedication() {
		return isOverTheCounterMedication;
	}

	public void setIsOverTheCounterMedication(boolean isOverTheCounterMedication) {
		this.isOverTheCounterMedication = isOverTheCounterMedication;
	}

	public List<String> getMaunfacturedOrganizationName() {
		return maunfacturedOrganizationName;
	}

	public void setMaunfacturedOrganizationName(List<String> maunfacturedOrganizationName) {
		this.maunfacturedOrganizationName = maunfacturedOrganizationName;
	}

	public String getMaxDoseQuanitityDenominator() {
		return maxDoseQuanitityDenominator;
	}

	public void setMaxDoseQuanitityDenominator(String maxDoseQuanitityDenominator) {
		this.maxDoseQuanitityDenominator = maxDoseQuanitityDenominator;
	}

	public String getMaxDoseQuanitityNumerator() {
		return maxDoseQuanitityNumerator;
	}

	public void setMaxDoseQuanitityNumerator(String maxDoseQuanitityNumerator) {
		this.maxDoseQuanitityNumerator = maxDoseQuanitityNumerator;
	}

	public List<MedicationDispense> getMedicationDispenses() {
		return medicationDispenses;
	}

	public void setMedicationDispenses(List<MedicationDispense> medicationDispenses) {
		this.medicationDispenses = medicationDispenses;
	}

	public List<MedicationIndication> getMedicationIndications() {
		return medicationIndications;
	}

	public void setMedicationIndications(List<MedicationIndication> medicationIndications) {
		this.medicationIndications = medicationIndications;
	}

	public List<ID> getMedicationInformationIdList() {
		return medicationInformationIdList;
	}

	public void setMedicationInformationIdList(List<ID> medicationInformationIdList) {
		this.medicationInformationIdList = medicationInformationIdList;
	}

	public List<MedicationOrder> getMedicationOrders() {
		return medicationOrders;
	}

	public void setMedicationOrders(List<MedicationOrder> medicationOrders) {
		this.medicationOrders = medicationOrders;
	}

	public String getMedicationStatus() {
		return medicationStatus;
	}

	public void setMedicationStatus(String medicationStatus) {
		this.medicationStatus = medicationStatus;
	}

	public List<MedicationTranslation> getMedicationTranslations() {
		return medicationTranslations;
	}

	public void setMedicationTranslations(List<MedicationTranslation> medicationTranslations) {
		this.medicationTranslations = medicationTranslations;
	}

	public String getMoodCode() {
		return moodCode;
	}

	public void setMoodCode(String moodCode) {
		this.moodCode = moodCode;
	}

	public boolean isNegationInd() {
		return negationInd;
	}

	public void setNegationInd(boolean negationInd) {
		this.negationInd = negationInd;
	}

	public List<ParticipantDrugVehicle> getParticipantDrugVehicle() {
		return participantDrugVehicle;
	}

	public void setParticipantDrugVehicle(List<ParticipantDrugVehicle> participantDrugVehicle) {
		this.participantDrugVehicle = participantDrugVehicle;
	}

	public Performer getPerformer() {
		return performer;
	}

	public void setPerformer(Performer performer) {
		this.performer = performer;
	}

	public List<ValueBean> getPreconditions() {
		return preconditions;
	}

	public void setPreconditions(List<ValueBean> preconditions) {
		this.preconditions = preconditions;
	}

	public String getPrescriptionServiceId() {
		return prescriptionServiceId;
	}

	public void setPrescriptionServiceId(String prescriptionServiceId) {
		this.prescriptionServiceId = prescriptionServiceId;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getRateUnit() {
		return rateUnit;
	}

	public void setRateUnit(String rateUnit) {
		this.rateUnit = rateUnit;
	}

	public String getRateValue() {
		return rateValue;
	}

	public void setRateValue(String rateValue) {
		this.rateValue = rateValue;
	}

	public CD getRouteCode() {
		return routeCode;
	}

	public void setRouteCode(CD routeCode) {
		this.routeCode = routeCode;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public Date getWasTransmittedDate() {
		return wasTransmittedDate;
	}

	public void setWasTransmittedDate(Date wasTransmittedDate) {
		this.wasTransmittedDate = wasTransmittedDate;
	}

	/**
	 * This primitive boolean getter uses the get prefix instead of is. JavaBeans accepts either,
	 * so the property is still wasTransmittedElectronicallyBoolean.
	 */
	public boolean getWasTransmittedElectronicallyBoolean() {
		return wasTransmittedElectronicallyBoolean;
	}

	public void setWasTransmittedElectronicallyBoolean(boolean wasTransmittedElectronicallyBoolean) {
		this.wasTransmittedElectronicallyBoolean = wasTransmittedElectronicallyBoolean;
	}
}
