// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Birthplace: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040Birthplace extends CdaNode {
	public POCDMT000040Place getPlace() {
		return child("place", POCDMT000040Place.class);
	}
}
