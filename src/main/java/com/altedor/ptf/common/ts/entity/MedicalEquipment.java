/*
 * Groups equipment-related entries for one record: two lists of NonMedicinalSupplyActivity items
 * and one list of Procedure items, plus its own id and a record id. The three lists start empty
 * and are shared by reference through their accessors.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class MedicalEquipment {

	private long id;
	/**
	 * deviceOrderedList and nonMedicinalSupplyActivities have the same element type, so the
	 * compiler will not catch an item added to the wrong one.
	 */
	private List<NonMedicinalSupplyActivity> deviceOrderedList = new ArrayList<>();
	private List<NonMedicinalSupplyActivity> nonMedicinalSupplyActivities = new ArrayList<>();
	private List<Procedure> procedureActivities = new ArrayList<>();
	private long recordId;

	public MedicalEquipment() {
	}

	public MedicalEquipment(long id) {
		this.id = id;
	}

	/**
	 * The one-argument constructor leaves recordId at 0, and the no-arg one leaves both ids at 0.
	 * Use this constructor when both ids are known.
	 */
	public MedicalEquipment(long id, long recordId) {
		this.id = id;
		this.recordId = recordId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public List<NonMedicinalSupplyActivity> getDeviceOrderedList() {
		return deviceOrderedList;
	}

	public void setDeviceOrderedList(List<NonMedicinalSupplyActivity> deviceOrderedList) {
		this.deviceOrderedList = deviceOrderedList;
	}

	public List<NonMedicinalSupplyActivity> getNonMedicinalSupplyActivities() {
		return nonMedicinalSupplyActivities;
	}

	public void setNonMedicinalSupplyActivities(List<NonMedicinalSupplyActivity> nonMedicinalSupplyActivities) {
		this.nonMedicinalSupplyActivities = nonMedicinalSupplyActivities;
	}

	public List<Procedure> getProcedureActivities() {
		return procedureActivities;
	}

	public void setProcedureActivities(List<Procedure> procedureActivities) {
		this.procedureActivities = procedureActivities;
	}

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}
}
