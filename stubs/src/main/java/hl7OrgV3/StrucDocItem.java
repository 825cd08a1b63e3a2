// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), StrucDoc.Item: only the members the project calls.
package hl7OrgV3;

public class StrucDocItem extends CdaNode {
	public StrucDocCaption getCaption() {
		return child("caption", StrucDocCaption.class);
	}
}
