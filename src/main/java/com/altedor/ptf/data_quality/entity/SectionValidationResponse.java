package com.altedor.ptf.data_quality.entity;

import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.ValueBean;

/**
 * The parts of one row a data quality check looks at: its code, its time as given, and its value.
 */
public class SectionValidationResponse {
	private CD code;
	/**
	 * The time is held as text, so a time that does not parse can still be kept and checked.
	 */
	private String time;
	private ValueBean value;

	public CD getCode() {
		return code;
	}

	public void setCode(CD code) {
		this.code = code;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public ValueBean getValue() {
		return value;
	}

	public void setValue(ValueBean value) {
		this.value = value;
	}
}
