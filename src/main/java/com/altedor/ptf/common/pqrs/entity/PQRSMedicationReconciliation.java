/*
 * Records whether medication reconciliation was performed, with its date, time and documentation
 * and the id and name of the provider and practice. Every field is a string that JAXB binds
 * directly, and the class exposes them only through getters.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSMedicationReconciliation {

	/**
	 * The performed flag is a string, so its exact text, such as "true" or "Y", is kept as
	 * received. Readers must agree on the accepted spellings.
	 */
	private String medicationReconciliationWasPerformedBoolean;
	private String medicationReconciliationDate;
	private String medicationReconciliationTime;
	private String medicationReconciliationDocumentation;
	/**
	 * The provider and practice are each stored as an id plus a name. Nothing keeps the pair
	 * consistent, so a name may not match its id.
	 */
	private String medicationReconciliationProviderId;
	private String medicationReconciliationProviderName;
	private String medicationReconciliationPracticeId;
	private String medicationReconciliationPracticeName;

	public String getMedicationReconciliationWasPerformedBoolean() {
		return medicationReconciliationWasPerformedBoolean;
	}
	public String getMedicationReconciliationDate() {
		return medicationReconciliationDate;
	}
	public String getMedicationReconciliationTime() {
		return medicationReconciliationTime;
	}
	public String getMedicationReconciliationDocumentation() {
		return medicationReconciliationDocumentation;
	}
	public String getMedicationReconciliationProviderId() {
		return medicationReconciliationProviderId;
	}
	public String getMedicationReconciliationProviderName() {
		return medicationReconciliationProviderName;
	}
	public String getMedicationReconciliationPracticeId() {
		return medicationReconciliationPracticeId;
	}
	public String getMedicationReconciliationPracticeName() {
		return medicationReconciliationPracticeName;
	}
}
