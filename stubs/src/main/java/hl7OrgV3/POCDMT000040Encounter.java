// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Encounter: only the members the project calls.
package hl7OrgV3;

/**
 * This stub is a concrete CdaNode subclass without the nested Factory or the static type field.
 * XMLBeans gives both to its generated POCDMT000040Encounter interface.
 */
public class POCDMT000040Encounter extends CdaNode {
	public POCDMT000040InfrastructureRootTemplateId[] getTemplateIdArray() {
		return children("templateId", POCDMT000040InfrastructureRootTemplateId.class);
	}

	public II[] getIdArray() {
		return children("id", II.class);
	}

	public II getIdArray(int i) {
		return getIdArray()[i];
	}

	public CD getCode() {
		return child("code", CD.class);
	}

	public boolean isSetCode() {
		return has("code");
	}

	public IVLTS getEffectiveTime() {
		return child("effectiveTime", IVLTS.class);
	}

	public boolean isSetEffectiveTime() {
		return has("effectiveTime");
	}

	public CE getDischargeDispositionCode() {
		return child("sdtc:dischargeDispositionCode", CE.class);
	}

	public boolean isSetDischargeDispositionCode() {
		return has("sdtc:dischargeDispositionCode");
	}

	public POCDMT000040Performer2[] getPerformerArray() {
		return children("performer", POCDMT000040Performer2.class);
	}

	public POCDMT000040Participant2[] getParticipantArray() {
		return children("participant", POCDMT000040Participant2.class);
	}

	public POCDMT000040EntryRelationship[] getEntryRelationshipArray() {
		return children("entryRelationship", POCDMT000040EntryRelationship.class);
	}

	public String getMoodCode() {
		return token("moodCode");
	}
}
