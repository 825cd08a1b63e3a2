/*
 * Models one immunization entry on top of GenericEntity. It holds the route, administration and
 * refusal codes, the dose, the lot and manufacturer names, the performer and the instructions,
 * along with lists of dispenses, indications, orders, translations, preconditions and drug
 * vehicles. Each list starts empty and is handed out directly, so code that builds an Immunization
 * fills it by adding to the lists the getters return. The constructors set only the inherited
 * keys.
 */
package com.altedor.ptf.common.ts.entity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Immunization extends GenericEntity {

	private CD administrationCode;
	private List<Author> authors = new ArrayList<>();
	private String doseUnit;
	/**
	 * BigDecimal keeps the dose exact. doseUnit is stored apart from it, so either one can be set
	 * while the other stays null.
	 */
	private BigDecimal doseValue;
	private List<ImmunizationDispense> immunizationDispenses = new ArrayList<>();
	private List<ImmunizationIndication> immunizationIndications = new ArrayList<>();
	private List<ImmunizationOrder> immunizationOrders = new ArrayList<>();
	private List<ImmunizationTranslation> immunizationTranslations = new ArrayList<>();
	private Instructions instruction;
	private String lotNumberText;
	/**
	 * A list, so several manufacturer names can be kept in the order they were added.
	 */
	private List<String> maunfacturedOrganizationName = new ArrayList<>();
	private String moodCode;
	/**
	 * A primitive boolean, so it reads false unless set; unlike the boxed fields elsewhere, it has
	 * no separate unset state.
	 */
	private boolean negationInd;
	private List<ParticipantDrugVehicle> participantDrugVehicle = new ArrayList<>();
	private Performer performer;
	private List<ValueBean> preconditions = new ArrayList<>();
	/**
	 * refusalCode and refusalReasonIdList are independent fields, so a refusal code can be stored
	 * without any reason ids, and the other way round.
	 */
	private CD refusalCode;
	private List<ID> refusalReasonIdList = new ArrayList<>();
	private CD routeCode;
	/**
	 * statusCode and moodCode are plain strings rather than coded values, so no code system is
	 * kept with them.
	 */
	private String statusCode;

	public Immunization() {
	}

	/**
	 * Goes through GenericEntity's setter because the id field belongs to the superclass.
	 */
	public Immunization(long id) {
		setId(id);
	}

	/**
	 * Also sets recordId through the inherited setter; every field declared here keeps its
	 * default.
	 */
	public Immunization(long id, long recordId) {
		setId(id);
		setRecordId(recordId);
	}

	public CD getAdministrationCode() {
		return administrationCode;
	}

	public void setAdministrationCode(CD administrationCode) {
		this.administrationCode = administrationCode;
	}

	/**
	 * Returns the backing list; adding authors through it changes this immunization.
	 */
	public List<Author> getAuthors() {
		return authors;
	}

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

	public List<ImmunizationDispense> getImmunizationDispenses() {
		return immunizationDispenses;
	}

	public void setImmunizationDispenses(List<ImmunizationDispense> immunizationDispenses) {
		this.immunizationDispenses = immunizationDispenses;
	}

	public List<ImmunizationIndication> getImmunizationIndications() {
		return immunizationIndications;
	}

	public void setImmunizationIndications(List<ImmunizationIndication> immunizationIndications) {
		this.immunizationIndications = immunizationIndications;
	}

	public List<ImmunizationOrder> getImmunizationOrders() {
		return immunizationOrders;
	}

	public void setImmunizationOrders(List<ImmunizationOrder> immunizationOrders) {
		this.immunizationOrders = immunizationOrders;
	}

	public List<ImmunizationTranslation> getImmunizationTranslations() {
		return immunizationTranslations;
	}

	public void setImmunizationTranslations(List<ImmunizationTranslation> immunizationTranslations) {
		this.immunizationTranslations = immunizationTranslations;
	}

	public Instructions getInstruction() {
		return instruction;
	}

	public void setInstruction(Instructions instruction) {
		this.instruction = instruction;
	}

	public String getLotNumberText() {
		return lotNumberText;
	}

	public void setLotNumberText(String lotNumberText) {
		this.lotNumberText = lotNumberText;
	}

	public List<String> getMaunfacturedOrganizationName() {
		return maunfacturedOrganizationName;
	}

	/**
	 * Replaces the list reference with the caller's list; null turns the empty default into null
	 * for later getters.
	 */
	public void setMaunfacturedOrganizationName(List<String> maunfacturedOrganizationName) {
		this.maunfacturedOrganizationName = maunfacturedOrganizationName;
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

	public CD getRefusalCode() {
		return refusalCode;
	}

	public void setRefusalCode(CD refusalCode) {
		this.refusalCode = refusalCode;
	}

	public List<ID> getRefusalReasonIdList() {
		return refusalReasonIdList;
	}

	public void setRefusalReasonIdList(List<ID> refusalReasonIdList) {
		this.refusalReasonIdList = refusalReasonIdList;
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
}
