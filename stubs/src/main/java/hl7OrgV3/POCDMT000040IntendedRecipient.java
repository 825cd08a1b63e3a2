// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.IntendedRecipient: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040IntendedRecipient extends CdaNode {
	public II[] getIdArray() {
		return children("id", II.class);
	}

	public POCDMT000040Person getInformationRecipient() {
		return child("informationRecipient", POCDMT000040Person.class);
	}

	public boolean isSetInformationRecipient() {
		return has("informationRecipient");
	}

	public POCDMT000040Organization getReceivedOrganization() {
		return child("receivedOrganization", POCDMT000040Organization.class);
	}

	public boolean isSetReceivedOrganization() {
		return has("receivedOrganization");
	}
}
