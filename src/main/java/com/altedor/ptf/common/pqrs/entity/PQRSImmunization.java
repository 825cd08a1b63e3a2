/*
 * Describes one immunization, performed or ordered: its code, dates and times, lot number, route,
 * dose and negation details. JAXB binds every field directly. Setters exist for the clinical
 * fields and the negation flag, but not for elementId, negatedReason or negatedReasonCodesystem.
 * Those three change only through unmarshalling or reflection. Dates, times and dose are unparsed
 * strings.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSImmunization {

	private String immunizationCode;
	private String immunizationDescription;
	private String immunizationDate;
	private String immunizationTime;
	private String orderDate;
	private String orderTime;
	private String elementId;
	private String immunizationCodesystem;
	private String lotNumberText;
	private String endDate;
	private String endTime;
	private String routeCode;
	private String routeCodesystem;
	private String dose;
	/**
	 * Primitive boolean, so an immunization without a negation element reads as false.
	 */
	private boolean negatedBoolean;
	private String negatedReason;
	private String negatedReasonCodesystem;

	public String getImmunizationCode() {
		return immunizationCode;
	}
	public String getImmunizationDescription() {
		return immunizationDescription;
	}
	public String getImmunizationDate() {
		return immunizationDate;
	}
	public String getImmunizationTime() {
		return immunizationTime;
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
	public String getImmunizationCodesystem() {
		return immunizationCodesystem;
	}
	public String getLotNumberText() {
		return lotNumberText;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getRouteCode() {
		return routeCode;
	}
	public String getRouteCodesystem() {
		return routeCodesystem;
	}
	public String getDose() {
		return dose;
	}
	/**
	 * Named with the get prefix rather than is. Bean tools may expect isNegatedBoolean for a
	 * primitive boolean, but JAXB binds the field itself here, so the XML is unaffected.
	 */
	public boolean getNegatedBoolean() {
		return negatedBoolean;
	}
	/**
	 * negatedReason and its code system have no setters, so code that marks a record negated
	 * through setNegatedBoolean cannot also record a reason here.
	 */
	public String getNegatedReason() {
		return negatedReason;
	}
	public String getNegatedReasonCodesystem() {
		return negatedReasonCodesystem;
	}
	/**
	 * Each setter stores its argument unchanged, with no validation. The code and its code system
	 * are set separately and can disagree.
	 */
	public void setImmunizationCode(String immunizationCode) {
		this.immunizationCode = immunizationCode;
	}
	public void setImmunizationCodesystem(String immunizationCodesystem) {
		this.immunizationCodesystem = immunizationCodesystem;
	}
	public void setImmunizationDescription(String immunizationDescription) {
		this.immunizationDescription = immunizationDescription;
	}
	public void setImmunizationDate(String immunizationDate) {
		this.immunizationDate = immunizationDate;
	}
	public void setImmunizationTime(String immunizationTime) {
		this.immunizationTime = immunizationTime;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public void setRouteCode(String routeCode) {
		this.routeCode = routeCode;
	}
	public void setRouteCodesystem(String routeCodesystem) {
		this.routeCodesystem = routeCodesystem;
	}
	/**
	 * Dose is text, so "0.5" and ".5" stay different strings.
	 */
	public void setDose(String dose) {
		this.dose = dose;
	}
	public void setLotNumberText(String lotNumberText) {
		this.lotNumberText = lotNumberText;
	}
	/**
	 * Setting this only flips the flag. The reason fields keep whatever value they already held.
	 */
	public void setNegatedBoolean(boolean negatedBoolean) {
		this.negatedBoolean = negatedBoolean;
	}
}
