/*
 * Data holder for one appointment: its identifiers, its coded reason, status, type and event
 * reason, a start and end time, a duration with a coded unit, and the attached providers. It has
 * only the implicit no-argument constructor, so every field starts at its Java default except
 * providers, which starts as an empty list.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Appointment {

	private long id;
	/**
	 * A free-form string; nothing here checks its value.
	 */
	private String action;
	private String appointmentID;
	private CD appointmentReason;
	private CD appointmentStatus;
	private CD appointmentType;
	private String customExtension;
	private String customRoot;
	/**
	 * Held as a string, with the unit kept apart in durationUnit, so reading a length needs both
	 * fields.
	 */
	private String duration;
	private CD durationUnit;
	private Date endDateTime;
	private CD eventReason;
	/**
	 * Returned live; setProviders swaps in the caller's list, which may be null.
	 */
	private List<Performer> providers = new ArrayList<>();
	/**
	 * A primitive long, so it reads 0 until set.
	 */
	private long resourceId;
	private Date startDateTime;
	/**
	 * A primitive int, so it reads 0 until set, separately from the coded appointmentStatus.
	 */
	private int statusValue;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAppointmentID() {
		return appointmentID;
	}

	public void setAppointmentID(String appointmentID) {
		this.appointmentID = appointmentID;
	}

	public CD getAppointmentReason() {
		return appointmentReason;
	}

	public void setAppointmentReason(CD appointmentReason) {
		this.appointmentReason = appointmentReason;
	}

	public CD getAppointmentStatus() {
		return appointmentStatus;
	}

	public void setAppointmentStatus(CD appointmentStatus) {
		this.appointmentStatus = appointmentStatus;
	}

	public CD getAppointmentType() {
		return appointmentType;
	}

	public void setAppointmentType(CD appointmentType) {
		this.appointmentType = appointmentType;
	}

	public String getCustomExtension() {
		return customExtension;
	}

	public void setCustomExtension(String customExtension) {
		this.customExtension = customExtension;
	}

	public String getCustomRoot() {
		return customRoot;
	}

	public void setCustomRoot(String customRoot) {
		this.customRoot = customRoot;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public CD getDurationUnit() {
		return durationUnit;
	}

	public void setDurationUnit(CD durationUnit) {
		this.durationUnit = durationUnit;
	}

	public Date getEndDateTime() {
		return endDateTime;
	}

	public void setEndDateTime(Date endDateTime) {
		this.endDateTime = endDateTime;
	}

	public CD getEventReason() {
		return eventReason;
	}

	public void setEventReason(CD eventReason) {
		this.eventReason = eventReason;
	}

	public List<Performer> getProviders() {
		return providers;
	}

	public void setProviders(List<Performer> providers) {
		this.providers = providers;
	}

	public long getResourceId() {
		return resourceId;
	}

	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}

	public Date getStartDateTime() {
		return startDateTime;
	}

	public void setStartDateTime(Date startDateTime) {
		this.startDateTime = startDateTime;
	}

	public int getStatusValue() {
		return statusValue;
	}

	public void setStatusValue(int statusValue) {
		this.statusValue = statusValue;
	}
}
