/*
 * JAXB wrapper holding a list of patient program eligibility records. The list starts empty and is
 * returned live by the getter.
 */
package d1.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(name = "PatientEligibilityProgramsResp", propOrder = { "patientEligibilityProgramsList" })
public class PatientEligibilityProgramsResp {

	List<PatientEligibilityPrograms> patientEligibilityProgramsList = new ArrayList<PatientEligibilityPrograms>();

	public List<PatientEligibilityPrograms> getPatientEligibilityProgramsList() {
		return patientEligibilityProgramsList;
	}

	@XmlElement
	public void setPatientEligibilityProgramsList(
			List<PatientEligibilityPrograms> patientEligibilityProgramsList) {
		// Replaces the list reference without copying; passing null leaves the getter returning
		// null.
		this.patientEligibilityProgramsList = patientEligibilityProgramsList;
	}

}
