/*
 * Carries one logged row from whoever builds it to whatever stores or shows it. Every member is a
 * plain field with a getter and setter, and none checks or derives another, so filling the needed
 * fields is up to the caller.
 */
package com.altedor.ptf.data_quality.entity;

import java.util.ArrayList;
import java.util.List;
import com.altedor.ptf.common.enums.Channel;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.data_quality.enums.LogLevel;
import com.altedor.ptf.data_quality.enums.MissingElement;
import com.altedor.ptf.data_quality.enums.PlatformService;
import com.altedor.ptf.data_quality.enums.SectionStatus;

/**
 * One logged row of a parsed input: its section, the text of the row, what was wrong with it
 * (errors, and the {@link MissingElement} values missing) and what became of it.
 */
public class SectionLog {
	/**
	 * Record key: zero until set, because the no-argument constructor leaves it at the long
	 * default.
	 */
	private long id;
	private long rowId;
	private String enterpriseId;
	private String practiceId;
	private String mrn;
	private SectionName sectionName;
	private String sectionContents;
	/**
	 * Starts as an empty list, so errors can be appended without a null check. The getter hands
	 * back this same list, so a caller that adds to it changes the log directly.
	 */
	private List<String> errorList = new ArrayList<>();
	/**
	 * Entries are strings rather than MissingElement constants, so nothing here ties them to that
	 * enum. Like errorList, it starts empty and is shared through its getter.
	 */
	private List<String> missingElementList = new ArrayList<>();
	private SectionStatus rowStatus;
	private LogLevel logLevel;
	private int lineNumber;
	private Channel channel;
	private PlatformService serviceName;

	public SectionLog() {
	}

	/**
	 * Sets only the id. Every other field keeps its default: zero for numbers, null for text and
	 * enums, and an empty list for the two lists.
	 */
	public SectionLog(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getRowId() {
		return rowId;
	}

	public void setRowId(long rowId) {
		this.rowId = rowId;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getPracticeId() {
		return practiceId;
	}

	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}

	public String getMrn() {
		return mrn;
	}

	public void setMrn(String mrn) {
		this.mrn = mrn;
	}

	public SectionName getSectionName() {
		return sectionName;
	}

	public void setSectionName(SectionName sectionName) {
		this.sectionName = sectionName;
	}

	public String getSectionContents() {
		return sectionContents;
	}

	public void setSectionContents(String sectionContents) {
		this.sectionContents = sectionContents;
	}

	public List<String> getErrorList() {
		return errorList;
	}

	/**
	 * Replaces the list outright, so passing null here makes getErrorList return null.
	 */
	public void setErrorList(List<String> errorList) {
		this.errorList = errorList;
	}

	public List<String> getMissingElementList() {
		return missingElementList;
	}

	public void setMissingElementList(List<String> missingElementList) {
		this.missingElementList = missingElementList;
	}

	public SectionStatus getRowStatus() {
		return rowStatus;
	}

	public void setRowStatus(SectionStatus rowStatus) {
		this.rowStatus = rowStatus;
	}

	public LogLevel getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(LogLevel logLevel) {
		this.logLevel = logLevel;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}

	public Channel getChannel() {
		return channel;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	public PlatformService getServiceName() {
		return serviceName;
	}

	public void setServiceName(PlatformService serviceName) {
		this.serviceName = serviceName;
	}
}
