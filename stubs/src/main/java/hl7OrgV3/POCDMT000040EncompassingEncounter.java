// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.EncompassingEncounter: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040EncompassingEncounter extends CdaNode {
	public II[] getIdArray() {
		return children("id", II.class);
	}

	public II getIdArray(int i) {
		return getIdArray()[i];
	}

	public CE getCode() {
		return child("code", CE.class);
	}

	public IVLTS getEffectiveTime() {
		return child("effectiveTime", IVLTS.class);
	}

	public POCDMT000040ResponsibleParty getResponsibleParty() {
		return child("responsibleParty", POCDMT000040ResponsibleParty.class);
	}

	public POCDMT000040EncounterParticipant[] getEncounterParticipantArray() {
		return children("encounterParticipant", POCDMT000040EncounterParticipant.class);
	}

	public POCDMT000040Location getLocation() {
		return child("location", POCDMT000040Location.class);
	}
}
