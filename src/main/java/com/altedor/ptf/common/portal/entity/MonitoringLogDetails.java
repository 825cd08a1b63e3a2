/*
 * Mutable row describing one monitored service, filled by one of three constructors or by the
 * setters, depending on which report it belongs to. Each constructor sets only its own subset of
 * fields, leaving the other strings null and pingStatus false. No constructor sets lastEmailTime
 * or pingLogTime; only their setters fill them.
 */
package com.altedor.ptf.common.portal.entity;

import java.util.Date;

public class MonitoringLogDetails {

	private String serviceCode;
	private String serviceName;
	private String serviceHost;
	private String serviceJMXPort;
	/**
	 * The times other than pingLogTime are strings stored as given, so their format is whatever
	 * the caller supplies.
	 */
	private String logTime;
	private String lastEmailTime;
	private String emailStatus;
	private String serviceStatus;
	/**
	 * Primitive, so a row built by a constructor without this argument reads false.
	 */
	private boolean pingStatus;
	private Date pingLogTime;

	public String getServiceCode() {
		return serviceCode;
	}
	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getServiceHost() {
		return serviceHost;
	}
	public void setServiceHost(String serviceHost) {
		this.serviceHost = serviceHost;
	}
	public String getServiceJMXPort() {
		return serviceJMXPort;
	}
	public void setServiceJMXPort(String serviceJMXPort) {
		this.serviceJMXPort = serviceJMXPort;
	}
	public String getLogTime() {
		return logTime;
	}
	public void setLogTime(String logTime) {
		this.logTime = logTime;
	}
	public String getLastEmailTime() {
		return lastEmailTime;
	}
	public void setLastEmailTime(String lastEmailTime) {
		this.lastEmailTime = lastEmailTime;
	}
	public String getEmailStatus() {
		return emailStatus;
	}
	public void setEmailStatus(String emailStatus) {
		this.emailStatus = emailStatus;
	}
	public String getServiceStatus() {
		return serviceStatus;
	}
	public void setServiceStatus(String serviceStatus) {
		this.serviceStatus = serviceStatus;
	}
	public boolean isPingStatus() {
		return pingStatus;
	}
	public void setPingStatus(boolean pingStatus) {
		this.pingStatus = pingStatus;
	}
	public Date getPingLogTime() {
		return pingLogTime;
	}
	public void setPingLogTime(Date pingLogTime) {
		this.pingLogTime = pingLogTime;
	}

	/**
	 * Leaves every field at its default, for callers that fill the row through setters.
	 */
	public MonitoringLogDetails() {
	}

	/** A row of the last-email log: the service, when its last email was logged, that email's status and the service status. */
	public MonitoringLogDetails(String serviceName, String logTime, String emailStatus, String serviceStatus) {
		// Only these four fields are set; code, host and JMX port stay null.
		this.serviceName = serviceName;
		this.logTime = logTime;
		this.emailStatus = emailStatus;
		this.serviceStatus = serviceStatus;
	}

	/** The result of one ping of a consumer, as saved to the consumer log. */
	public MonitoringLogDetails(String serviceCode, String serviceName, String serviceHost, String serviceJMXPort, boolean pingStatus) {
		// logTime and both status strings stay null here; only the ping result is recorded.
		this.serviceCode = serviceCode;
		this.serviceName = serviceName;
		this.serviceHost = serviceHost;
		this.serviceJMXPort = serviceJMXPort;
		this.pingStatus = pingStatus;
	}

	/** One consumer as shown in the monitoring response. */
	public MonitoringLogDetails(String serviceCode, String serviceName, String serviceHost, String serviceJMXPort, String logTime,
			String serviceStatus, String emailStatus) {
		// The argument order is serviceStatus then emailStatus, the reverse of the four-argument
		// form. Both are strings, so a call that swaps them still compiles.
		this.serviceCode = serviceCode;
		this.serviceName = serviceName;
		this.serviceHost = serviceHost;
		this.serviceJMXPort = serviceJMXPort;
		this.logTime = logTime;
		this.serviceStatus = serviceStatus;
		this.emailStatus = emailStatus;
	}
}
