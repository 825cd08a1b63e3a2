package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EducationResources;
import com.altedor.ptf.common.ts.entity.ElectronicPatientAccess;
import com.altedor.ptf.common.ts.entity.MedicationReconciliation;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.PhysicalExam;
import com.altedor.ptf.common.ts.entity.PocProcedure;
import com.altedor.ptf.common.ts.entity.SecureMessaging;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.entity.TransitionSummary;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.DateParser;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.LogLevel;
import com.altedor.ptf.data_quality.enums.SectionStatus;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns pre-split rows, kept in one map per section, into entries on a Patient. Each map value is
 * the row's field array, and only indices from 1 upward are read. Fields are read at fixed
 * positions, so a row shorter than the highest index a section reads throws
 * ArrayIndexOutOfBoundsException. The map key is passed with the joined row to every section log.
 */
public class PPDFFParser implements Parser<String, Patient> {
    HashMap<String, String[]> payerLines;
    HashMap<String, String[]> pocProcedureLines;
    HashMap<String, String[]> secureMsgToPatientLines;
    HashMap<String, String[]> patientEducationLines;
    HashMap<String, String[]> transitionOfCareLines;
    HashMap<String, String[]> patientAccessToElectronicInfoLines;
    HashMap<String, String[]> medicationReconciliationLines;
    HashMap<String, String[]> physicalExams;
    private String sourceType;
    private static final Logger logger = LoggerFactory.getLogger(PPDFFParser.class);

    // ---------------------------------------------------- POC_PROCEDURE -------------------------------------------------------------
    private void setPatientPocProcedure(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        // Every row yields a PocProcedure, even when all fields are blank, so rows need at least 9
        // fields (indices 1 to 8). A date that fails to parse leaves lowTime unset, but the
        // procedure is still added and the failure is logged afterwards.
        for (Map.Entry<String, String[]> entry : pocProcedureLines.entrySet()) {
            List<String> errorList = new ArrayList<>(0);
            String[] resultElements = entry.getValue();
            PocProcedure pocProc = new PocProcedure(KeyGenerator.generateKey(), recordId);
            if (StringUtils.isNotBlank(resultElements[1])) {
                pocProc.setCode(resultElements[1]);
            }
            if (StringUtils.isNotBlank(resultElements[2])) {
                pocProc.setCodeSystem(resultElements[2]);
            }
            if (StringUtils.isNotBlank(resultElements[3])) {
                pocProc.setDisplayName(resultElements[3]);
            }
            if (StringUtils.isNotBlank(resultElements[4])) {
                try {
                    pocProc.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate((resultElements[4]))));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(resultElements[5])) {
                // Boolean.parseBoolean returns true only for "true", ignoring case, so "yes" or
                // "1" become false. A blank field is set to false explicitly, so negationInd is
                // never left unset.
                pocProc.setNegationInd(Boolean.parseBoolean(resultElements[5]));
            } else {
                pocProc.setNegationInd(false);
            }

            // The reason CD is attached only if at least one of fields 6 to 8 is present.
            // Otherwise reasonCode stays unset rather than holding an empty CD.
            CD reason = new CD();
            boolean foundReason = false;
            if (StringUtils.isNotBlank(resultElements[6])) {
                reason.setCode(resultElements[6]);
                foundReason = true;
            }
            if (StringUtils.isNotBlank(resultElements[7])) {
                reason.setCodeSystem(resultElements[7]);
                foundReason = true;
            }
            if (StringUtils.isNotBlank(resultElements[8])) {
                reason.setDisplayName(resultElements[8]);
                foundReason = true;
            }
            if (foundReason) {
                pocProc.setReasonCode((reason));
            }

            // The extension and the fixed root are always set together or not at all, depending
            // only on sourceType.
            if (StringUtils.isNotBlank(sourceType)) {
                pocProc.setCustomExtension(sourceType);
                pocProc.setCustomRoot("2.16.840.1.113883.3.6418");
            }

            patient.getPocProcedureList().add(pocProc);

            // At most one section log per row, written after the procedure is added. The stored
            // entry is kept even when its date failed.
            if (CollectionUtils.isNotEmpty(errorList)) {
                PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.POC_PROCEDURE, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
            }
        }
    }

    // ---------------------------------------------------- MESSAGE_TO_PATIENT -------------------------------------------------------------
    private void setSecureMsgToPatient(Patient patient, long recordId, List<SectionLog> sectionLogs) {

        // A row with a blank date, or one isParseableDate rejects, is skipped and nothing is
        // logged for it. Kept rows need at least 4 fields (indices 1 to 3).
        for (Map.Entry<String, String[]> entry : secureMsgToPatientLines.entrySet()) {
            String[] secureMsgElements = entry.getValue();

            if (StringUtils.isNotBlank(secureMsgElements[2]) && isParseableDate(secureMsgElements[2])) {
                SecureMessaging secureMessaging = new SecureMessaging(KeyGenerator.generateKey(), recordId);

                if (StringUtils.isNotBlank(secureMsgElements[1])) {
                    secureMessaging.setMessageType(secureMsgElements[1]);
                }
                // The outer check already guarantees a non-blank date here. The catch runs only if
                // getDate fails on a value isParseableDate accepted, and the message is still
                // added in that case.
                if (StringUtils.isNotBlank(secureMsgElements[2])) {
                    try {
                        secureMessaging.setMessageDate(DateParser.isDate1900_01_01(DateParser.getDate((secureMsgElements[2]))));
                    } catch (ParseException pe) {
                        logger.error("setSecureMsgToPatient ---> ", PTFUtils.getStackTrace(pe));
                        PtfSectionLogUtil.addSectionLog(sectionLogs, Collections.singletonList("setSecureMsgToPatient ---> " + PTFUtils.getStackTrace(pe)), SectionName.SECURE_MESSAGING, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
                    }
                }
                if (StringUtils.isNotBlank(secureMsgElements[3])) {
                    secureMessaging.setProviderId(secureMsgElements[3]);
                }
                patient.getSecureMessagingList().add(secureMessaging);
            }
        }
    }

    // ---------------------------------------------------- PATIENT_EDUCATION -------------------------------------------------------------
    private void setPatientEducation(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        // Both flags and a parseable date are required, or the row is dropped without a log.
        // Fields 4 and 5 are optional, so rows need at least 6 fields. Any non-blank flag other
        // than "true" is stored as false, not rejected.
        for (Map.Entry<String, String[]> entry : patientEducationLines.entrySet()) {
            String[] patientEducationElements = entry.getValue();
            if (StringUtils.isNotBlank(patientEducationElements[1]) && StringUtils.isNotBlank(patientEducationElements[2])
                    && StringUtils.isNotBlank(patientEducationElements[3]) && isParseableDate(patientEducationElements[3])) {
                EducationResources educationResources = new EducationResources(KeyGenerator.generateKey(), recordId);
                if (StringUtils.isNotBlank(patientEducationElements[1])) {
                    educationResources.setWasResourceSuggestedBoolean(Boolean.parseBoolean(patientEducationElements[1]));
                }
                if (StringUtils.isNotBlank(patientEducationElements[2])) {
                    educationResources.setWasResourceGivenBoolean(Boolean.parseBoolean(patientEducationElements[2]));
                }
                if (StringUtils.isNotBlank(patientEducationElements[3]) && isParseableDate(patientEducationElements[3])) {
                    try {
                        educationResources.setEduResourceSuggestedDate((DateParser.isDate1900_01_01(DateParser.getDate((patientEducationElements[3])))));
                    } catch (ParseException pe) {
                        logger.error("setPatientEducation ---> ", PTFUtils.getStackTrace(pe));
                        PtfSectionLogUtil.addSectionLog(sectionLogs, Collections.singletonList("setPatientEducation ---> " + PTFUtils.getStackTrace(pe)), SectionName.EDUCATION_RESOURCES, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
                    }
                }
                if (StringUtils.isNotBlank(patientEducationElements[4])) {
                    educationResources.setEduResourceGivenDocumentation(patientEducationElements[4]);
                }
                if (StringUtils.isNotBlank(patientEducationElements[5])) {
                    educationResources.setProviderId(patientEducationElements[5]);
                }
                patient.getEducationResourcesList().add(educationResources);
            }
        }
    }

    // ---------------------------------------------------- TRANSITION_OF_CARE -------------------------------------------------------------
    private void setTransitionOfCare(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        // Fields 1, 2 (a parseable date), 3, 4 and 6 are required, and any other row is dropped
        // without a log. Provider names at 5 and 7 are optional, so rows need at least 8 fields.
        for (Map.Entry<String, String[]> entry : transitionOfCareLines.entrySet()) {
            String[] transitionOfCareElements = entry.getValue();
            if (StringUtils.isNotBlank(transitionOfCareElements[1]) && StringUtils.isNotBlank(transitionOfCareElements[2]) && isParseableDate(transitionOfCareElements[2])
                    && StringUtils.isNotBlank(transitionOfCareElements[3]) && StringUtils.isNotBlank(transitionOfCareElements[4]) && StringUtils.isNotBlank(transitionOfCareElements[6])) {
                TransitionSummary transitionSummary = new TransitionSummary(KeyGenerator.generateKey(), recordId);
                if (StringUtils.isNotBlank(transitionOfCareElements[1])) {
                    transitionSummary.setReceivingProviderAccessToEhrBoolean(Boolean.parseBoolean(transitionOfCareElements[1]));
                }
                if (StringUtils.isNotBlank(transitionOfCareElements[2]) && isParseableDate(transitionOfCareElements[2])) {
                    try {
                        transitionSummary.setWasProvidedDate((DateParser.isDate1900_01_01(DateParser.getDate((transitionOfCareElements[2])))));
                    } catch (ParseException pe) {
                        logger.error("setTransitionOfCare ---> ", PTFUtils.getStackTrace(pe));
                        PtfSectionLogUtil.addSectionLog(sectionLogs, Collections.singletonList("setTransitionOfCare ---> " + PTFUtils.getStackTrace(pe)), SectionName.TRANSITION_SUMMARY, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
                    }
                }
                if (StringUtils.isNotBlank(transitionOfCareElements[3])) {
                    transitionSummary.setWasProvidedElectronicallyBoolean(Boolean.parseBoolean(transitionOfCareElements[3]));
                }
                if (StringUtils.isNotBlank(transitionOfCareElements[4])) {
                    transitionSummary.setRequesterProviderId(transitionOfCareElements[4]);
                }
                if (StringUtils.isNotBlank(transitionOfCareElements[5])) {
                    transitionSummary.setRequesterProviderName(transitionOfCareElements[5]);
                }
                if (StringUtils.isNotBlank(transitionOfCareElements[6])) {
                    transitionSummary.setReceivingProviderId(transitionOfCareElements[6]);
                }
                if (StringUtils.isNotBlank(transitionOfCareElements[7])) {
                    transitionSummary.setReceivingProviderName(transitionOfCareElements[7]);
                }
                patient.getTransitionSummaryList().add(transitionSummary);
            }
        }
    }

    // ---------------------------------------------------- PATIENT_ACCESS_TO_ELECTRONIC_INFORMATION -------------------------------------------------------------

    private void setPatientAccessToElectronicInfo(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        // Only rows whose field 1 parses as true are kept. "false", blank or other text drops the
        // row, so every stored entry has wasLoginInformationGiven set to true.
        for (Map.Entry<String, String[]> entry : patientAccessToElectronicInfoLines.entrySet()) {
            String[] patientAccessToElectronicInfoElements = entry.getValue();
            if (StringUtils.isNotBlank(patientAccessToElectronicInfoElements[1]) && Boolean.parseBoolean(patientAccessToElectronicInfoElements[1])) {
                List<String> errorList = new ArrayList<>(0);
                ElectronicPatientAccess electronicPatientAccess = new ElectronicPatientAccess(KeyGenerator.generateKey(), recordId);
                if (StringUtils.isNotBlank(patientAccessToElectronicInfoElements[1])) {
                    electronicPatientAccess.setWasLoginInformationGivenBoolean(Boolean.parseBoolean(patientAccessToElectronicInfoElements[1]));
                }
                if (StringUtils.isNotBlank(patientAccessToElectronicInfoElements[2])) {
                    electronicPatientAccess.setIsInformationAvailableDocumentation(patientAccessToElectronicInfoElements[2]);
                }
                // A date rejected by isParseableDate is skipped without an error. Only a getDate
                // failure reaches errorList.
                if (StringUtils.isNotBlank(patientAccessToElectronicInfoElements[3]) && isParseableDate(patientAccessToElectronicInfoElements[3])) {
                    try {
                        electronicPatientAccess.setIsInformationAvailableDate(DateParser.isDate1900_01_01(DateParser.getDate(patientAccessToElectronicInfoElements[3])));
                        // The flag is set after the date, so a failed parse leaves both unset
                        // rather than marking information available without a date.
                        electronicPatientAccess.setInformationAvailableBoolean(true);
                    } catch (ParseException pe) {
                        errorList.add(PTFUtils.getStackTrace(pe));
                    }
                }
                if (StringUtils.isNotBlank(patientAccessToElectronicInfoElements[4]) && isParseableDate(patientAccessToElectronicInfoElements[4])) {
                    try {
                        electronicPatientAccess.setInformationAccessedDate(DateParser.isDate1900_01_01(DateParser.getDate(patientAccessToElectronicInfoElements[4])));
                        electronicPatientAccess.setWasInformationAccessedBoolean(true);
                    } catch (ParseException pe) {
                        errorList.add(PTFUtils.getStackTrace(pe));
                    }
                }
                patient.getElectronicPatientAccessList().add(electronicPatientAccess);

                if (CollectionUtils.isNotEmpty(errorList)) {
                    PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ELECTRONIC_PATIENT_ACCESS, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
                }
            }
        }
    }

    // ---------------------------------------------------- MEDICATION_RECONCILIATION -------------------------------------------------------------
    private void setMedicationReconciliation(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        // A parseable date in field 2 is required. The documentation (1) and the provider id (3)
        // are optional, so rows need at least 4 fields.
        for (Map.Entry<String, String[]> entry : medicationReconciliationLines.entrySet()) {
            String[] medicationReconciliationElements = entry.getValue();
            if (StringUtils.isNotBlank(medicationReconciliationElements[2]) && isParseableDate(medicationReconciliationElements[2])) {
                MedicationReconciliation medicationReconciliation = new MedicationReconciliation(KeyGenerator.generateKey(), recordId);
                if (StringUtils.isNotBlank(medicationReconciliationElements[1])) {
                    medicationReconciliation.setMedicationReconciliationDocumentation(medicationReconciliationElements[1]);
                }
                if (StringUtils.isNotBlank(medicationReconciliationElements[2]) && isParseableDate(medicationReconciliationElements[2])) {
                    try {
                        medicationReconciliation.setMedicationReconciliationDate((DateParser.isDate1900_01_01(DateParser.getDate((medicationReconciliationElements[2])))));
                    } catch (ParseException pe) {
                        logger.error("setMedicationReconciliation ---> ", PTFUtils.getStackTrace(pe));
                        PtfSectionLogUtil.addSectionLog(sectionLogs, Collections.singletonList("setMedicationReconciliation ---> " + PTFUtils.getStackTrace(pe)), SectionName.MEDICATION_RECONCILIATION, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
                    }
                }
                if (StringUtils.isNotBlank(medicationReconciliationElements[3])) {
                    medicationReconciliation.setMedicationReconciliationProviderId(medicationReconciliationElements[3]);
                }
                patient.getMedicationReconciliationList().add(medicationReconciliation);
            }
        }
    }

    // ---------------------------------------------------- PhysicalExam -------------------------------------------------------------
    private void setPhysicalExam(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        // Text and a parseable date are required, and fields 3 to 6 are optional, so rows need at
        // least 7 fields. The local array reuses the field's name, which is why the loop header
        // goes through this.physicalExams.
        for (Map.Entry<String, String[]> entry : this.physicalExams.entrySet()) {
            String[] physicalExams = entry.getValue();
            if (StringUtils.isNotBlank(physicalExams[1]) && StringUtils.isNotBlank(physicalExams[2]) && isParseableDate(physicalExams[2])) {
                PhysicalExam physicalExam = new PhysicalExam(KeyGenerator.generateKey(), recordId);
                if (StringUtils.isNotBlank(physicalExams[1])) {
                    physicalExam.setText(physicalExams[1]);
                }
                if (StringUtils.isNotBlank(physicalExams[2]) && isParseableDate(physicalExams[2])) {
                    try {
                        physicalExam.setDateTime(DateParser.isDate1900_01_01(DateParser.getDate((physicalExams[2]))));
                    } catch (ParseException pe) {
                        logger.error("setPhysicalExam ---> ", PTFUtils.getStackTrace(pe));
                        PtfSectionLogUtil.addSectionLog(sectionLogs, Collections.singletonList("setPhysicalExam ---> " + PTFUtils.getStackTrace(pe)), SectionName.PHYSICAL_EXAM, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
                    }
                }
                if (StringUtils.isNotBlank(physicalExams[3])) {
                    physicalExam.setExternalResourceId(physicalExams[3]);
                }
                if (StringUtils.isNotBlank(physicalExams[4])) {
                    physicalExam.setTypeCode(physicalExams[4]);
                }
                if (StringUtils.isNotBlank(physicalExams[5])) {
                    physicalExam.setTypeCodeSystem(physicalExams[5]);
                }
                if (StringUtils.isNotBlank(physicalExams[6])) {
                    physicalExam.setTypeText(physicalExams[6]);
                }
                patient.getPhysicalExamList().add(physicalExam);
            }
        }
    }

    // --------------------------------------------------------------- Payer --------------------------------------------------------------
    private void setPatientPayer(Patient patient, long recordId, List<SectionLog> sectionLogs) {

        // Only rows with an insurance type code in field 4 produce a Payer. Other rows are dropped
        // without a log, so the mandatory-code error below is never added. Fields 1 to 12 are
        // always read, so rows need at least 13 fields. Fields 13 to 16 are guarded by length and
        // may be absent.
        for (Map.Entry<String, String[]> entry : payerLines.entrySet()) {
            List<String> errorList = new ArrayList<>(0);
            String[] payerElements = entry.getValue();
            if (StringUtils.isNotBlank(payerElements[4])) {
                Payer payer = new Payer(KeyGenerator.generateKey(), recordId);
                if (StringUtils.isNotBlank(payerElements[1])) {
                    // A decimal sequence number keeps only its integer part
                    int index = payerElements[1].indexOf(".");
                    // "2.0" gives 2 and "3.75" gives 3. A value starting with "." such as ".5", or
                    // non-numeric text, reaches Integer.parseInt whole. The NumberFormatException
                    // is not caught in this method.
                    if (index > 0) {
                        payer.setSequenceNumber(Integer.parseInt(payerElements[1].substring(0, index)));
                    } else {
                        payer.setSequenceNumber(Integer.parseInt(payerElements[1]));
                    }
                }

                if (StringUtils.isNotBlank(payerElements[2])) {
                    try {
                        payer.setCoverageStartDate(DateParser.isDate1900_01_01(DateParser.getDate(payerElements[2])));
                    } catch (ParseException e) {
                        errorList.add(PTFUtils.getStackTrace(e));
                    }
                }
                try {
                    // Unlike the start date, the end date has no blank check, so field 3 is always
                    // handed to DateParser.getDate. A ParseException is recorded like the other
                    // errors and the payer is still kept.
                    payer.setCoverageEndDate(DateParser.isDate1900_01_01(DateParser.getDate(payerElements[3])));
                } catch (ParseException e) {
                    errorList.add(PTFUtils.getStackTrace(e));
                }
                if (StringUtils.isNotBlank(payerElements[4])) {
                    payer.setInsuranceTypeCode(payerElements[4]);
                } else {
                    errorList.add("setPatientPayer --> error as payerTypeCode is mandatory");
                }
                if (StringUtils.isNotBlank((payerElements[5]))) {
                    payer.setInsuranceTypeDisplayName(payerElements[5]);
                }
                if (StringUtils.isNotBlank(payerElements[6])) {
                    payer.setFinancialRespName(payerElements[6]);
                }
                if (StringUtils.isNotBlank(payerElements[7]) || StringUtils.isNotBlank(payerElements[8]) || StringUtils.isNotBlank(payerElements[9])
                        || StringUtils.isNotBlank(payerElements[10]) || StringUtils.isNotBlank((payerElements[11]))) {
                    // The Address is built when any of fields 7 to 11 is present. Each value is
                    // passed as-is, so the others may be blank. The street line is wrapped in a
                    // one-element list even when blank. Address and Telecom take payer.getId(),
                    // which exists from construction, to link back to this payer.
                    Address address = new Address(KeyGenerator.generateKey(), payer.getId(), Collections.singletonList(payerElements[7]),
                            payerElements[8], null, payerElements[9], payerElements[10], payerElements[11],
                            null, null, null, null);
                    payer.setFinancialRespAddress(address);
                }
                if (StringUtils.isNotBlank((payerElements[12]))) {
                    payer.getFinancialRespTelecom().add(new Telecom(KeyGenerator.generateKey(), payer.getId(), payerElements[12], null));
                }
                if (payerElements.length > 13 && StringUtils.isNotBlank((payerElements[13]))) {
                    // The trailing fields 13 to 16 are trimmed. Earlier fields are stored
                    // untrimmed.
                    payer.setCoverageId(payerElements[13].trim());
                }
                if (payerElements.length > 14 && StringUtils.isNotBlank((payerElements[14]))) {
                    payer.setCoverageType(new CD(payerElements[14].trim()));
                }
                if (payerElements.length > 15 && StringUtils.isNotBlank((payerElements[15]))) {
                    payer.setSubscriberId(payerElements[15].trim());
                }
                if (payerElements.length > 16 && StringUtils.isNotBlank((payerElements[16]))) {
                    payer.setEncounterId(payerElements[16].trim());
                }
                if (StringUtils.isNotBlank(sourceType)) {
                    payer.setCustomExtension(sourceType);
                    payer.setCustomRoot("2.16.840.1.113883.3.6418");
                }
                patient.getPayerList().add(payer);

                // At most one section log per row, written after the payer is added. A payer with
                // parse errors is still kept.
                if (CollectionUtils.isNotEmpty(errorList)) {
                    PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PAYER, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
                }
            }
        }
    }
}
