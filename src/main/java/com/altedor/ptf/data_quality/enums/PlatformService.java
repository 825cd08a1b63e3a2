package com.altedor.ptf.data_quality.enums;

/**
 * Platform service that wrote a section log.
 */
public enum PlatformService {
	/**
	 * This is the single constant, and it carries no value beyond its name.
	 */
	POST_OFFICE;
}
