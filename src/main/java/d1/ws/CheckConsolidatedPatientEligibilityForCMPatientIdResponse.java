package d1.ws;

import d1.pes.types.D1Ack;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response for the consolidated CM check. The acknowledgement sits in an element named return.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "checkConsolidatedPatientEligibilityForCM_PatientIdResponse", propOrder = {
    "_return"
})
public class CheckConsolidatedPatientEligibilityForCMPatientIdResponse {

    // The field carries a leading underscore because return is a Java keyword. The XML name stays
    // return.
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
