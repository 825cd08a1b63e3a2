/*
 * JAXB-mapped recommendation linking a patient, practice and enterprise to a program, a catalog
 * and a chronic condition id. All seven fields are strings that start null. Each one is marked
 * required, and propOrder matches the field declaration order.
 */
package d1.common;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(name = "PatientRecommendationCatalogs", propOrder = { "patientId",
		"ppId", "practiceId", "enterpriseId", "programName",
		"catalogCode", "chronicConditionId" })
public class PatientRecommendationCatalogs {
	
	String patientId = null;
	String ppId = null;
	String practiceId = null;
	String enterpriseId = null;
	String programName = null;
	String catalogCode = null;
	// Unlike the eligibility record, which carries an auto-enrolled flag, this record's last
	// element is a condition identifier.
	String chronicConditionId = null;

	
	
	public String getPatientId() {
		return patientId;
	}


	@XmlElement(required = true)
	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getPpId() {
		return ppId;
	}

	@XmlElement(required = true)
	public void setPpId(String ppId) {
		this.ppId = ppId;
	}

	public String getPracticeId() {
		return practiceId;
	}


	@XmlElement(required = true)
	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}


	public String getEnterpriseId() {
		return enterpriseId;
	}


	@XmlElement(required = true)
	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}


	public String getProgramName() {
		return programName;
	}


	@XmlElement(required = true)
	public void setProgramName(String programName) {
		this.programName = programName;
	}


	public String getCatalogCode() {
		return catalogCode;
	}


	@XmlElement(required = true)
	public void setCatalogCode(String catalogCode) {
		this.catalogCode = catalogCode;
	}


	public String getChronicConditionId() {
		return chronicConditionId;
	}


	// Required like the rest, so a generated schema expects this element in every recommendation.
	@XmlElement(required = true)
	public void setChronicConditionId(String chronicConditionId) {
		this.chronicConditionId = chronicConditionId;
	}

	

}
