// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), ENXP: only the members the project calls.
package hl7OrgV3;

import java.util.List;

public class ENXP extends ST {
	public List<String> getQualifier() {
		return tokens("qualifier");
	}

	public boolean isSetQualifier() {
		return hasAttr("qualifier");
	}
}
