/*
 * Pairs a header string with a data string; both are null until their setters run.
 */
package com.altedor.ptf.common.ts.entity;

public class TableContent {

	private String data;
	private String header;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}
}
