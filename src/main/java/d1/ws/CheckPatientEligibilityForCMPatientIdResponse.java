package d1.ws;

import d1.pes.types.D1Ack;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response for the CM check by patient id. The acknowledgement is wrapped in a return element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "checkPatientEligibilityForCM_PatientIdResponse", propOrder = {
    "_return"
})
public class CheckPatientEligibilityForCMPatientIdResponse {

    // Underscore prefix because return is a Java keyword. The XML element is return.
    @XmlElement(name = "return")
    protected D1Ack _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link D1Ack }
     *     
     */
    public D1Ack getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link D1Ack }
     *     
     */
    public void setReturn(D1Ack value) {
        this._return = value;
    }

}
