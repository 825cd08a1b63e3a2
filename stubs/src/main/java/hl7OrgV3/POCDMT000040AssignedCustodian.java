// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.AssignedCustodian: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040AssignedCustodian extends CdaNode {
	public POCDMT000040CustodianOrganization getRepresentedCustodianOrganization() {
		return child("representedCustodianOrganization", POCDMT000040CustodianOrganization.class);
	}
}
