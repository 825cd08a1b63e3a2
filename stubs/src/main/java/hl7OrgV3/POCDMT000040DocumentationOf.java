// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.DocumentationOf: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040DocumentationOf extends CdaNode {
	public POCDMT000040ServiceEvent getServiceEvent() {
		return child("serviceEvent", POCDMT000040ServiceEvent.class);
	}
}
