/*
 * Models one health concern act: a time span, a status, identifiers, authors and preferences, plus
 * the problems, social history and vital signs it refers to. parentId ties the act to an owning
 * record and, being a Long, may be null. Every list starts empty, and each getter returns the
 * backing list rather than a copy.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HealthConcernsAct {

	private long id;
	/**
	 * The end and start of the span are set separately, and either may be left null.
	 */
	private Date actHighTime;
	private Date actLowTime;
	private List<Author> authorList = new ArrayList<>();
	private List<ID> idList = new ArrayList<>();
	private Long parentId;
	private List<PriorityPreference> preferences = new ArrayList<>();
	/**
	 * problemsList and supportingProblems hold the same type in two separate lists, so which one a
	 * Problems entry belongs to depends only on the getter the caller adds through.
	 */
	private List<Problems> problemsList = new ArrayList<>();
	private List<SocialHistory> socialHistoryList = new ArrayList<>();
	/**
	 * Held as a CD reference and null until set.
	 */
	private CD status;
	private List<Problems> supportingProblems = new ArrayList<>();
	private List<Vitalsigns> vitalSignsList = new ArrayList<>();

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Date getActHighTime() {
		return actHighTime;
	}

	public void setActHighTime(Date actHighTime) {
		this.actHighTime = actHighTime;
	}

	public Date getActLowTime() {
		return actLowTime;
	}

	public void setActLowTime(Date actLowTime) {
		this.actLowTime = actLowTime;
	}

	/**
	 * Each list getter returns the live list, so additions made by callers show up in this act.
	 */
	public List<Author> getAuthorList() {
		return authorList;
	}

	public void setAuthorList(List<Author> authorList) {
		this.authorList = authorList;
	}

	public List<ID> getIdList() {
		return idList;
	}

	public void setIdList(List<ID> idList) {
		this.idList = idList;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public List<PriorityPreference> getPreferences() {
		return preferences;
	}

	public void setPreferences(List<PriorityPreference> preferences) {
		this.preferences = preferences;
	}

	public List<Problems> getProblemsList() {
		return problemsList;
	}

	public void setProblemsList(List<Problems> problemsList) {
		this.problemsList = problemsList;
	}

	public List<SocialHistory> getSocialHistoryList() {
		return socialHistoryList;
	}

	public void setSocialHistoryList(List<SocialHistory> socialHistoryList) {
		this.socialHistoryList = socialHistoryList;
	}

	public CD getStatus() {
		return status;
	}

	public void setStatus(CD status) {
		this.status = status;
	}

	public List<Problems> getSupportingProblems() {
		return supportingProblems;
	}

	public void setSupportingProblems(List<Problems> supportingProblems) {
		this.supportingProblems = supportingProblems;
	}

	public List<Vitalsigns> getVitalSignsList() {
		return vitalSignsList;
	}

	public void setVitalSignsList(List<Vitalsigns> vitalSignsList) {
		this.vitalSignsList = vitalSignsList;
	}
}
