// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Place: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040Place extends CdaNode {
	public AD getAddr() {
		return child("addr", AD.class);
	}

	public boolean isSetAddr() {
		return has("addr");
	}
}
