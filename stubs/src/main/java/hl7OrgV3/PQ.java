// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), PQ: only the members the project calls.
package hl7OrgV3;

public class PQ extends ANY {
	public static final CdaType type = new CdaType(PQ.class);

	public Object getValue() {
		return number("value");
	}

	public boolean isSetValue() {
		return hasAttr("value");
	}

	public String getUnit() {
		return token("unit", "1");
	}

	public boolean isSetUnit() {
		return hasAttr("unit");
	}
}
