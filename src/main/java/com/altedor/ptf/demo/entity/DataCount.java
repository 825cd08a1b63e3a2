/*
 * Holds file and patient counts plus a score text. The counters are independent ints that start at
 * zero. Nothing here sums them, checks that accepted and rejected add up to the total, or derives
 * the score from them.
 */
package com.altedor.ptf.demo.entity;

public class DataCount {

	private int totalFileCount;
	private int acceptedFileCount;
	private int rejectedFileCount;
	/**
	 * Each of the five missing counters is set separately. Nothing here keeps them from
	 * overlapping or from exceeding totalFileCount.
	 */
	private int missingFNFileCount;
	private int missingLNFileCount;
	private int missingDobFileCount;
	private int missingPracticeFileCount;
	private int missingGenderFileCount;
	/**
	 * Set apart from the file counters; the class does not link it to any of them.
	 */
	private int totalPatientCount;
	/**
	 * Text rather than a number, so any scale or formatting it carries comes from the caller of
	 * the setter. It is null until set.
	 */
	private String score;

	public int getTotalFileCount() {
		return totalFileCount;
	}
	public void setTotalFileCount(int totalFileCount) {
		this.totalFileCount = totalFileCount;
	}
	public int getAcceptedFileCount() {
		return acceptedFileCount;
	}
	public void setAcceptedFileCount(int acceptedFileCount) {
		this.acceptedFileCount = acceptedFileCount;
	}
	public int getRejectedFileCount() {
		return rejectedFileCount;
	}
	public void setRejectedFileCount(int rejectedFileCount) {
		this.rejectedFileCount = rejectedFileCount;
	}
	public int getMissingFNFileCount() {
		return missingFNFileCount;
	}
	public void setMissingFNFileCount(int missingFNFileCount) {
		this.missingFNFileCount = missingFNFileCount;
	}
	public int getMissingLNFileCount() {
		return missingLNFileCount;
	}
	public void setMissingLNFileCount(int missingLNFileCount) {
		this.missingLNFileCount = missingLNFileCount;
	}
	public int getMissingDobFileCount() {
		return missingDobFileCount;
	}
	public void setMissingDobFileCount(int missingDobFileCount) {
		this.missingDobFileCount = missingDobFileCount;
	}
	public int getMissingPracticeFileCount() {
		return missingPracticeFileCount;
	}
	public void setMissingPracticeFileCount(int missingPracticeFileCount) {
		this.missingPracticeFileCount = missingPracticeFileCount;
	}
	public int getMissingGenderFileCount() {
		return missingGenderFileCount;
	}
	public void setMissingGenderFileCount(int missingGenderFileCount) {
		this.missingGenderFileCount = missingGenderFileCount;
	}
	public int getTotalPatientCount() {
		return totalPatientCount;
	}
	public void setTotalPatientCount(int totalPatientCount) {
		this.totalPatientCount = totalPatientCount;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
}
