/*
 * Checks incoming patient data, either a parsed clinical XML document or a JSON-mapped Patient,
 * for the identity, date, gender and organization fields that later processing needs, and collects
 * every problem in one SectionLog instead of stopping at the first. For documents, it reads the
 * first record target, then searches service-event performers, authors and encounter sections for
 * a practice organization id. A shared flag makes the first source that yields a practice id keep
 * it, so later sources never overwrite it. Each enterprise/practice pair found is checked through
 * the portal service, and any differing ids the portal returns are stored in the caller's map
 * under keys ending in "_ENT" or "_PRAC". If no errors were collected the response is marked valid
 * and passed to DataQualityParser; otherwise the SectionLog is attached to the response.
 */
package com.altedor.ptf.common.ts.validator;

import com.altedor.ptf.common.enums.Channel;
import com.altedor.ptf.common.enums.ConsumerType;
import com.altedor.ptf.common.ts.entity.EnterprisePractice;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.input.DataQualityParser;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.MissingElement;

import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.EnFamily;
import hl7OrgV3.EnGiven;
import hl7OrgV3.II;
import hl7OrgV3.PN;
import hl7OrgV3.POCDMT000040AssignedAuthor;
import hl7OrgV3.POCDMT000040AssignedEntity;
import hl7OrgV3.POCDMT000040Author;
import hl7OrgV3.POCDMT000040ClinicalDocument1;
import hl7OrgV3.POCDMT000040Component1;
import hl7OrgV3.POCDMT000040Component3;
import hl7OrgV3.POCDMT000040DocumentationOf;
import hl7OrgV3.POCDMT000040EncompassingEncounter;
import hl7OrgV3.POCDMT000040Encounter;
import hl7OrgV3.POCDMT000040EncounterParticipant;
import hl7OrgV3.POCDMT000040Entry;
import hl7OrgV3.POCDMT000040InfrastructureRootTemplateId;
import hl7OrgV3.POCDMT000040Organization;
import hl7OrgV3.POCDMT000040Patient;
import hl7OrgV3.POCDMT000040PatientRole;
import hl7OrgV3.POCDMT000040Performer1;
import hl7OrgV3.POCDMT000040Performer2;
import hl7OrgV3.POCDMT000040RecordTarget;
import hl7OrgV3.POCDMT000040Section;
import hl7OrgV3.POCDMT000040ServiceEvent;
import hl7OrgV3.TS;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlString;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no state of its own apart from the logger and the service handle, and every entry point is
 * static. Each call fills a ValidatorResponse that is either passed in or newly built.
 */
public class PTFValidator {

    private static final Logger logger = LoggerFactory.getLogger(PTFValidator.class);

    /**
     * Obtained once, when the class is initialised, and shared by every call that checks an
     * enterprise/practice pair against the portal.
     */
    private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();

    /**
     * Fills the supplied response in place: MRN, names, date of birth, gender, practice id,
     * enterprise id and the valid flag. enterprisePracticeMap may gain entries through
     * validateEnterprisePractice. enterpriseFromFile is used only when the record target carries
     * no enterprise organization id.
     */
    public static void validateDocumentRequest(ClinicalDocumentDocument1 inputDoc, boolean isQrda1,
                                               ValidatorResponse validatorResponse, Map<String, String> enterprisePracticeMap, String enterpriseFromFile) {
        // One log gathers every document-level problem. It is attached to the response only when
        // at least one error was recorded.
        SectionLog sectionLog = new SectionLog();
        // Stays null unless the document has a structured body with components, and it is still
        // handed to parseCCDA when the document is valid.
        POCDMT000040Component3[] componentArray = null;
        if (inputDoc != null && inputDoc.getClinicalDocument() != null) {
            POCDMT000040ClinicalDocument1 clinicalDoc = inputDoc.getClinicalDocument();
            // The date check runs first, and a failure here does not stop the later checks; its
            // error simply joins the same log.
            validateDocumentDate(sectionLog, clinicalDoc.getEffectiveTime());
            // True once a higher-priority source has supplied the practice id. The record target
            // is checked first, so it wins over service events, authors and encounters.
            boolean performerOrgExists = false;
            if (ArrayUtils.isNotEmpty(clinicalDoc.getRecordTargetArray())) {
                POCDMT000040RecordTarget[] recTargetArray = clinicalDoc.getRecordTargetArray();
                // Only the first record target is examined; any further record targets are
                // ignored.
                if (recTargetArray[0].getPatientRole() != null) {
                    POCDMT000040PatientRole patientRole = recTargetArray[0].getPatientRole();
                    //deciding MRN
                    validateMRN(sectionLog, patientRole);
                    // Every id that has a non-blank root and extension, and whose trimmed root is
                    // not one of the four excluded roots, overwrites the MRN, so the last such id
                    // wins. For example, ids (excluded root, "123"), ("1.2.3", "A1"), ("1.2.4",
                    // "B2") leave the MRN as "B2".
                    for (II idElement : patientRole.getIdArray()) {
                        if (StringUtils.isNotBlank(idElement.getRoot()) && StringUtils.isNotBlank(idElement.getExtension())) {
                            String root = idElement.getRoot().trim();
                            String ext = idElement.getExtension().trim();
                            // Roots are compared after trimming, so surrounding whitespace does
                            // not let an excluded root through.
                            if (!"2.16.840.1.113883.4.1".equals(root)
                                    && !"2.16.840.1.113883.4.2".equals(root)
                                    && !"2.16.840.1.113883.4.3".equals(root)
                                    && !"2.16.840.1.113883.4.572".equals(root)) {
                                // The trimmed extension is written to both the log and the
                                // response, keeping the two MRN copies the same.
                                sectionLog.setMrn(ext);
                                validatorResponse.setMrn(ext);
                            }
                        }
                    }
                    // validate practice Id - in recordTarget
                    if (patientRole.isSetProviderOrganization() && ArrayUtils.isNotEmpty(patientRole.getProviderOrganization().getIdArray())
                            && patientRole.getProviderOrganization().getIdArray()[0].isSetRoot()
                            && StringUtils.isNotBlank(patientRole.getProviderOrganization().getIdArray()[0].getRoot())) {
                        // The flag is set as soon as the first organization id has a root, so none
                        // of the later searches will replace the practice id chosen here.
                        performerOrgExists = true;
                        if (StringUtils.isNotBlank(patientRole.getProviderOrganization().getIdArray()[0].getExtension())) {
                            validatorResponse.setPracticeId(patientRole.getProviderOrganization().getIdArray()[0].getRoot() + "." + patientRole.getProviderOrganization().getIdArray()[0].getExtension());
                        } else {
                            validatorResponse.setPracticeId(patientRole.getProviderOrganization().getIdArray()[0].getRoot());
                        }
                    }
                    // validate enterprise Id - in recordTarget
                    if (patientRole.isSetProviderOrganization() &&
                            patientRole.getProviderOrganization().isSetAsOrganizationPartOf() &&
                            patientRole.getProviderOrganization().getAsOrganizationPartOf().isSetWholeOrganization() &&
                            ArrayUtils.isNotEmpty(patientRole.getProviderOrganization().getAsOrganizationPartOf().getWholeOrganization().getIdArray()) &&
                            patientRole.getProviderOrganization().getAsOrganizationPartOf().getWholeOrganization().getIdArray()[0].isSetRoot() &&
                            StringUtils.isNotBlank(patientRole.getProviderOrganization().getAsOrganizationPartOf().getWholeOrganization().getIdArray()[0].getRoot())) {
                        // The enterprise id is built the same way, from the first id of the whole
                        // organization that the provider organization is part of.
                        if (StringUtils.isNotBlank(patientRole.getProviderOrganization().getAsOrganizationPartOf().getWholeOrganization().getIdArray()[0].getExtension())) {
                            validatorResponse.setEnterpriseId(patientRole.getProviderOrganization().getAsOrganizationPartOf().getWholeOrganization().getIdArray()[0].getRoot() + "." +
                                    patientRole.getProviderOrganization().getAsOrganizationPartOf().getWholeOrganization().getIdArray()[0].getExtension());
                        } else {
                            validatorResponse.setEnterpriseId(patientRole.getProviderOrganization().getAsOrganizationPartOf().getWholeOrganization().getIdArray()[0].getRoot());
                        }
                    } else {
                        // If any link in that chain is missing, the id taken from the file name is
                        // used instead; it may itself be blank, which the next check reports.
                        validatorResponse.setEnterpriseId(enterpriseFromFile);
                    }
                    // A blank enterprise id is an error. Because the id is set only inside this
                    // record-target branch, every later portal check is also skipped when it is
                    // blank.
                    if (StringUtils.isBlank(validatorResponse.getEnterpriseId())) {
                        sectionLog.getErrorList().add("EnterpriseId is not provided in ProviderOrganization or in file name\n");
                    }
                    // validating enterpriseId and practiceId for recordTarget
                    if (StringUtils.isNotBlank(validatorResponse.getEnterpriseId()) && StringUtils.isNotBlank(validatorResponse.getPracticeId())) {
                        // A pair the portal does not confirm is only logged and adds no error. The
                        // call can still add id mappings to enterprisePracticeMap.
                        if (!validateEnterprisePractice(validatorResponse.getEnterpriseId(), validatorResponse.getPracticeId(), enterprisePracticeMap))
                            logger.warn("In Provider Organization mapping not fuond in portalDB against enterpriseId : {{}} and practiceId : {{}}", validatorResponse.getEnterpriseId(), validatorResponse.getPracticeId());
                    }
                    // All three patient checks run independently, each adding its own errors, so
                    // one document can report a missing name, DOB and gender together.
                    if (patientRole.isSetPatient()) {
                        POCDMT000040Patient patient = patientRole.getPatient();
                        validateName(sectionLog, patient, validatorResponse);
                        validateBirthTime(sectionLog, patient, validatorResponse);
                        validateGender(sectionLog, patient, validatorResponse);
                    } else {
                        // A missing patient element is recorded both as a missing element and as
                        // an error, which makes the document invalid.
                        sectionLog.getMissingElementList().add(MissingElement.CCDA_PATIENT_TAG.getValue());
                        sectionLog.getErrorList().add("Patient tag is not found in PatientRole.");
                    }
                } else {
                    sectionLog.getMissingElementList().add(MissingElement.CCDA_PATIENT_ROLE_TAG.getValue());
                    sectionLog.getErrorList().add("PatientRole tag is not found in RecordTarget.");
                }
            } else {
                sectionLog.getMissingElementList().add(MissingElement.CCDA_RECORD_TARGET.getValue());
                sectionLog.getErrorList().add("RecordTarget tag is not found.");
            }

            // Holds the result of the most recent source search, and each search below overwrites
            // it.
            boolean isPerformerExist = false;
            /*
             * validate practice Id - in serviceEvent
             */
            if (ArrayUtils.isNotEmpty(clinicalDoc.getDocumentationOfArray())) {
                // Receives the current flag, so the service-event search records its practice id
                // only when the record target gave none; it still reports whether a performer
                // organization exists.
                isPerformerExist = serviceEventProviderOrgExists(clinicalDoc.getDocumentationOfArray(), validatorResponse, enterprisePracticeMap, performerOrgExists);
                // Promoting the flag here stops the author and encounter searches from overwriting
                // the practice id that the service event just set.
                if (!performerOrgExists && isPerformerExist) {
                    performerOrgExists = isPerformerExist;
                }
            }
            /*
             * validate practice Id - in Author
             */
            isPerformerExist = authorPracticeExists(clinicalDoc.getAuthorArray(), validatorResponse, enterprisePracticeMap, performerOrgExists);
            // The author search runs even when the author array is empty; it then returns false,
            // and that false replaces the service-event result held in isPerformerExist.
            if (!performerOrgExists && isPerformerExist) {
                performerOrgExists = isPerformerExist;
            }

            /*
             * validate practice Id - in Encounters Section
             */
            if (clinicalDoc.getComponent() != null && clinicalDoc.getComponent().getStructuredBody() != null &&
                    ArrayUtils.isNotEmpty(clinicalDoc.getComponent().getStructuredBody().getComponentArray())) {
                // Kept in the outer variable so that parseCCDA receives the same components after
                // validation.
                componentArray = clinicalDoc.getComponent().getStructuredBody().getComponentArray();
                if (ArrayUtils.isNotEmpty(componentArray)) {
                    // The encounter result is not folded into performerOrgExists. It lives only in
                    // isPerformerExist, which the final check reads.
                    isPerformerExist = encounterProviderOrgExists(componentArray, isQrda1, validatorResponse, enterprisePracticeMap, performerOrgExists);
                }
            }
            /*
             * Practice Id is necessary
             */
            if (!performerOrgExists && !isPerformerExist) {
                // Raised only when neither flag is set. isPerformerExist holds the last search
                // that ran: encounters when a structured body exists, otherwise authors. For
                // example, no record-target organization but a service-event performer
                // organization sets performerOrgExists, so no error is added.
                sectionLog.getMissingElementList().add(MissingElement.PRACTICE.getValue());
                sectionLog.getErrorList().add("Practice not found on top level nor in any "
                        + " performer of ServiceEvent & Encounters Sections.");
            }
        } else {
            // Reached when the wrapper or its clinical document is null. Only this error is
            // logged, and the document is rejected.
            sectionLog.getMissingElementList().add(MissingElement.INVALID_DOCUMENT.getValue());
            sectionLog.getErrorList().add("Unable to parse the input document.");
        }
        // Any error at all makes the document invalid. Warnings written only to the logger, such
        // as a missing MRN or an unconfirmed portal pair, do not.
        if (CollectionUtils.isEmpty(sectionLog.getErrorList())) {
            validatorResponse.setValidDocument(true);
            // Parsing happens only for valid documents; componentArray is null here when the
            // document had no structured body components.
            DataQualityParser.parseCCDA(componentArray, validatorResponse, Channel.POSTOFFICE, ConsumerType.POST_OFFICE);
        } else {
            validatorResponse.setValidDocument(false);
            // The log is attached only on failure, so a valid response carries no entry for this
            // check.
            validatorResponse.getSectionLogList().add(sectionLog);
        }
    }

    /**
     * Builds a fresh response from a JSON-mapped patient. Each field is checked on its own, so
     * every missing value is reported, not just the first.
     */
    public static ValidatorResponse validateJsonRequest(Patient patient) {
        ValidatorResponse validatorResponse = new ValidatorResponse();
        SectionLog sectionLog = new SectionLog();
        if (patient != null) {
            // isBlank treats null, empty and whitespace-only names alike as missing.
            if (StringUtils.isBlank(patient.getGivenName())) {
                sectionLog.getMissingElementList().add(MissingElement.FIRST_NAME.getValue());
                sectionLog.getErrorList().add("Given Name is Null");
                logger.error("Given Name is Null");
            } else {
                validatorResponse.setGivenName(patient.getGivenName());
            }
            if (StringUtils.isBlank(patient.getLastName())) {
                sectionLog.getMissingElementList().add(MissingElement.LAST_NAME.getValue());
                sectionLog.getErrorList().add("Last Name is Null");
                logger.error("Last Name is Null");
            } else {
                validatorResponse.setLastName(patient.getLastName());
            }
            try {
                // The length test runs first, so a value such as "1990" is rejected without
                // parsing. A value of eight or more characters must also give a non-null result
                // from parseHL7Date.
                if (StringUtils.length(patient.getDateOfBirth()) >= 8 &&
                        FormatVal.parseHL7Date(patient.getDateOfBirth()) != null) {
                    validatorResponse.setDob(patient.getDateOfBirth());
                } else {
                    sectionLog.getMissingElementList().add(MissingElement.DOB.getValue());
                    sectionLog.getErrorList().add("Date of Birth is Null");
                    logger.error("Date of Birth is Null");
                }
            } catch (ParseException e) {
                // A parse failure gets its own message, which includes the raw value; the value is
                // appended with no separator.
                sectionLog.getMissingElementList().add(MissingElement.DOB.getValue());
                sectionLog.getErrorList().add("Unsupported format of Date of Birth" + patient.getDateOfBirth());
                logger.error("Unsupported format of Date of Birth" + patient.getDateOfBirth());
            }
            // The gender code is copied as given; unlike the document path, it is not upper-cased.
            if (patient.getGender() == null || StringUtils.isBlank(patient.getGender().getCode())) {
                sectionLog.getMissingElementList().add(MissingElement.GENDER.getValue());
                sectionLog.getErrorList().add("Patient 'AdministrativeGenderCode' is not set/found");
                logger.error("Patient 'AdministrativeGenderCode' is not set/found");
            } else {
                validatorResponse.setGender(patient.getGender().getCode());
            }
            // The checks short-circuit, and each opens a new iterator and looks at its first
            // element. Only the first record must exist and carry a record date; later records are
            // not checked.
            if (CollectionUtils.isEmpty(patient.getRecords())
                    || patient.getRecords().iterator().next() == null
                    || patient.getRecords().iterator().next().getRecordDate() == null) {
                sectionLog.getMissingElementList().add(MissingElement.RECORD_DATE.getValue());
                sectionLog.getErrorList().add("Record Date is Null");
                logger.error("Record Date is Null");
            }
            // The patient's id extension serves as the MRN; there is no root filtering as in the
            // document path.
            if (StringUtils.isBlank(patient.getIdExtension())) {
                sectionLog.getMissingElementList().add(MissingElement.MRN.getValue());
                sectionLog.getErrorList().add("Patient ID Extension (MRN) is not set/found");
                logger.error("Patient ID Extension (MRN) is not set/found");
            } else {
                validatorResponse.setMrn(patient.getIdExtension());
            }

            // Enterprise and practice ids are checked separately, and a null provider organization
            // produces both errors.
            if (patient.getProviderOrganization() != null && !StringUtils.isBlank(patient.getProviderOrganization().getEnterpriseId())) {
                validatorResponse.setEnterpriseId(patient.getProviderOrganization().getEnterpriseId());
            } else {
                sectionLog.getMissingElementList().add(MissingElement.ENTERPRISE.getValue());
                sectionLog.getErrorList().add("EnterpriseId is Null");
                logger.error("EnterpriseId is Null");
            }
            if (patient.getProviderOrganization() != null && !StringUtils.isBlank(patient.getProviderOrganization().getPracticeId())) {
                validatorResponse.setPracticeId(patient.getProviderOrganization().getPracticeId());
            } else {
                sectionLog.getMissingElementList().add(MissingElement.PRACTICE.getValue());
                sectionLog.getErrorList().add("PracticeId is Null");
                logger.error("PracticeId is Null");
            }
        } else {
            sectionLog.getMissingElementList().add(MissingElement.PATIENT_JSON.getValue());
            sectionLog.getErrorList().add("Patient is Null ");
            logger.error("Patient is Null ");
        }
        // Same decision rule as the document path: no errors means valid and parsed, otherwise the
        // log is attached.
        if (CollectionUtils.isEmpty(sectionLog.getErrorList())) {
            validatorResponse.setValidDocument(true);
            DataQualityParser.parseJSON(patient, validatorResponse, Channel.POSTOFFICE, ConsumerType.POST_OFFICE);
        } else {
            validatorResponse.setValidDocument(false);
            validatorResponse.getSectionLogList().add(sectionLog);
        }
        return validatorResponse;
    }

    /**
     * Unlike validateJsonRequest, the log is attached before any check, so it is always present
     * even when empty. The valid flag is never set and no parsing happens, so callers must read
     * the log's error list themselves.
     */
    public static ValidatorResponse validateJsonRequestForLabOrder(Patient patient) {
        ValidatorResponse validatorResponse = new ValidatorResponse();
        SectionLog sectionLog = new SectionLog();
        validatorResponse.getSectionLogList().add(sectionLog);
        if (patient != null) {
            if (StringUtils.isBlank(patient.getGivenName())) {
                sectionLog.getMissingElementList().add(MissingElement.FIRST_NAME.getValue());
                sectionLog.getErrorList().add("Given Name is Null");
                logger.error("Given Name is Null");
            } else {
                validatorResponse.setGivenName(patient.getGivenName());
            }
            if (StringUtils.isBlank(patient.getLastName())) {
                sectionLog.getMissingElementList().add(MissingElement.LAST_NAME.getValue());
                sectionLog.getErrorList().add("Last Name is Null");
                logger.error("Last Name is Null");
            } else {
                validatorResponse.setLastName(patient.getLastName());
            }
            // The date of birth is only checked for being blank here; there is no length or HL7
            // format check as in validateJsonRequest.
            if (StringUtils.isBlank(patient.getDateOfBirth())) {
                sectionLog.getMissingElementList().add(MissingElement.DOB.getValue());
                sectionLog.getErrorList().add("Date of Birth is Null");
                logger.error("Date of Birth  is Null");
            } else {
                validatorResponse.setDob(patient.getDateOfBirth());
            }
            if (patient.getGender() != null && !StringUtils.isBlank(patient.getGender().getCode())) {
                validatorResponse.setGender(patient.getGender().getCode());
            } else {
                sectionLog.getMissingElementList().add(MissingElement.GENDER.getValue());
                sectionLog.getErrorList().add("Gender is Null");
                logger.error("Gender is Null");
            }
            if (StringUtils.isBlank(patient.getIdExtension())) {
                sectionLog.getMissingElementList().add(MissingElement.MRN.getValue());
                sectionLog.getErrorList().add("Patient ID Extension (MRN) is not set/found");
                logger.error("Patient ID Extension (MRN) is not set/found");
            } else {
                validatorResponse.setMrn(patient.getIdExtension());
            }
            if (patient.getProviderOrganization() != null && !StringUtils.isBlank(patient.getProviderOrganization().getEnterpriseId())) {
                validatorResponse.setEnterpriseId(patient.getProviderOrganization().getEnterpriseId());
            } else {
                sectionLog.getMissingElementList().add(MissingElement.ENTERPRISE.getValue());
                sectionLog.getErrorList().add("EnterpriseId is Null");
                logger.error("EnterpriseId is Null");
            }
            if (patient.getProviderOrganization() != null && !StringUtils.isBlank(patient.getProviderOrganization().getPracticeId())) {
                validatorResponse.setPracticeId(patient.getProviderOrganization().getPracticeId());
            } else {
                sectionLog.getMissingElementList().add(MissingElement.PRACTICE.getValue());
                sectionLog.getErrorList().add("PracticeId is Null");
                logger.error("PracticeId is Null");
            }
            // A null or empty observation list is reported as an empty document, because a lab
            // order needs at least one observation.
            if (CollectionUtils.isEmpty(patient.getPocObservationList())) {
                sectionLog.getMissingElementList().add(MissingElement.EMPTY_DOCUMENT.getValue());
                sectionLog.getErrorList().add("Lab Order List is Empty");
                logger.error("Lab Order List is Empty");
            }
        } else {
            // Uses a different missing-element code from the JSON path's PATIENT_JSON for the same
            // null patient.
            sectionLog.getMissingElementList().add(MissingElement.PATIENT_MISSING.getValue());
            sectionLog.getErrorList().add("Patient is Null ");
            logger.error("Patient is Null ");
        }
        return validatorResponse;
    }

    /**
     * Renders the exception's full stack trace, with causes, into a string by printing it into an
     * in-memory writer.
     */
    private static String getStackTrace(Exception e) {
        String error;
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        error = sw.toString();
        // Closing a StringWriter has no effect, but close() declares IOException, so the catch is
        // needed to compile.
        try {
            sw.close();
        } catch (IOException e1) {
            sw = null;
        }
        return error;
    }

    /**
     * Resolves the name as a class-path resource and parses it with the XMLBeans factory. The
     * resource must exist, because getResource returns null for a missing one.
     */
    private ClinicalDocumentDocument1 getFile(String fileName) throws XmlException, IOException {
        ClassLoader classLoader = getClass().getClassLoader();
        File file = new File(classLoader.getResource(fileName).getFile());

        ClinicalDocumentDocument1 clinicalDoc = ClinicalDocumentDocument1.Factory.parse(file);

        return clinicalDoc;
    }

    /**
     * Adds one missing-element entry and one error when the effective time is absent, has no
     * value, cannot be parsed, or parses to null.
     */
    private static void validateDocumentDate(SectionLog sectionLog, TS effTime) {
        if (effTime != null && effTime.isSetValue()) {
            try {
                // A null parse result and a ParseException are treated the same way and give the
                // same message, which quotes the raw value.
                if (FormatVal.parseHL7Date(effTime.getValue()) == null) {
                    sectionLog.getMissingElementList().add(MissingElement.DOCUMENT_DATE.getValue());
                    sectionLog.getErrorList().add("Unable to parse 'Document Date' : '" + effTime.getValue() + "'");
                }
            } catch (ParseException e) {
                sectionLog.getMissingElementList().add(MissingElement.DOCUMENT_DATE.getValue());
                sectionLog.getErrorList().add("Unable to parse 'Document Date' : '" + effTime.getValue() + "'");
            }
        } else {
            sectionLog.getMissingElementList().add(MissingElement.DOCUMENT_DATE.getValue());
            sectionLog.getErrorList().add("Invalid OR No 'document date' found.");
        }
    }

    /**
     * Applies the same id rule as the caller's MRN loop and returns at the first qualifying id.
     * When none qualifies it only logs a warning and adds no error, so a missing MRN never
     * invalidates the document.
     */
    private static void validateMRN(SectionLog sectionLog, POCDMT000040PatientRole patientRole) {

        for (II idElement : patientRole.getIdArray()) {
            if (StringUtils.isNotBlank(idElement.getRoot()) && StringUtils.isNotBlank(idElement.getExtension())
                    && !"2.16.840.1.113883.4.1".equals(idElement.getRoot().trim())
                    && !"2.16.840.1.113883.4.2".equals(idElement.getRoot().trim())
                    && !"2.16.840.1.113883.4.3".equals(idElement.getRoot().trim())
                    && !"2.16.840.1.113883.4.572".equals(idElement.getRoot().trim())) {
                return;
            }
        }
        logger.warn("Warning: Patient ID Extension (MRN) is not set/found");
    }

    /**
     * Adds an error when the provider organization is missing or its first id has no non-blank
     * root; this is the negation of the condition the document path uses to accept a practice id.
     */
    private static void validatePracticeId(List<String> errorList, POCDMT000040PatientRole patientRole) {
        if (!patientRole.isSetProviderOrganization()
                || !ArrayUtils.isNotEmpty(patientRole.getProviderOrganization().getIdArray())
                || !patientRole.getProviderOrganization().getIdArray()[0].isSetRoot()
                || !StringUtils.isNotBlank(patientRole.getProviderOrganization().getIdArray()[0].getRoot())) {
            errorList.add("Patient Practice ID is missing");
        }
    }

    /**
     * Sets the response's date of birth only when the birth time has a value of at least eight
     * characters that parseHL7Date accepts.
     */
    private static void validateBirthTime(SectionLog sectionLog, POCDMT000040Patient patient, ValidatorResponse response) {
        if (patient.isSetBirthTime() && patient.getBirthTime().isSetValue()) {
            try {
                // Same rule as the JSON path: "19900215" reaches the parser, while "1990" fails on
                // length alone.
                if (StringUtils.length(patient.getBirthTime().getValue()) >= 8 &&
                        FormatVal.parseHL7Date(patient.getBirthTime().getValue()) != null) {
                    response.setDob(patient.getBirthTime().getValue());
                } else {
                    sectionLog.getMissingElementList().add(MissingElement.DOB.getValue());
                    sectionLog.getErrorList().add("DOB missing or unparseable");
                }
            } catch (ParseException e) {
                sectionLog.getMissingElementList().add(MissingElement.DOB.getValue());
                sectionLog.getErrorList().add("DOB missing or unparseable");
            }
        } else {
            // An absent birth time gets a different message from an unparseable one, but the same
            // missing-element code.
            sectionLog.getMissingElementList().add(MissingElement.DOB.getValue());
            sectionLog.getErrorList().add("DOB is missing");
        }
    }

    /**
     * A non-blank code is stored upper-cased, so "f" becomes "F"; an absent or blank code is an
     * error.
     */
    private static void validateGender(SectionLog sectionLog, POCDMT000040Patient patient, ValidatorResponse response) {
        if (patient.isSetAdministrativeGenderCode() && patient.getAdministrativeGenderCode().isSetCode()
                && StringUtils.isNotBlank(patient.getAdministrativeGenderCode().getCode())) {
            response.setGender(patient.getAdministrativeGenderCode().getCode().toUpperCase());
        } else {
            sectionLog.getMissingElementList().add(MissingElement.GENDER.getValue());
            sectionLog.getErrorList().add("Patient 'AdministrativeGenderCode' tag is not set/found");
        }
    }

    /**
     * Scans every name entry for the first non-blank given name and the first non-blank family
     * name. The two can come from different name entries.
     */
    private static void validateName(SectionLog sectionLog, POCDMT000040Patient patient, ValidatorResponse response) {
        boolean gnFound = false;
        boolean lnFound = false;
        if (ArrayUtils.isNotEmpty(patient.getNameArray())) {
            for (PN name : patient.getNameArray()) {
                // Stops scanning name entries once both parts have been found; later entries are
                // never read.
                if (gnFound && lnFound) {
                    break;
                }
                // A given name is searched for only until one has been found, so the first
                // non-blank given name across all name entries is kept.
                if (!gnFound && ArrayUtils.isNotEmpty(name.getGivenArray())) {
                    for (EnGiven givenName : name.getGivenArray()) {
                        XmlString gn;
                        try {
                            // Re-parses the element's XML text to read its plain string value. If
                            // parsing fails the exception is swallowed and the next given element
                            // is tried.
                            gn = XmlString.Factory.parse(givenName.xmlText());
                            String strGn = gn.getStringValue();
                            if (StringUtils.isNotBlank(strGn)) {
                                gnFound = true;
                                response.setGivenName(strGn);
                                break;
                            }
                        } catch (XmlException e) {
                        }
                    }
                }
                // The family name is searched the same way, independently of the given name.
                if (!lnFound && ArrayUtils.isNotEmpty(name.getFamilyArray())) {
                    for (EnFamily lastName : name.getFamilyArray()) {
                        try {
                            XmlString ln = XmlString.Factory.parse(lastName.xmlText());
                            String strLn = ln.getStringValue();
                            if (StringUtils.isNotBlank(strLn)) {
                                lnFound = true;
                                response.setLastName(strLn);
                                break;
                            }
                        } catch (XmlException e) {
                        }
                    }
                }
            }
            // Each missing part is reported on its own, so a name entry with only a family name
            // yields just the given-name error.
            if (!gnFound) {
                sectionLog.getMissingElementList().add(MissingElement.FIRST_NAME.getValue());
                sectionLog.getErrorList().add("Patient Given Name is missing");
            }
            if (!lnFound) {
                sectionLog.getMissingElementList().add(MissingElement.LAST_NAME.getValue());
                sectionLog.getErrorList().add("Patient Last Name is missing");
            }
        } else {
            // With no name elements at all, both parts are marked missing under a single error
            // message.
            sectionLog.getMissingElementList().add(MissingElement.FIRST_NAME.getValue());
            sectionLog.getMissingElementList().add(MissingElement.LAST_NAME.getValue());
            sectionLog.getErrorList().add("Patient 'Name' tag is not set/found");
        }
    }

    /**
     * Scans service-event performers in document order and stops at the first whose represented
     * organization's first id has a non-blank root. It returns true whether or not the portal
     * confirms the pair, and false when no performer qualifies.
     */
    private static boolean serviceEventProviderOrgExists(POCDMT000040DocumentationOf[] docOfArray, ValidatorResponse validatorResponse, Map<String, String> enterprisePracticeMap, boolean performerOrgExists) {

        for (POCDMT000040DocumentationOf docOfObj : docOfArray) {
            POCDMT000040ServiceEvent srvEvent = docOfObj.getServiceEvent();
            // The service event is dereferenced directly, so each documentationOf element is
            // expected to contain one.
            for (POCDMT000040Performer1 performer : srvEvent.getPerformerArray()) {
                if (performer.getAssignedEntity() != null) {
                    POCDMT000040AssignedEntity prfAssgEntity = performer.getAssignedEntity();
                    if (prfAssgEntity.getRepresentedOrganization() != null) {
                        POCDMT000040Organization prfOrg = prfAssgEntity.getRepresentedOrganization();
                        if (ArrayUtils.isNotEmpty(prfOrg.getIdArray())) {
                            II idElement = prfOrg.getIdArray()[0];
                            if (idElement.isSetRoot() && StringUtils.isNotBlank(idElement.getRoot())) {
                                String tempPractice = null;
                                if (StringUtils.isNotBlank(idElement.getExtension())) {
                                    // The same root-dot-extension rule as the record target: "2.3"
                                    // with "7" gives "2.3.7".
                                    tempPractice = idElement.getRoot() + "." + idElement.getExtension();
                                } else {
                                    tempPractice = idElement.getRoot();
                                }


                                // The candidate replaces the response's practice id only when no
                                // earlier source supplied one.
                                if (!performerOrgExists) {
                                    validatorResponse.setPracticeId(tempPractice);
                                }
                                // The candidate is still checked against the portal when an
                                // earlier practice id was kept, so its mapping may be added to the
                                // map anyway.
                                if (StringUtils.isNotBlank(validatorResponse.getEnterpriseId()) && StringUtils.isNotBlank(tempPractice)) {
                                    if (!validateEnterprisePractice(validatorResponse.getEnterpriseId(), tempPractice, enterprisePracticeMap))
                                        logger.warn("In ServiceEvent/DocumentationOf mapping not found in portalDB against enterpriseId : {{}} and practiceId : {{}}", validatorResponse.getEnterpriseId(), tempPractice);
                                }

                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true at the first encounter performer organization found. For non-QRDA documents
     * only sections coded 46240-8 (case-insensitive) are searched; for QRDA documents every
     * section's encounter entries are checked, but only those carrying the template below.
     */
    private static boolean encounterProviderOrgExists(POCDMT000040Component3[] componentArray, boolean isQrda1, ValidatorResponse validatorResponse, Map<String, String> enterprisePracticeMap, boolean performerOrgExists) {

        for (POCDMT000040Component3 component : componentArray) {
            if (component.getSection() != null) {
                // When the document is not QRDA and a section has no code, neither branch applies
                // and that section is skipped.
                if (!isQrda1 && component.getSection().getCode() != null) {
                    String code = component.getSection().getCode().getCode();
                    if (StringUtils.isNotEmpty(code) && code.equalsIgnoreCase("46240-8")) {
                        if (foundCCDAEncounterProviderOrg(component.getSection(), validatorResponse, enterprisePracticeMap, performerOrgExists))
                            return true;
                    }
                } else if (isQrda1 && ArrayUtils.isNotEmpty(component.getSection().getEntryArray())) {
                    for (POCDMT000040Entry entry : component.getSection().getEntryArray()) {
                        if (entry.isSetEncounter()) {
                            POCDMT000040Encounter encounter = entry.getEncounter();
                            if (foundQRDA1EncounterProviderOrg(encounter, validatorResponse, enterprisePracticeMap, performerOrgExists)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks each encounter entry of the given section in order and stops at the first encounter
     * with a qualifying performer organization.
     */
    private static boolean foundCCDAEncounterProviderOrg(POCDMT000040Section section, ValidatorResponse validatorResponse, Map<String, String> enterprisePracticeMap, boolean performerOrgExists) {
        for (POCDMT000040Entry entryObj : section.getEntryArray()) {
            if (entryObj.isSetEncounter()) {
                POCDMT000040Encounter encounter = entryObj.getEncounter();
                if (performerOrgFound(encounter, validatorResponse, enterprisePracticeMap, performerOrgExists))
                    return true;
            }
        }
        return false;
    }

    /**
     * Looks through the encounter's template ids for the listed root, then checks that encounter's
     * performers; the first positive result ends the search.
     */
    private static boolean foundQRDA1EncounterProviderOrg(POCDMT000040Encounter encounter, ValidatorResponse validatorResponse, Map<String, String> enterprisePracticeMap, boolean performerOrgExists) {
        for (POCDMT000040InfrastructureRootTemplateId tmplId : encounter.getTemplateIdArray()) {
            if (tmplId.getRoot().equals("2.16.840.1.113883.10.20.24.3.23")) {
                if (performerOrgFound(encounter, validatorResponse, enterprisePracticeMap, performerOrgExists))
                    return true;
            }
        }
        return false;
    }

    /**
     * Same search and side effects as the service-event version, but over encounter performers:
     * the first represented organization whose first id has a root sets the practice id only when
     * no earlier source set one, and returns true.
     */
    private static boolean performerOrgFound(POCDMT000040Encounter encounter, ValidatorResponse validatorResponse, Map<String, String> enterprisePracticeMap, boolean performerOrgExists) {
        for (POCDMT000040Performer2 performer : encounter.getPerformerArray()) {
            if (performer.getAssignedEntity() != null) {
                POCDMT000040AssignedEntity prfAssgEntity = performer.getAssignedEntity();
                if (prfAssgEntity.getRepresentedOrganization() != null) {
                    POCDMT000040Organization prfOrg = prfAssgEntity.getRepresentedOrganization();
                    if (ArrayUtils.isNotEmpty(prfOrg.getIdArray())) {
                        // Only the organization's first id is considered; later ids are never
                        // read, even when the first has no root.
                        II idElement = prfOrg.getIdArray()[0];
                        if (idElement.isSetRoot() && StringUtils.isNotBlank(idElement.getRoot())) {
                            String tempPracticeId = null;
                            if (StringUtils.isNotBlank(idElement.getExtension())) {
                                tempPracticeId = idElement.getRoot() + "." + idElement.getExtension();
                            } else {
                                tempPracticeId = idElement.getRoot();
                            }

                            if (!performerOrgExists) {
                                validatorResponse.setPracticeId(tempPracticeId);
                            }
                            if (StringUtils.isNotBlank(validatorResponse.getEnterpriseId()) && StringUtils.isNotBlank(tempPracticeId)) {
                                if (!validateEnterprisePractice(validatorResponse.getEnterpriseId(), tempPracticeId, enterprisePracticeMap))
                                    logger.warn("In Encounter mapping not found in portalDB against enterpriseId : {{}} and practiceId : {{}}", validatorResponse.getEnterpriseId(), tempPracticeId);
                            }

                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks the author's own id, not a represented organization. It returns true at the first
     * author whose first id has a non-blank root and changes nothing in the response.
     */
    private static boolean authorProviderExists(POCDMT000040Author[] authors) {
        for (POCDMT000040Author author : authors) {
            if (author.getAssignedAuthor() != null) {
                POCDMT000040AssignedAuthor assignAuthor = author.getAssignedAuthor();
                if (ArrayUtils.isNotEmpty(assignAuthor.getIdArray())) {
                    II idElement = assignAuthor.getIdArray()[0];
                    if (idElement.isSetRoot() && StringUtils.isNotBlank(idElement.getRoot())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uses each author's represented organization, not the author's own id. It returns at the
     * first one whose first id has a root, sets the practice id only if no earlier source did, and
     * checks the pair with the portal.
     */
    private static boolean authorPracticeExists(POCDMT000040Author[] authors, ValidatorResponse validatorResponse, Map<String, String> enterprisePracticeMap, boolean performerOrgExists) {
        for (POCDMT000040Author author : authors) {
            POCDMT000040AssignedAuthor assignAuthor = author.getAssignedAuthor();
            if (assignAuthor.isSetRepresentedOrganization()
                    && ArrayUtils.isNotEmpty(assignAuthor.getRepresentedOrganization().getIdArray())) {
                II idElement = assignAuthor.getRepresentedOrganization().getIdArray()[0];
                if (idElement.isSetRoot() && StringUtils.isNotBlank(idElement.getRoot())) {
                    String tempPracticeId = null;
                    if (StringUtils.isNotBlank(idElement.getExtension())) {
                        tempPracticeId = idElement.getRoot() + "." + idElement.getExtension();
                    } else {
                        tempPracticeId = idElement.getRoot();
                    }

                    if (!performerOrgExists) {
                        validatorResponse.setPracticeId(tempPracticeId);
                    }
                    if (StringUtils.isNotBlank(validatorResponse.getEnterpriseId()) && StringUtils.isNotBlank(tempPracticeId)) {
                        if (!validateEnterprisePractice(validatorResponse.getEnterpriseId(), tempPracticeId, enterprisePracticeMap))
                            logger.warn("In Author mapping not found in portalDB against enterpriseId : {{}} and practiceId : {{}}", validatorResponse.getEnterpriseId(), tempPracticeId);
                    }

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks the performer's own first id, not its organization. It returns true at the first root
     * found and writes nothing.
     */
    private static boolean serviceEventProviderExists(POCDMT000040DocumentationOf[] docOfArray) {

        for (POCDMT000040DocumentationOf docOfObj : docOfArray) {
            POCDMT000040ServiceEvent srvEvent = docOfObj.getServiceEvent();
            for (POCDMT000040Performer1 performer : srvEvent.getPerformerArray()) {
                if (performer.getAssignedEntity() != null) {
                    POCDMT000040AssignedEntity prfAssgEntity = performer.getAssignedEntity();
                    if (ArrayUtils.isNotEmpty(prfAssgEntity.getIdArray())) {
                        II idElement = prfAssgEntity.getIdArray()[0];
                        if (idElement.isSetRoot() && StringUtils.isNotBlank(idElement.getRoot())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true when any encounter participant's assigned entity has a first id with a
     * non-blank root. The encompassing encounter is dereferenced directly, so componentOf must
     * contain one.
     */
    private static boolean encompassingEncProviderExists(POCDMT000040Component1 componentOf) {
        POCDMT000040EncompassingEncounter encompEnc = componentOf.getEncompassingEncounter();
        if (ArrayUtils.isNotEmpty(encompEnc.getEncounterParticipantArray())) {
            for (POCDMT000040EncounterParticipant participant : encompEnc.getEncounterParticipantArray()) {
                if (participant.getAssignedEntity() != null) {
                    POCDMT000040AssignedEntity prfAssgEntity = participant.getAssignedEntity();
                    if (ArrayUtils.isNotEmpty(prfAssgEntity.getIdArray())) {
                        II idElement = prfAssgEntity.getIdArray()[0];
                        if (idElement.isSetRoot() && StringUtils.isNotBlank(idElement.getRoot())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Walks sections with the same code and template rules as encounterProviderOrgExists, but
     * accepts a performer's own id instead of an organization id and has no side effects.
     */
    private static boolean encounterProviderExists(POCDMT000040Component3[] componentArray, boolean isQrda1) {
        for (POCDMT000040Component3 component : componentArray) {
            if (component.getSection() != null) {
                if (!isQrda1 && component.getSection().getCode() != null) {
                    String code = component.getSection().getCode().getCode();
                    if (StringUtils.isNotEmpty(code) && code.equalsIgnoreCase("46240-8")) {
                        if (foundCCDAEncounterProvider(component.getSection()))
                            return true;
                    }
                } else if (isQrda1 && ArrayUtils.isNotEmpty(component.getSection().getEntryArray())) {
                    for (POCDMT000040Entry entry : component.getSection().getEntryArray()) {
                        if (entry.isSetEncounter()) {
                            POCDMT000040Encounter encounter = entry.getEncounter();
                            if (foundQRDA1EncounterProvider(encounter)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true at the first encounter entry in the section that has a performer with an id
     * root.
     */
    private static boolean foundCCDAEncounterProvider(POCDMT000040Section section) {
        for (POCDMT000040Entry entryObj : section.getEntryArray()) {
            if (entryObj.isSetEncounter()) {
                POCDMT000040Encounter encounter = entryObj.getEncounter();
                if (performerFound(encounter))
                    return true;
            }
        }
        return false;
    }

    /**
     * Checks that encounter's performers once for each template id whose root matches the listed
     * value.
     */
    private static boolean foundQRDA1EncounterProvider(POCDMT000040Encounter encounter) {
        for (POCDMT000040InfrastructureRootTemplateId tmplId : encounter.getTemplateIdArray()) {
            if (tmplId.getRoot().equals("2.16.840.1.113883.10.20.24.3.23")) {
                if (performerFound(encounter))
                    return true;
            }
        }
        return false;
    }

    /**
     * True when any performer's assigned entity has a first id with a non-blank root; the
     * represented organization is not consulted.
     */
    private static boolean performerFound(POCDMT000040Encounter encounter) {
        for (POCDMT000040Performer2 performer : encounter.getPerformerArray()) {
            if (performer.getAssignedEntity() != null && ArrayUtils.isNotEmpty(performer.getAssignedEntity().getIdArray())) {
                II idObject = performer.getAssignedEntity().getIdArray()[0];
                if (idObject.isSetRoot() && StringUtils.isNotBlank(idObject.getRoot())) {
                    return true;
                }
            }
        }
        return false;
    }

    /*Below method to validate against portal
     */

    private static boolean validateEnterprisePractice(String enterpriseId, String practiceId, Map<String, String> enterprisePracticeMap) {
        // Asks the portal service for the pair, passing null as the third argument. The returned
        // entity holds the portal's own enterprise and practice ids, which may differ from the
        // ones supplied.
        EnterprisePractice enterprisePractice = ptfUtilService.getPortalService().verifyEnterprisePracticeId(enterpriseId, practiceId, null);
        if (StringUtils.isNotBlank(enterprisePractice.getEnterpriseId()) && StringUtils.isNotBlank(enterprisePractice.getPracticeId())) {
            // Records the portal's enterprise id under the supplied id plus "_ENT" when the two
            // differ ignoring case. For example, "ent9" returned as "E-9" stores "ent9_ENT" ->
            // "E-9". A case-only difference stores nothing, and an existing key is never
            // overwritten, so the first mapping seen is kept.
            if (!enterpriseId.equalsIgnoreCase(enterprisePractice.getEnterpriseId()) && !enterprisePracticeMap.containsKey(enterpriseId + "_ENT")) {
                enterprisePracticeMap.put(enterpriseId + "_ENT", enterprisePractice.getEnterpriseId());
            }
            if (!practiceId.equalsIgnoreCase(enterprisePractice.getPracticeId()) && !enterprisePracticeMap.containsKey(practiceId + "_PRAC")) {
                enterprisePracticeMap.put(practiceId + "_PRAC", enterprisePractice.getPracticeId());
            }
        }
        // A match means only that the portal returned non-empty ids for both. A pair the portal
        // maps to different ids still returns true, after its mapping has been stored.
        if (enterprisePractice != null && !StringUtils.isEmpty(enterprisePractice.getEnterpriseId()) && !StringUtils.isEmpty(enterprisePractice.getPracticeId())) {
            return true;
        }
        return false;
    }

    public static void main(String[] args) {
    }

}
