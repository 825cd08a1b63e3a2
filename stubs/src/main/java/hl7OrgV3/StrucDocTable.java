// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), StrucDoc.Table: only the members the project calls.
package hl7OrgV3;

public class StrucDocTable extends CdaNode {
	public StrucDocThead getThead() {
		return child("thead", StrucDocThead.class);
	}

	public boolean isSetThead() {
		return has("thead");
	}

	public StrucDocTbody[] getTbodyArray() {
		return children("tbody", StrucDocTbody.class);
	}

	public StrucDocTbody getTbodyArray(int i) {
		return getTbodyArray()[i];
	}
}
