/*
 * Holds one insurance coverage: the payer code and code system, coverage start and end dates, a
 * sequence number, payer name, address and phone, and member, group and coverage-role values. All
 * are JAXB-bound strings exposed through getters only.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSInsurance {

	private String payerCode;
	private String payerDescription;
	private String coverageStartDate;
	private String payerCodesystem;
	/**
	 * The sequence number is text, so sorting coverages by it compares characters: "10" comes
	 * before "2". Parse it to an integer for numeric order.
	 */
	private String sequenceNumber;
	private String coverageEndDate;
	private String payerName;
	/**
	 * The address parts are separate strings with no format checks. A postal code keeps leading
	 * zeros because it is never converted to a number.
	 */
	private String payerStreet;
	private String payerCity;
	private String payerCountry;
	private String payerPostalcode;
	private String payerState;
	private String payerWorkphone;
	private String payerMemberid;
	private String payerCoverageroletype;
	private String payerGroupid;

	public String getPayerCode() {
		return payerCode;
	}
	public String getPayerDescription() {
		return payerDescription;
	}
	public String getCoverageStartDate() {
		return coverageStartDate;
	}
	public String getPayerCodesystem() {
		return payerCodesystem;
	}
	public String getSequenceNumber() {
		return sequenceNumber;
	}
	public String getCoverageEndDate() {
		return coverageEndDate;
	}
	public String getPayerName() {
		return payerName;
	}
	public String getPayerStreet() {
		return payerStreet;
	}
	public String getPayerCity() {
		return payerCity;
	}
	public String getPayerCountry() {
		return payerCountry;
	}
	public String getPayerPostalcode() {
		return payerPostalcode;
	}
	public String getPayerState() {
		return payerState;
	}
	public String getPayerWorkphone() {
		return payerWorkphone;
	}
	public String getPayerMemberid() {
		return payerMemberid;
	}
	public String getPayerCoverageroletype() {
		return payerCoverageroletype;
	}
	public String getPayerGroupid() {
		return payerGroupid;
	}
}
