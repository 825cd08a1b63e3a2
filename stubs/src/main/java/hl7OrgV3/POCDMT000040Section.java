// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Section: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040Section extends CdaNode {
	/**
	 * XMLBeans makes Factory a nested class with static methods; here it is a field holding a
	 * CdaFactory instance.
	 */
	public static final CdaFactory<POCDMT000040Section> Factory = new CdaFactory<>(POCDMT000040Section.class, null);

	public POCDMT000040InfrastructureRootTemplateId[] getTemplateIdArray() {
		return children("templateId", POCDMT000040InfrastructureRootTemplateId.class);
	}

	public POCDMT000040InfrastructureRootTemplateId getTemplateIdArray(int i) {
		return getTemplateIdArray()[i];
	}

	public boolean isSetNullFlavor() {
		return hasAttr("nullFlavor");
	}

	public CE getCode() {
		return child("code", CE.class);
	}

	public ST getTitle() {
		return child("title", ST.class);
	}

	public boolean isSetTitle() {
		return has("title");
	}

	public StrucDocText getText() {
		return child("text", StrucDocText.class);
	}

	public boolean isSetText() {
		return has("text");
	}

	public POCDMT000040Entry[] getEntryArray() {
		return children("entry", POCDMT000040Entry.class);
	}

	public POCDMT000040Entry getEntryArray(int i) {
		return getEntryArray()[i];
	}

	public void setEntryArray(POCDMT000040Entry[] entryArray) {
		set("entry", entryArray);
	}
}
