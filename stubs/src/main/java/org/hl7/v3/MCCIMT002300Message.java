// Stand-in for the JAXB class that HL7 V3 schema binding generates in org.hl7.v3 (no served package holds it): only the members the PES client and its stand-in use.
package org.hl7.v3;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The service's answer message; each attachment carries one response text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MCCI_MT002300.Message")
public class MCCIMT002300Message {

	private List<MCCIMT002300Attachment> attachment;

	public List<MCCIMT002300Attachment> getAttachment() {
		if (attachment == null) {
			attachment = new ArrayList<MCCIMT002300Attachment>();
		}
		return attachment;
	}

}
