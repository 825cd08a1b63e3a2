// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), StrucDoc.Thead: only the members the project calls.
package hl7OrgV3;

public class StrucDocThead extends CdaNode {
	public StrucDocTr[] getTrArray() {
		return children("tr", StrucDocTr.class);
	}

	public StrucDocTr getTrArray(int i) {
		return getTrArray()[i];
	}
}
