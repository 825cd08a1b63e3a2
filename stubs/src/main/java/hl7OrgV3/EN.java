// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), EN: only the members the project calls.
package hl7OrgV3;

import java.util.List;

public class EN extends ANY {
	public EnFamily[] getFamilyArray() {
		return children("family", EnFamily.class);
	}

	public EnFamily getFamilyArray(int i) {
		return getFamilyArray()[i];
	}

	public EnGiven[] getGivenArray() {
		return children("given", EnGiven.class);
	}

	public EnPrefix[] getPrefixArray() {
		return children("prefix", EnPrefix.class);
	}

	public EnPrefix getPrefixArray(int i) {
		return getPrefixArray()[i];
	}

	public EnSuffix[] getSuffixArray() {
		return children("suffix", EnSuffix.class);
	}

	public EnSuffix getSuffixArray(int i) {
		return getSuffixArray()[i];
	}

	public List<String> getUse() {
		return tokens("use");
	}

	public boolean isSetUse() {
		return hasAttr("use");
	}
}
