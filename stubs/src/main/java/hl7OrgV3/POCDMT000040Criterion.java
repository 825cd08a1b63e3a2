// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Criterion: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040Criterion extends CdaNode {
	public ANY getValue() {
		return child("value", ANY.class);
	}
}
