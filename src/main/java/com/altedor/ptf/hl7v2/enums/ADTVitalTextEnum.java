package com.altedor.ptf.hl7v2.enums;

/**
 * Vital signs recognised in OBX segments by their LOINC code or by the text senders put in
 * OBX-3. BP_AGGREGATE stands for a combined "systolic/diastolic" reading, split by the parsers.
 */
public enum ADTVitalTextEnum {

	/**
	 * textLookUp stops at the first match in this order. A text listed under two vitals would
	 * resolve to the one declared earlier.
	 */
	HEIGHT("8302-2", "Body height", "HEIGHT", "HT", "BODY HEIGHT"),
	WEIGHT("29463-7", "Body weight", "WEIGHT", "WT", "BODY WEIGHT"),
	BMI("39156-5", "Body mass index (BMI) [Ratio]", "BMI", "BODY MASS INDEX"),
	TEMPERATURE("8310-5", "Body temperature", "TEMPERATURE", "TEMP", "BODY TEMPERATURE"),
	PULSE("8867-4", "Heart rate", "PULSE", "HEART RATE", "HR"),
	RESPIRATION("9279-1", "Respiratory rate", "RESPIRATION", "RESPIRATORY RATE", "RESP", "RR"),
	O2_SATURATION("2710-2", "Oxygen saturation in Capillary blood by Oximetry", "O2 SAT", "SPO2", "PULSE OX", "OXYGEN SATURATION"),
	SYSTOLIC("8480-6", "Systolic blood pressure", "SYSTOLIC", "SYSTOLIC BP", "BP SYSTOLIC"),
	DIASTOLIC("8462-4", "Diastolic blood pressure", "DIASTOLIC", "DIASTOLIC BP", "BP DIASTOLIC"),
	/**
	 * This code is not a LOINC code, yet textLookUp still matches it, e.g. "bp_aggregate".
	 */
	BP_AGGREGATE("BP_AGGREGATE", "Blood pressure", "BP", "BLOOD PRESSURE");

	private final String code;
	private final String displayName;
	/**
	 * No entry may be null, or textLookUp throws when it compares it.
	 */
	private final String[] texts;

	ADTVitalTextEnum(String code, String displayName, String... texts) {
		this.code = code;
		this.displayName = displayName;
		this.texts = texts;
	}

	public String getCode() {
		return code;
	}

	public String getDisplayName() {
		return displayName;
	}

	/**
	 * The vital whose code, display name or one of whose texts equals the given text, ignoring
	 * case and surrounding blanks; null when none does.
	 */
	public static ADTVitalTextEnum textLookUp(String text) {
		if (text == null) {
			return null;
		}
		// Only outer blanks are trimmed. Inner spacing must match, so "O2  SAT" with two spaces
		// finds nothing. Blank text finds nothing and returns null.
		String value = text.trim();
		for (ADTVitalTextEnum vital : values()) {
			// Code and display name are checked before the texts of the same vital.
			if (vital.code.equalsIgnoreCase(value) || vital.displayName.equalsIgnoreCase(value)) {
				return vital;
			}
			for (String t : vital.texts) {
				if (t.equalsIgnoreCase(value)) {
					return vital;
				}
			}
		}
		return null;
	}
}
