/*
 * Mutable bean for a procedure row with its coded parts and child lists. GenericEntity keeps the
 * id and record id. This class adds flat code fields for instruction and method, CD fields for
 * body site, priority, status and value, a short negation indicator, several value fields, and
 * lists of authors, indications, locations, performers, products and translations. All members are
 * plain getters and setters, so no value is checked, converted or linked to another.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class Procedure extends GenericEntity {

	private List<Author> author = new ArrayList<>();
	private CD bodySiteCode;
	/**
	 * The instruction is kept as four separate strings rather than one CD, so each part is set and
	 * read on its own, and a partly filled instruction is possible.
	 */
	private String instructionCode;
	private String instructionCodeSystem;
	private String instructionCodeSystemName;
	private String instructionDisplayName;
	/**
	 * The method uses the same four-string layout as the instruction, independent of it.
	 */
	private String methodCode;
	private String methodCodeSystem;
	private String methodCodeSystemName;
	private String methodDisplayName;
	/**
	 * Stored as a short, not a boolean as in PocProcedure, and no range is enforced, so any short
	 * value can be set and read back.
	 */
	private short negationInd;
	private CD priorityCode;
	/**
	 * The child lists all start as empty ArrayLists, so a new procedure returns empty lists rather
	 * than null from their getters.
	 */
	private List<ProcedureIndication> procedureIndications = new ArrayList<>();
	private List<ProcedureLocation> procedureLocations = new ArrayList<>();
	private List<ProcedurePerformer> procedurePerformerList = new ArrayList<>();
	private List<ProcedureProduct> procedureProducts = new ArrayList<>();
	private List<ProcedureTranslation> procedureTranslations = new ArrayList<>();
	/**
	 * A free string; nothing here limits it to a fixed set of values.
	 */
	private String procedureType;
	private CD statusCode;
	/**
	 * The result can arrive in several forms at once: value and valueUnit as strings, valueCode as
	 * a CD, valueText as free text, and valueType as a string. Setting one leaves the others
	 * untouched, so a reader must decide which of them to trust.
	 */
	private String value;
	private CD valueCode;
	private String valueText;
	private String valueType;
	private String valueUnit;

	public Procedure() {
	}

	/**
	 * Sets the id alone; the two-argument form below also sets the record id through
	 * GenericEntity.
	 */
	public Procedure(long id) {
		setId(id);
	}

	public Procedure(long id, long recordId) {
		setId(id);
		setRecordId(recordId);
	}

	public List<Author> getAuthor() {
		return author;
	}

	public void setAuthor(List<Author> author) {
		this.author = author;
	}

	public CD getBodySiteCode() {
		return bodySiteCode;
	}

	public void setBodySiteCode(CD bodySiteCode) {
		this.bodySiteCode = bodySiteCode;
	}

	public String getInstructionCode() {
		return instructionCode;
	}

	public void setInstructionCode(String instructionCode) {
		this.instructionCode = instructionCode;
	}

	public String getInstructionCodeSystem() {
		return instructionCodeSystem;
	}

	public void setInstructionCodeSystem(String instructionCodeSystem) {
		this.instructionCodeSystem = instructionCodeSystem;
	}

	public String getInstructionCodeSystemName() {
		return instructionCodeSystemName;
	}

	public void setInstructionCodeSystemName(String instructionCodeSystemName) {
		this.instructionCodeSystemName = instructionCodeSystemName;
	}

	public String getInstructionDisplayName() {
		return instructionDisplayName;
	}

	public void setInstructionDisplayName(String instructionDisplayName) {
		this.instructionDisplayName = instructionDisplayName;
	}

	public String getMethodCode() {
		return methodCode;
	}

	public void setMethodCode(String methodCode) {
		this.methodCode = methodCode;
	}

	public String getMethodCodeSystem() {
		return methodCodeSystem;
	}

	public void setMethodCodeSystem(String methodCodeSystem) {
		this.methodCodeSystem = methodCodeSystem;
	}

	public String getMethodCodeSystemName() {
		return methodCodeSystemName;
	}

	public void setMethodCodeSystemName(String methodCodeSystemName) {
		this.methodCodeSystemName = methodCodeSystemName;
	}

	public String getMethodDisplayName() {
		return methodDisplayName;
	}

	public void setMethodDisplayName(String methodDisplayName) {
		this.methodDisplayName = methodDisplayName;
	}

	public short getNegationInd() {
		return negationInd;
	}

	/**
	 * Passes the short straight through, so whatever convention callers use for true and false has
	 * to agree between writer and reader.
	 */
	public void setNegationInd(short negationInd) {
		this.negationInd = negationInd;
	}

	public CD getPriorityCode() {
		return priorityCode;
	}

	public void setPriorityCode(CD priorityCode) {
		this.priorityCode = priorityCode;
	}

	public List<ProcedureIndication> getProcedureIndications() {
		return procedureIndications;
	}

	public void setProcedureIndications(List<ProcedureIndication> procedureIndications) {
		this.procedureIndications = procedureIndications;
	}

	public List<ProcedureLocation> getProcedureLocations() {
		return procedureLocations;
	}

	public void setProcedureLocations(List<ProcedureLocation> procedureLocations) {
		this.procedureLocations = procedureLocations;
	}

	public List<ProcedurePerformer> getProcedurePerformerList() {
		return procedurePerformerList;
	}

	/**
	 * Replaces the performer list with the caller's own list, not a copy, so later additions
	 * through either reference show up in both.
	 */
	public void setProcedurePerformerList(List<ProcedurePerformer> procedurePerformerList) {
		this.procedurePerformerList = procedurePerformerList;
	}

	public List<ProcedureProduct> getProcedureProducts() {
		return procedureProducts;
	}

	public void setProcedureProducts(List<ProcedureProduct> procedureProducts) {
		this.procedureProducts = procedureProducts;
	}

	public List<ProcedureTranslation> getProcedureTranslations() {
		return procedureTranslations;
	}

	/**
	 * Shares the given list as-is; passing null leaves getProcedureTranslations returning null.
	 */
	public void setProcedureTranslations(List<ProcedureTranslation> procedureTranslations) {
		this.procedureTranslations = procedureTranslations;
	}

	public String getProcedureType() {
		return procedureType;
	}

	public void setProcedureType(String procedureType) {
		this.procedureType = procedureType;
	}

	public CD getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(CD statusCode) {
		this.statusCode = statusCode;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public CD getValueCode() {
		return valueCode;
	}

	public void setValueCode(CD valueCode) {
		this.valueCode = valueCode;
	}

	public String getValueText() {
		return valueText;
	}

	public void setValueText(String valueText) {
		this.valueText = valueText;
	}

	public String getValueType() {
		return valueType;
	}

	public void setValueType(String valueType) {
		this.valueType = valueType;
	}

	public String getValueUnit() {
		return valueUnit;
	}

	public void setValueUnit(String valueUnit) {
		this.valueUnit = valueUnit;
	}
}
