// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), IVL_INT: only the members the project calls.
package hl7OrgV3;

public class IVLINT extends INT {
}
