/*
 * Holds one vital-sign reading: observation date, value and unit as strings plus an int id.
 */
package com.brasania.beans.healthconcern;

public class VitalSectionsBean {

	private String observationDate;
	/**
	 * The value stays text, so any numeric use needs parsing by the reader.
	 */
	private String value;
	private String unit;
	private int id;

	public String getObservationDate() {
		return observationDate;
	}
	public void setObservationDate(String observationDate) {
		this.observationDate = observationDate;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
}
