/*
 * Records whether and when a problem-list reconciliation took place, and which provider and
 * practice did it, with JAXB binding it to XML through its fields. The class has only getters, so
 * its values are set by JAXB field binding when XML is unmarshalled.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSProblemListReconciliation {

	/**
	 * This flag is a String, not a boolean, so the text from the XML passes through untouched and
	 * an absent element reads as null; callers must interpret the text themselves.
	 */
	private String problemListReconciliationWasPerformedBoolean;
	private String problemListReconciliationDate;
	private String problemListReconciliationTime;
	private String problemListReconciliationDocumentation;
	private String problemListReconciliationProviderId;
	private String problemListReconciliationProviderName;
	private String problemListReconciliationPracticeId;
	private String problemListReconciliationPracticeName;

	public String getProblemListReconciliationWasPerformedBoolean() {
		return problemListReconciliationWasPerformedBoolean;
	}
	public String getProblemListReconciliationDate() {
		return problemListReconciliationDate;
	}
	public String getProblemListReconciliationTime() {
		return problemListReconciliationTime;
	}
	public String getProblemListReconciliationDocumentation() {
		return problemListReconciliationDocumentation;
	}
	public String getProblemListReconciliationProviderId() {
		return problemListReconciliationProviderId;
	}
	public String getProblemListReconciliationProviderName() {
		return problemListReconciliationProviderName;
	}
	public String getProblemListReconciliationPracticeId() {
		return problemListReconciliationPracticeId;
	}
	public String getProblemListReconciliationPracticeName() {
		return problemListReconciliationPracticeName;
	}
}
