/*
 * Contract for monitoring: stored logs as JSON, a live ping of consumers as a JSON summary, and
 * the list of active consumer configurations.
 */
package com.altedor.ptf.common.portal.service;

import com.altedor.ptf.common.portal.entity.ConsumerConfiguration;

import java.util.List;

public interface MonitoringService {

	public String getMonitoringServiceLogs() throws Exception;

	public String pingToMonitoringService() throws Exception;

	public List<ConsumerConfiguration> getActiveConsumerConfig() throws Exception;

}
