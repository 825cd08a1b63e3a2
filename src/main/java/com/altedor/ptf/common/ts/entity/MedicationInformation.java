/*
 * Describes a drug as coded data: code, code system, code system name and display name strings, a
 * lot number, and a template id root and extension, plus lists of identifiers, names and
 * Translation items. It has no id or parent link of its own. MedicationDispense and
 * MedicationOrder in this package each hold one by reference.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class MedicationInformation {

	private String code;
	private String codeSystem;
	private String codeSystemName;
	private String displayName;
	private List<ID> idList = new ArrayList<>();
	private String lotNumberText;
	/**
	 * name is a list of strings, so one drug can carry several names. It starts empty, and the
	 * getter returns the live list.
	 */
	private List<String> name = new ArrayList<>();
	private String templateIdExtension;
	private String templateIdRoot;
	/**
	 * translations holds Translation items, a different type from the MedicationTranslation
	 * entries that Medication keeps with their own ids.
	 */
	private List<Translation> translations = new ArrayList<>();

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

	public List<ID> getIdList() {
		return idList;
	}

	public void setIdList(List<ID> idList) {
		this.idList = idList;
	}

	public String getLotNumberText() {
		return lotNumberText;
	}

	public void setLotNumberText(String lotNumberText) {
		this.lotNumberText = lotNumberText;
	}

	public List<String> getName() {
		return name;
	}

	public void setName(List<String> name) {
		this.name = name;
	}

	public String getTemplateIdExtension() {
		return templateIdExtension;
	}

	public void setTemplateIdExtension(String templateIdExtension) {
		this.templateIdExtension = templateIdExtension;
	}

	public String getTemplateIdRoot() {
		return templateIdRoot;
	}

	public void setTemplateIdRoot(String templateIdRoot) {
		this.templateIdRoot = templateIdRoot;
	}

	public List<Translation> getTranslations() {
		return translations;
	}

	public void setTranslations(List<Translation> translations) {
		this.translations = translations;
	}
}
