// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Supply: only the members the project calls.
package hl7OrgV3;

/**
 * XMLBeans generates this type as an interface extending XmlObject; here it is a concrete class
 * extending CdaNode.
 */
public class POCDMT000040Supply extends CdaNode {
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

	public CS getStatusCode() {
		return child("statusCode", CS.class);
	}

	public boolean isSetStatusCode() {
		return has("statusCode");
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

	public PQ getQuantity() {
		return child("quantity", PQ.class);
	}

	public boolean isSetQuantity() {
		return has("quantity");
	}

	public POCDMT000040Product getProduct() {
		return child("product", POCDMT000040Product.class);
	}

	public POCDMT000040Performer2[] getPerformerArray() {
		return children("performer", POCDMT000040Performer2.class);
	}

	public POCDMT000040Performer2 getPerformerArray(int i) {
		return getPerformerArray()[i];
	}

	public POCDMT000040Author[] getAuthorArray() {
		return children("author", POCDMT000040Author.class);
	}

	public POCDMT000040Author getAuthorArray(int i) {
		return getAuthorArray()[i];
	}

	public POCDMT000040Participant2[] getParticipantArray() {
		return children("participant", POCDMT000040Participant2.class);
	}

	public POCDMT000040Participant2 getParticipantArray(int i) {
		return getParticipantArray()[i];
	}

	public POCDMT000040EntryRelationship[] getEntryRelationshipArray() {
		return children("entryRelationship", POCDMT000040EntryRelationship.class);
	}

	public POCDMT000040EntryRelationship getEntryRelationshipArray(int i) {
		return getEntryRelationshipArray()[i];
	}

	public String getMoodCode() {
		return token("moodCode");
	}
}
