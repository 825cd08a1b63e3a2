package d1.pes.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Abstract base; XmlSeeAlso makes JAXB load the listed subclasses so an xsi:type naming one of
 * them can be bound when a field is typed as ANY.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ANY")
@XmlSeeAlso({
    PRD.class,
    RXFORM.class,
    PQ.class,
    TS.class,
    REAL.class,
    CodedValue.class,
    Payer.class,
    CD.class
})
public abstract class ANY {

  // Marshalled as an attribute and omitted while null.
  @XmlAttribute(name = "nullFlavor")
  protected CsNullFlavor nullFlavor;

  /**
   * Gets the value of the nullFlavor property.
   * 
   * @return possible object is {@link CsNullFlavor }
   * 
   */
  public CsNullFlavor getNullFlavor() {
    return nullFlavor;
  }

  /**
   * Sets the value of the nullFlavor property.
   * 
   * @param value allowed object is {@link CsNullFlavor }
   * 
   */
  public void setNullFlavor(CsNullFlavor value) {
    this.nullFlavor = value;
  }

}
