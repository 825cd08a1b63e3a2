// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Component3: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040Component3 extends CdaNode {
	public POCDMT000040Section getSection() {
		return child("section", POCDMT000040Section.class);
	}
}
