package com.altedor.ptf.common.enums;

/**
 * Outcomes of the find-patient procedure ([PAT].[USP_FIND_PATIENT], output Result) and the
 * message shown for each. PatientDAO.find reads a negative Result as "no patient".
 */
public enum FindPatientMessage {
	/**
	 * Keys are compared as exact strings, so a result such as "01" or " 1" matches no outcome.
	 */
	NOT_FOUND("-1", "Patient does not exist"),
	FOUND("1", "Patient exists");

	private final String key;
	private final String message;

	FindPatientMessage(String key, String message) {
		this.key = key;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * The outcome for this procedure result, or null when the result is no known key.
	 */
	public static FindPatientMessage getMessageByKey(String key) {
		for (FindPatientMessage outcome : values()) {
			// Calling equals on the stored key means a null argument matches nothing and yields
			// null rather than throwing.
			if (outcome.key.equals(key)) {
				return outcome;
			}
		}
		return null;
	}
}
