// Stand-in for the JAXB class that HL7 V3 schema binding generates in org.hl7.v3 (no served package holds it): only the members the PES client and its stand-in use.
package org.hl7.v3;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Setters only here; the generated CD also has getters and originalText, qualifier and
 * translation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CD")
@XmlSeeAlso({ CS.class })
public class CD {

	@XmlAttribute(name = "code")
	private String code;
	@XmlAttribute(name = "codeSystem")
	private String codeSystem;
	@XmlAttribute(name = "codeSystemName")
	private String codeSystemName;
	@XmlAttribute(name = "codeSystemVersion")
	private String codeSystemVersion;
	@XmlAttribute(name = "displayName")
	private String displayName;

	public void setCode(String code) {
		this.code = code;
	}

	public void setCodeSystem(String codeSystem) {
		this.codeSystem = codeSystem;
	}

	public void setCodeSystemName(String codeSystemName) {
		this.codeSystemName = codeSystemName;
	}

	public void setCodeSystemVersion(String codeSystemVersion) {
		this.codeSystemVersion = codeSystemVersion;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

}
