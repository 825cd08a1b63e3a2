// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Organizer: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040Organizer extends CdaNode {
	public II[] getIdArray() {
		return children("id", II.class);
	}

	public II getIdArray(int i) {
		return getIdArray()[i];
	}

	public CD getCode() {
		return child("code", CD.class);
	}

	public CS getStatusCode() {
		return child("statusCode", CS.class);
	}

	public IVLTS getEffectiveTime() {
		return child("effectiveTime", IVLTS.class);
	}

	public boolean isSetEffectiveTime() {
		return has("effectiveTime");
	}

	public POCDMT000040Subject getSubject() {
		return child("subject", POCDMT000040Subject.class);
	}

	public boolean isSetSubject() {
		return has("subject");
	}

	public POCDMT000040Component4[] getComponentArray() {
		return children("component", POCDMT000040Component4.class);
	}
}
