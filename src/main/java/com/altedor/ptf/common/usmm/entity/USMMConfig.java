/*
 * Holds a lab system's output folder, which USMMDAO fills from the outFilePath column.
 */
package com.altedor.ptf.common.usmm.entity;

public class USMMConfig {

	private String outFilePath;

	public String getOutFilePath() {
		return outFilePath;
	}
	public void setOutFilePath(String outFilePath) {
		this.outFilePath = outFilePath;
	}
}
