/*
 * Holds two strings naming a device's model and its software; both stay null until set.
 */
package com.altedor.ptf.common.ts.entity;

public class AuthoringDevice {

	private String deviceModelName;
	private String deviceSoftName;

	public String getDeviceModelName() {
		return deviceModelName;
	}

	public void setDeviceModelName(String deviceModelName) {
		this.deviceModelName = deviceModelName;
	}

	public String getDeviceSoftName() {
		return deviceSoftName;
	}

	public void setDeviceSoftName(String deviceSoftName) {
		this.deviceSoftName = deviceSoftName;
	}
}
