/*
 * Binds an XML Programs root element through JAXB to a list of ProgramDefaultStatusBean entries.
 */
package com.brasania.beans.episodic;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name="Programs")
public class ProgramDefaultStatusListBean {

	/**
	 * With FIELD access JAXB binds this field directly, one list entry per repeated Program child;
	 * it starts as an empty list rather than null.
	 */
	@XmlElement(name="Program")
	List<ProgramDefaultStatusBean> defaultStatusList = new ArrayList<ProgramDefaultStatusBean>();

	public List<ProgramDefaultStatusBean> getDefaultStatusList() {
		return defaultStatusList;
	}

	public void setDefaultStatusList(List<ProgramDefaultStatusBean> defaultStatusList) {
		this.defaultStatusList = defaultStatusList;
	}
	
	
	
}
