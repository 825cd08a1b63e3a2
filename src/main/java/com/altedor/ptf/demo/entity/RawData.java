/*
 * Mutable holder of a data-element label, seven int counts, three String labels and a String
 * score, with plain accessors that store and return values unchanged. No method computes or checks
 * anything, so relations a reader might expect between the counts are not enforced.
 */
package com.altedor.ptf.demo.entity;

public class RawData {

	private String dataElement;
	/**
	 * Not derived from the counts below; for example total 10 with receivedInProfile 6 and
	 * notReceivedInProfile 3 is accepted as is, even though 6 + 3 is 9.
	 */
	private int total;
	private int receivedInProfile;
	private int notReceivedInProfile;
	private int missingCode;
	private int missingTime;
	/**
	 * A separate counter; setting it does not change missingCode or missingTime, and nothing here
	 * decides whether a record counted here is also counted there.
	 */
	private int missingCodeAndTime;
	private int missingDisplayName;
	private String enterprise;
	private String practice;
	private String timePeriod;
	/**
	 * A String, not a number, so it is null until set and any numeric use needs parsing by the
	 * caller.
	 */
	private String score;

	public String getDataElement() {
		return dataElement;
	}
	public void setDataElement(String dataElement) {
		this.dataElement = dataElement;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public int getReceivedInProfile() {
		return receivedInProfile;
	}
	public void setReceivedInProfile(int receivedInProfile) {
		this.receivedInProfile = receivedInProfile;
	}
	public int getNotReceivedInProfile() {
		return notReceivedInProfile;
	}
	public void setNotReceivedInProfile(int notReceivedInProfile) {
		this.notReceivedInProfile = notReceivedInProfile;
	}
	public int getMissingCode() {
		return missingCode;
	}
	public void setMissingCode(int missingCode) {
		this.missingCode = missingCode;
	}
	public int getMissingTime() {
		return missingTime;
	}
	public void setMissingTime(int missingTime) {
		this.missingTime = missingTime;
	}
	public int getMissingCodeAndTime() {
		return missingCodeAndTime;
	}
	public void setMissingCodeAndTime(int missingCodeAndTime) {
		this.missingCodeAndTime = missingCodeAndTime;
	}
	public int getMissingDisplayName() {
		return missingDisplayName;
	}
	public void setMissingDisplayName(int missingDisplayName) {
		this.missingDisplayName = missingDisplayName;
	}
	public String getEnterprise() {
		return enterprise;
	}
	public void setEnterprise(String enterprise) {
		this.enterprise = enterprise;
	}
	public String getPractice() {
		return practice;
	}
	public void setPractice(String practice) {
		this.practice = practice;
	}
	public String getTimePeriod() {
		return timePeriod;
	}
	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
}
