/*
 * Holds one coded social-history type: an int id plus code, display name and code system strings,
 * all set through plain accessors.
 */
package com.brasania.beans.healthconcern;

public class DtoSocialHistory {

	/**
	 * Reads 0 until set.
	 */
	private int id;
	private String code;
	private String displayName;
	private String codeSystem;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getCodeSystem() {
		return codeSystem;
	}
	public void setCodeSystem(String codeSystem) {
		this.codeSystem = codeSystem;
	}
}
