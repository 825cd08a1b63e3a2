/*
 * Holds one prescription record: dose and route text, a drug name, an NDC code, a prescription
 * date, refill counts, frequency, dispensed quantity and the claim number it belongs to. Each
 * getter and setter pair stores and returns the value as given, with no checks, so counts and
 * dates are not compared against each other.
 */
package com.altedor.ptf.common.bluebutton.claim;

import com.altedor.ptf.common.ts.entity.CD;

import java.util.Date;

public class Prescription extends FinancialGenericEntity{
	private static final long serialVersionUID = 1L;
	private String dose;
	private String route;
	private String nonProprietaryName;
	/**
	 * The int counters refillCounter, frequency and refillSallowed default to 0 when never set.
	 */
	private int refillCounter;
	private int frequency;
	private int refillSallowed;
	/**
	 * A float holds only about seven significant digits, so a quantity such as 0.1 is stored as an
	 * approximation.
	 */
	private float dispensedQty;
	private long claimNumber;
	private CD ndcCode;
	private Date perscriptionDate;
	
	
	
	
	public String getDose() {
		return dose;
	}
	public void setDose(String dose) {
		this.dose = dose;
	}
	public String getRoute() {
		return route;
	}
	public void setRoute(String route) {
		this.route = route;
	}
	public String getNonProprietaryName() {
		return nonProprietaryName;
	}
	public void setNonProprietaryName(String nonProprietaryName) {
		this.nonProprietaryName = nonProprietaryName;
	}
	public int getFrequency() {
		return frequency;
	}
	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}
	public CD getNdcCode() {
		return ndcCode;
	}
	public void setNdcCode(CD ndcCode) {
		this.ndcCode = ndcCode;
	}
	public Date getPerscriptionDate() {
		return perscriptionDate;
	}
	/**
	 * The caller's Date is stored by reference, so changing that object later changes this record.
	 */
	public void setPerscriptionDate(Date perscriptionDate) {
		this.perscriptionDate = perscriptionDate;
	}
	public int getRefillCounter() {
		return refillCounter;
	}
	public void setRefillCounter(int refillCounter) {
		this.refillCounter = refillCounter;
	}
	public int getRefillSallowed() {
		return refillSallowed;
	}
	public void setRefillSallowed(int refillSallowed) {
		this.refillSallowed = refillSallowed;
	}
	public float getDispensedQty() {
		return dispensedQty;
	}
	public void setDispensedQty(float dispensedQty) {
		this.dispensedQty = dispensedQty;
	}
	public long getClaimNumber() {
		return claimNumber;
	}
	public void setClaimNumber(long claimNumber) {
		this.claimNumber = claimNumber;
	}
}
