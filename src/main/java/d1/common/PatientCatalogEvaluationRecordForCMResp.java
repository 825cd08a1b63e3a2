/*
 * Serializable JAXB wrapper around a single list of catalog evaluation records. The list starts
 * empty, so a fresh instance marshals with no records instead of failing on null.
 */
package d1.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(name = "PatientCatalogEvaluationRecordForCMResp", propOrder = {"patientCatalogEvaluationRecordForCMList"})
public class PatientCatalogEvaluationRecordForCMResp implements Serializable {

			private static final long serialVersionUID = 1L;
			
			// The getter hands out this live list, so callers can add records to it directly
			// without calling the setter.
			List<PatientCatalogEvaluationRecordForCM>patientCatalogEvaluationRecordForCMList = new ArrayList<PatientCatalogEvaluationRecordForCM>();

			public List<PatientCatalogEvaluationRecordForCM> getPatientCatalogEvaluationRecordForCMList() {
				return patientCatalogEvaluationRecordForCMList;
			}

			// The list element is declared required, unlike the list in the simple-programs
			// response.
			@XmlElement(required=true)
			public void setPatientCatalogEvaluationRecordForCMList(
					List<PatientCatalogEvaluationRecordForCM> patientCatalogEvaluationRecordForCMList) {
				// Replaces the list reference without copying it; passing null discards the
				// initial empty list.
				this.patientCatalogEvaluationRecordForCMList = patientCatalogEvaluationRecordForCMList;
			}

			

}
