package d1.ws;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlType;

/**
 * MTOM variant of the CM eligibility request. The HL7 message is sent as a binary stream instead
 * of an inline typed element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "checkPatientEligibilityForCM_mtom", propOrder = {
    "rcmrin000002UV01Stream",
    "catalogCode",
    "autoEnrollFlag",
    "enterpriseId",
    "practiceId",
    "patientId"
})
public class CheckPatientEligibilityForCMMtom {

    // The element name ends in Stream and has no HL7 namespace, unlike the typed variant. The
    // content is raw bytes, and the receiver must parse them into the HL7 message itself.
    @XmlElement(name = "RCMR_IN000002UV01Stream")
    @XmlMimeType("application/octet-stream")
    protected DataHandler rcmrin000002UV01Stream;
    // The remaining fields are optional and mirror CheckPatientEligibilityForCM in name and order.
    protected String catalogCode;
    protected String autoEnrollFlag;
    protected String enterpriseId;
    protected String practiceId;
    protected String patientId;

    /**
     * Gets the value of the rcmrin000002UV01Stream property.
     * 
     * @return
     *     possible object is
     *     {@link DataHandler }
     *     
     */
    public DataHandler getRCMRIN000002UV01Stream() {
        return rcmrin000002UV01Stream;
    }

    /**
     * Sets the value of the rcmrin000002UV01Stream property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataHandler }
     *     
     */
    public void setRCMRIN000002UV01Stream(DataHandler value) {
        this.rcmrin000002UV01Stream = value;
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
