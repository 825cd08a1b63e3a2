// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.EntryRelationship: only the members the project calls.
package hl7OrgV3;

/**
 * XMLBeans generates POCDMT000040EntryRelationship as an interface with a nested Factory and a
 * static type field. This stub is a concrete CdaNode subclass that lacks both.
 */
public class POCDMT000040EntryRelationship extends CdaNode {
	public INT getSequenceNumber() {
		return child("sequenceNumber", INT.class);
	}

	public boolean isSetSequenceNumber() {
		return has("sequenceNumber");
	}

	public POCDMT000040Act getAct() {
		return child("act", POCDMT000040Act.class);
	}

	public boolean isSetAct() {
		return has("act");
	}

	public POCDMT000040Observation getObservation() {
		return child("observation", POCDMT000040Observation.class);
	}

	public boolean isSetObservation() {
		return has("observation");
	}

	public POCDMT000040Procedure getProcedure() {
		return child("procedure", POCDMT000040Procedure.class);
	}

	public POCDMT000040SubstanceAdministration getSubstanceAdministration() {
		return child("substanceAdministration", POCDMT000040SubstanceAdministration.class);
	}

	public POCDMT000040Supply getSupply() {
		return child("supply", POCDMT000040Supply.class);
	}

	public boolean isSetSupply() {
		return has("supply");
	}

	public XActRelationshipEntryRelationship.Enum getTypeCode() {
		return XActRelationshipEntryRelationship.Enum.of(token("typeCode"));
	}
}
