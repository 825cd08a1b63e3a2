/*
 * Immutable description of one consumer service: the constructor sets code, name, host and JMX
 * port once, and only getters follow. The port is text, like the argument of checkConsumerStatus.
 */
package com.altedor.ptf.common.portal.entity;

public class ConsumerConfiguration {

	private String code;
	private String name;
	private String host;
	private String jmxPort;

	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
	public String getHost() {
		return host;
	}
	public String getJmxPort() {
		return jmxPort;
	}

	public ConsumerConfiguration(String code, String name, String host, String jmxPort) {
		this.code = code;
		this.name = name;
		this.host = host;
		this.jmxPort = jmxPort;
	}
}
