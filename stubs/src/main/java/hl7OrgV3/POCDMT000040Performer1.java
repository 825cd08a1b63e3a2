// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Performer1: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040Performer1 extends CdaNode {
	public CE getFunctionCode() {
		return child("functionCode", CE.class);
	}

	public boolean isSetFunctionCode() {
		return has("functionCode");
	}

	public POCDMT000040AssignedEntity getAssignedEntity() {
		return child("assignedEntity", POCDMT000040AssignedEntity.class);
	}
}
