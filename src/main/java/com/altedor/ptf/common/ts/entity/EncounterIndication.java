/*
 * Holds one encounter indication under a parent: a code with its system, system name and display
 * name, extra CD translations, an ID list, a time range from low to high, and a problem type CD.
 * Both lists start empty. The two-argument constructor fills only id and parentId.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EncounterIndication {

	private long id;
	/**
	 * The main code is spread over four strings, while the translations and problemTypeCode use CD
	 * objects that carry the same fields.
	 */
	private String code;
	private String codeSystem;
	private String codeSystemName;
	private String displayName;
	/**
	 * Alternate codings kept in insertion order; as a List it allows duplicates.
	 */
	private List<CD> encounterIndicationTranslations = new ArrayList<>();
	private Date highTime;
	private List<ID> idList = new ArrayList<>();
	private Date lowTime;
	private long parentId;
	private CD problemTypeCode;

	public EncounterIndication() {
	}

	/**
	 * Only id and parentId are set; times, codes and problemTypeCode stay null, and both lists
	 * stay empty.
	 */
	public EncounterIndication(long id, long parentId) {
		this.id = id;
		this.parentId = parentId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCodeSystem() {
		return codeSystem;
	}

	public void setCodeSystem(String codeSystem) {
		this.codeSystem = codeSystem;
	}

	public String getCodeSystemName() {
		return codeSystemName;
	}

	public void setCodeSystemName(String codeSystemName) {
		this.codeSystemName = codeSystemName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public List<CD> getEncounterIndicationTranslations() {
		return encounterIndicationTranslations;
	}

	public void setEncounterIndicationTranslations(List<CD> encounterIndicationTranslations) {
		this.encounterIndicationTranslations = encounterIndicationTranslations;
	}

	public Date getHighTime() {
		return highTime;
	}

	public void setHighTime(Date highTime) {
		this.highTime = highTime;
	}

	public List<ID> getIdList() {
		return idList;
	}

	public void setIdList(List<ID> idList) {
		this.idList = idList;
	}

	public Date getLowTime() {
		return lowTime;
	}

	public void setLowTime(Date lowTime) {
		this.lowTime = lowTime;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public CD getProblemTypeCode() {
		return problemTypeCode;
	}

	public void setProblemTypeCode(CD problemTypeCode) {
		this.problemTypeCode = problemTypeCode;
	}
}
