/*
 * Adds instruction text, a reference value and an identifier list to what GenericEntity holds.
 * Immunization and ImmunizationOrder each point to one of these.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class Instructions extends GenericEntity {

	private List<ID> instructionIdList = new ArrayList<>();
	private String refValue;
	private String text;

	public Instructions() {
	}

	/**
	 * Both keys are set through GenericEntity's setters, since those fields live in the
	 * superclass.
	 */
	public Instructions(long id, long recordId) {
		setId(id);
		setRecordId(recordId);
	}

	public List<ID> getInstructionIdList() {
		return instructionIdList;
	}

	public void setInstructionIdList(List<ID> instructionIdList) {
		this.instructionIdList = instructionIdList;
	}

	public String getRefValue() {
		return refValue;
	}

	public void setRefValue(String refValue) {
		this.refValue = refValue;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
