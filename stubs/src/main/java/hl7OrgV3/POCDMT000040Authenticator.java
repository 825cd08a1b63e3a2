// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Authenticator: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040Authenticator extends CdaNode {
	public TS getTime() {
		return child("time", TS.class);
	}

	public CS getSignatureCode() {
		return child("signatureCode", CS.class);
	}

	public ED getSignatureText() {
		return child("sdtc:signatureText", ED.class);
	}

	public POCDMT000040AssignedEntity getAssignedEntity() {
		return child("assignedEntity", POCDMT000040AssignedEntity.class);
	}
}
