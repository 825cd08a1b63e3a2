package d1.pes.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Uppercase element names are explicit, so the lowercase fields can be renamed freely without
 * changing the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "d1BatchPatientMeasureAck", propOrder = { "requestid", "providerid", "type", "code", "description" })
public class D1BatchPatientMeasureAck {

  // Identifies which request and provider this batch ack belongs to, ahead of the type, code and
  // description common to the other acks.
  @XmlElement(name = "REQUESTID", required = true)
  protected String requestid;

  @XmlElement(name = "PROVIDERID", required = true)
  protected String providerid;

  // Same AckTypeCode values as D1Ack, but this class does not extend D1Ack, so a D1Ack cannot be
  // passed where this is expected.
  @XmlElement(name = "TYPE", required = true)
  protected AckTypeCode type;

  @XmlElement(name = "CODE", required = true)
  protected String code;

  @XmlElement(name = "DESCRIPTION", required = true)
  protected String description;

  /**
   * Gets the value of the rEQUESTID property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getREQUESTID() {
    return requestid;
  }

  /**
   * Sets the value of the rEQUESTID property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setREQUESTID(String value) {
    this.requestid = value;
  }

  /**
   * Gets the value of the pROVIDERID property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getPROVIDERID() {
    return providerid;
  }

  /**
   * Sets the value of the pROVIDERID property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setPROVIDERID(String value) {
    this.providerid = value;
  }

  /**
   * Gets the value of the tYPE property.
   * 
   * @return possible object is {@link AckTypeCode }
   * 
   */
  public AckTypeCode getTYPE() {
    return type;
  }

  /**
   * Sets the value of the tYPE property.
   * 
   * @param value allowed object is {@link AckTypeCode }
   * 
   */
  public void setTYPE(AckTypeCode value) {
    this.type = value;
  }

  /**
   * Gets the value of the cODE property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getCODE() {
    return code;
  }

  /**
   * Sets the value of the cODE property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setCODE(String value) {
    this.code = value;
  }

  /**
   * Gets the value of the dESCRIPTION property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDESCRIPTION() {
    return description;
  }

  /**
   * Sets the value of the dESCRIPTION property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setDESCRIPTION(String value) {
    this.description = value;
  }

}
