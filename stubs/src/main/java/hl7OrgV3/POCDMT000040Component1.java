// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Component1: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040Component1 extends CdaNode {
	public POCDMT000040EncompassingEncounter getEncompassingEncounter() {
		return child("encompassingEncounter", POCDMT000040EncompassingEncounter.class);
	}
}
