/*
 * Contract for client-side configuration: the full key/value config map, recurrence configuration
 * lists (per enterprise and practice, or all), batch updates by id, and boolean flag lookups.
 */
package com.altedor.ptf.common.portal.service;

import com.altedor.ptf.common.portal.entity.RecurrenceConfig;

import java.util.List;
import java.util.Map;

public interface ClientSideConfigService {
	
	
	public Map<String, String> getConfig();
	
	public List<RecurrenceConfig> getRecurrenceConfig(String enterpriseId, String practiceId);
	
	public List<RecurrenceConfig> getRecurrenceConfig();
	
	public int[][] updateDataRecurrenceConfig(List<Integer> idList);
	
	public boolean checkElassandraFlag(String key);
}
