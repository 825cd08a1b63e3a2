/*
 * Batch response that pairs one batch-level acknowledgement with a list of per-patient measure
 * responses.
 */
package d1.pes.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BatchEvaluationMeasureListResp", propOrder = { "d1Ack", "perPatientMeasureListResp" })
public class BatchEvaluationMeasureListResp {
  
  @XmlElement(required = true)
  protected D1BatchPatientMeasureAck d1Ack;

  // nillable lets a null entry in the list be written as a nil element instead of being dropped.
  @XmlElement(nillable = true)
  protected List<PerPatientMeasureListResp> perPatientMeasureListResp;

  public D1BatchPatientMeasureAck getD1Ack() {
    return d1Ack;
  }

  public void setD1Ack(D1BatchPatientMeasureAck value) {
    this.d1Ack = value;
  }

  public List<PerPatientMeasureListResp> getPerPatientMeasureListResp() {
    // The list is created lazily, so callers always get a live list to add to.
    if (perPatientMeasureListResp == null) {
      perPatientMeasureListResp = new ArrayList<PerPatientMeasureListResp>();
    }
    return this.perPatientMeasureListResp;
  }

}
