// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), BL: only the members the project calls.
package hl7OrgV3;

public class BL extends ANY {
	public boolean getValue() {
		return bool("value", false);
	}

	public boolean isSetValue() {
		return hasAttr("value");
	}
}
