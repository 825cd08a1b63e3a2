// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.ManufacturedProduct: only the members the project calls.
package hl7OrgV3;

/**
 * This stub is a concrete class with no Factory or type field. XMLBeans generates
 * POCDMT000040ManufacturedProduct as an interface that has both.
 */
public class POCDMT000040ManufacturedProduct extends CdaNode {
	public POCDMT000040InfrastructureRootTemplateId[] getTemplateIdArray() {
		return children("templateId", POCDMT000040InfrastructureRootTemplateId.class);
	}

	public POCDMT000040InfrastructureRootTemplateId getTemplateIdArray(int i) {
		return getTemplateIdArray()[i];
	}

	public II[] getIdArray() {
		return children("id", II.class);
	}

	public II getIdArray(int i) {
		return getIdArray()[i];
	}

	public POCDMT000040Material getManufacturedMaterial() {
		return child("manufacturedMaterial", POCDMT000040Material.class);
	}

	public boolean isSetManufacturedMaterial() {
		return has("manufacturedMaterial");
	}

	public POCDMT000040Organization getManufacturerOrganization() {
		return child("manufacturerOrganization", POCDMT000040Organization.class);
	}
}
