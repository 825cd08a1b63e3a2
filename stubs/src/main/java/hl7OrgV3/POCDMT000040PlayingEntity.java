// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.PlayingEntity: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040PlayingEntity extends CdaNode {
	public CE getCode() {
		return child("code", CE.class);
	}

	public boolean isSetCode() {
		return has("code");
	}

	public PN[] getNameArray() {
		return children("name", PN.class);
	}

	public PN getNameArray(int i) {
		return getNameArray()[i];
	}

	public TS getBirthTime() {
		return child("sdtc:birthTime", TS.class);
	}

	public String getClassCode() {
		return token("classCode", "ENT");
	}
}
