package d1.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for the cancelEnrollmentToRegistry operation. With FIELD access, JAXB binds the
 * fields directly and not these accessors. propOrder fixes the element order on the wire, so
 * reordering it changes the XML that gets produced.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cancelEnrollmentToRegistry", propOrder = {
    "patientId",
    "registryId",
    "enterpriseId"
})
public class CancelEnrollmentToRegistry {

    // None of these fields is marked required, so each may be absent from the XML and then stays
    // null after unmarshalling.
    protected String patientId;
    protected String registryId;
    protected String enterpriseId;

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

    /**
     * Gets the value of the registryId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRegistryId() {
        return registryId;
    }

    /**
     * Sets the value of the registryId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRegistryId(String value) {
        this.registryId = value;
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
