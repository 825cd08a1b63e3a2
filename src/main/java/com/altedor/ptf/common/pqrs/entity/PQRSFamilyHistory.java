/*
 * Records one family-history entry: a documented condition and the relative it applies to, each as
 * a code, code system and description, plus the documentation date and time. JAXB binds every
 * field, and the class is read-only to code.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSFamilyHistory {

	/**
	 * Element id is kept as text with no uniqueness check. Two entries may share the same id.
	 */
	private String elementId;
	private String documentationCode;
	private String documentationCodesystem;
	private String documentationDescription;
	/**
	 * The relationship uses the same code, code system and description layout as the documentation
	 * fields above. A code only has meaning together with its code system.
	 */
	private String relationshipCode;
	private String relationshipCodesystem;
	private String relationshipDescription;
	private String documentationDate;
	private String documentationTime;

	public String getElementId() {
		return elementId;
	}
	public String getDocumentationCode() {
		return documentationCode;
	}
	public String getDocumentationCodesystem() {
		return documentationCodesystem;
	}
	public String getDocumentationDescription() {
		return documentationDescription;
	}
	public String getRelationshipCode() {
		return relationshipCode;
	}
	public String getRelationshipCodesystem() {
		return relationshipCodesystem;
	}
	public String getRelationshipDescription() {
		return relationshipDescription;
	}
	public String getDocumentationDate() {
		return documentationDate;
	}
	public String getDocumentationTime() {
		return documentationTime;
	}
}
