// Stand-in for the XMLBeans factory of the types compiled from HL7's CDA schema (urn:hl7-org:v3): parses and creates with the served XMLBeans library.
package hl7OrgV3;

import java.io.File;
import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;

public class CdaFactory<T extends CdaNode> {

	private final Class<T> javaClass;
	private final String documentElement;

	/** A factory for documents whose root is documentElement (urn:hl7-org:v3), or for fragments of a type if null. */
	CdaFactory(Class<T> javaClass, String documentElement) {
		this.javaClass = javaClass;
		this.documentElement = documentElement;
	}

	public T newInstance() {
		return CdaNode.as(XmlObject.Factory.newInstance(), javaClass, javaClass.getSimpleName());
	}

	public T parse(String xml) throws XmlException {
		return of(XmlObject.Factory.parse(xml));
	}

	public T parse(File file) throws XmlException, IOException {
		return of(XmlObject.Factory.parse(file));
	}

	private T of(XmlObject doc) throws XmlException {
		if (documentElement != null) {
			try (XmlCursor c = doc.newCursor()) {
				QName root = c.toFirstChild() ? c.getName() : null;
				if (!new QName(CdaNode.NS, documentElement).equals(root)) {
					throw new XmlException("Element " + root + " is not a valid " + documentElement + "@" + CdaNode.NS
							+ " document or a valid substitution.");
				}
			}
		}
		return CdaNode.as(doc, javaClass, javaClass.getSimpleName());
	}
}
