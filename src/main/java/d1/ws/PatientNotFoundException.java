/*
 * JAXB bean for the fault detail. Its single message element is bound directly on the field, with
 * plain accessors for code that handles the fault.
 */
package d1.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fault detail of PatientNotFoundException_Exception.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PatientNotFoundException", propOrder = { "message" })
public class PatientNotFoundException {

	protected String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String value) {
		this.message = value;
	}

}
