/*
 * Serializable JAXB response carrying one entry per evaluated simple program for a single patient
 * context. The entries share an acknowledgement object and four identifying strings. propOrder
 * writes the acknowledgement first, then the enterprise, practice, provider and patient ids, and
 * finally the list.
 */
package d1.common;

import d1.pes.types.D1Ack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(name = "PatientEligibilityForSimpleProgramsResp", propOrder = { "d1Ack",
		"enterpriseId", "practiceId", "providerId", "patientId",
		"patientEligibilityForSimpleProgramsList" })
public class PatientEligibilityForSimpleProgramsResp implements Serializable{
	

	// Fixed version id keeps serialized instances compatible as long as the fields stay
	// compatible.
	private static final long serialVersionUID = 1L;

	D1Ack d1Ack = null;

	String enterpriseId = null;

	String practiceId = null;

	String providerId = null;

	String patientId = null;

	// Starts as an empty list, so a response with no programs still has a non-null list and
	// callers can add entries through the getter.
	List<PatientEligibilityForSimplePrograms> patientEligibilityForSimpleProgramsList = new ArrayList<PatientEligibilityForSimplePrograms>();

	public D1Ack getD1Ack() {
		return d1Ack;
	}

	@XmlElement(required = true)
	public void setD1Ack(D1Ack ack) {
		d1Ack = ack;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	@XmlElement(required = true)
	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getPracticeId() {
		return practiceId;
	}

	@XmlElement(required = true)
	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}

	public String getProviderId() {
		return providerId;
	}

	@XmlElement(required = true)
	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public String getPatientId() {
		return patientId;
	}

	@XmlElement(required = true)
	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public List<PatientEligibilityForSimplePrograms> getPatientEligibilityForSimpleProgramsList() {
		return patientEligibilityForSimpleProgramsList;
	}

	// Unlike every other element here, the list element is not marked required.
	@XmlElement
	public void setPatientEligibilityForSimpleProgramsList(
			List<PatientEligibilityForSimplePrograms> patientEligibilityForSimpleProgramsList) {
		// Stores the caller's list reference directly, so later changes to it show up in this
		// response.
		this.patientEligibilityForSimpleProgramsList = patientEligibilityForSimpleProgramsList;
	}

}
