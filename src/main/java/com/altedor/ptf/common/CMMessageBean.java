package com.altedor.ptf.common;

import java.util.Map;
import com.altedor.ptf.common.enums.Channel;
import com.altedor.ptf.common.enums.MessageParameterKey;

/**
 * A message for the CM synchronisation: the channel it came through, the practice and patient ids it
 * concerns and further flags, such as IS_SNF_CASE.
 */
public class CMMessageBean {
	private Channel channel;
	private String practiceId;
	/**
	 * One String, however many ids it holds. This bean never splits or checks it.
	 */
	private String patientIds;
	/**
	 * Null until set. The getter hands back the stored map itself, so a change through it changes
	 * this message.
	 */
	private Map<MessageParameterKey, Object> miscTypes;

	public Channel getChannel() {
		return channel;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	public String getPracticeId() {
		return practiceId;
	}

	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}

	public String getPatientIds() {
		return patientIds;
	}

	public void setPatientIds(String patientIds) {
		this.patientIds = patientIds;
	}

	public Map<MessageParameterKey, Object> getMiscTypes() {
		return miscTypes;
	}

	public void setMiscTypes(Map<MessageParameterKey, Object> miscTypes) {
		this.miscTypes = miscTypes;
	}
}
