// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), PN: only the members the project calls.
package hl7OrgV3;

public class PN extends EN {
}
