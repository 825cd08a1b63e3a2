package com.altedor.ptf.common.config;

import com.altedor.ptf.common.types.LogLevelType;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Settings of GeneralLogger: log.level (DEBUG, INFO, WARN or ERROR) from the settings file
 * ptf.properties; a system property of the same name overrides it.
 */
public class ConfigManager {

	private static final Logger LOGGER = LoggerFactory.getLogger(ConfigManager.class);

	/**
	 * Read once, when the class loads. Editing the file or the system property afterwards has no
	 * effect on it.
	 */
	public static int LogLevel = readLogLevel();

	private static int readLogLevel() {
		Properties settings = new Properties();
		try (InputStream in = ConfigManager.class.getResourceAsStream("/ptf.properties")) {
			// A missing file is not an error, and the level then falls back as below.
			if (in != null) {
				settings.load(in);
			}
		} catch (IOException e) {
			LOGGER.error("ptf.properties could not be read", e);
		}
		// A system property first, then the file, then ERROR.
		String level = System.getProperty("log.level", settings.getProperty("log.level", LogLevelType.ERROR.name()));
		// A name outside LogLevelType throws IllegalArgumentException while the class initializes.
		// Case and surrounding blanks are ignored, so " info " is accepted.
		return LogLevelType.valueOf(level.trim().toUpperCase()).getLevel();
	}
}
