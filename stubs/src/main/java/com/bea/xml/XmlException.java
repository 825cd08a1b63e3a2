// Stand-in for the XML exception of BEA's XMLBeans (com.bea.xml), which PatientPESSummaryService names in its throws clauses.
package com.bea.xml;

public class XmlException extends Exception {

	private static final long serialVersionUID = 1L;
}
