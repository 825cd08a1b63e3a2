/*
 * Pairs an enterprise id with a practice id as two nullable strings, which are set only through
 * setters because no constructor takes them.
 */
package com.altedor.ptf.common.ts.entity;

public class EnterprisePractice {

	private String enterpriseId;
	private String practiceId;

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
}
