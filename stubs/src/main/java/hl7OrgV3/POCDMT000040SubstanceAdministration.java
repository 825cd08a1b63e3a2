// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.SubstanceAdministration: only the members the project calls.
package hl7OrgV3;

/**
 * XMLBeans generates this type as an interface extending XmlObject; here it is a concrete class
 * extending CdaNode.
 */
public class POCDMT000040SubstanceAdministration extends CdaNode {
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

	public CD getCode() {
		return child("code", CD.class);
	}

	public ED getText() {
		return child("text", ED.class);
	}

	public CS getStatusCode() {
		return child("statusCode", CS.class);
	}

	public SXCMTS[] getEffectiveTimeArray() {
		return children("effectiveTime", SXCMTS.class);
	}

	public SXCMTS getEffectiveTimeArray(int i) {
		return getEffectiveTimeArray()[i];
	}

	public IVLINT getRepeatNumber() {
		return child("repeatNumber", IVLINT.class);
	}

	public boolean isSetRepeatNumber() {
		return has("repeatNumber");
	}

	public CE getRouteCode() {
		return child("routeCode", CE.class);
	}

	public boolean isSetRouteCode() {
		return has("routeCode");
	}

	public IVLPQ getDoseQuantity() {
		return child("doseQuantity", IVLPQ.class);
	}

	public boolean isSetDoseQuantity() {
		return has("doseQuantity");
	}

	public IVLPQ getRateQuantity() {
		return child("rateQuantity", IVLPQ.class);
	}

	public boolean isSetRateQuantity() {
		return has("rateQuantity");
	}

	public RTOPQPQ getMaxDoseQuantity() {
		return child("maxDoseQuantity", RTOPQPQ.class);
	}

	public boolean isSetMaxDoseQuantity() {
		return has("maxDoseQuantity");
	}

	public CE getAdministrationUnitCode() {
		return child("administrationUnitCode", CE.class);
	}

	public boolean isSetAdministrationUnitCode() {
		return has("administrationUnitCode");
	}

	public POCDMT000040Consumable getConsumable() {
		return child("consumable", POCDMT000040Consumable.class);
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

	public POCDMT000040Precondition[] getPreconditionArray() {
		return children("precondition", POCDMT000040Precondition.class);
	}

	public String getMoodCode() {
		return token("moodCode");
	}

	public boolean getNegationInd() {
		return bool("negationInd", false);
	}
}
