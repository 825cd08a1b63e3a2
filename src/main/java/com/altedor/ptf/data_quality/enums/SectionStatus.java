package com.altedor.ptf.data_quality.enums;

/**
 * What became of a row: kept whole, kept with gaps, dropped, or stopped by an exception.
 */
public enum SectionStatus {
	/**
	 * Declaration order sets ordinal() and compareTo, so reordering the constants changes both.
	 */
	COMPLETE,
	INCOMPLETE,
	DISCARDED,
	EXCEPTION;
}
