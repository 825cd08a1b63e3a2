// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), StrucDoc.Tr: only the members the project calls.
package hl7OrgV3;

public class StrucDocTr extends CdaNode {
	public StrucDocTh[] getThArray() {
		return children("th", StrucDocTh.class);
	}

	public StrucDocTd[] getTdArray() {
		return children("td", StrucDocTd.class);
	}

	public String getID() {
		return token("ID");
	}
}
