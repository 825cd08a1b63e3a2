// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Person: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040Person extends CdaNode {
	public PN[] getNameArray() {
		return children("name", PN.class);
	}
}
