// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Precondition: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040Precondition extends CdaNode {
	public POCDMT000040Criterion getCriterion() {
		return child("criterion", POCDMT000040Criterion.class);
	}
}
