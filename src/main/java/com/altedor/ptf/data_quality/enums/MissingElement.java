/*
 * Lists the elements a section log can name as missing or invalid. Each constant gets a fixed text
 * in the constructor, and getValue returns that text.
 */
package com.altedor.ptf.data_quality.enums;

/**
 * Elements a section log reports as missing or invalid; the value is what the log stores.
 */
public enum MissingElement {
	EMPTY_DOCUMENT("Empty Document"),
	INVALID_DOCUMENT("Invalid Document"),
	INVALID_ELEMENT_COUNT("Invalid Element Count"),
	MESSAGE_STRUCTURE("Message Structure"),
	MESSAGE_VERSION("Message Version"),
	DOCUMENT_DATE("Document Date"),
	RECORD_DATE("Record Date"),
	ENTERPRISE("Enterprise"),
	PRACTICE("Practice"),
	PROVIDER_ID("Provider Id"),
	/**
	 * The stored text is just "Patient", so the constant's name and its text differ.
	 */
	PATIENT_MISSING("Patient"),
	PATIENT_ID("Patient Id"),
	PATIENT_JSON("Patient JSON"),
	MRN("MRN"),
	FIRST_NAME("First Name"),
	LAST_NAME("Last Name"),
	DOB("DOB"),
	GENDER("Gender"),
	ENCOUNTER_ID("Encounter Id"),
	DISCHARGE_DISPOSITION_CODE("Discharge Disposition Code"),
	CODE("Code"),
	DISPLAY_NAME("Display Name"),
	TIME("Time"),
	VALUE("Value"),
	UNIT("Unit"),
	OBSERVATION_VALUE("Observation Value"),
	OBSERVATION_UNIT("Observation Unit"),
	QUANTITY("Quantity"),
	TEXT("Text"),
	LINE_NUMBER("Line Number"),
	/**
	 * These three take tag-style names as their texts, in camel or lower case, unlike the
	 * title-case words above.
	 */
	CCDA_RECORD_TARGET("recordTarget"),
	CCDA_PATIENT_ROLE_TAG("patientRole"),
	CCDA_PATIENT_TAG("patient");

	private final String value;

	MissingElement(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
