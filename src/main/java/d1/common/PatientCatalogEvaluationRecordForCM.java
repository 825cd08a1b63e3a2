/*
 * JAXB-mapped record pairing a catalog code with an org.hl7.v3 response message, marshalled in
 * propOrder sequence.
 */
package d1.common;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hl7.v3.MCCIMT002300Message;

@XmlRootElement
@XmlType(name = "PatientCatalogEvaluationRecordForCM", propOrder = {
		"catalogCode", "responseMessage" })
public class PatientCatalogEvaluationRecordForCM {

	String catalogCode = null;

	MCCIMT002300Message responseMessage = null;

	public String getCatalogCode() {
		return catalogCode;
	}

	// Both elements are marked required in any schema generated from this class; the annotation on
	// the setter binds the property.
	@XmlElement(required = true)
	public void setCatalogCode(String catalogCode) {
		this.catalogCode = catalogCode;
	}

	public MCCIMT002300Message getResponseMessage() {
		return responseMessage;
	}

	@XmlElement(required = true)
	public void setResponseMessage(MCCIMT002300Message responseMessage) {
		this.responseMessage = responseMessage;
	}

}
