/*
 * Holds one program eligibility result: catalog and program identity, whether the patient is
 * eligible, how many rules were triggered, insurance eligibility, a practice id and a response
 * message. JAXB binds the fields directly and writes them in propOrder sequence, which fixes the
 * element order in the XML. Instances are collected in the list held by
 * PatientEligibilityForSimpleProgramsCompressedResp.
 */
package d1.compression;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PatientEligibilityForSimpleProgramsCompressed", propOrder = {
    "catalogCode",
    "programCode",
    "programName",
    "isEligible",
    "triggeredRulesCount",
    "insuranceEligible",
    "practiceId",
    "responseMessage"
})
public class PatientEligibilityForSimpleProgramsCompressed {

    @XmlElement(required = true)
    protected String catalogCode;
    @XmlElement(required = true)
    protected String programCode;
    @XmlElement(required = true)
    protected String programName;
    // Primitive fields default to false or 0. A record that has no such elements therefore reads
    // as not eligible with zero triggered rules, and these fields are always written when
    // marshalling.
    protected boolean isEligible;
    protected int triggeredRulesCount;
    protected boolean insuranceEligible;
    // practiceId has no required = true, so it is optional in the schema, unlike the other
    // strings.
    protected String practiceId;
    @XmlElement(required = true)
    protected String responseMessage;

    public String getCatalogCode() {
        return catalogCode;
    }

    public void setCatalogCode(String value) {
        this.catalogCode = value;
    }

    public String getProgramCode() {
        return programCode;
    }

    public void setProgramCode(String value) {
        this.programCode = value;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String value) {
        this.programName = value;
    }

    // The getter is named isIsEligible because the property itself is isEligible and boolean
    // getters take an "is" prefix.
    public boolean isIsEligible() {
        return isEligible;
    }

    public void setIsEligible(boolean value) {
        this.isEligible = value;
    }

    public int getTriggeredRulesCount() {
        return triggeredRulesCount;
    }

    public void setTriggeredRulesCount(int value) {
        this.triggeredRulesCount = value;
    }

    public boolean isInsuranceEligible() {
        return insuranceEligible;
    }
    
    public void setInsuranceEligible(boolean value) {
        this.insuranceEligible = value;
    }
    
    public String getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(String value) {
        this.practiceId = value;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String value) {
        this.responseMessage = value;
    }
}
