// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), REAL: only the members the project calls.
package hl7OrgV3;

public class REAL extends ANY {
	public static final CdaType type = new CdaType(REAL.class);

	public Object getValue() {
		return number("value");
	}

	public boolean isSetValue() {
		return hasAttr("value");
	}
}
