/*
 * Describes one medication entry in PQRSModel's medication list, administered list or ordered
 * list. It holds the medication code, start, administered, order and end dates and times, dose and
 * frequency with their units, route, negation details, dispense events, formulary and transmission
 * flags, and a provider. JAXB binds every field directly. Setters exist for the coded, timing,
 * dose, frequency, route and negation fields, but not for order date and time, element id,
 * dispense, transmission or provider. Those change only through unmarshalling, reflection, or
 * editing the live dispense list.
 */
package com.altedor.ptf.common.pqrs.entity;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSMedications {

	private String medicationCode;
	private String medicationDescription;
	private String startDate;
	private String startTime;
	/**
	 * Start, administered, order and end each have their own date and time strings. A single
	 * record may fill only some of them, depending on which list it sits in.
	 */
	private String administeredDate;
	private String administeredTime;
	private String orderDate;
	private String orderTime;
	private String elementId;
	private String medicationCodesystem;
	/**
	 * Dose and frequency each come with a separate unit string, for example dose "500" with unit
	 * "mg". Nothing checks that the two are filled together.
	 */
	private String dose;
	private String doseUnit;
	private String frequency;
	private String frequencyUnit;
	private String routeCode;
	private String routeCodesystem;
	/**
	 * Primitive boolean, so a medication without a negation element reads as not negated.
	 */
	private boolean negatedBoolean;
	private String negatedReason;
	private String negatedReasonCodesystem;
	/**
	 * Starts empty so a new medication returns an empty list, never null. Each repeated dispense
	 * element adds one PQRSMedDispense, in document order.
	 */
	private List<PQRSMedDispense> dispense = new ArrayList<>();
	private String endDate;
	private String endTime;
	/**
	 * The formulary-query flag is a string, but the transmission flag on the next line is a
	 * primitive boolean. So a missing formulary answer is null, while a missing transmission
	 * answer is false.
	 */
	private String wasQueriedDrugFormularyBoolean;
	private boolean wasTransmittedElectronicallyBoolean;
	private String wasTransmittedDate;
	private String wasTransmittedTime;
	/**
	 * A single provider string, unlike the encounter's list of provider ids.
	 */
	private String provider;

	public String getMedicationCode() {
		return medicationCode;
	}
	public String getMedicationDescription() {
		return medicationDescription;
	}
	public String getStartDate() {
		return startDate;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getAdministeredDate() {
		return administeredDate;
	}
	public String getAdministeredTime() {
		return administeredTime;
	}
	public String getOrderDate() {
		return orderDate;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public String getElementId() {
		return elementId;
	}
	public String getMedicationCodesystem() {
		return medicationCodesystem;
	}
	public String getDose() {
		return dose;
	}
	public String getDoseUnit() {
		return doseUnit;
	}
	public String getFrequency() {
		return frequency;
	}
	public String getFrequencyUnit() {
		return frequencyUnit;
	}
	public String getRouteCode() {
		return routeCode;
	}
	public String getRouteCodesystem() {
		return routeCodesystem;
	}
	public boolean isNegatedBoolean() {
		return negatedBoolean;
	}
	public String getNegatedReason() {
		return negatedReason;
	}
	public String getNegatedReasonCodesystem() {
		return negatedReasonCodesystem;
	}
	/**
	 * Returns the live list, so adding a PQRSMedDispense here changes this medication directly.
	 * This is the only way code can add dispense events, since there is no setter.
	 */
	public List<PQRSMedDispense> getDispense() {
		return dispense;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getWasQueriedDrugFormularyBoolean() {
		return wasQueriedDrugFormularyBoolean;
	}
	/**
	 * Uses the get prefix for a primitive boolean; JAXB binds the field, so the XML element name
	 * is still wasTransmittedElectronicallyBoolean.
	 */
	public boolean getWasTransmittedElectronicallyBoolean() {
		return wasTransmittedElectronicallyBoolean;
	}
	public String getWasTransmittedDate() {
		return wasTransmittedDate;
	}
	public String getWasTransmittedTime() {
		return wasTransmittedTime;
	}
	public String getProvider() {
		return provider;
	}
	/**
	 * Setters store values as given, with no validation. The code and its code system are set
	 * independently and can end up mismatched.
	 */
	public void setMedicationCode(String medicationCode) {
		this.medicationCode = medicationCode;
	}
	public void setMedicationCodesystem(String medicationCodesystem) {
		this.medicationCodesystem = medicationCodesystem;
	}
	public void setMedicationDescription(String medicationDescription) {
		this.medicationDescription = medicationDescription;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setAdministeredDate(String administeredDate) {
		this.administeredDate = administeredDate;
	}
	public void setAdministeredTime(String administeredTime) {
		this.administeredTime = administeredTime;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setDose(String dose) {
		this.dose = dose;
	}
	public void setDoseUnit(String doseUnit) {
		this.doseUnit = doseUnit;
	}
	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}
	public void setFrequencyUnit(String frequencyUnit) {
		this.frequencyUnit = frequencyUnit;
	}
	public void setRouteCode(String routeCode) {
		this.routeCode = routeCode;
	}
	public void setRouteCodesystem(String routeCodesystem) {
		this.routeCodesystem = routeCodesystem;
	}
	/**
	 * Only the flag can be set. The reason and reason code system keep their unmarshalled values.
	 */
	public void setNegatedBoolean(boolean negatedBoolean) {
		this.negatedBoolean = negatedBoolean;
	}
}
