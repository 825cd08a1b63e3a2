// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.RelatedEntity: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040RelatedEntity extends CdaNode {
	public CE getCode() {
		return child("code", CE.class);
	}

	public boolean isSetCode() {
		return has("code");
	}

	public AD[] getAddrArray() {
		return children("addr", AD.class);
	}

	public TEL[] getTelecomArray() {
		return children("telecom", TEL.class);
	}

	public POCDMT000040Person getRelatedPerson() {
		return child("relatedPerson", POCDMT000040Person.class);
	}

	public boolean isSetRelatedPerson() {
		return has("relatedPerson");
	}

	public String getClassCode() {
		return token("classCode");
	}
}
