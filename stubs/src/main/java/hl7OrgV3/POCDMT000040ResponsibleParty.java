// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.ResponsibleParty: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040ResponsibleParty extends CdaNode {
	public POCDMT000040AssignedEntity getAssignedEntity() {
		return child("assignedEntity", POCDMT000040AssignedEntity.class);
	}
}
