// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Component4: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040Component4 extends CdaNode {
	/**
	 * XMLBeans makes Factory a nested class, not a field.
	 */
	public static final CdaFactory<POCDMT000040Component4> Factory = new CdaFactory<>(POCDMT000040Component4.class, null);

	public POCDMT000040Observation getObservation() {
		return child("observation", POCDMT000040Observation.class);
	}

	public boolean isSetObservation() {
		return has("observation");
	}

	public void setObservation(POCDMT000040Observation observation) {
		set("observation", observation);
	}
}
