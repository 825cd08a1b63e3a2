/*
 * Holds one catalog code with its response message. JAXB reads and writes the fields directly, in
 * the order given by propOrder.
 */
package d1.compression;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PatientCatalogEvaluationRecordForCMCompressed", propOrder = {
    "catalogCode",
    "responseMessage"
})
public class PatientCatalogEvaluationRecordForCMCompressed {

    // required = true only marks the element as mandatory in the schema; the setter still accepts
    // null.
    @XmlElement(required = true)
    protected String catalogCode;
    @XmlElement(required = true)
    protected String responseMessage;
    
    public String getCatalogCode() {
        return catalogCode;
    }
    
    public void setCatalogCode(String value) {
        this.catalogCode = value;
    }
    
    public String getResponseMessage() {
        return responseMessage;
    }
    
    public void setResponseMessage(String value) {
        this.responseMessage = value;
    }

}
