// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.StructuredBody: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040StructuredBody extends CdaNode {
	public POCDMT000040Component3[] getComponentArray() {
		return children("component", POCDMT000040Component3.class);
	}
}
