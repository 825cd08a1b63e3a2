// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), EIVL_TS: only the members the project calls.
package hl7OrgV3;

public class EIVLTS extends SXCMTS {
	public static final CdaType type = new CdaType(EIVLTS.class);

	public CE getEvent() {
		return child("event", CE.class);
	}

	public IVLPQ getOffset() {
		return child("offset", IVLPQ.class);
	}
}
