/*
 * Groups diagnosis and social-history entries in lists that start empty and have no setters, so
 * callers fill the returned live lists; vital stays null until set.
 */
package com.brasania.beans.healthconcern;

import java.util.ArrayList;
import java.util.List;

public class Clinical {

	private List<DiagnosisBean> problem = new ArrayList<>();
	private List<SocialHistoryBean> socialHistory = new ArrayList<>();
	private Vital vital;

	public List<DiagnosisBean> getProblem() {
		return problem;
	}
	public List<SocialHistoryBean> getSocialHistory() {
		return socialHistory;
	}
	public Vital getVital() {
		return vital;
	}
	public void setVital(Vital vital) {
		this.vital = vital;
	}
}
