// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), IVL_PQ: only the members the project calls.
package hl7OrgV3;

public class IVLPQ extends PQ {
	public static final CdaType type = new CdaType(IVLPQ.class);

	public IVXBPQ getLow() {
		return child("low", IVXBPQ.class);
	}

	public boolean isSetLow() {
		return has("low");
	}

	public IVXBPQ getHigh() {
		return child("high", IVXBPQ.class);
	}

	public boolean isSetHigh() {
		return has("high");
	}
}
