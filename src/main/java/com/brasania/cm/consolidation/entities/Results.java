/*
 * Holds one consolidated results panel as a plain bean: its code, name and code system, its time
 * and its observations. It has no equals or hashCode, so two panels are equal only when they are
 * the same object, and a set never merges repeated panels.
 */
package com.brasania.cm.consolidation.entities;

import com.altedor.ptf.common.ts.entity.ResultsObservation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Results {

	private String customRoot;
	private String code;
	private String displayName;
	private String codeSystem;
	private String codeSystemName;
	private Date lowTime;
	/**
	 * Starts empty. BeanUtils copies are shallow, so when a ResultsConverter copy takes this
	 * property, the source and the new panel share one list object.
	 */
	private List<ResultsObservation> resultsObservations = new ArrayList<>();
	private String customExtension;

	public String getCustomRoot() {
		return customRoot;
	}
	public void setCustomRoot(String customRoot) {
		this.customRoot = customRoot;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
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
	public Date getLowTime() {
		return lowTime;
	}
	public void setLowTime(Date lowTime) {
		this.lowTime = lowTime;
	}
	public List<ResultsObservation> getResultsObservations() {
		return resultsObservations;
	}
	public void setResultsObservations(List<ResultsObservation> resultsObservations) {
		this.resultsObservations = resultsObservations;
	}
	public String getCustomExtension() {
		return customExtension;
	}
	public void setCustomExtension(String customExtension) {
		this.customExtension = customExtension;
	}
}
