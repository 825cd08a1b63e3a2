/*
 * Describes one feed setting: an enterprise and a practice, the serving practice, a partition
 * number and a feed type.
 */
package com.altedor.ptf.common.ts.entity;

public class FeedConfiguration {

	private String enterpriseId;
	private String feedType;
	/**
	 * Defaults to 0 with the no-argument constructor, which cannot be told apart from an explicit
	 * partition 0.
	 */
	private int partition;
	private String practiceId;
	private String servingPracticeId;

	public FeedConfiguration() {
	}

	/**
	 * Arguments come in the order enterpriseId, practiceId, servingPracticeId, partition,
	 * feedType, which is not the field order. Swapping practiceId and servingPracticeId at a call
	 * site still compiles, because both are strings.
	 */
	public FeedConfiguration(String enterpriseId, String practiceId, String servingPracticeId, int partition, String feedType) {
		this.enterpriseId = enterpriseId;
		this.practiceId = practiceId;
		this.servingPracticeId = servingPracticeId;
		this.partition = partition;
		this.feedType = feedType;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getFeedType() {
		return feedType;
	}

	public void setFeedType(String feedType) {
		this.feedType = feedType;
	}

	public int getPartition() {
		return partition;
	}

	public void setPartition(int partition) {
		this.partition = partition;
	}

	public String getPracticeId() {
		return practiceId;
	}

	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}

	public String getServingPracticeId() {
		return servingPracticeId;
	}

	public void setServingPracticeId(String servingPracticeId) {
		this.servingPracticeId = servingPracticeId;
	}
}
