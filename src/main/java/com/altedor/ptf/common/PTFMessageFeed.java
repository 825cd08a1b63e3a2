/*
 * Every property is a plain getter and setter pair that stores and returns the value unchanged,
 * with no checks. Only patientId is a primitive, so it reads 0 rather than null until it is set.
 */
package com.altedor.ptf.common;

import java.util.Date;

/**
 * A message feed entry: the patient it concerns and, for HL7 v2, the message code (ADT), its event
 * (A07) and the event pair the message first carried when it was changed to a preferred event.
 */
public class PTFMessageFeed {
	/**
	 * A long here, while CMPatientInfoBean keeps its patientId as a String, so moving a value
	 * between them needs a conversion; 0 is the unset value.
	 */
	private long patientId;
	private String enterpriseId;
	private String practiceId;
	private String mrn;
	private String givenName;
	private String lastName;
	/**
	 * Kept as unparsed text, as in CMPatientInfoBean.
	 */
	private String dob;
	private String gender;
	/**
	 * The setter keeps the caller's Date object itself, not a copy.
	 */
	private Date wfModifiedDate;
	private String hl7V2Event;
	private String hl7V2EventType;
	private String multiEvents;

	public long getPatientId() {
		return patientId;
	}

	public void setPatientId(long patientId) {
		this.patientId = patientId;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getPracticeId() {
		return practiceId;
	}

	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}

	public String getMrn() {
		return mrn;
	}

	public void setMrn(String mrn) {
		this.mrn = mrn;
	}

	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public Date getWfModifiedDate() {
		return wfModifiedDate;
	}

	public void setWfModifiedDate(Date wfModifiedDate) {
		this.wfModifiedDate = wfModifiedDate;
	}

	/**
	 * The accessors spell the prefix HL7V2 in capitals, so JavaBeans introspection names these
	 * properties HL7V2Event and HL7V2EventType rather than hl7V2Event and hl7V2EventType.
	 */
	public String getHL7V2Event() {
		return hl7V2Event;
	}

	public void setHL7V2Event(String hl7V2Event) {
		this.hl7V2Event = hl7V2Event;
	}

	public String getHL7V2EventType() {
		return hl7V2EventType;
	}

	public void setHL7V2EventType(String hl7V2EventType) {
		this.hl7V2EventType = hl7V2EventType;
	}

	public String getMultiEvents() {
		return multiEvents;
	}

	public void setMultiEvents(String multiEvents) {
		this.multiEvents = multiEvents;
	}
}
