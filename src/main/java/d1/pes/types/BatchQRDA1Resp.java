package d1.pes.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The order batchId, d1Ack, then list is fixed by propOrder and must stay in step with the schema.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BatchQRDA1Resp", propOrder = { "batchId", "d1Ack", "qrda1List" })
public class BatchQRDA1Resp {

  @XmlElement(required = true)
  protected String batchId;

  @XmlElement(required = true)
  protected D1Ack d1Ack;

  // The XML name is lowercase qrda1list while the Java field is qrda1List; consumers must match
  // the lowercase form.
  @XmlElement(name = "qrda1list", required = true)
  protected BatchQRDA1List qrda1List;

  /**
   * Gets the value of the batchId property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getBatchId() {
    return batchId;
  }

  /**
   * Sets the value of the batchId property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setBatchId(String value) {
    this.batchId = value;
  }

  /**
   * Gets the value of the d1Ack property.
   * 
   * @return possible object is {@link D1Ack }
   * 
   */
  public D1Ack getD1Ack() {
    return d1Ack;
  }

  /**
   * Sets the value of the d1Ack property.
   * 
   * @param value allowed object is {@link D1Ack }
   * 
   */
  public void setD1Ack(D1Ack value) {
    this.d1Ack = value;
  }

  /**
   * Gets the value of the qrda1List property.
   * 
   * @return possible object is {@link BatchQRDA1List }
   * 
   */
  public BatchQRDA1List getQrda1List() {
    return qrda1List;
  }

  /**
   * Sets the value of the qrda1List property.
   * 
   * @param value allowed object is {@link BatchQRDA1List }
   * 
   */
  public void setQrda1List(BatchQRDA1List value) {
    this.qrda1List = value;
  }

}
