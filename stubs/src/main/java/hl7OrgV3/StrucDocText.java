// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), StrucDoc.Text: only the members the project calls. It extends ED only so that the project's cast from ED compiles; an ED read from a document still fails that cast, as with XMLBeans.
package hl7OrgV3;

public class StrucDocText extends ED {
	public StrucDocParagraph[] getParagraphArray() {
		return children("paragraph", StrucDocParagraph.class);
	}

	public StrucDocParagraph getParagraphArray(int i) {
		return getParagraphArray()[i];
	}

	public StrucDocList[] getListArray() {
		return children("list", StrucDocList.class);
	}

	public StrucDocList getListArray(int i) {
		return getListArray()[i];
	}

	public StrucDocTable[] getTableArray() {
		return children("table", StrucDocTable.class);
	}

	public StrucDocTable getTableArray(int i) {
		return getTableArray()[i];
	}
}
