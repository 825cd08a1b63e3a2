// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), ANY: only the members the project calls.
package hl7OrgV3;

public class ANY extends CdaNode {
	public boolean isSetNullFlavor() {
		return hasAttr("nullFlavor");
	}
}
