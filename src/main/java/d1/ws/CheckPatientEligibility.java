package d1.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.hl7.v3.RCMRIN000002UV01;

/**
 * Request wrapper for checkPatientEligibility. The patient record arrives as an embedded HL7 v3
 * message, and the scalar fields follow it in propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "checkPatientEligibility", propOrder = {
    "rcmrin000002UV01",
    "catalogCode",
    "autoEnrollFlag",
    "enterpriseId"
})
public class CheckPatientEligibility {

    // This element lives in the urn:hl7-org:v3 namespace, while the sibling fields stay in the
    // default namespace of this type. Changing the namespace breaks the binding of the embedded
    // message.
    @XmlElement(name = "RCMR_IN000002UV01", namespace = "urn:hl7-org:v3")
    protected RCMRIN000002UV01 rcmrin000002UV01;
    // None of the fields is required, so each may be null.
    protected String catalogCode;
    // A String flag, not a boolean, so its values are not checked here.
    protected String autoEnrollFlag;
    protected String enterpriseId;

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

}
