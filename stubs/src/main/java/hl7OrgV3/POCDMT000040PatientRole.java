// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.PatientRole: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040PatientRole extends CdaNode {
	public II[] getIdArray() {
		return children("id", II.class);
	}

	public II getIdArray(int i) {
		return getIdArray()[i];
	}

	public AD[] getAddrArray() {
		return children("addr", AD.class);
	}

	public TEL[] getTelecomArray() {
		return children("telecom", TEL.class);
	}

	public POCDMT000040Patient getPatient() {
		return child("patient", POCDMT000040Patient.class);
	}

	public boolean isSetPatient() {
		return has("patient");
	}

	public POCDMT000040Organization getProviderOrganization() {
		return child("providerOrganization", POCDMT000040Organization.class);
	}

	public boolean isSetProviderOrganization() {
		return has("providerOrganization");
	}
}
