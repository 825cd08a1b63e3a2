package d1.pes.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The document list sits in its own wrapper element, so the list and its items nest one level
 * deeper than the ack.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "D1DocumentResp", propOrder = { "d1Ack", "d1DocumentList" })
public class D1DocumentResp {

  @XmlElement(required = true)
  protected D1Ack d1Ack;
  @XmlElement(required = true)
  protected D1DocumentList d1DocumentList;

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
   * Gets the value of the d1DocumentList property.
   * 
   * @return possible object is {@link D1DocumentResp.D1DocumentList }
   * 
   */
  public D1DocumentList getD1DocumentList() {
    return d1DocumentList;
  }

  /**
   * Sets the value of the d1DocumentList property.
   * 
   * @param value allowed object is {@link D1DocumentResp.D1DocumentList }
   * 
   */
  public void setD1DocumentList(D1DocumentList value) {
    this.d1DocumentList = value;
  }

  // Anonymous nested type; its only role is to wrap the repeated d1Document elements.
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "", propOrder = { "d1Document" })
  public static class D1DocumentList {

    // Nillable, so null entries marshal as nil elements and keep their position.
    @XmlElement(nillable = true)
    protected List<D1DocumentType> d1Document;

    /**
     * Gets the value of the d1Document property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the d1Document property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getD1Document().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link D1DocumentType }
     * 
     * 
     */
    public List<D1DocumentType> getD1Document() {
      if (d1Document == null) {
        d1Document = new ArrayList<D1DocumentType>();
      }
      return this.d1Document;
    }

  }

}
