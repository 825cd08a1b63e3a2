// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Subject: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040Subject extends CdaNode {
	public POCDMT000040RelatedSubject getRelatedSubject() {
		return child("relatedSubject", POCDMT000040RelatedSubject.class);
	}
}
