/*
 * JAXB-mapped record linking a patient, practice and enterprise to one program and catalog, with
 * an auto-enrolled flag. propOrder matches field order, and every element is marked required.
 * Strings start null and the flag starts false until the setters fill them.
 */
package d1.common;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(name = "PatientEligibilityPrograms", propOrder = {"patientId",
		"ppId", "practiceId", "enterpriseId", "programName", 
		"catalogCode", "autoEnrolled" })
public class PatientEligibilityPrograms {

	String patientId = null;
	String ppId = null;
	String practiceId = null;
	String enterpriseId = null;
	String programName = null;
	String catalogCode = null;
	// Defaults to false, so a record whose setter never ran reports the patient as not
	// auto-enrolled.
	boolean autoEnrolled = false;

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

	public boolean isAutoEnrolled() {
		return autoEnrolled;
	}

	// Explicit element name autoEnrolled keeps the XML name equal to the property derived from
	// isAutoEnrolled.
	@XmlElement(name = "autoEnrolled", required = true)
	public void setAutoEnrolled(boolean isAutoEnrolled) {
		this.autoEnrolled = isAutoEnrolled;
	}

	
}
