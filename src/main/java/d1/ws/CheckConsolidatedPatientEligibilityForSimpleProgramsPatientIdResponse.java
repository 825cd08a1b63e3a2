package d1.ws;

import d1.common.PatientEligibilityForSimpleProgramsResp;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Response for the consolidated simple-programs check. It returns a typed result, not a binary
 * stream.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "checkConsolidatedPatientEligibilityForSimplePrograms_PatientIdResponse", propOrder = {
    "consolidatedPatientEligibilityForSimplePrograms"
})
public class CheckConsolidatedPatientEligibilityForSimpleProgramsPatientIdResponse {

    // This has no XmlElement annotation, so the element name is taken from the field name as
    // written.
    protected PatientEligibilityForSimpleProgramsResp consolidatedPatientEligibilityForSimplePrograms;

    /**
     * Gets the value of the consolidatedPatientEligibilityForSimplePrograms property.
     * 
     * @return
     *     possible object is
     *     {@link PatientEligibilityForSimpleProgramsResp }
     *     
     */
    public PatientEligibilityForSimpleProgramsResp getConsolidatedPatientEligibilityForSimplePrograms() {
        return consolidatedPatientEligibilityForSimplePrograms;
    }

    /**
     * Sets the value of the consolidatedPatientEligibilityForSimplePrograms property.
     * 
     * @param value
     *     allowed object is
     *     {@link PatientEligibilityForSimpleProgramsResp }
     *     
     */
    public void setConsolidatedPatientEligibilityForSimplePrograms(PatientEligibilityForSimpleProgramsResp value) {
        this.consolidatedPatientEligibilityForSimplePrograms = value;
    }

}
