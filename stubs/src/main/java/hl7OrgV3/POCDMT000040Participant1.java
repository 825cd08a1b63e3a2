// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Participant1: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040Participant1 extends CdaNode {
	public IVLTS getTime() {
		return child("time", IVLTS.class);
	}

	public boolean isSetTime() {
		return has("time");
	}

	public POCDMT000040AssociatedEntity getAssociatedEntity() {
		return child("associatedEntity", POCDMT000040AssociatedEntity.class);
	}

	public String getTypeCode() {
		return token("typeCode");
	}
}
