// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Consumable: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040Consumable extends CdaNode {
	public POCDMT000040ManufacturedProduct getManufacturedProduct() {
		return child("manufacturedProduct", POCDMT000040ManufacturedProduct.class);
	}
}
