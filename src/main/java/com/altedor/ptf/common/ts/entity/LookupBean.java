/*
 * Carries a user name and password as two plain string properties, read and written through
 * getters and setters with no validation.
 */
package com.altedor.ptf.common.ts.entity;

/**
 * A web service user of the platform (PAT.USP_Get_Ptf_Web_Service_User_Pass).
 */
public class LookupBean {

	private String userName;
	private String password;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
