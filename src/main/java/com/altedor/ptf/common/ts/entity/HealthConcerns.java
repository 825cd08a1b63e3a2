/*
 * Groups three lists under one id: concern acts, health status entries and risk concerns. Each
 * list starts empty and is exposed directly through its getter, so callers fill it by adding to
 * the returned list.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class HealthConcerns {

	private long id;
	private List<HealthConcernsAct> healthConcernsAct = new ArrayList<>();
	private List<HealthStatus> healthStatus = new ArrayList<>();
	private List<RiskConcerns> riskConcerns = new ArrayList<>();

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public List<HealthConcernsAct> getHealthConcernsAct() {
		return healthConcernsAct;
	}

	public void setHealthConcernsAct(List<HealthConcernsAct> healthConcernsAct) {
		this.healthConcernsAct = healthConcernsAct;
	}

	public List<HealthStatus> getHealthStatus() {
		return healthStatus;
	}

	public void setHealthStatus(List<HealthStatus> healthStatus) {
		this.healthStatus = healthStatus;
	}

	public List<RiskConcerns> getRiskConcerns() {
		return riskConcerns;
	}

	/**
	 * The setter swaps in the caller's list itself; null here makes later getRiskConcerns calls
	 * return null.
	 */
	public void setRiskConcerns(List<RiskConcerns> riskConcerns) {
		this.riskConcerns = riskConcerns;
	}
}
