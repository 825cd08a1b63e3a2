/*
 * Five values set once by the constructor and read through getters; there are no setters, so an
 * instance doesn't change after it is built.
 */
package com.altedor.ptf.hl7v2.mihin.entity;

public class Hl7V2TcmActions {

	private String id;
	/**
	 * Only stored; nothing here links it to a workflow object.
	 */
	private String wfId;
	private String encounterType;
	private boolean eligible;
	private boolean lace;

	public String getId() {
		return id;
	}
	public String getWfId() {
		return wfId;
	}
	public String getEncounterType() {
		return encounterType;
	}
	public boolean isEligible() {
		return eligible;
	}
	public boolean isLace() {
		return lace;
	}

	public Hl7V2TcmActions(String id, String wfId, String encounterType, boolean eligible, boolean lace) {
		this.id = id;
		this.wfId = wfId;
		this.encounterType = encounterType;
		this.eligible = eligible;
		this.lace = lace;
	}
}
