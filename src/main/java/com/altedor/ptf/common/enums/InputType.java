package com.altedor.ptf.common.enums;

/**
 * Kind of input a patient was read from. Patient matching leaves the MRN out for pipe-delimited
 * and CCDA input.
 */
public enum InputType {
	PIPE_DELIMITED_FILE,
	CCDA;
}
