/*
 * JAXB bean for one allergy entry. With field access, JAXB reads and writes the private fields
 * directly, so each child element is named after its field, for example <reactionCodesystem>. The
 * getters and setters play no part in binding. Renaming a field renames its element, and documents
 * that use the old name then no longer fill it.
 */
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PQRSAllergy {

	/**
	 * The allergen: its code, code system and description are separate strings, and no link
	 * between them is enforced.
	 */
	private String code;
	private String description;
	/**
	 * Date and time travel as two strings, kept exactly as the XML text; no format is checked.
	 */
	private String documentationDate;
	private String documentationTime;
	private String elementId;
	private String codesystem;
	/**
	 * The allergy type, as its own code, code system and description.
	 */
	private String typeCode;
	private String typeCodesystem;
	private String typeDescription;
	private String allergyStatus;
	private String endDate;
	private String endTime;
	/**
	 * The reaction follows the same code, code system and description pattern as the allergen and
	 * the type.
	 */
	private String reaction;
	private String reactionCodesystem;
	private String reactionDescription;

	public String getCode() {
		return code;
	}
	public String getDescription() {
		return description;
	}
	public String getDocumentationDate() {
		return documentationDate;
	}
	public String getDocumentationTime() {
		return documentationTime;
	}
	public String getElementId() {
		return elementId;
	}
	public String getCodesystem() {
		return codesystem;
	}
	public String getTypeCode() {
		return typeCode;
	}
	public String getTypeCodesystem() {
		return typeCodesystem;
	}
	public String getTypeDescription() {
		return typeDescription;
	}
	public String getAllergyStatus() {
		return allergyStatus;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getReaction() {
		return reaction;
	}
	public String getReactionCodesystem() {
		return reactionCodesystem;
	}
	public String getReactionDescription() {
		return reactionDescription;
	}
	/**
	 * The setters appear in a different order from the fields; with field access that order has no
	 * effect on binding.
	 */
	public void setCode(String code) {
		this.code = code;
	}
	public void setCodesystem(String codesystem) {
		this.codesystem = codesystem;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
	public void setTypeCodesystem(String typeCodesystem) {
		this.typeCodesystem = typeCodesystem;
	}
	public void setTypeDescription(String typeDescription) {
		this.typeDescription = typeDescription;
	}
	public void setAllergyStatus(String allergyStatus) {
		this.allergyStatus = allergyStatus;
	}
	public void setDocumentationDate(String documentationDate) {
		this.documentationDate = documentationDate;
	}
	public void setDocumentationTime(String documentationTime) {
		this.documentationTime = documentationTime;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setReaction(String reaction) {
		this.reaction = reaction;
	}
	public void setReactionCodesystem(String reactionCodesystem) {
		this.reactionCodesystem = reactionCodesystem;
	}
	public void setReactionDescription(String reactionDescription) {
		this.reactionDescription = reactionDescription;
	}
}
