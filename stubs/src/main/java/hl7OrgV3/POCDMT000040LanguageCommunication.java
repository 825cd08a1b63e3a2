// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.LanguageCommunication: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040LanguageCommunication extends CdaNode {
	public CS getLanguageCode() {
		return child("languageCode", CS.class);
	}

	public boolean isSetLanguageCode() {
		return has("languageCode");
	}

	public CE getModeCode() {
		return child("modeCode", CE.class);
	}

	public boolean isSetModeCode() {
		return has("modeCode");
	}

	public CE getProficiencyLevelCode() {
		return child("proficiencyLevelCode", CE.class);
	}

	public boolean isSetProficiencyLevelCode() {
		return has("proficiencyLevelCode");
	}

	public BL getPreferenceInd() {
		return child("preferenceInd", BL.class);
	}

	public boolean isSetPreferenceInd() {
		return has("preferenceInd");
	}
}
