package com.altedor.ptf.common.enums;

/**
 * HL7 V3 ActMood codes (2.16.840.1.113883.5.1001).
 */
public enum MoodCode {
	/** event: the act happened. */
	EVN;
}
