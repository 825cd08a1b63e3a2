// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), TS: only the members the project calls.
package hl7OrgV3;

public class TS extends ANY {
	public static final CdaFactory<TS> Factory = new CdaFactory<>(TS.class, null);

	public String getValue() {
		return token("value");
	}

	public boolean isSetValue() {
		return hasAttr("value");
	}
}
