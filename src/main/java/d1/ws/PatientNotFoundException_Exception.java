package d1.ws;

import javax.xml.ws.WebFault;

/**
 * Raised by the service when it holds no record of the patient asked for.
 */
@WebFault(name = "PatientNotFoundException", targetNamespace = "http://ws.d1/")
public class PatientNotFoundException_Exception extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * getMessage of the exception holds the fault string, while faultInfo.getMessage holds the
	 * detail's message element.
	 */
	private PatientNotFoundException faultInfo;

	public PatientNotFoundException_Exception(String message, PatientNotFoundException faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public PatientNotFoundException getFaultInfo() {
		return faultInfo;
	}

}
