// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Material: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040Material extends CdaNode {
	public CE getCode() {
		return child("code", CE.class);
	}

	public boolean isSetCode() {
		return has("code");
	}

	public ST getLotNumberText() {
		return child("lotNumberText", ST.class);
	}

	public boolean isSetLotNumberText() {
		return has("lotNumberText");
	}
}
