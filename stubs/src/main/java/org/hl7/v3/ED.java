// Stand-in for the JAXB class that HL7 V3 schema binding generates in org.hl7.v3 (no served package holds it): only the members the PES client and its stand-in use.
package org.hl7.v3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Encapsulated data: the text travels as the element's content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ED")
public class ED {

	@XmlValue
	private String value;
	@XmlAttribute(name = "representation")
	private CsBinaryDataEncoding representation;
	@XmlAttribute(name = "mediaType")
	private String mediaType;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setRepresentation(CsBinaryDataEncoding representation) {
		this.representation = representation;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

}
