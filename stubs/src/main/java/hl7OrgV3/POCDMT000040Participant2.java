// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Participant2: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040Participant2 extends CdaNode {
	public IVLTS getTime() {
		return child("time", IVLTS.class);
	}

	public boolean isSetTime() {
		return has("time");
	}

	public POCDMT000040ParticipantRole getParticipantRole() {
		return child("participantRole", POCDMT000040ParticipantRole.class);
	}

	public String getTypeCode() {
		return token("typeCode");
	}
}
