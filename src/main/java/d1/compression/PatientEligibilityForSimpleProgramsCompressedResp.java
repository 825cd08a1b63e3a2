/*
 * Root response for a patient eligibility lookup. It carries an acknowledgement, the enterprise,
 * practice, provider and patient identifiers, and then the per-program eligibility records. Fields
 * are bound directly and written in propOrder sequence, with the list last.
 */
package d1.compression;

import d1.pes.types.D1Ack;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "d1Ack",
    "enterpriseId",
    "practiceId",
    "providerId",
    "patientId",
    "patientEligibilityForSimpleProgramsCompressedList"
})
@XmlRootElement(name = "PatientEligibilityForSimpleProgramsCompressedResp")
public class PatientEligibilityForSimpleProgramsCompressedResp {

    // The outcome is carried as a D1Ack, which holds an AckTypeCode plus a code and a description.
    @XmlElement(required = true)
    protected D1Ack d1Ack;
    @XmlElement(required = true)
    protected String enterpriseId;
    @XmlElement(required = true)
    protected String practiceId;
    @XmlElement(required = true)
    protected String providerId;
    @XmlElement(required = true)
    protected String patientId;
    
    // Unlike the other fields, this list has no @XmlElement. It is optional in the schema and uses
    // the field name as its element name.
    protected List<PatientEligibilityForSimpleProgramsCompressed> patientEligibilityForSimpleProgramsCompressedList;

    public D1Ack getD1Ack() {
        return d1Ack;
    }
    
    public void setD1Ack(D1Ack value) {
        this.d1Ack = value;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }
    
    public void setEnterpriseId(String value) {
        this.enterpriseId = value;
    }

    public String getPracticeId() {
        return practiceId;
    }
    
    public void setPracticeId(String value) {
        this.practiceId = value;
    }

    public String getProviderId() {
        return providerId;
    }
    
    public void setProviderId(String value) {
        this.providerId = value;
    }

    public String getPatientId() {
        return patientId;
    }
    
    public void setPatientId(String value) {
        this.patientId = value;
    }

    public List<PatientEligibilityForSimpleProgramsCompressed> getPatientEligibilityForSimpleProgramsCompressedList() {
        // The list is created on first call, so the getter never returns null. Add records to the
        // returned live list, since there is no setter.
        if (patientEligibilityForSimpleProgramsCompressedList == null) {
            patientEligibilityForSimpleProgramsCompressedList = new ArrayList<PatientEligibilityForSimpleProgramsCompressed>();
        }
        return this.patientEligibilityForSimpleProgramsCompressedList;
    }

}
