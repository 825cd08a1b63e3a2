/*
 * Pairs a primary CD with a list of alternative CD translations; the list starts empty and
 * getTranslation returns it live.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class CodeBean {

	private CD code;
	private List<CD> translation = new ArrayList<>();

	public CD getCode() {
		return code;
	}

	public void setCode(CD code) {
		this.code = code;
	}

	public List<CD> getTranslation() {
		return translation;
	}

	public void setTranslation(List<CD> translation) {
		this.translation = translation;
	}
}
