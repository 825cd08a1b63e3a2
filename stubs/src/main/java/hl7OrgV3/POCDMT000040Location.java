// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Location: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040Location extends CdaNode {
	public POCDMT000040HealthCareFacility getHealthCareFacility() {
		return child("healthCareFacility", POCDMT000040HealthCareFacility.class);
	}
}
