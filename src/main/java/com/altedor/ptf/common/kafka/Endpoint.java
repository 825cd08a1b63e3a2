/*
 * Plain mutable bean: each setter stores its argument without any check and each getter hands it
 * back, so any defaults or limits must come from whoever fills it. Fields that are never set keep
 * the Java defaults: false for the two booleans, 0 for the numbers, and null for the strings, the
 * topic list and the partition map, so readers must handle null.
 */
package com.altedor.ptf.common.kafka;

import java.util.List;
import java.util.Map;

/**
 * Connection settings of one Kafka producer or consumer, as read from the producer and consumer
 * configuration tables.
 */
public class Endpoint {

	/**
	 * The auto-commit flag and its interval are separate fields, and setting one does not change
	 * the other.
	 */
	private boolean autoCommit;
	private int autoCommitInterval;
	private String autoOffsetReset;
	private int batchCommitSize;
	private String bootstrapServers;
	private int conusmers;
	private int criticalRetry;
	private int executorThreads;
	/**
	 * groupId and offsetStorage are free text, and nothing here checks them against known values.
	 */
	private String groupId;
	private String keySerializer;
	private int maxMessageSize;
	private int maxPartitionFetchBytes;
	private String offsetStorage;
	private String partitionStrategy;
	/**
	 * Map from one Integer to another, held as given. Neither the setter nor the getter copies it,
	 * so a later change the caller makes to the map shows through this endpoint.
	 */
	private Map<Integer, Integer> partitionThreads;
	private int partitions;
	private int pollSessionTimeout;
	private boolean standAlone;
	/**
	 * threadSleepTime is the only long setting; the other numeric settings are int and cap at
	 * Integer.MAX_VALUE.
	 */
	private long threadSleepTime;
	/**
	 * Topic names, held as the same list reference that was set, not as a copy.
	 */
	private List<String> topics;
	private String valueSerializer;
	/**
	 * Kept beside bootstrapServers; both are plain strings, and each stays null unless its setter
	 * is called.
	 */
	private String zookeeperConnect;

	public boolean isAutoCommit() {
		return autoCommit;
	}

	public void setAutoCommit(boolean autoCommit) {
		this.autoCommit = autoCommit;
	}

	public int getAutoCommitInterval() {
		return autoCommitInterval;
	}

	public void setAutoCommitInterval(int autoCommitInterval) {
		this.autoCommitInterval = autoCommitInterval;
	}

	public String getAutoOffsetReset() {
		return autoOffsetReset;
	}

	public void setAutoOffsetReset(String autoOffsetReset) {
		this.autoOffsetReset = autoOffsetReset;
	}

	public int getBatchCommitSize() {
		return batchCommitSize;
	}

	public void setBatchCommitSize(int batchCommitSize) {
		this.batchCommitSize = batchCommitSize;
	}

	public String getBootstrapServers() {
		return bootstrapServers;
	}

	public void setBootstrapServers(String bootstrapServers) {
		this.bootstrapServers = bootstrapServers;
	}

	public int getConusmers() {
		return conusmers;
	}

	public void setConusmers(int conusmers) {
		this.conusmers = conusmers;
	}

	public int getCriticalRetry() {
		return criticalRetry;
	}

	public void setCriticalRetry(int criticalRetry) {
		this.criticalRetry = criticalRetry;
	}

	public int getExecutorThreads() {
		return executorThreads;
	}

	public void setExecutorThreads(int executorThreads) {
		this.executorThreads = executorThreads;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getKeySerializer() {
		return keySerializer;
	}

	public void setKeySerializer(String keySerializer) {
		this.keySerializer = keySerializer;
	}

	public int getMaxMessageSize() {
		return maxMessageSize;
	}

	public void setMaxMessageSize(int maxMessageSize) {
		this.maxMessageSize = maxMessageSize;
	}

	public int getMaxPartitionFetchBytes() {
		return maxPartitionFetchBytes;
	}

	public void setMaxPartitionFetchBytes(int maxPartitionFetchBytes) {
		this.maxPartitionFetchBytes = maxPartitionFetchBytes;
	}

	public String getOffsetStorage() {
		return offsetStorage;
	}

	public void setOffsetStorage(String offsetStorage) {
		this.offsetStorage = offsetStorage;
	}

	public String getPartitionStrategy() {
		return partitionStrategy;
	}

	public void setPartitionStrategy(String partitionStrategy) {
		this.partitionStrategy = partitionStrategy;
	}

	/**
	 * Returns the stored map itself, so edits by the reader change this endpoint's settings.
	 */
	public Map<Integer, Integer> getPartitionThreads() {
		return partitionThreads;
	}

	public void setPartitionThreads(Map<Integer, Integer> partitionThreads) {
		this.partitionThreads = partitionThreads;
	}

	public int getPartitions() {
		return partitions;
	}

	public void setPartitions(int partitions) {
		this.partitions = partitions;
	}

	public int getPollSessionTimeout() {
		return pollSessionTimeout;
	}

	public void setPollSessionTimeout(int pollSessionTimeout) {
		this.pollSessionTimeout = pollSessionTimeout;
	}

	public boolean isStandAlone() {
		return standAlone;
	}

	public void setStandAlone(boolean standAlone) {
		this.standAlone = standAlone;
	}

	public long getThreadSleepTime() {
		return threadSleepTime;
	}

	public void setThreadSleepTime(long threadSleepTime) {
		this.threadSleepTime = threadSleepTime;
	}

	/**
	 * Returns the stored list itself, so adding to it changes the topics that every holder of this
	 * endpoint sees.
	 */
	public List<String> getTopics() {
		return topics;
	}

	public void setTopics(List<String> topics) {
		this.topics = topics;
	}

	public String getValueSerializer() {
		return valueSerializer;
	}

	public void setValueSerializer(String valueSerializer) {
		this.valueSerializer = valueSerializer;
	}

	public String getZookeeperConnect() {
		return zookeeperConnect;
	}

	public void setZookeeperConnect(String zookeeperConnect) {
		this.zookeeperConnect = zookeeperConnect;
	}
}
