// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), IVL_TS: only the members the project calls.
package hl7OrgV3;

public class IVLTS extends SXCMTS {
	public static final CdaType type = new CdaType(IVLTS.class);

	public IVXBTS getLow() {
		return child("low", IVXBTS.class);
	}

	public boolean isSetLow() {
		return has("low");
	}

	public TS getCenter() {
		return child("center", TS.class);
	}

	public boolean isSetCenter() {
		return has("center");
	}

	public PQ getWidth() {
		return child("width", PQ.class);
	}

	public boolean isSetWidth() {
		return has("width");
	}

	public IVXBTS getHigh() {
		return child("high", IVXBTS.class);
	}

	public boolean isSetHigh() {
		return has("high");
	}
}
