// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), PIVL_TS: only the members the project calls.
package hl7OrgV3;

public class PIVLTS extends SXCMTS {
	public static final CdaType type = new CdaType(PIVLTS.class);

	public PQ getPeriod() {
		return child("period", PQ.class);
	}

	public boolean getInstitutionSpecified() {
		return bool("institutionSpecified", false);
	}
}
