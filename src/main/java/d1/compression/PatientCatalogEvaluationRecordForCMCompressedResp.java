/*
 * Root element that wraps a list of catalog evaluation records. Callers fill it through the list
 * getter, since the class has no setter.
 */
package d1.compression;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "patientCatalogEvaluationCompressedList"
})
@XmlRootElement(name = "PatientCatalogEvaluationRecordForCMCompressedResp")
public class PatientCatalogEvaluationRecordForCMCompressedResp {

    @XmlElement(required = true)
    protected List<PatientCatalogEvaluationRecordForCMCompressed> patientCatalogEvaluationCompressedList;
    
    public List<PatientCatalogEvaluationRecordForCMCompressed> getPatientCatalogEvaluationCompressedList() {
        // The list is created on first access, so the getter never returns null and callers add
        // items to the live list it returns. An object whose list was never touched marshals with
        // no list elements.
        if (patientCatalogEvaluationCompressedList == null) {
            patientCatalogEvaluationCompressedList = new ArrayList<PatientCatalogEvaluationRecordForCMCompressed>();
        }
        return this.patientCatalogEvaluationCompressedList;
    }

}
