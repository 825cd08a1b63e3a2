/*
 * Holds eight boolean switches that JAXB marshals straight from the fields, so they reach the XML
 * even though the class has no getters. Each switch is false until its setter runs.
 */
package d1.pes.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Switches the service reads for one request: whether it saves or validates the request and
 * response and times the rule evaluation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLOptions")
public class XMLOptions {

	private boolean cypressTest;
	private boolean saveRequest;
	private boolean saveRequestMsg;
	private boolean saveResponse;
	private boolean saveResponseMsg;
	private boolean saveRuleEvalTime;
	private boolean validateRequest;
	private boolean validateRequestMsg;

	/**
	 * The setters only assign. Under field access JAXB writes the fields directly when
	 * unmarshalling and does not call these.
	 */
	public void setCypressTest(boolean cypressTest) {
		this.cypressTest = cypressTest;
	}

	public void setSaveRequest(boolean saveRequest) {
		this.saveRequest = saveRequest;
	}

	public void setSaveRequestMsg(boolean saveRequestMsg) {
		this.saveRequestMsg = saveRequestMsg;
	}

	public void setSaveResponse(boolean saveResponse) {
		this.saveResponse = saveResponse;
	}

	public void setSaveResponseMsg(boolean saveResponseMsg) {
		this.saveResponseMsg = saveResponseMsg;
	}

	public void setSaveRuleEvalTime(boolean saveRuleEvalTime) {
		this.saveRuleEvalTime = saveRuleEvalTime;
	}

	public void setValidateRequest(boolean validateRequest) {
		this.validateRequest = validateRequest;
	}

	public void setValidateRequestMsg(boolean validateRequestMsg) {
		this.validateRequestMsg = validateRequestMsg;
	}

}
