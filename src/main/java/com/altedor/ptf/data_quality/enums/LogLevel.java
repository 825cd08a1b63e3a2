package com.altedor.ptf.data_quality.enums;

/**
 * Severity of a section log: ERROR for a discarded row, WARNING for an incomplete one.
 */
public enum LogLevel {
	/**
	 * Only two levels exist, so a complete row has no level of its own.
	 */
	ERROR,
	WARNING;
}
