// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Entity: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040Entity extends CdaNode {
	public II[] getIdArray() {
		return children("id", II.class);
	}

	public ED getDesc() {
		return child("desc", ED.class);
	}

	public boolean isSetDesc() {
		return has("desc");
	}
}
