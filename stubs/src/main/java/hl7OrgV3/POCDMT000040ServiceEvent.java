// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.ServiceEvent: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040ServiceEvent extends CdaNode {
	public II[] getIdArray() {
		return children("id", II.class);
	}

	public II getIdArray(int i) {
		return getIdArray()[i];
	}

	public CE getCode() {
		return child("code", CE.class);
	}

	public boolean isSetCode() {
		return has("code");
	}

	public IVLTS getEffectiveTime() {
		return child("effectiveTime", IVLTS.class);
	}

	public boolean isSetEffectiveTime() {
		return has("effectiveTime");
	}

	public POCDMT000040Performer1[] getPerformerArray() {
		return children("performer", POCDMT000040Performer1.class);
	}
}
