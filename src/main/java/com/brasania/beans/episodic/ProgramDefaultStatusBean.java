/*
 * Maps three child elements of a Program XML element onto strings through JAXB, which binds the
 * fields directly because of field access rather than going through the getters and setters.
 */
package com.brasania.beans.episodic;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * One Program element of the portal status-reason XML (see ProgramDefaultStatusListBean).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ProgramDefaultStatusBean {

	/**
	 * Each field stays null when its element is missing, and the element names must match exactly,
	 * including case.
	 */
	@XmlElement(name = "Id")
	private String id;
	@XmlElement(name = "Name")
	private String name;
	@XmlElement(name = "DefaultStatus")
	private String defaultStatus;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDefaultStatus() {
		return defaultStatus;
	}
	public void setDefaultStatus(String defaultStatus) {
		this.defaultStatus = defaultStatus;
	}
}
