// Stand-in for the JAXB class that HL7 V3 schema binding generates in org.hl7.v3 (no served package holds it): only the members the PES client and its stand-in use.
package org.hl7.v3;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RCMR_IN000002UV01.MCAI_MT700201UV01.ControlActProcess", propOrder = { "code", "text" })
public class RCMRIN000002UV01MCAIMT700201UV01ControlActProcess {

	private CD code;
	private ED text;
	@XmlAttribute(name = "moodCode")
	private List<String> moodCode;

	public void setCode(CD code) {
		this.code = code;
	}

	public ED getText() {
		return text;
	}

	public void setText(ED text) {
		this.text = text;
	}

	public List<String> getMoodCode() {
		if (moodCode == null) {
			moodCode = new ArrayList<String>();
		}
		return moodCode;
	}

}
