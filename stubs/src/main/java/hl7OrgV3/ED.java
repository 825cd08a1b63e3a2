// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), ED: only the members the project calls.
package hl7OrgV3;

public class ED extends ANY {
	public TEL getReference() {
		return child("reference", TEL.class);
	}

	public boolean isSetReference() {
		return has("reference");
	}
}
