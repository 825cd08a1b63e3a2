/*
 * Stores the header values of one record: its document code and id, and an id root and extension.
 * It also keeps a set id root and extension, a version, a language, a message type and version id,
 * the sending application and facility, and an encounter code and id. Last come a patient id with
 * a patientJson string and two dates, recordDate and loaddate. Every field is a plain mutable
 * property, and the class only holds values and derives nothing from them.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.Date;

public class Record {

	private long id;
	private CD documentCode;
	private String documentId;
	private String encounterCode;
	private String encouterId;
	private String idExtension;
	private String idRoot;
	private CD language;
	/**
	 * Both dates are mutable Date objects stored by reference, so a caller that later changes a
	 * passed Date changes this record too.
	 */
	private Date loaddate;
	private String messageType;
	private String messageVersionId;
	private long patientId;
	/**
	 * Kept as a raw string; nothing here parses it or checks that it matches patientId.
	 */
	private String patientJson;
	private Date recordDate;
	private String sendingApplication;
	private String sendingFacility;
	/**
	 * Because these field names start with "set", their setters are setSetIdExt and setSetIdRoot,
	 * while setIdRoot and setIdExtension write the different fields idRoot and idExtension.
	 */
	private String setIdExt;
	private String setIdRoot;
	private int version;

	public Record() {
	}

	/**
	 * Sets only the id; every other field stays null, or 0 for patientId and version, until its
	 * setter runs.
	 */
	public Record(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public CD getDocumentCode() {
		return documentCode;
	}

	public void setDocumentCode(CD documentCode) {
		this.documentCode = documentCode;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getEncounterCode() {
		return encounterCode;
	}

	public void setEncounterCode(String encounterCode) {
		this.encounterCode = encounterCode;
	}

	public String getEncouterId() {
		return encouterId;
	}

	public void setEncouterId(String encouterId) {
		this.encouterId = encouterId;
	}

	public String getIdExtension() {
		return idExtension;
	}

	public void setIdExtension(String idExtension) {
		this.idExtension = idExtension;
	}

	public String getIdRoot() {
		return idRoot;
	}

	public void setIdRoot(String idRoot) {
		this.idRoot = idRoot;
	}

	public CD getLanguage() {
		return language;
	}

	public void setLanguage(CD language) {
		this.language = language;
	}

	public Date getLoaddate() {
		return loaddate;
	}

	public void setLoaddate(Date loaddate) {
		this.loaddate = loaddate;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getMessageVersionId() {
		return messageVersionId;
	}

	public void setMessageVersionId(String messageVersionId) {
		this.messageVersionId = messageVersionId;
	}

	public long getPatientId() {
		return patientId;
	}

	public void setPatientId(long patientId) {
		this.patientId = patientId;
	}

	public String getPatientJson() {
		return patientJson;
	}

	public void setPatientJson(String patientJson) {
		this.patientJson = patientJson;
	}

	public Date getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}

	public String getSendingApplication() {
		return sendingApplication;
	}

	public void setSendingApplication(String sendingApplication) {
		this.sendingApplication = sendingApplication;
	}

	public String getSendingFacility() {
		return sendingFacility;
	}

	public void setSendingFacility(String sendingFacility) {
		this.sendingFacility = sendingFacility;
	}

	public String getSetIdExt() {
		return setIdExt;
	}

	public void setSetIdExt(String setIdExt) {
		this.setIdExt = setIdExt;
	}

	public String getSetIdRoot() {
		return setIdRoot;
	}

	public void setSetIdRoot(String setIdRoot) {
		this.setIdRoot = setIdRoot;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
