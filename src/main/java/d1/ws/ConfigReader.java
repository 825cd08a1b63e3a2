/*
 * Loads config.properties once, at class initialization, into one shared Properties that every
 * getter reads. A missing or unreadable file is logged and leaves the set empty, so each getter
 * then returns null instead of throwing.
 */
package d1.ws;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads the PES client settings (WSDL address, user, password, log file name) from
 * config.properties on the classpath.
 */
public class ConfigReader {

	private static final Logger		logger		= LoggerFactory.getLogger(ConfigReader.class);
	private static final String		FILE_NAME	= "config.properties";
	/**
	 * This must stay below logger: static fields initialize in order, and load() logs through
	 * logger.
	 */
	private static final Properties	properties	= load();

	private static Properties load() {
		Properties settings = new Properties();
		try (InputStream in = ConfigReader.class.getClassLoader().getResourceAsStream(FILE_NAME)) {
			if (in == null) {
				logger.error(FILE_NAME + " is not on the classpath");
			} else {
				settings.load(in);
			}
		} catch (IOException e) {
			logger.error("Cannot read " + FILE_NAME, e);
		}
		return settings;
	}

	public static String getWsUrl() {
		return properties.getProperty("wsUrl");
	}

	public static String getUsername() {
		return properties.getProperty("username");
	}

	public static String getPassword() {
		return properties.getProperty("password");
	}

	public static String getLogFileName() {
		return properties.getProperty("logFileName");
	}

}
