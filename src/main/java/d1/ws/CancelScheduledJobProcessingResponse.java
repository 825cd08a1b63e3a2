package d1.ws;

import d1.pes.types.D1Ack;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper for cancelScheduledJobProcessing. It returns a single acknowledgement under the
 * capitalised D1Ack element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cancelScheduledJobProcessingResponse", propOrder = {
    "d1Ack"
})
public class CancelScheduledJobProcessingResponse {

    @XmlElement(name = "D1Ack")
    protected D1Ack d1Ack;

    /**
     * Gets the value of the d1Ack property.
     * 
     * @return
     *     possible object is
     *     {@link D1Ack }
     *     
     */
    public D1Ack getD1Ack() {
        return d1Ack;
    }

    /**
     * Sets the value of the d1Ack property.
     * 
     * @param value
     *     allowed object is
     *     {@link D1Ack }
     *     
     */
    public void setD1Ack(D1Ack value) {
        this.d1Ack = value;
    }

}
