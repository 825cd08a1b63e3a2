// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.AssociatedEntity: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040AssociatedEntity extends CdaNode {
	public II[] getIdArray() {
		return children("id", II.class);
	}

	public II getIdArray(int i) {
		return getIdArray()[i];
	}

	public CE getCode() {
		return child("code", CE.class);
	}

	public AD[] getAddrArray() {
		return children("addr", AD.class);
	}

	public TEL[] getTelecomArray() {
		return children("telecom", TEL.class);
	}

	public POCDMT000040Person getAssociatedPerson() {
		return child("associatedPerson", POCDMT000040Person.class);
	}

	public boolean isSetAssociatedPerson() {
		return has("associatedPerson");
	}

	public String getClassCode() {
		return token("classCode");
	}
}
