// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Custodian: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040Custodian extends CdaNode {
	public POCDMT000040AssignedCustodian getAssignedCustodian() {
		return child("assignedCustodian", POCDMT000040AssignedCustodian.class);
	}
}
