package com.altedor.ptf.common.enums;

/**
 * Keys of the optional parameters handed to the parsers and generators with a message.
 */
public enum MessageParameterKey {
	/**
	 * Every key is optional, so readers of these parameters must handle its absence.
	 */
	ENTERPRISE_ID,
	INTERNAL_ID_MAP,
	GENERATE_AS_ORGANIZATION_PART_OF,
	HL7_V2_FEED_TYPE,
	HL7_V2_EVENT_TYPE,
	HL7_V2_PATIENT_ENCOUNTER_TYPE,
	IS_SHELL_PATIENT,
	IS_SNF_CASE;
}
