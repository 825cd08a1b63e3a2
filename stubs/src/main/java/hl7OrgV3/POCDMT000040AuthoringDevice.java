// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.AuthoringDevice: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040AuthoringDevice extends CdaNode {
	public SC getManufacturerModelName() {
		return child("manufacturerModelName", SC.class);
	}

	public boolean isSetManufacturerModelName() {
		return has("manufacturerModelName");
	}

	public SC getSoftwareName() {
		return child("softwareName", SC.class);
	}

	public boolean isSetSoftwareName() {
		return has("softwareName");
	}
}
