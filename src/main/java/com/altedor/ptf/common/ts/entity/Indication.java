/*
 * Holds an indication without any id or parentId, so nothing in it links it to a record. Its own
 * code and its value are each kept as four flat strings, alongside a time span and identifiers.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Indication {

	private String code;
	private String codeSystem;
	private String codeSystemName;
	private String displayName;
	/**
	 * highTime and lowTime are independent and may each be null.
	 */
	private Date highTime;
	private List<ID> idList = new ArrayList<>();
	private Date lowTime;
	/**
	 * The value lives in four strings here, while ImmunizationIndication holds it as one
	 * ValueBean, so moving data between the two types means mapping these strings to or from that
	 * bean.
	 */
	private String valueCode;
	private String valueCodeSystem;
	private String valueCodeSystemName;
	private String valueDisplayName;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCodeSystem() {
		return codeSystem;
	}

	public void setCodeSystem(String codeSystem) {
		this.codeSystem = codeSystem;
	}

	public String getCodeSystemName() {
		return codeSystemName;
	}

	public void setCodeSystemName(String codeSystemName) {
		this.codeSystemName = codeSystemName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Date getHighTime() {
		return highTime;
	}

	public void setHighTime(Date highTime) {
		this.highTime = highTime;
	}

	public List<ID> getIdList() {
		return idList;
	}

	public void setIdList(List<ID> idList) {
		this.idList = idList;
	}

	public Date getLowTime() {
		return lowTime;
	}

	public void setLowTime(Date lowTime) {
		this.lowTime = lowTime;
	}

	public String getValueCode() {
		return valueCode;
	}

	public void setValueCode(String valueCode) {
		this.valueCode = valueCode;
	}

	public String getValueCodeSystem() {
		return valueCodeSystem;
	}

	public void setValueCodeSystem(String valueCodeSystem) {
		this.valueCodeSystem = valueCodeSystem;
	}

	public String getValueCodeSystemName() {
		return valueCodeSystemName;
	}

	public void setValueCodeSystemName(String valueCodeSystemName) {
		this.valueCodeSystemName = valueCodeSystemName;
	}

	public String getValueDisplayName() {
		return valueDisplayName;
	}

	public void setValueDisplayName(String valueDisplayName) {
		this.valueDisplayName = valueDisplayName;
	}
}
