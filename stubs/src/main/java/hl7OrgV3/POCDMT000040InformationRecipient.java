// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.InformationRecipient: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040InformationRecipient extends CdaNode {
	public POCDMT000040IntendedRecipient getIntendedRecipient() {
		return child("intendedRecipient", POCDMT000040IntendedRecipient.class);
	}
}
