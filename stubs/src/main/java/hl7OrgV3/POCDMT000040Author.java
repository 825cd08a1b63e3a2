// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Author: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040Author extends CdaNode {
	public TS getTime() {
		return child("time", TS.class);
	}

	public POCDMT000040AssignedAuthor getAssignedAuthor() {
		return child("assignedAuthor", POCDMT000040AssignedAuthor.class);
	}

	public String getTypeCode() {
		return token("typeCode", "AUT");
	}

	public boolean isSetTypeCode() {
		return hasAttr("typeCode");
	}
}
