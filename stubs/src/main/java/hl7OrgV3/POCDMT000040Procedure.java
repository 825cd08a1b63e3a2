// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Procedure: only the members the project calls.
package hl7OrgV3;

/**
 * XMLBeans generates this type as an interface extending XmlObject; here it is a concrete class
 * extending CdaNode.
 */
public class POCDMT000040Procedure extends CdaNode {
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

	public CS getStatusCode() {
		return child("statusCode", CS.class);
	}

	public boolean isSetStatusCode() {
		return has("statusCode");
	}

	public IVLTS getEffectiveTime() {
		return child("effectiveTime", IVLTS.class);
	}

	public boolean isSetEffectiveTime() {
		return has("effectiveTime");
	}

	public CE getPriorityCode() {
		return child("priorityCode", CE.class);
	}

	public boolean isSetPriorityCode() {
		return has("priorityCode");
	}

	public CE[] getMethodCodeArray() {
		return children("methodCode", CE.class);
	}

	public CE getMethodCodeArray(int i) {
		return getMethodCodeArray()[i];
	}

	public CD[] getTargetSiteCodeArray() {
		return children("targetSiteCode", CD.class);
	}

	public CD getTargetSiteCodeArray(int i) {
		return getTargetSiteCodeArray()[i];
	}

	public POCDMT000040Performer2[] getPerformerArray() {
		return children("performer", POCDMT000040Performer2.class);
	}

	public POCDMT000040Author[] getAuthorArray() {
		return children("author", POCDMT000040Author.class);
	}

	public POCDMT000040Participant2[] getParticipantArray() {
		return children("participant", POCDMT000040Participant2.class);
	}

	public POCDMT000040EntryRelationship[] getEntryRelationshipArray() {
		return children("entryRelationship", POCDMT000040EntryRelationship.class);
	}

	public POCDMT000040EntryRelationship getEntryRelationshipArray(int i) {
		return getEntryRelationshipArray()[i];
	}

	public String getClassCode() {
		return token("classCode");
	}

	public String getMoodCode() {
		return token("moodCode");
	}

	public boolean getNegationInd() {
		return bool("negationInd", false);
	}
}
