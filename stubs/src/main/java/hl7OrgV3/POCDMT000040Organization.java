// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Organization: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040Organization extends CdaNode {
	public II[] getIdArray() {
		return children("id", II.class);
	}

	public ON[] getNameArray() {
		return children("name", ON.class);
	}

	public ON getNameArray(int i) {
		return getNameArray()[i];
	}

	public TEL[] getTelecomArray() {
		return children("telecom", TEL.class);
	}

	public AD[] getAddrArray() {
		return children("addr", AD.class);
	}

	public POCDMT000040OrganizationPartOf getAsOrganizationPartOf() {
		return child("asOrganizationPartOf", POCDMT000040OrganizationPartOf.class);
	}

	public boolean isSetAsOrganizationPartOf() {
		return has("asOrganizationPartOf");
	}
}
