package com.altedor.ptf.common;

import java.util.Map;
import com.altedor.ptf.common.enums.MessageParameterKey;

/**
 * One message handed to the platform: its header (the file name it came in, such as
 * "E1_rawhl7v2_file.hl7"), its body, the feed it belongs to and optional parameters for the parse.
 */
public class MessageBean {
	private String header;
	private String bodyContent;
	/**
	 * Null until set. The bean does not check that it agrees with the header or body.
	 */
	private PTFMessageFeed messageFeed;
	/**
	 * Null until set. Readers must allow for a null map as well as an absent key.
	 */
	private Map<MessageParameterKey, Object> optionalParameters;

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getBodyContent() {
		return bodyContent;
	}

	public void setBodyContent(String bodyContent) {
		this.bodyContent = bodyContent;
	}

	public PTFMessageFeed getMessageFeed() {
		return messageFeed;
	}

	public void setMessageFeed(PTFMessageFeed messageFeed) {
		this.messageFeed = messageFeed;
	}

	public Map<MessageParameterKey, Object> getOptionalParameters() {
		return optionalParameters;
	}

	public void setOptionalParameters(Map<MessageParameterKey, Object> optionalParameters) {
		this.optionalParameters = optionalParameters;
	}
}
