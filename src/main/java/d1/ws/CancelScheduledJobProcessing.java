package d1.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for cancelScheduledJobProcessing. It carries only the job identifier.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cancelScheduledJobProcessing", propOrder = {
    "jobId"
})
public class CancelScheduledJobProcessing {

    // This field is not required, so a request without jobId unmarshals with a null here.
    protected String jobId;

    /**
     * Gets the value of the jobId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJobId() {
        return jobId;
    }

    /**
     * Sets the value of the jobId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJobId(String value) {
        this.jobId = value;
    }

}
