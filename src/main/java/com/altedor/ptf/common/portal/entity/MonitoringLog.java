/*
 * Mutable summary of a monitoring pass: per-service details plus five counters. Each counter is
 * set on its own, so nothing keeps totalServices equal to upServices plus downServices or to the
 * size of logDetails.
 */
package com.altedor.ptf.common.portal.entity;

import java.util.ArrayList;
import java.util.List;

public class MonitoringLog {

	/**
	 * Starts empty and has no setter; entries are added through the list the getter returns, which
	 * is this field itself.
	 */
	private List<MonitoringLogDetails> logDetails = new ArrayList<>();
	private int totalServices;
	private int upServices;
	private int downServices;
	private int sentEmails;
	private int notSentEmails;

	public List<MonitoringLogDetails> getLogDetails() {
		return logDetails;
	}
	public int getTotalServices() {
		return totalServices;
	}
	public void setTotalServices(int totalServices) {
		this.totalServices = totalServices;
	}
	public int getUpServices() {
		return upServices;
	}
	public void setUpServices(int upServices) {
		this.upServices = upServices;
	}
	public int getDownServices() {
		return downServices;
	}
	public void setDownServices(int downServices) {
		this.downServices = downServices;
	}
	public int getSentEmails() {
		return sentEmails;
	}
	public void setSentEmails(int sentEmails) {
		this.sentEmails = sentEmails;
	}
	public int getNotSentEmails() {
		return notSentEmails;
	}
	public void setNotSentEmails(int notSentEmails) {
		this.notSentEmails = notSentEmails;
	}
}
