// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.ReferenceRange: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040ReferenceRange extends CdaNode {
	public POCDMT000040ObservationRange getObservationRange() {
		return child("observationRange", POCDMT000040ObservationRange.class);
	}
}
