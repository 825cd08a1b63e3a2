package d1.ws;

import d1.pes.types.D1Ack;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response for the MTOM CM request. The acknowledgement is carried in an element named return.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "checkPatientEligibilityForCM_mtomResponse", propOrder = {
    "_return"
})
public class CheckPatientEligibilityForCMMtomResponse {

    // The field has an underscore prefix because return is a Java keyword. The XML name is return.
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
