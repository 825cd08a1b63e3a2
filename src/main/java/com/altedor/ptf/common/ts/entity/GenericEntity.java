/*
 * A base bean shared by the entity subclasses. It holds a row id, record and resource ids, an
 * action string, code fields, a custom root and extension, an id list and a low/high time range.
 * It does not override equals or hashCode itself. Instead it offers two protected helpers that a
 * subclass such as Encounters wires into equals and hashCode, making code plus low time the
 * identity.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import org.apache.commons.lang.StringUtils;

public class GenericEntity {

	private long id;
	private String action;
	private String code;
	private String codeSystem;
	private String codeSystemName;
	private String customExtension;
	private String customRoot;
	private String displayName;
	private Date highTime;
	private List<ID> idList = new ArrayList<>();
	private Date lowTime;
	private long recordId;
	private long resourceId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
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

	public String getCustomExtension() {
		return customExtension;
	}

	public void setCustomExtension(String customExtension) {
		this.customExtension = customExtension;
	}

	public String getCustomRoot() {
		return customRoot;
	}

	public void setCustomRoot(String customRoot) {
		this.customRoot = customRoot;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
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

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public long getResourceId() {
		return resourceId;
	}

	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}

	/** Same code (ignoring case) and same start time: the match used where callers find equal resources. */
	protected boolean sameCodeAndLowTime(GenericEntity other) {
		// equalsIgnoreCase treats two null codes as equal and null against non-null as unequal,
		// and times compare by getTime. For example, "abc" at 5000 ms matches "ABC" at 5000 ms,
		// and two null lowTimes also match. A null lowTime against 5000 ms does not match. other
		// must not be null.
		return StringUtils.equalsIgnoreCase(code, other.code)
				&& (lowTime == null ? other.lowTime == null : other.lowTime != null && lowTime.getTime() == other.lowTime.getTime());
	}

	protected int codeAndLowTimeHash() {
		// Upper-cases the code so that case variants accepted by equalsIgnoreCase hash alike.
		// lowTime is hashed as milliseconds, with null kept as null.
		return Objects.hash(StringUtils.upperCase(code), lowTime == null ? null : lowTime.getTime());
	}
}
