// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Patient: only the members the project calls.
package hl7OrgV3;

/**
 * XMLBeans generates this type as an interface extending XmlObject; here it is a concrete class
 * extending CdaNode.
 */
public class POCDMT000040Patient extends CdaNode {
	public PN[] getNameArray() {
		return children("name", PN.class);
	}

	public PN getNameArray(int i) {
		return getNameArray()[i];
	}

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

	public CE getMaritalStatusCode() {
		return child("maritalStatusCode", CE.class);
	}

	public boolean isSetMaritalStatusCode() {
		return has("maritalStatusCode");
	}

	public CE getReligiousAffiliationCode() {
		return child("religiousAffiliationCode", CE.class);
	}

	public boolean isSetReligiousAffiliationCode() {
		return has("religiousAffiliationCode");
	}

	public CE getRaceCode() {
		return child("raceCode", CE.class);
	}

	public boolean isSetRaceCode() {
		return has("raceCode");
	}

	public CE[] getRaceCode2Array() {
		return children("sdtc:raceCode", CE.class);
	}

	public CE getEthnicGroupCode() {
		return child("ethnicGroupCode", CE.class);
	}

	public boolean isSetEthnicGroupCode() {
		return has("ethnicGroupCode");
	}

	public CE[] getEthnicGroupCode2Array() {
		return children("sdtc:ethnicGroupCode", CE.class);
	}

	public BL getDeceasedInd() {
		return child("sdtc:deceasedInd", BL.class);
	}

	public TS getDeceasedTime() {
		return child("sdtc:deceasedTime", TS.class);
	}

	public POCDMT000040Guardian[] getGuardianArray() {
		return children("guardian", POCDMT000040Guardian.class);
	}

	public POCDMT000040Birthplace getBirthplace() {
		return child("birthplace", POCDMT000040Birthplace.class);
	}

	public boolean isSetBirthplace() {
		return has("birthplace");
	}

	public POCDMT000040LanguageCommunication[] getLanguageCommunicationArray() {
		return children("languageCommunication", POCDMT000040LanguageCommunication.class);
	}
}
