// Stand-in for the JAXB class that HL7 V3 schema binding generates in org.hl7.v3 (no served package holds it): only the members the PES client and its stand-in use.
package org.hl7.v3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "II")
@XmlSeeAlso({ AllInfrastructureRootTemplateId.class, AllInfrastructureRootTypeId.class })
public class II {

	@XmlAttribute(name = "nullFlavor")
	private CsNullFlavor nullFlavor;
	@XmlAttribute(name = "root")
	private String root;
	@XmlAttribute(name = "extension")
	private String extension;
	@XmlAttribute(name = "assigningAuthorityName")
	private String assigningAuthorityName;

	public void setNullFlavor(CsNullFlavor nullFlavor) {
		this.nullFlavor = nullFlavor;
	}

	public void setRoot(String root) {
		this.root = root;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setAssigningAuthorityName(String assigningAuthorityName) {
		this.assigningAuthorityName = assigningAuthorityName;
	}

}
