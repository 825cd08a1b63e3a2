/*
 * Acknowledgement made of a type code, a code string and a description, written as the upper-case
 * elements TYPE, CODE and DESCRIPTION.
 */
package d1.pes.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "d1_ack", propOrder = {
  "type",
  "code",
  "description"
})
@XmlSeeAlso({
    // Registers this subclass with the JAXB context, so it can be bound wherever a D1Ack is
    // expected.
    EpisodeOfCareMeasureAckType.class
})
public class D1Ack {

    @XmlElement(name = "TYPE", required = true)
    protected AckTypeCode type;
    @XmlElement(name = "CODE", required = true)
    protected String code;
    @XmlElement(name = "DESCRIPTION", required = true)
    protected String description;

    // The accessor names follow the element names, not the field names. With FIELD access, JAXB
    // ignores accessors, so this mismatch does not affect binding.
    public AckTypeCode getTYPE() {
        return type;
    }

    public void setTYPE(AckTypeCode value) {
        this.type = value;
    }

    public String getCODE() {
        return code;
    }

    public void setCODE(String value) {
        this.code = value;
    }

    public String getDESCRIPTION() {
        return description;
    }

    public void setDESCRIPTION(String value) {
        this.description = value;
    }
    
}
