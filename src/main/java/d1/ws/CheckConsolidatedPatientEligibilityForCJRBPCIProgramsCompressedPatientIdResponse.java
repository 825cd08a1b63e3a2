package d1.ws;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlType;

/**
 * Response for the compressed CJRBPCI check. The result comes back as binary content and not as a
 * typed object.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "checkConsolidatedPatientEligibilityForCJRBPCIProgramsCompressed_PatientIdResponse", propOrder = {
    "patientEligibilityForSimpleProgramsCompressedRespWrapper"
})
public class CheckConsolidatedPatientEligibilityForCJRBPCIProgramsCompressedPatientIdResponse {

    // The octet-stream MIME type lets this be sent as a binary attachment. The caller reads the
    // bytes through the DataHandler and has to decode them itself.
    @XmlMimeType("application/octet-stream")
    protected DataHandler patientEligibilityForSimpleProgramsCompressedRespWrapper;

    /**
     * Gets the value of the patientEligibilityForSimpleProgramsCompressedRespWrapper property.
     * 
     * @return
     *     possible object is
     *     {@link DataHandler }
     *     
     */
    public DataHandler getPatientEligibilityForSimpleProgramsCompressedRespWrapper() {
        return patientEligibilityForSimpleProgramsCompressedRespWrapper;
    }

    /**
     * Sets the value of the patientEligibilityForSimpleProgramsCompressedRespWrapper property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataHandler }
     *     
     */
    public void setPatientEligibilityForSimpleProgramsCompressedRespWrapper(DataHandler value) {
        this.patientEligibilityForSimpleProgramsCompressedRespWrapper = value;
    }

}
