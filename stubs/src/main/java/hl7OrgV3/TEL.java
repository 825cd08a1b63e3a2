// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), TEL: only the members the project calls.
package hl7OrgV3;

import java.util.List;

public class TEL extends URL {
	public List<String> getUse() {
		return tokens("use");
	}

	public boolean isSetUse() {
		return hasAttr("use");
	}
}
