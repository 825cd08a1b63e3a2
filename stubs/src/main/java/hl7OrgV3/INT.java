// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), INT: only the members the project calls.
package hl7OrgV3;

import java.math.BigInteger;

public class INT extends ANY {
	public static final CdaType type = new CdaType(INT.class);

	public BigInteger getValue() {
		return integer("value");
	}

	public boolean isSetValue() {
		return hasAttr("value");
	}
}
