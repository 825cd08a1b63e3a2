// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.Entry: only the members the project calls.
package hl7OrgV3;

/**
 * Offers a getter and a presence check for each kind of clinical statement an entry can hold.
 * XMLBeans generates this type as an interface with a Factory and a type field, and this concrete
 * stub has neither.
 */
public class POCDMT000040Entry extends CdaNode {
	public POCDMT000040Act getAct() {
		return child("act", POCDMT000040Act.class);
	}

	public boolean isSetAct() {
		return has("act");
	}

	public POCDMT000040Encounter getEncounter() {
		return child("encounter", POCDMT000040Encounter.class);
	}

	public boolean isSetEncounter() {
		return has("encounter");
	}

	public POCDMT000040Observation getObservation() {
		return child("observation", POCDMT000040Observation.class);
	}

	public boolean isSetObservation() {
		return has("observation");
	}

	public POCDMT000040Organizer getOrganizer() {
		return child("organizer", POCDMT000040Organizer.class);
	}

	public boolean isSetOrganizer() {
		return has("organizer");
	}

	public POCDMT000040Procedure getProcedure() {
		return child("procedure", POCDMT000040Procedure.class);
	}

	public boolean isSetProcedure() {
		return has("procedure");
	}

	public POCDMT000040SubstanceAdministration getSubstanceAdministration() {
		return child("substanceAdministration", POCDMT000040SubstanceAdministration.class);
	}

	public boolean isSetSubstanceAdministration() {
		return has("substanceAdministration");
	}

	public POCDMT000040Supply getSupply() {
		return child("supply", POCDMT000040Supply.class);
	}

	public boolean isSetSupply() {
		return has("supply");
	}
}
