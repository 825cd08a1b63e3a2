// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), StrucDoc.Td: only the members the project calls.
package hl7OrgV3;

public class StrucDocTd extends CdaNode {
}
