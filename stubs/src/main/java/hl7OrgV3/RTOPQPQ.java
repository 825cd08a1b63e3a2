// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), RTO_PQ_PQ: only the members the project calls.
package hl7OrgV3;

public class RTOPQPQ extends ANY {
	public PQ getNumerator() {
		return child("numerator", PQ.class);
	}

	public PQ getDenominator() {
		return child("denominator", PQ.class);
	}
}
