// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.CustodianOrganization: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040CustodianOrganization extends CdaNode {
	public II[] getIdArray() {
		return children("id", II.class);
	}

	public II getIdArray(int i) {
		return getIdArray()[i];
	}

	public ON getName() {
		return child("name", ON.class);
	}

	public boolean isSetName() {
		return has("name");
	}

	public TEL getTelecom() {
		return child("telecom", TEL.class);
	}

	public boolean isSetTelecom() {
		return has("telecom");
	}

	public AD getAddr() {
		return child("addr", AD.class);
	}

	public boolean isSetAddr() {
		return has("addr");
	}
}
