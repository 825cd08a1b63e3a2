/*
 * JAXB-mapped result of checking one patient against one catalog program. It records the
 * eligibility outcome, the count of triggered rules, insurance eligibility, an optional practice
 * and an org.hl7.v3 response message. Every field has a default, null, false or 0, until its
 * setter runs.
 */
package d1.common;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hl7.v3.MCCIMT002300Message;

/**
 * XML element order follows propOrder, not field order: practiceId is declared before eligible but
 * is written after insuranceEligible.
 */
@XmlRootElement
@XmlType(name = "PatientEligibilityForSimplePrograms", propOrder = { "catalogCode",
		"programCode", "programName", "eligible", "triggeredRulesCount",
		"insuranceEligible", "practiceId", "responseMessage" })

public class PatientEligibilityForSimplePrograms {

	String catalogCode = null;

	String programCode = null;

	String programName = null;

	String practiceId = null;

	boolean eligible = false;

	// Stays 0 unless set, so an unset record cannot be told apart from one where no rules fired.
	int triggeredRulesCount = 0;

	boolean insuranceEligible = false;

	MCCIMT002300Message responseMessage = null;

	public String getCatalogCode() {
		return catalogCode;
	}

	@XmlElement(required = true)
	public void setCatalogCode(String catalogCode) {
		this.catalogCode = catalogCode;
	}

	public String getProgramCode() {
		return programCode;
	}
  
   
	
	@XmlElement(required = true)
	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public String getProgramName() {
		return programName;
	}

	@XmlElement(required = true)
	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public boolean isEligible() {
		return eligible;
	}

	// The property is eligible, after the isEligible getter, but the element is explicitly named
	// isEligible.
	@XmlElement(name = "isEligible", required = true)
	public void setEligible(boolean isEligible) {
		this.eligible = isEligible;
	}

	public int getTriggeredRulesCount() {
		return triggeredRulesCount;
	}

	@XmlElement(name = "triggeredRulesCount", required = true)
	public void setTriggeredRulesCount(int triggeredRulesCount) {
		this.triggeredRulesCount = triggeredRulesCount;
	}

	public boolean isInsuranceEligible() {
		return insuranceEligible;
	}

	@XmlElement(name = "insuranceEligible", required = true)
	public void setInsuranceEligible(boolean insuranceEligible) {
		this.insuranceEligible = insuranceEligible;
	}

	public String getPracticeId() {
		return practiceId;
	}

	// practiceId is the only element in this class not marked required.
	@XmlElement(name = "practiceId")
	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}

	public MCCIMT002300Message getResponseMessage() {
		return responseMessage;
	}

	@XmlElement(required = true)
	public void setResponseMessage(MCCIMT002300Message responseMessage) {
		this.responseMessage = responseMessage;
	}

}
