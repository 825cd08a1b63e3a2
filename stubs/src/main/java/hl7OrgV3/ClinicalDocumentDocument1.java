// Stand-in for the XMLBeans document type compiled from HL7's CDA schema (urn:hl7-org:v3), element ClinicalDocument: only the members the project calls.
package hl7OrgV3;

public class ClinicalDocumentDocument1 extends CdaNode {
	public static final CdaFactory<ClinicalDocumentDocument1> Factory = new CdaFactory<>(ClinicalDocumentDocument1.class, "ClinicalDocument");

	public POCDMT000040ClinicalDocument1 getClinicalDocument() {
		return child("ClinicalDocument", POCDMT000040ClinicalDocument1.class);
	}
}
