// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.ObservationRange: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040ObservationRange extends CdaNode {
	public ED getText() {
		return child("text", ED.class);
	}

	public ANY getValue() {
		return child("value", ANY.class);
	}
}
