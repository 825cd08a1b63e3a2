package d1.pes.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Code is required but codeSystem is optional, so codeSystem may be null and is then left out of
 * the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "D1CodedValueKeywordType", propOrder = { "code", "codeSystem" })
public class D1CodedValueKeywordType {

  @XmlElement(required = true)
  protected String code;

  protected String codeSystem;

  /**
   * Gets the value of the code property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getCode() {
    return code;
  }

  /**
   * Sets the value of the code property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setCode(String value) {
    this.code = value;
  }

  /**
   * Gets the value of the codeSystem property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getCodeSystem() {
    return codeSystem;
  }

  /**
   * Sets the value of the codeSystem property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setCodeSystem(String value) {
    this.codeSystem = value;
  }

}
