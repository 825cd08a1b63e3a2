/*
 * Names who received information: a person, an organization and this entry's own id.
 */
package com.altedor.ptf.common.ts.entity;

public class InformationRecipient {

	private long id;
	private AssociatedPerson informationRecipient;
	private AssignedEntity receivedOrganization;

	public InformationRecipient() {
	}

	/**
	 * Only the id is set; the person and the organization stay null.
	 */
	public InformationRecipient(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public AssociatedPerson getInformationRecipient() {
		return informationRecipient;
	}

	public void setInformationRecipient(AssociatedPerson informationRecipient) {
		this.informationRecipient = informationRecipient;
	}

	public AssignedEntity getReceivedOrganization() {
		return receivedOrganization;
	}

	public void setReceivedOrganization(AssignedEntity receivedOrganization) {
		this.receivedOrganization = receivedOrganization;
	}
}
