/*
 * JAXB field-access bean for one allergy reconciliation record. There are no setters, so values
 * arrive only by unmarshalling, which writes the private fields directly. Code can read the values
 * but not change them.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSAllergyReconciliation {

	/**
	 * Held as a string, so the element text is kept as written and no boolean conversion happens
	 * here; callers compare the text themselves.
	 */
	private String allergyReconciliationWasPerformedBoolean;
	private String allergyReconciliationDate;
	private String allergyReconciliationTime;
	private String allergyReconciliationDocumentation;
	/**
	 * The provider and the practice each come as an id string and a name string.
	 */
	private String allergyReconciliationProviderId;
	private String allergyReconciliationProviderName;
	private String allergyReconciliationPracticeId;
	private String allergyReconciliationPracticeName;

	public String getAllergyReconciliationWasPerformedBoolean() {
		return allergyReconciliationWasPerformedBoolean;
	}
	public String getAllergyReconciliationDate() {
		return allergyReconciliationDate;
	}
	public String getAllergyReconciliationTime() {
		return allergyReconciliationTime;
	}
	public String getAllergyReconciliationDocumentation() {
		return allergyReconciliationDocumentation;
	}
	public String getAllergyReconciliationProviderId() {
		return allergyReconciliationProviderId;
	}
	public String getAllergyReconciliationProviderName() {
		return allergyReconciliationProviderName;
	}
	public String getAllergyReconciliationPracticeId() {
		return allergyReconciliationPracticeId;
	}
	public String getAllergyReconciliationPracticeName() {
		return allergyReconciliationPracticeName;
	}
}
