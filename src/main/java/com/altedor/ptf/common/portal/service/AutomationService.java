/*
 * Contract for reaching automation data: database liveness, configuration maps per environment,
 * sequenced ids, web service URIs and the current application name.
 */
package com.altedor.ptf.common.portal.service;

import java.util.Map;

public interface AutomationService {
	
	public boolean checkSqlConnectionAlive();
	
	public Map<String, String> getAutomationConfigurations(int environment);
	
	public long getSequencedId();	
	
	public Map<String, String> getAutomationWebServicesUris();	
	
	public Map<String, String> getCurrentAppName();	
}
