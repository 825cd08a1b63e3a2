/*
 * Holds settings stored together under a code: a host, two ports, a URL, a user name and password,
 * a destination folder, a large-file path, a maximum file size and a parameters string. Each has a
 * plain getter and setter.
 */
package com.altedor.ptf.common.ts.entity;

public class ServiceConfiguration {

	private String code;
	private String destFolder;
	private String host;
	private String largeSizeFilePath;
	/**
	 * A long that stays 0 until set. Nothing in this class checks it against any file size.
	 */
	private long maxFileSize;
	/**
	 * Stored as one unparsed string.
	 */
	private String parameters;
	private String password;
	/**
	 * Kept as a String while servicePort is an int, so callers that need a number must parse this
	 * value themselves.
	 */
	private String port;
	private int servicePort;
	private String url;
	private String userName;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDestFolder() {
		return destFolder;
	}

	public void setDestFolder(String destFolder) {
		this.destFolder = destFolder;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getLargeSizeFilePath() {
		return largeSizeFilePath;
	}

	public void setLargeSizeFilePath(String largeSizeFilePath) {
		this.largeSizeFilePath = largeSizeFilePath;
	}

	public long getMaxFileSize() {
		return maxFileSize;
	}

	public void setMaxFileSize(long maxFileSize) {
		this.maxFileSize = maxFileSize;
	}

	public String getParameters() {
		return parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public int getServicePort() {
		return servicePort;
	}

	public void setServicePort(int servicePort) {
		this.servicePort = servicePort;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
