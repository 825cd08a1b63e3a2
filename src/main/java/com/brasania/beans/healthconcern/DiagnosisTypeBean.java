/*
 * Pairs a diagnosis type code with its display name as two plain strings, both null until set.
 */
package com.brasania.beans.healthconcern;

public class DiagnosisTypeBean {

	private String typeCode;
	private String typeCodeDisplayName;

	public String getTypeCode() {
		return typeCode;
	}
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
	public String getTypeCodeDisplayName() {
		return typeCodeDisplayName;
	}
	public void setTypeCodeDisplayName(String typeCodeDisplayName) {
		this.typeCodeDisplayName = typeCodeDisplayName;
	}
}
