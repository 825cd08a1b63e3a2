// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.ParticipantRole: only the members the project calls.
package hl7OrgV3;

/**
 * XMLBeans generates this type as an interface extending XmlObject; here it is a concrete class
 * extending CdaNode.
 */
public class POCDMT000040ParticipantRole extends CdaNode {
	public boolean isSetNullFlavor() {
		return hasAttr("nullFlavor");
	}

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

	public POCDMT000040Device getPlayingDevice() {
		return child("playingDevice", POCDMT000040Device.class);
	}

	public boolean isSetPlayingDevice() {
		return has("playingDevice");
	}

	public POCDMT000040PlayingEntity getPlayingEntity() {
		return child("playingEntity", POCDMT000040PlayingEntity.class);
	}

	public boolean isSetPlayingEntity() {
		return has("playingEntity");
	}

	public POCDMT000040Entity getScopingEntity() {
		return child("scopingEntity", POCDMT000040Entity.class);
	}

	public boolean isSetScopingEntity() {
		return has("scopingEntity");
	}

	public String getClassCode() {
		return token("classCode", "ROL");
	}
}
