// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.AssignedEntity: only the members the project calls.
package hl7OrgV3;

/**
 * This stub is a concrete CdaNode subclass with no Factory and no type field. In XMLBeans, the
 * generated POCDMT000040AssignedEntity is an interface that carries both.
 */
public class POCDMT000040AssignedEntity extends CdaNode {
	public II[] getIdArray() {
		return children("id", II.class);
	}

	public CE getCode() {
		return child("code", CE.class);
	}

	public boolean isSetCode() {
		return has("code");
	}

	public AD[] getAddrArray() {
		return children("addr", AD.class);
	}

	public TEL[] getTelecomArray() {
		return children("telecom", TEL.class);
	}

	public POCDMT000040Person getAssignedPerson() {
		return child("assignedPerson", POCDMT000040Person.class);
	}

	public boolean isSetAssignedPerson() {
		return has("assignedPerson");
	}

	public POCDMT000040Organization getRepresentedOrganization() {
		return child("representedOrganization", POCDMT000040Organization.class);
	}

	public boolean isSetRepresentedOrganization() {
		return has("representedOrganization");
	}

	public String getClassCode() {
		return token("classCode", "ASSIGNED");
	}

	public boolean isSetClassCode() {
		return hasAttr("classCode");
	}
}
