// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), II: only the members the project calls.
package hl7OrgV3;

public class II extends ANY {
	public String getRoot() {
		return token("root");
	}

	public boolean isSetRoot() {
		return hasAttr("root");
	}

	public String getExtension() {
		return attr("extension");
	}

	public boolean isSetExtension() {
		return hasAttr("extension");
	}

	public String getAssigningAuthorityName() {
		return attr("assigningAuthorityName");
	}

	public boolean isSetAssigningAuthorityName() {
		return hasAttr("assigningAuthorityName");
	}
}
