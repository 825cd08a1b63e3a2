package com.altedor.ptf.data_quality.entity;

import com.altedor.ptf.common.enums.SectionName;

/**
 * Counts of one section's rows in a data quality check: all rows, and those missing code and time,
 * code only, or time only.
 */
public class DataQualitySummary {
	/**
	 * The setters check nothing. Nothing here ties the three missing counts to totalCount or to
	 * each other.
	 */
	private SectionName sectionName;
	private int totalCount;
	private int missingCodeTimeCount;
	private int missingCodeCount;
	private int missingTimeCount;

	public SectionName getSectionName() {
		return sectionName;
	}

	public void setSectionName(SectionName sectionName) {
		this.sectionName = sectionName;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getMissingCodeTimeCount() {
		return missingCodeTimeCount;
	}

	public void setMissingCodeTimeCount(int missingCodeTimeCount) {
		this.missingCodeTimeCount = missingCodeTimeCount;
	}

	public int getMissingCodeCount() {
		return missingCodeCount;
	}

	public void setMissingCodeCount(int missingCodeCount) {
		this.missingCodeCount = missingCodeCount;
	}

	public int getMissingTimeCount() {
		return missingTimeCount;
	}

	public void setMissingTimeCount(int missingTimeCount) {
		this.missingTimeCount = missingTimeCount;
	}
}
