package com.altedor.ptf.common.usmm.enums;

/**
 * The kinds of USMM section file. Each row of a section file, pipe-delimited like the USMM
 * demographics file, is one entry of a member's section:
 * RunDate | ClientMemberId | FacilityID | Code | CodeSystem | DisplayName | StartDate | EndDate | Value | Unit
 * (Value and Unit are read for results and vital signs).
 */
public enum USMMFileTypeEnum {
	/**
	 * All kinds share the one row layout; only results and vital signs use Value and Unit.
	 */
	PROBLEM, MEDICATION, ALLERGY, PROCEDURE, IMMUNIZATION, RESULT, VITAL_SIGN
}
