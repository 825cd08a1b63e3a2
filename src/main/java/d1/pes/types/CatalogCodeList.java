package d1.pes.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A wrapper whose only content is a repeated catalogCode element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CatalogCodeList", propOrder = { "catalogCode" })
public class CatalogCodeList {

  // A null entry marshals as a nil element rather than vanishing, keeping list positions intact.
  @XmlElement(nillable = true)
  protected List<String> catalogCode;

  /**
   * Gets the value of the catalogCode property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present
   * inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the catalogCode property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getCatalogCode().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list {@link String }
   * 
   * 
   */
  public List<String> getCatalogCode() {
    if (catalogCode == null) {
      catalogCode = new ArrayList<String>();
    }
    return this.catalogCode;
  }

}
