package com.brasania.cm.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StreamUtils;

/**
 * Helpers of the care-management program: its settings (cmapplication.properties on the classpath),
 * a cache of lookups shared by the patient tasks, the catalog alert key and GZIP documents.
 */
public class CMUtil {

	private static final Logger logger = LoggerFactory.getLogger(CMUtil.class);
	private static final String SETTINGS_FILE = "cmapplication.properties";
	/**
	 * Declared after logger because load() logs through it and static fields are set in source
	 * order; moved above it, a missing file would throw NullPointerException while the class
	 * loads.
	 */
	private static final Properties settings = load();
	private static final Map<String, Object> cache = new ConcurrentHashMap<>();

	private static Properties load() {
		Properties properties = new Properties();
		try (InputStream in = CMUtil.class.getClassLoader().getResourceAsStream(SETTINGS_FILE)) {
			// A missing or unreadable file is logged, not thrown, so the class still loads and
			// every setting then reads as null.
			if (in == null) {
				logger.error(SETTINGS_FILE + " is not on the classpath");
			} else {
				properties.load(in);
			}
		} catch (IOException e) {
			logger.error("Cannot read " + SETTINGS_FILE, e);
		}
		return properties;
	}

	/** The program's setting of that name (for example com.clientId), or null when it is not set. */
	public static String getPropertyValueFromPom(String key) {
		return settings.getProperty(key);
	}

	/** Lookups loaded once from the database and shared by all patient tasks, by name. */
	public static Map<String, Object> getCache() {
		// The live map is returned, not a copy. ConcurrentHashMap lets tasks read and put at once,
		// but it rejects null keys and null values.
		return cache;
	}

	/** Key of the recommendation catalog alerts of a rule code and a category code; a null code counts as empty. */
	public static String createCatalogAlertKey(String ruleCode, String categoryCode) {
		// For example, " R1 " and null give "R1_".
		return StringUtils.trimToEmpty(ruleCode) + "_" + StringUtils.trimToEmpty(categoryCode);
	}

	/** The UTF-8 text a GZIP stream holds (a document kept compressed in the database); null gives null. */
	public static String decompressGZIP(byte[] compressed) throws IOException {
		if (compressed == null) {
			return null;
		}
		// Bytes that are not GZIP throw IOException. Bytes that are not valid UTF-8 come out as
		// replacement characters.
		try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(compressed))) {
			return StreamUtils.copyToString(in, StandardCharsets.UTF_8);
		}
	}
}
