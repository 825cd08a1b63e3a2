// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.RelatedSubject: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040RelatedSubject extends CdaNode {
	public CE getCode() {
		return child("code", CE.class);
	}

	public boolean isSetCode() {
		return has("code");
	}

	public POCDMT000040SubjectPerson getSubject() {
		return child("subject", POCDMT000040SubjectPerson.class);
	}

	public boolean isSetSubject() {
		return has("subject");
	}
}
