// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.SubjectPerson: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040SubjectPerson extends CdaNode {
	public CE getAdministrativeGenderCode() {
		return child("administrativeGenderCode", CE.class);
	}

	public boolean isSetAdministrativeGenderCode() {
		return has("administrativeGenderCode");
	}

	public TS getBirthTime() {
		return child("birthTime", TS.class);
	}

	public boolean isSetBirthTime() {
		return has("birthTime");
	}

	public BL getDeceasedInd() {
		return child("sdtc:deceasedInd", BL.class);
	}

	public boolean isSetDeceasedInd() {
		return has("sdtc:deceasedInd");
	}

	public TS getDeceasedTime() {
		return child("sdtc:deceasedTime", TS.class);
	}

	public boolean isSetDeceasedTime() {
		return has("sdtc:deceasedTime");
	}
}
