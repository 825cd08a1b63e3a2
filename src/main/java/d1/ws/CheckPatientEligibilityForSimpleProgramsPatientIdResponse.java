package d1.ws;

import d1.common.PatientEligibilityForSimpleProgramsResp;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response for the non-consolidated simple-programs check. It holds a typed eligibility result.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "checkPatientEligibilityForSimplePrograms_PatientIdResponse", propOrder = {
    "patientEligibilityForSimplePrograms"
})
public class CheckPatientEligibilityForSimpleProgramsPatientIdResponse {

    // The element name is capitalised, unlike the lower-case field name used by the consolidated
    // response.
    @XmlElement(name = "PatientEligibilityForSimplePrograms")
    protected PatientEligibilityForSimpleProgramsResp patientEligibilityForSimplePrograms;

    /**
     * Gets the value of the patientEligibilityForSimplePrograms property.
     * 
     * @return
     *     possible object is
     *     {@link PatientEligibilityForSimpleProgramsResp }
     *     
     */
    public PatientEligibilityForSimpleProgramsResp getPatientEligibilityForSimplePrograms() {
        return patientEligibilityForSimplePrograms;
    }

    /**
     * Sets the value of the patientEligibilityForSimplePrograms property.
     * 
     * @param value
     *     allowed object is
     *     {@link PatientEligibilityForSimpleProgramsResp }
     *     
     */
    public void setPatientEligibilityForSimplePrograms(PatientEligibilityForSimpleProgramsResp value) {
        this.patientEligibilityForSimplePrograms = value;
    }

}
