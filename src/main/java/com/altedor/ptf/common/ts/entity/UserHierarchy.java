/*
 * Holds three independent level flags (enterprise, practice and provider), each false by default.
 */
package com.altedor.ptf.common.ts.entity;

public class UserHierarchy {

	/**
	 * Nothing here stops more than one flag being true at once, or all three being false.
	 */
	private boolean enterpriseLevel;
	private boolean practiceLevel;
	private boolean providerLevel;

	public boolean isEnterpriseLevel() {
		return enterpriseLevel;
	}

	public void setEnterpriseLevel(boolean enterpriseLevel) {
		this.enterpriseLevel = enterpriseLevel;
	}

	public boolean isPracticeLevel() {
		return practiceLevel;
	}

	public void setPracticeLevel(boolean practiceLevel) {
		this.practiceLevel = practiceLevel;
	}

	public boolean isProviderLevel() {
		return providerLevel;
	}

	public void setProviderLevel(boolean providerLevel) {
		this.providerLevel = providerLevel;
	}
}
