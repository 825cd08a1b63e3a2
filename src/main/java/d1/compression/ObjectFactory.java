/*
 * JAXB registry for the d1.compression types. It gives the binding runtime a plain constructor for
 * each of the four classes and wraps the two record types as JAXBElements, so that either one can
 * be marshalled as a standalone element in the package namespace even though neither class carries
 * @XmlRootElement.
 */
package d1.compression;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _PatientCatalogEvaluationRecordForCMCompressed_QNAME = new QName("java:///d1/compression", "patientCatalogEvaluationRecordForCMCompressed");
    private final static QName _PatientEligibilityForSimpleProgramsCompressed_QNAME = new QName("java:///d1/compression", "patientEligibilityForSimpleProgramsCompressed");
 
      public PatientEligibilityForSimpleProgramsCompressedResp createPatientEligibilityForSimpleProgramsCompressedResp() {
       return new PatientEligibilityForSimpleProgramsCompressedResp();
   }
   public PatientEligibilityForSimpleProgramsCompressed createPatientEligibilityForSimpleProgramsCompressed() {
       return new PatientEligibilityForSimpleProgramsCompressed();
   }
    public PatientCatalogEvaluationRecordForCMCompressedResp createPatientCatalogEvaluationRecordForCMCompressedResp() {
       return new PatientCatalogEvaluationRecordForCMCompressedResp();
   }

    public PatientCatalogEvaluationRecordForCMCompressed createPatientCatalogEvaluationRecordForCMCompressed() {
       return new PatientCatalogEvaluationRecordForCMCompressed(); 
    }
    /**
     * This overload differs from the no-arg factory above only by its argument. A null scope makes
     * the element global rather than local to some enclosing type.
     */
    @XmlElementDecl(namespace = "java:///d1/compression", name = "patientCatalogEvaluationRecordForCMCompressed")
    public JAXBElement<PatientCatalogEvaluationRecordForCMCompressed> createPatientCatalogEvaluationRecordForCMCompressed(PatientCatalogEvaluationRecordForCMCompressed value) {
        return new JAXBElement<PatientCatalogEvaluationRecordForCMCompressed>(_PatientCatalogEvaluationRecordForCMCompressed_QNAME, PatientCatalogEvaluationRecordForCMCompressed.class, null, value);
    }
    @XmlElementDecl(namespace = "java:///d1/compression", name = "patientEligibilityForSimpleProgramsCompressed")
    public JAXBElement<PatientEligibilityForSimpleProgramsCompressed> createPatientEligibilityForSimpleProgramsCompressed(PatientEligibilityForSimpleProgramsCompressed value) {
        return new JAXBElement<PatientEligibilityForSimpleProgramsCompressed>(_PatientEligibilityForSimpleProgramsCompressed_QNAME, PatientEligibilityForSimpleProgramsCompressed.class, null, value);
    }

}
