// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.OrganizationPartOf: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040OrganizationPartOf extends CdaNode {
	public POCDMT000040Organization getWholeOrganization() {
		return child("wholeOrganization", POCDMT000040Organization.class);
	}

	public boolean isSetWholeOrganization() {
		return has("wholeOrganization");
	}
}
