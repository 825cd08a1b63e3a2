// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), POCD_MT000040.RecordTarget: only the members the project calls.
package hl7OrgV3;

public class POCDMT000040RecordTarget extends CdaNode {
	public POCDMT000040PatientRole getPatientRole() {
		return child("patientRole", POCDMT000040PatientRole.class);
	}
}
