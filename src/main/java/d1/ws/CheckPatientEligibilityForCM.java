package d1.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.hl7.v3.RCMRIN000002UV01;

/**
 * CM variant of the HL7-based eligibility request. It extends CheckPatientEligibility's fields
 * with practiceId and patientId at the end of propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "checkPatientEligibilityForCM", propOrder = {
    "rcmrin000002UV01",
    "catalogCode",
    "autoEnrollFlag",
    "enterpriseId",
    "practiceId",
    "patientId"
})
public class CheckPatientEligibilityForCM {

    // This element is in the HL7 v3 namespace, unlike the other fields. The XML name and the
    // namespace must match the schema exactly.
    @XmlElement(name = "RCMR_IN000002UV01", namespace = "urn:hl7-org:v3")
    protected RCMRIN000002UV01 rcmrin000002UV01;
    // All fields are optional in the schema and may be null after unmarshalling.
    protected String catalogCode;
    // The flag is kept as a String, so its values are not checked here.
    protected String autoEnrollFlag;
    protected String enterpriseId;
    protected String practiceId;
    protected String patientId;

    /**
     * Gets the value of the rcmrin000002UV01 property.
     * 
     * @return
     *     possible object is
     *     {@link RCMRIN000002UV01 }
     *     
     */
    public RCMRIN000002UV01 getRCMRIN000002UV01() {
        return rcmrin000002UV01;
    }

    /**
     * Sets the value of the rcmrin000002UV01 property.
     * 
     * @param value
     *     allowed object is
     *     {@link RCMRIN000002UV01 }
     *     
     */
    public void setRCMRIN000002UV01(RCMRIN000002UV01 value) {
        this.rcmrin000002UV01 = value;
    }

    /**
     * Gets the value of the catalogCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCatalogCode() {
        return catalogCode;
    }

    /**
     * Sets the value of the catalogCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCatalogCode(String value) {
        this.catalogCode = value;
    }

    /**
     * Gets the value of the autoEnrollFlag property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAutoEnrollFlag() {
        return autoEnrollFlag;
    }

    /**
     * Sets the value of the autoEnrollFlag property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAutoEnrollFlag(String value) {
        this.autoEnrollFlag = value;
    }

    /**
     * Gets the value of the enterpriseId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEnterpriseId() {
        return enterpriseId;
    }

    /**
     * Sets the value of the enterpriseId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEnterpriseId(String value) {
        this.enterpriseId = value;
    }

    /**
     * Gets the value of the practiceId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPracticeId() {
        return practiceId;
    }

    /**
     * Sets the value of the practiceId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPracticeId(String value) {
        this.practiceId = value;
    }

    /**
     * Gets the value of the patientId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPatientId() {
        return patientId;
    }

    /**
     * Sets the value of the patientId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPatientId(String value) {
        this.patientId = value;
    }

}
