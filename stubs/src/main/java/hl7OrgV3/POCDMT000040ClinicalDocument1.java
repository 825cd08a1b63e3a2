// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.ClinicalDocument1: only the members the project calls.
package hl7OrgV3;

/**
 * Gives read-only access to the document header and body by looking up child elements by name.
 * XMLBeans makes POCDMT000040ClinicalDocument1 an interface whose nested Factory parses whole
 * documents, but this stub is a concrete class with no Factory or type field.
 */
public class POCDMT000040ClinicalDocument1 extends CdaNode {
	public II getTypeId() {
		return child("typeId", II.class);
	}

	public II getId() {
		return child("id", II.class);
	}

	public CE getCode() {
		return child("code", CE.class);
	}

	public TS getEffectiveTime() {
		return child("effectiveTime", TS.class);
	}

	public CE getConfidentialityCode() {
		return child("confidentialityCode", CE.class);
	}

	public CS getLanguageCode() {
		return child("languageCode", CS.class);
	}

	public boolean isSetLanguageCode() {
		return has("languageCode");
	}

	public II getSetId() {
		return child("setId", II.class);
	}

	public INT getVersionNumber() {
		return child("versionNumber", INT.class);
	}

	public POCDMT000040RecordTarget[] getRecordTargetArray() {
		return children("recordTarget", POCDMT000040RecordTarget.class);
	}

	public POCDMT000040RecordTarget getRecordTargetArray(int i) {
		return getRecordTargetArray()[i];
	}

	public POCDMT000040Author[] getAuthorArray() {
		return children("author", POCDMT000040Author.class);
	}

	public POCDMT000040DataEnterer getDataEnterer() {
		return child("dataEnterer", POCDMT000040DataEnterer.class);
	}

	public POCDMT000040Informant12[] getInformantArray() {
		return children("informant", POCDMT000040Informant12.class);
	}

	public POCDMT000040Custodian getCustodian() {
		return child("custodian", POCDMT000040Custodian.class);
	}

	public POCDMT000040InformationRecipient[] getInformationRecipientArray() {
		return children("informationRecipient", POCDMT000040InformationRecipient.class);
	}

	public POCDMT000040LegalAuthenticator getLegalAuthenticator() {
		return child("legalAuthenticator", POCDMT000040LegalAuthenticator.class);
	}

	public POCDMT000040Authenticator[] getAuthenticatorArray() {
		return children("authenticator", POCDMT000040Authenticator.class);
	}

	public POCDMT000040Authenticator getAuthenticatorArray(int i) {
		return getAuthenticatorArray()[i];
	}

	public POCDMT000040Participant1[] getParticipantArray() {
		return children("participant", POCDMT000040Participant1.class);
	}

	public POCDMT000040DocumentationOf[] getDocumentationOfArray() {
		return children("documentationOf", POCDMT000040DocumentationOf.class);
	}

	public POCDMT000040Component1 getComponentOf() {
		return child("componentOf", POCDMT000040Component1.class);
	}

	public POCDMT000040Component2 getComponent() {
		return child("component", POCDMT000040Component2.class);
	}
}
