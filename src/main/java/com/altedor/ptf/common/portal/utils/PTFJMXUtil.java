package com.altedor.ptf.common.portal.utils;

import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Probes the JMX agent (RMI connector) of a consumer service.
 */
public class PTFJMXUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(PTFJMXUtil.class);

	/**
	 * True when the agent at host:jmxPort accepts a connection and serves MBeans.
	 */
	public static boolean checkConsumerStatus(String host, String jmxPort) {
		try {
			// A host or port that is null ends up as the text "null" in the URL. The connection
			// then fails and reads as down.
			JMXServiceURL url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + host + ":" + jmxPort + "/jmxrmi");
			// try-with-resources closes the connector even after the return.
			try (JMXConnector connector = JMXConnectorFactory.connect(url)) {
				return connector.getMBeanServerConnection().getMBeanCount() > 0;
			}
		} catch (Exception e) {
			// Only the message is logged, with no stack trace.
			LOGGER.error("Consumer JMX agent {}:{} is not reachable: {}", host, jmxPort, e.getMessage());
			return false;
		}
	}
}
