/*
 * Data holder for one reaction observation with its own code, time range, ID list and severity,
 * keyed by id and allergyId.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AllergyReactionObservation {

	private long id;
	private long allergyId;
	private String code;
	private String codeSystem;
	private String codeSystemName;
	private String displayName;
	private Date hightime;
	/**
	 * Starts empty and is returned live; setIdList swaps in the caller's list, which may be null.
	 */
	private List<ID> idList = new ArrayList<>();
	private Date lowtime;
	/**
	 * Null until set; unlike the code strings above, it is a whole CD.
	 */
	private CD severityCode;

	public AllergyReactionObservation() {
	}

	/**
	 * Sets only the two keys; the code strings and both times stay null.
	 */
	public AllergyReactionObservation(long id, long allergyId) {
		this.id = id;
		this.allergyId = allergyId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getAllergyId() {
		return allergyId;
	}

	public void setAllergyId(long allergyId) {
		this.allergyId = allergyId;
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

	public Date getHightime() {
		return hightime;
	}

	public void setHightime(Date hightime) {
		this.hightime = hightime;
	}

	public List<ID> getIdList() {
		return idList;
	}

	public void setIdList(List<ID> idList) {
		this.idList = idList;
	}

	public Date getLowtime() {
		return lowtime;
	}

	public void setLowtime(Date lowtime) {
		this.lowtime = lowtime;
	}

	public CD getSeverityCode() {
		return severityCode;
	}

	public void setSeverityCode(CD severityCode) {
		this.severityCode = severityCode;
	}
}
