/*
 * Turns the segments of a parsed HL7 v2.3 message into a Patient entity graph. Each parse method
 * reads one segment or segment list through null and isEmpty guards, builds entities with
 * KeyGenerator keys and attaches them to the Patient or to a passed encounter, result or
 * appointment. Call order matters: parseMessageHeader must run first, because it adds the Record
 * and ProviderOrganization that many other parsers read; parseEventType precedes
 * parsePatientEncounter for A02 messages; parseDRG reads the first encounter. Each parse method
 * catches its own exceptions, records them in a fresh SectionLog, and adds that log to the
 * caller's list only when it holds an error.
 */
package com.altedor.ptf.common.ts.input.hl7v23;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.model.AbstractComposite;
import ca.uhn.hl7v2.model.DataTypeException;
import ca.uhn.hl7v2.model.v23.datatype.CE;
import ca.uhn.hl7v2.model.v23.datatype.CX;
import ca.uhn.hl7v2.model.v23.datatype.PL;
import ca.uhn.hl7v2.model.v23.datatype.TQ;
import ca.uhn.hl7v2.model.v23.datatype.XAD;
import ca.uhn.hl7v2.model.v23.datatype.XCN;
import ca.uhn.hl7v2.model.v23.datatype.XPN;
import ca.uhn.hl7v2.model.v23.datatype.XTN;
import ca.uhn.hl7v2.model.v23.segment.AIP;
import ca.uhn.hl7v2.model.v23.segment.AL1;
import ca.uhn.hl7v2.model.v23.segment.DG1;
import ca.uhn.hl7v2.model.v23.segment.DRG;
import ca.uhn.hl7v2.model.v23.segment.EVN;
import ca.uhn.hl7v2.model.v23.segment.GT1;
import ca.uhn.hl7v2.model.v23.segment.IN1;
import ca.uhn.hl7v2.model.v23.segment.MSH;
import ca.uhn.hl7v2.model.v23.segment.NK1;
import ca.uhn.hl7v2.model.v23.segment.OBX;
import ca.uhn.hl7v2.model.v23.segment.PD1;
import ca.uhn.hl7v2.model.v23.segment.PID;
import ca.uhn.hl7v2.model.v23.segment.PR1;
import ca.uhn.hl7v2.model.v23.segment.PV1;
import ca.uhn.hl7v2.model.v23.segment.PV2;
import ca.uhn.hl7v2.model.v23.segment.SCH;

import com.altedor.ptf.common.enums.DiagnosisType;
import com.altedor.ptf.common.enums.EncounterType;
import com.altedor.ptf.common.enums.HL7V2SegmentType;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.enums.UniversalIdType;
import com.altedor.ptf.common.hl7v2.util.Hl7v2Util;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.AllergyReactionObservation;
import com.altedor.ptf.common.ts.entity.AllergyTranslation;
import com.altedor.ptf.common.ts.entity.Appointment;
import com.altedor.ptf.common.ts.entity.AssignedEntity;
import com.altedor.ptf.common.ts.entity.AssociatedPerson;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EncounterIndication;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.EnterprisePractice;
import com.altedor.ptf.common.ts.entity.Event;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.LanguageCommunication;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.Participant;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PatientCareProvider;
import com.altedor.ptf.common.ts.entity.PatientContact;
import com.altedor.ptf.common.ts.entity.PatientGuarantor;
import com.altedor.ptf.common.ts.entity.Payer;
import com.altedor.ptf.common.ts.entity.Performer;
import com.altedor.ptf.common.ts.entity.ProblemTranslation;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProcedureTranslation;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsInterpretation;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.ServingFacilityType;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.ts.entity.VitalsignsInterpretation;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.D1Constants;
import com.altedor.ptf.common.utils.Units;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.LogLevel;
import com.altedor.ptf.data_quality.enums.SectionStatus;
import com.altedor.ptf.hl7v2.enums.ADTVitalTextEnum;
import com.altedor.ptf.hl7v2.mihin.entity.FacilityCrosswalk;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseHl7v23Parser {

    private static final Logger logger = LoggerFactory.getLogger(BaseHl7v23Parser.class);
    /**
     * Shared by all instances and obtained once at class load. Its seed data service answers the
     * restricted-MRN, serving-facility-type and facility crosswalk lookups. Its portal service
     * verifies enterprise and practice ids and resolves practice names by id.
     */
    private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();
    /**
     * Decides whether an observation value is numeric. It matches only unsigned digit strings with
     * at most one dot, so "120" and "98.6" match, while "-4", "1,000" or "<5" do not and are
     * classed as text. A lone "." also matches, so the classification code tests for it
     * separately.
     */
    Pattern pattern = Pattern.compile("^\\d*\\.?\\d*$");

    /**
     * Builds the message Event from EVN-1 (type code), EVN-2 (recorded time) and EVN-6 (occurred
     * time) and ties it to the first Record on the patient. That Record must already exist, so
     * parseMessageHeader has to run earlier; with no record, the iterator throws, the section is
     * DISCARDED and no event is set. A null or empty EVN leaves the patient untouched.
     */
    protected void parseEventType(EVN evn, Patient patientEntity, List<SectionLog> sectionLogs) {
        // Collects only this call's errors. The finally block adds it to sectionLogs under HEADER
        // only when at least one error was recorded, so a clean segment leaves no log entry.
        SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
        try {
            if (null != evn && !evn.isEmpty()) {

                // Takes whichever Record the set's iterator yields first; when there are several
                // records, the iteration order of the set decides which one the event links to.
                Record record = patientEntity.getRecords().iterator().next();

                String evntype = (evn.getEvn1_EventTypeCode() != null ? evn.getEvn1_EventTypeCode().getValue()
                        : null);
                // EVN-2 and EVN-6 are read only when the composite is present and non-empty, so a
                // message without them passes null to the date parser rather than reading empty
                // components.
                String evnRecordDate = (evn.getEvn2_RecordedDateTime() != null && !evn.getEvn2_RecordedDateTime().isEmpty() ? evn
                        .getEvn2_RecordedDateTime().getTs1_TimeOfAnEvent().getValue() : null);
                String evnOccuredDate = (evn.getEvn6_EventOccurred() != null && !evn.getEvn6_EventOccurred().isEmpty() ? evn
                        .getEvn6_EventOccurred().getTs1_TimeOfAnEvent().getValue() : null);

                // The event gets its own generated key; it is written to the patient only after
                // both dates have been tried.
                Event eventType = new Event();
                eventType.setId(KeyGenerator.generateKey());
                eventType.setEventType(evntype);
                // Both dates share one try. If the occurred date fails to parse, the record date
                // setter is skipped and the section is marked INCOMPLETE, but the event is still
                // attached with its id, type and record id.
                try {
                    eventType.setEvnOccuredDate(FormatVal.parseHL7Date(evnOccuredDate));
                    eventType.setEvnRecordDate(FormatVal.parseHL7Date(evnRecordDate));
                } catch (ParseException e) {
                    String errorMsg = PTFUtils.getStackTrace(e);
                    fillSectionLog(sectionLog, "parseEventType --> " + errorMsg, SectionStatus.INCOMPLETE);
                    logger.error("parseEventType --> {}", errorMsg);
                }
                // Links the event to the record chosen above by the record's id, which is the
                // recordID that parseMessageHeader was given.
                eventType.setRecordId(record.getId());

                // parsePatientEncounter later reads this event's occurred date for A02 messages,
                // so this call has to come before it.
                patientEntity.setEventType(eventType);
            }
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            fillSectionLog(sectionLog, "parseEventType --> " + errorMsg, SectionStatus.DISCARDED);
            logger.error("parseEventType --> {}", errorMsg);
        } finally {
            if (CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
                addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
            }
        }
    }

    /**
     * Reads PID into local variables first and writes them to the patient only afterwards, so a
     * null or empty PID still yields a new patient id, a generated id extension, an empty Name and
     * default birth and death flags. customFields holds per-file values: index 1 may supply the
     * MRN and index 9 a cell number. recordID becomes the foreign key of the address and the
     * mother contact. The provider organization set by parseMessageHeader must exist, or the
     * enterprise check throws and the section is DISCARDED before anything is written.
     */
    protected void parsePatientInformation(Object objPid, Patient patientEntity, long recordID, String[] customFields,
            List<SectionLog> sectionLogs) {

        SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
        // objPid must be a PID or null. The cast sits before the try, so an object of any other
        // type throws ClassCastException straight to the caller, and no section log is recorded.
        PID pid = (PID) objPid;
        // Becomes the patient's id extension. mrnListID carries a second identifier, which is
        // appended to the patient's MRN list when another source has already supplied mrn.
        String mrn = null;
        ID mrnListID = null;

        String middleName = null;
        String suffix = null;
        String prefix = null;
        String lastName = null;
        String givenName = null;
        String gender = null;
        String raceCode = null;

        String maritalStatusCode = null;
        String religionCode = null;
        String ssnExt = null;
        String ethnicityCode = null;
        String birthPlace = null;
        // Defaults written when PID has no birth order or multiple-birth indicator: order 0 and
        // false.
        int birthOrder = 0;
        boolean multipleBirth = false;

        String deceasedDate = null;
        boolean isDeceased = false;

        String homePhoneNumber = null;
        String homePhoneNumberUse = null;
        String homeEmailAddress = null;
        String workPhoneNumber = null;
        String workPhoneNumberUse = null;
        String cellNumber = null;
        String cellNumberUse = null;
        String workEmailAddress = null;

        String street = null;
        String city = null;
        String state = null;
        String postalCode = null;
        String country = null;
        String use = null;
        String county = null;

        String motherIdentifier = null;
        String birthDate = null;

        // Set by any non-blank address component. An Address entity is created only when it is
        // true, so an empty PID-11 adds no address.
        boolean isPatientAddressPresent = false;

        // Stays null unless PID-15 is present; while it is null, no LanguageCommunication is added
        // to the patient.
        CD langCode = null;

        try {
            if (pid != null && !pid.isEmpty()) {
                // Only one exact enterprise id, compared case-insensitively, takes this branch.
                // Every other enterprise, including a blank one, goes to the file-first ordering
                // below.
                if (StringUtils.isNotBlank(patientEntity.getProviderOrganization().getEnterpriseId())
                        && patientEntity.getProviderOrganization().getEnterpriseId()
                        .equalsIgnoreCase("383153946002")) {
                    // Getting MRN from pid.4 before pid.2 for this enterprise's data feeds.
                    if (pid.getPid4_AlternatePatientID() != null && !pid.getPid4_AlternatePatientID().isEmpty()
                            && !pid.getPid4_AlternatePatientID().getCx1_ID().isEmpty()) {
                        // With PID-4 present, PID-4 becomes mrn, and the first PID-3 repetition
                        // with a non-empty CX-1 becomes the secondary id. Example: PID-3 "A1~B2"
                        // and PID-4 "X9" give mrn X9 and an MRN list entry A1 rooted at d1Oid.
                        mrn = pid.getPid4_AlternatePatientID().getCx1_ID().getValue();
                        // Only the first usable PID-3 repetition is kept; the break stops at it,
                        // so B2 in the example above is ignored.
                        if (pid.getPatientIDInternalID() != null && pid.getPatientIDInternalID().length > 0) {
                            for (CX cx : pid.getPatientIDInternalID()) {
                                if (cx != null && !cx.getCx1_ID().isEmpty()) {
                                    String mrn2 = cx.getCx1_ID().getValue();
                                    mrnListID = new ID();
                                    mrnListID.setExtension(mrn2);
                                    mrnListID.setRoot(D1Constants.d1Oid);
                                    break;
                                }
                            }
                        }
                    } else if (pid.getPatientIDInternalID() != null && pid.getPatientIDInternalID().length > 0) {
                        for (CX cx : pid.getPatientIDInternalID()) {
                            if (cx != null && !cx.getCx1_ID().isEmpty()) {
                                mrn = cx.getCx1_ID().getValue();
                                break;
                            }
                        }
                    }
                } else {
                    // Getting MRN from File Contents before pid.4 for other data feeds.
                    if (customFields != null && ArrayUtils.isNotEmpty(customFields) && customFields.length > 2 && customFields[1] != null &&
                            !ptfUtilService.getSeedDataService().isRestrictedMRN(customFields[1])) {
                        mrn = customFields[1];
                    } else if (pid.getPatientIDInternalID() != null
                            && pid.getPatientIDInternalID().length > 0) {
                        for (CX cx : pid.getPatientIDInternalID()) {
                            if (cx != null && !cx.getCx1_ID().isEmpty()) {
                                mrn = cx.getCx1_ID().getValue();
                                break;
                            }
                        }
                    } else if (pid.getPatientIDExternalID() != null
                            && !pid.getPatientIDExternalID().isEmpty()
                            && !pid.getPatientIDExternalID().getID().isEmpty()) {
                        mrn = pid.getPatientIDExternalID().getID().getValue();
                    }
                    // PID-4 fills mrn only when every earlier source left it blank; otherwise
                    // PID-4 is kept as the secondary id. Example: file MRN "F100" and PID-4 "X9"
                    // give mrn F100 and an MRN list entry X9.
                    if (pid.getPid4_AlternatePatientID() != null
                            && !pid.getPid4_AlternatePatientID().isEmpty()
                            && !pid.getPid4_AlternatePatientID().getCx1_ID().isEmpty()) {
                        if (StringUtils.isBlank(mrn)) {
                            mrn = pid.getPid4_AlternatePatientID().getCx1_ID().getValue();
                        } else {
                            String mrn2 = pid.getPid4_AlternatePatientID().getCx1_ID().getValue();
                            mrnListID = new ID();
                            mrnListID.setExtension(mrn2);
                            mrnListID.setRoot(D1Constants.d1Oid);
                        }
                    }
                }
                /* patient name */
                if (pid.getPatientName() != null && pid.getPatientName().length > 0) {
                    if (pid.getPatientName(0).getFamilyName() != null) {
                        lastName = pid.getPatientName(0).getFamilyName().getValue();
                    }
                    if (pid.getPatientName(0).getGivenName() != null) {
                        givenName = pid.getPatientName(0).getGivenName().getValue();
                    }
                    if (pid.getPatientName(0).getMiddleInitialOrName() != null
                            && !pid.getPatientName(0).getMiddleInitialOrName().isEmpty()) {
                        middleName = pid.getPatientName(0).getMiddleInitialOrName().getValue();
                    }
                    if (pid.getPatientName(0).getSuffixEgJRorIII() != null
                            && !pid.getPatientName(0).getSuffixEgJRorIII().isEmpty()) {
                        suffix = pid.getPatientName(0).getSuffixEgJRorIII().getValue();
                    }
                    if (pid.getPatientName(0).getPrefixEgDR() != null
                            && !pid.getPatientName(0).getPrefixEgDR().isEmpty()) {
                        prefix = pid.getPatientName(0).getPrefixEgDR().getValue();
                    }
                }
                // patient DOB
                if (!pid.getDateOfBirth().isEmpty() && pid.getDateOfBirth() != null && StringUtils.isNotBlank(pid
                        .getDateOfBirth()
                        .getTs1_TimeOfAnEvent()
                        .getValue())) {
                    birthDate = pid.getDateOfBirth().getTs1_TimeOfAnEvent().getValue();
                }

                // patient gender
                if (pid.getSex() != null && !pid.getSex().isEmpty()) {
                    // Gender, race, marital status, religion and ethnicity all pass through
                    // Hl7v2Util normalizers before being wrapped in a CD. A blank result after
                    // normalization leaves that CD null on the patient.
                    gender = Hl7v2Util.normalizeGender(pid.getSex().getValue());
                }

                // Patient race
                if (pid.getRace() != null && !pid.getRace().isEmpty()) {
                    raceCode = pid.getRace().getValue();
                    raceCode = Hl7v2Util.normalizeRaceCode(raceCode);
                }

                // patient address
                if (ArrayUtils.isNotEmpty(pid.getPatientAddress()) && pid.getPatientAddress(0) != null
                        && !pid.getPatientAddress(0).isEmpty()) {
                    /* SET ADDRESS1 */
                    if (pid.getPatientAddress(0).getStreetAddress() != null
                            && !pid.getPatientAddress(0).getStreetAddress().isEmpty()
                            && StringUtils.isNotBlank(pid
                            .getPatientAddress(0)
                            .getStreetAddress()
                            .getValue())) {
                        isPatientAddressPresent = true;
                        street = pid.getPatientAddress(0).getStreetAddress().getValue();
                    }
                    /* SET CITY */
                    if (pid.getPatientAddress(0).getCity() != null && StringUtils.isNotBlank(pid
                            .getPatientAddress(0)
                            .getCity()
                            .getValue())) {
                        isPatientAddressPresent = true;
                        city = pid.getPatientAddress(0).getCity().getValue();
                    }
                    /* SET STATE */
                    if (pid.getPatientAddress(0).getStateOrProvince() != null && StringUtils.isNotBlank(pid
                            .getPatientAddress(0)
                            .getStateOrProvince()
                            .getValue())) {
                        isPatientAddressPresent = true;
                        state = pid.getPatientAddress(0).getStateOrProvince().getValue();
                    }
                    /* SET POSTALCODE */
                    if (pid.getPatientAddress(0).getXad5_ZipOrPostalCode() != null && StringUtils.isNotBlank(pid
                            .getPatientAddress(0)
                            .getXad5_ZipOrPostalCode()
                            .getValue())) {
                        isPatientAddressPresent = true;
                        postalCode = pid.getPatientAddress(0).getXad5_ZipOrPostalCode().getValue();
                    }
                    if (pid.getPatientAddress(0).getCountry() != null && StringUtils.isNotBlank(pid
                            .getPatientAddress(0)
                            .getCountry()
                            .getValue())) {
                        isPatientAddressPresent = true;
                        // PID-12 is the county code: it is read, as the county, only when the
                        // address country is non-blank, and the address's own county below
                        // replaces it.
                        if (pid.getCountyCode() != null && StringUtils.isNotBlank(pid.getCountyCode().getValue())) {
                            county=pid.getCountyCode().getValue();
                        }
                        country=pid.getPatientAddress(0).getCountry().getValue();
                    }

                    // The XAD address type becomes the Address use.
                    if (pid.getPatientAddress(0).getAddressType() != null && StringUtils.isNotBlank(pid
                            .getPatientAddress(0)
                            .getAddressType()
                            .getValue())) {
                        isPatientAddressPresent = true;
                        use = pid.getPatientAddress(0).getAddressType().getValue();
                    }

                    if (pid.getPatientAddress(0).getCountyParishCode() != null && StringUtils.isNotBlank(pid
                            .getPatientAddress(0)
                            .getCountyParishCode()
                            .getValue())) {
                        isPatientAddressPresent = true;
                        county = pid.getPatientAddress(0).getCountyParishCode().getValue();
                    }

                }

                // patient home phone number
                if (pid.getPhoneNumberHome() != null && pid.getPhoneNumberHome().length > 0 && pid
                        .getPhoneNumberHome(0) != null && !pid
                        .getPhoneNumberHome(0)
                        .isEmpty()) {

                    if (pid.getPhoneNumberHome(0).getXtn1_9999999X99999CAnyText() != null && StringUtils.isNotBlank(
                            pid
                                    .getPhoneNumberHome(0)
                                    .getXtn1_9999999X99999CAnyText()
                                    .getValue())) {
                        homePhoneNumber = pid.getPhoneNumberHome(0).getXtn1_9999999X99999CAnyText().getValue();
                    }
                    if (pid.getPhoneNumberHome(0).getXtn4_EmailAddress() != null && StringUtils.isNotBlank(pid
                            .getPhoneNumberHome(0)
                            .getXtn4_EmailAddress()
                            .getValue())) {
                        homeEmailAddress = pid.getPhoneNumberHome(0).getXtn4_EmailAddress().getValue();
                    }
                    // The use-code read has its own try, so an HL7Exception marks the section
                    // INCOMPLETE while the number and email already read are kept.
                    try {
                        if (!pid.getPhoneNumberHome(0).getTelecommunicationUseCode().isEmpty()) {
                            homePhoneNumberUse = pid.getPhoneNumberHome(0).getTelecommunicationUseCode().getValue();
                        }
                    } catch (HL7Exception e) {
                        String errorMsg = PTFUtils.getStackTrace(e);
                        fillSectionLog(sectionLog, "parsePatientInformation --> " + errorMsg, SectionStatus.INCOMPLETE);
                        logger.error("parsePatientInformation --> {}", errorMsg);
                    }
                }

                // The business phone follows the same rules as the home phone, taken from the
                // first PID-14 repetition and its own XTN-2 use code.
                if (pid.getPhoneNumberBusiness() != null && pid.getPhoneNumberBusiness().length > 0 && pid
                        .getPhoneNumberBusiness(0) != null && !pid
                        .getPhoneNumberBusiness(0)
                        .isEmpty()) {

                    if (pid.getPhoneNumberBusiness(0).getXtn1_9999999X99999CAnyText() != null && StringUtils
                            .isNotBlank(pid
                                    .getPhoneNumberBusiness(0)
                                    .getXtn1_9999999X99999CAnyText()
                                    .getValue())) {
                        workPhoneNumber = pid.getPhoneNumberBusiness(0).getXtn1_9999999X99999CAnyText().getValue();
                    }
                    if (pid.getPhoneNumberBusiness(0).getXtn4_EmailAddress() != null && StringUtils.isNotBlank(pid
                            .getPhoneNumberBusiness(0)
                            .getXtn4_EmailAddress()
                            .getValue())) {
                        workEmailAddress = pid.getPhoneNumberBusiness(0).getXtn4_EmailAddress().getValue();
                    }
                    try {
                        if (!pid.getPhoneNumberBusiness(0).getTelecommunicationUseCode().isEmpty()) {
                            workPhoneNumberUse = pid.getPhoneNumberBusiness(0).getTelecommunicationUseCode().getValue();
                        }
                    } catch (HL7Exception e) {
                        String errorMsg = PTFUtils.getStackTrace(e);
                        fillSectionLog(sectionLog, "parsePatientInformation --> " + errorMsg, SectionStatus.INCOMPLETE);
                        logger.error("parsePatientInformation --> {}", errorMsg);
                    }

                }

                // Cell number comes only from file field 9, never from PID. A non-empty
                // customFields array with fewer than ten entries leaves it unset. The empty use
                // makes the BPN default apply below.
                if (ArrayUtils.isNotEmpty(customFields) && customFields.length > 9 && StringUtils.isNotBlank(customFields[9])) {
                    cellNumber = customFields[9];
                    cellNumberUse = "";
                }

                // Takes the first PID-16 repetition through toString rather than getValue, then
                // passes it through the marital status normalizer.
                if ((pid.getMaritalStatus() != null) && (pid.getMaritalStatus().length > 0) && (pid
                        .getMaritalStatus().length > 0)) {
                    maritalStatusCode = pid.getMaritalStatus(0).toString();
                    maritalStatusCode = Hl7v2Util.normalizeMaritalStatus(maritalStatusCode);
                }

                if ((pid.getReligion() != null) && !pid.getReligion().isEmpty()) {
                    religionCode = pid.getReligion().getValue();
                    religionCode = Hl7v2Util.normalizeReligionCode(religionCode);
                }

                // The SSN is kept raw here; validation and formatting happen when the patient is
                // written.
                if (pid.getSSNNumberPatient() != null && !pid.getSSNNumberPatient().isEmpty()) {
                    ssnExt = pid.getSSNNumberPatient().getValue();
                }

                // Stores the whole PID-21 composite through toString, not CX-1 alone, and only
                // when CX-1 is non-empty. It later becomes a contact whose relationship display is
                // Mother.
                if (pid.getMotherSIdentifier() != null && !pid.getMotherSIdentifier().isEmpty() && !pid
                        .getMotherSIdentifier()
                        .getCx1_ID()
                        .isEmpty()) {
                    motherIdentifier = pid.getMotherSIdentifier().toString();
                }

                if ((pid.getEthnicGroup() != null) && !pid.getEthnicGroup().isEmpty() && !pid
                        .getEthnicGroup()
                        .isEmpty()) {
                    ethnicityCode = pid.getEthnicGroup().getValue();
                    ethnicityCode = Hl7v2Util.normalizeEthnicityCode(ethnicityCode);
                }

                if ((pid.getBirthPlace() != null)) {
                    birthPlace = pid.getBirthPlace().getValue();
                }

                // multipleBirth becomes true only for "y" in either case; any other non-blank
                // value, such as "N", leaves it false.
                if ((pid.getMultipleBirthIndicator() != null) && StringUtils.isNotBlank(pid
                        .getMultipleBirthIndicator()
                        .getValue())) {
                    multipleBirth = (pid.getMultipleBirthIndicator().getValue().toLowerCase().equals("y"));
                }

                // Integer.parseInt on a non-numeric birth order, such as "2nd", throws
                // NumberFormatException. The outer catch then discards the section, and because
                // the patient fields are written only after this block, none of the PID data
                // reaches the patient.
                if ((pid.getBirthOrder() != null) && StringUtils.isNotBlank(pid.getBirthOrder().getValue())) {
                    birthOrder = Integer.parseInt(pid.getBirthOrder().getValue());
                }

                if (pid.getPatientDeathDateAndTime() != null && StringUtils.isNotBlank(pid
                        .getPatientDeathDateAndTime()
                        .getTs1_TimeOfAnEvent()
                        .getValue())) {
                    deceasedDate = pid.getPatientDeathDateAndTime().getTs1_TimeOfAnEvent().getValue();
                }

                // Deceased is true for "y" or "yes" in any case; any other value leaves it false.
                if ((pid.getPatientDeathIndicator() != null) && StringUtils.isNotBlank(pid
                        .getPatientDeathIndicator()
                        .getValue()) && (pid.getPatientDeathIndicator().getValue().equalsIgnoreCase("y") ||
                        pid.getPatientDeathIndicator().getValue().equalsIgnoreCase("yes"))) {
                    isDeceased = true;
                }
                // PID-15 CE-1, CE-2 and CE-3 become the language code, display name and code
                // system name. Empty components are left unset on the CD, which still counts as a
                // language.
                if (pid.getPid15_PrimaryLanguage() != null && !pid.getPid15_PrimaryLanguage().isEmpty()) {
                    langCode = new CD();
                    CE pLang = pid.getPrimaryLanguage();
                    if (!pLang.getIdentifier().isEmpty()) {
                        langCode.setCode(pLang.getIdentifier().getValue());
                    }
                    if (!pLang.getText().isEmpty()) {
                        langCode.setDisplayName(pLang.getText().getValue());
                    }
                    if (!pLang.getNameOfCodingSystem().isEmpty()) {
                        langCode.setCodeSystemName(pLang.getNameOfCodingSystem().getValue());
                    }
                }
            }
            // patient
            patientEntity.setId(KeyGenerator.generateKey());

            // With an MRN, the extension is rooted at d1Oid. Without one, the patient's own
            // generated key becomes the extension under a fixed root, so every patient still gets
            // an identifier.
            if (StringUtils.isNotBlank(mrn)) {
                patientEntity.setIdExtension(mrn);
                patientEntity.setIdRoot(D1Constants.d1Oid);
            } else {
                patientEntity.setIdExtension(String.valueOf(patientEntity.getId()));
                patientEntity.setIdRoot("2.16.840.1.113883.3.6418");
            }
            // Set only when a second MRN source was found alongside the primary one; otherwise the
            // MRN list is left as it was.
            if (mrnListID != null) {
                patientEntity.getMrnList().add(mrnListID);
            }
            patientEntity.setLastName(lastName);
            patientEntity.setGivenName(givenName);
            patientEntity.setMiddleName(middleName);
            patientEntity.setSuffix(suffix);
            patientEntity.setPrefix(prefix);
            // The Name is built from the patient's fields just set, not from the PID locals. The
            // middle name is appended to the given list after the given name, so given John,
            // middle Q and family Smith give given [John, Q] and family [Smith]. The Name is added
            // even when every part is blank.
            Name name = new Name();
            if (StringUtils.isNotBlank(patientEntity.getGivenName())) {
                name.getGivenArray().add(new NameElement(patientEntity.getGivenName(), null));
            }
            if (StringUtils.isNotBlank(patientEntity.getMiddleName())) {
                name.getGivenArray().add(new NameElement(patientEntity.getMiddleName(), null));
            }
            if (StringUtils.isNotBlank(patientEntity.getSuffix())) {
                name.getSuffixArray().add(new NameElement(patientEntity.getSuffix(), null));
            }
            if (StringUtils.isNotBlank(patientEntity.getPrefix())) {
                name.getPrefixArray().add(new NameElement(patientEntity.getPrefix(), null));
            }
            if (StringUtils.isNotBlank(patientEntity.getLastName())) {
                name.getFamilyArray().add(new NameElement(patientEntity.getLastName(), null));
            }
            patientEntity.getNameList().add(name);
            patientEntity.setDateOfBirth(birthDate);
            patientEntity.setGender(
                    StringUtils.isNotBlank(gender) ?
                            new CD(gender) :
                            null);
            patientEntity.setRace(
                    StringUtils.isNotBlank(raceCode) ?
                            new CD(raceCode) :
                            null);
            // Only the first address is stored, and it becomes both an address-list entry and the
            // patient's latest address.
            if (isPatientAddressPresent) {
                Address address = new Address();
                address.setId(KeyGenerator.generateKey());
                address.setFk(recordID);
                address.getStreet().add(street);
                address.setAddress1(street);
                address.setCity(city);
                address.setState(state);
                address.setPostalCode(postalCode);
                address.setCountry(country);
                address.setUse(use);
                address.setCounty(county);
                patientEntity.getAddresses().add(address);
                patientEntity.setLatestAddress(address);
            }
            // Each telecom gets a new instance. When PID gives no use code, the defaults are PRN
            // for home, WPN for work and BPN for the cell number, and each phone carries a use
            // type of Home, Work or Mobile.
            Telecom telecom = null;
            if (StringUtils.isNotBlank(homePhoneNumber)) {
                telecom = new Telecom();
                telecom.setId(KeyGenerator.generateKey());
                telecom.setPhone(homePhoneNumber);
                if (StringUtils.isNotBlank(homePhoneNumberUse))
                    telecom.setUse(homePhoneNumberUse);
                else
                    telecom.setUse("PRN");
                telecom.setUseType("Home");
                patientEntity.getTelecoms().add(telecom);
                patientEntity.setLatestHPPhone(telecom);
            }
            if (StringUtils.isNotBlank(homeEmailAddress)) {
                telecom = new Telecom();
                telecom.setId(KeyGenerator.generateKey());
                // Emails are stored as a mailto: URI with no use. Only the home email becomes the
                // latest email; the work email is only appended to the telecom list.
                telecom.setPhone("mailto:" + homeEmailAddress);
                patientEntity.getTelecoms().add(telecom);
                patientEntity.setLatestEmail(telecom);
            }
            if (StringUtils.isNotBlank(workPhoneNumber)) {
                telecom = new Telecom();
                telecom.setId(KeyGenerator.generateKey());
                telecom.setPhone(workPhoneNumber);
                if (StringUtils.isNotBlank(workPhoneNumberUse))
                    telecom.setUse(workPhoneNumberUse);
                else
                    telecom.setUse("WPN");
                telecom.setUseType("Work");
                patientEntity.getTelecoms().add(telecom);
                patientEntity.setLatestWPPhone(telecom);
            }
            if (StringUtils.isNotBlank(cellNumber)) {
                telecom = new Telecom();
                telecom.setId(KeyGenerator.generateKey());
                telecom.setPhone(cellNumber);
                if (StringUtils.isNotBlank(cellNumberUse))
                    telecom.setUse(cellNumberUse);
                else
                    telecom.setUse("BPN");
                telecom.setUseType("Mobile");
                patientEntity.getTelecoms().add(telecom);
                patientEntity.setLatestMCPhone(telecom);
            }
            if (StringUtils.isNotBlank(workEmailAddress)) {
                telecom = new Telecom();
                telecom.setId(KeyGenerator.generateKey());
                telecom.setPhone("mailto:" + workEmailAddress);
                patientEntity.getTelecoms().add(telecom);
            }
            patientEntity.setMaritalStatus(
                    StringUtils.isNotBlank(maritalStatusCode) ?
                            new CD(maritalStatusCode) :
                            null);
            patientEntity.setReilgion(
                    StringUtils.isNotBlank(religionCode) ?
                            new CD(religionCode) :
                            null);
            if (langCode != null) {
                LanguageCommunication langCom = new LanguageCommunication();
                langCom.setLanguageCode(langCode);
                langCom.setPreferenceInd(true);
                patientEntity.getLangCommunication().add(langCom);
            }
            // The SSN is trimmed and checked with PTFUtils.isSSNValid. A valid nine-character
            // value is dashed, so "123456789" becomes "123-45-6789"; other valid values are stored
            // trimmed, and invalid ones are not stored.
            if ((StringUtils.isNotBlank(ssnExt)) && PTFUtils.isSSNValid(ssnExt.trim())) {
                if (ssnExt.trim().length() == 9)
                    patientEntity.setSsnExt(ssnExt.trim().substring(0, 3) + "-" + ssnExt
                            .trim()
                            .substring(3, 5) + "-" + ssnExt.trim().substring(5, 9));
                else
                    patientEntity.setSsnExt(ssnExt.trim());
            }

            // The mother's identifier becomes a PatientContact with display name Mother and the
            // record id as foreign key.
            if ((StringUtils.isNotBlank(motherIdentifier))) {
                PatientContact contact = new PatientContact();
                contact.setFk(recordID);
                contact.setRelationShipDisplayName("Mother");
                contact.setIdExtension(motherIdentifier);
                patientEntity.getPatientContacts().add(contact);
            }

            patientEntity.setEthnicity(
                    StringUtils.isNotBlank(ethnicityCode) ?
                            new CD(ethnicityCode) :
                            null);
            patientEntity.setBirthPlace(birthPlace);
            patientEntity.setMultipleBirth(multipleBirth);
            patientEntity.setBirthOrder(birthOrder);
            // A bad death date marks the section INCOMPLETE, but the deceased flag below is still
            // set.
            try {
                patientEntity.setDeceasedDate(FormatVal.parseHL7Date(deceasedDate));
            } catch (ParseException e) {
                String errorMsg = PTFUtils.getStackTrace(e);
                fillSectionLog(sectionLog, "parsePatientInformation --> " + errorMsg, SectionStatus.INCOMPLETE);
                logger.error("parsePatientInformation --> {}", errorMsg);
            }
            patientEntity.setDeceased(isDeceased);
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            fillSectionLog(sectionLog, "parsePatientInformation --> " + errorMsg, SectionStatus.DISCARDED);
            logger.error("parsePatientInformation --> {}", errorMsg);
        } finally {
            if (CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
                addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
            }
        }
    }

    /**
     * Creates the message Record with the caller's recordID and the patient's
     * ProviderOrganization, so it must run before the other parsers. fileNameEnterprsieID is the
     * enterprise id supplied by the caller, and customFields index 5 may supply the facility id.
     * The provider organization comes from verifying an enterprise and facility pair with the
     * portal service; if that fails, it falls back to MSH-6 and then to the unverified pair.
     */
    protected void parseMessageHeader(Object objMSH, Patient patientEntity, long recordID, String[] customFields,
            String fileNameEnterprsieID, List<SectionLog> sectionLogs) {
        SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
        String sendingFacility = null;
        String receivingEnterprise = null;
        String receivingFacility = null;
        String usmmEnterprise = null;
        String usmmFacility = null;
        String enterpriseID = null;
        String facilityID = null;
        try {
            // The cast is inside the try, so a non-MSH object marks the section DISCARDED, and
            // neither a Record nor a provider organization is added.
            MSH msh = (MSH) objMSH;
            // The MSH-3 namespace is the sending application.
            String sendingApplication = (msh.getMsh3_SendingApplication() != null && msh.getMsh3_SendingApplication()
                    .getNamespaceID() != null ? msh.getMsh3_SendingApplication().getNamespaceID().getValue() : null);
            if (msh.getMsh4_SendingFacility() != null && !msh.getMsh4_SendingFacility().isEmpty()) {
                if (msh.getMsh4_SendingFacility().getNamespaceID() != null

                        && !msh.getMsh4_SendingFacility().getNamespaceID().isEmpty()) {
                    // A namespace with the fixed numeric prefix is treated as an enterprise id,
                    // with the HD universal id as its facility; that pair serves only as the last
                    // source of ids to verify. Any other namespace becomes sendingFacility, and an
                    // empty namespace falls back to the universal id.
                    if (msh.getMsh4_SendingFacility()
                            .getNamespaceID()
                            .getValue()
                            .startsWith("383153946")) {
                        usmmEnterprise = msh.getMsh4_SendingFacility().getNamespaceID().getValue();
                        usmmFacility = (msh.getMsh4_SendingFacility() != null
                                && msh.getMsh4_SendingFacility().getUniversalID() != null ? msh
                                .getMsh4_SendingFacility()
                                .getUniversalID()
                                .getValue() : null);

                    } else {
                        sendingFacility = msh.getMsh4_SendingFacility().getNamespaceID().getValue();
                    }

                } else if (msh.getMsh4_SendingFacility().getUniversalID() != null
                        && !msh.getMsh4_SendingFacility().getUniversalID().isEmpty()) {
                    sendingFacility = msh.getMsh4_SendingFacility().getUniversalID().getValue();
                }

            }
            // The MSH-6 namespace and universal id are the receiving enterprise and facility. They
            // are used only when portal verification yields no practice.
            receivingEnterprise = (msh.getMsh6_ReceivingFacility() != null
                    && msh.getMsh6_ReceivingFacility().getHd1_NamespaceID() != null ? msh
                    .getMsh6_ReceivingFacility()
                    .getHd1_NamespaceID()
                    .getValue() : null);
            receivingFacility = (msh.getMsh6_ReceivingFacility() != null
                    && msh.getMsh6_ReceivingFacility().getHd2_UniversalID() != null ? msh
                    .getMsh6_ReceivingFacility()
                    .getHd2_UniversalID()
                    .getValue() : null);
            // MSH-7 is kept as a raw TS string and parsed when the record date is set.
            String recordDate = (msh.getMsh7_DateTimeOfMessage() != null
                    && msh.getMsh7_DateTimeOfMessage().getTs1_TimeOfAnEvent() != null ? msh
                    .getMsh7_DateTimeOfMessage()
                    .getTs1_TimeOfAnEvent()
                    .getValue() : null);
            // The message type and trigger are joined with ^, so ADT and A01 give "ADT^A01", and a
            // missing part appears as the text null. The result is copied as customExtension onto
            // payers, encounters, vitals, results, allergies, DG1 problems and appointments.
            String messageType = (msh.getMsh9_MessageType() != null && msh
                    .getMsh9_MessageType()
                    .getCm_msg1_MessageType() != null ? msh
                    .getMsh9_MessageType()
                    .getCm_msg1_MessageType()
                    .getValue() : null);
            String triggerEvent = (msh.getMsh9_MessageType() != null && msh
                    .getMsh9_MessageType()
                    .getTriggerEvent() != null ? msh.getMsh9_MessageType().getTriggerEvent().getValue() : null);
            // The MSH-10 control id becomes both the record's id extension and its document id.
            String recordId = (msh.getMsh10_MessageControlID() != null ? msh
                    .getMsh10_MessageControlID()
                    .getValue() : null);
            String msgVersionId = (msh.getMsh12_VersionID() != null ? msh.getMsh12_VersionID().getValue() : null);

            Record record = new Record();
            record.setId(recordID);
            record.setPatientId(patientEntity.getId());
            // The load date is the time of parsing, independent of MSH-7.
            record.setLoaddate(Calendar.getInstance().getTime());
            record.setSendingApplication(sendingApplication);
            record.setSendingFacility(sendingFacility);
            record.setMessageType(messageType + "^" + triggerEvent);
            record.setIdExtension(recordId);
            record.setDocumentId(recordId);
            record.setMessageVersionId(msgVersionId);
            // An unparsable MSH-7 leaves the record date unset and marks the section INCOMPLETE;
            // the record is still added.
            try {
                record.setRecordDate(FormatVal.parseHL7Date(recordDate));
            } catch (ParseException e) {
                String errorMsg = PTFUtils.getStackTrace(e);
                fillSectionLog(sectionLog, "parseMessageHeader --> " + errorMsg, SectionStatus.INCOMPLETE);
                logger.error("parseMessageHeader--> {}", errorMsg);
            }
            // The record is added before provider resolution, so a later failure still leaves it
            // in place for the parsers that read the first record.
            patientEntity.getRecords().add(record);

            // The organization is keyed to recordID and is always set on the patient, even when
            // every id in it ends up null.
            ProviderOrganization provOrg = new ProviderOrganization();
            provOrg.setId(KeyGenerator.generateKey());
            provOrg.setFk(recordID);

            // Chooses the pair to verify, and the first match wins: the file enterprise id with
            // customFields[5] when the array has more than five entries; else the file enterprise
            // id with the MSH-4 sendingFacility; else the prefix-based MSH-4 namespace and
            // universal id. If none of these applies, both ids stay null.
            if (customFields != null && ArrayUtils.isNotEmpty(customFields) &&
                    customFields.length > 5 && customFields[5] != null && StringUtils.isNotBlank(fileNameEnterprsieID)) {
                enterpriseID = fileNameEnterprsieID;
                facilityID = customFields[5];
            } else if (StringUtils.isNotBlank(sendingFacility) && StringUtils.isNotBlank(fileNameEnterprsieID)) {
                enterpriseID = fileNameEnterprsieID;
                facilityID = sendingFacility;

            } else if (StringUtils.isNotBlank(usmmEnterprise) && StringUtils.isNotBlank(usmmFacility)) {
                enterpriseID = usmmEnterprise;
                facilityID = usmmFacility;
            }

            EnterprisePractice enterprisePractice = null;
            // A failing portal call is logged as INCOMPLETE and treated as no match, so resolution
            // falls through to MSH-6.
            try {
                enterprisePractice = ptfUtilService.getPortalService().verifyEnterprisePracticeId(enterpriseID, facilityID, null);
            } catch (Exception e) {
                String errorMsg = PTFUtils.getStackTrace(e);
                fillSectionLog(sectionLog, "parseMessageHeader --> " + errorMsg, SectionStatus.INCOMPLETE);
                logger.error("parseMessageHeader--> {}", errorMsg);
            }

            // A verified practice needs both ids non-blank, and then each id also becomes its own
            // root. Otherwise the MSH-6 pair is used when both parts are present, and last the
            // unverified pair, which may be null.
            if (enterprisePractice != null && StringUtils.isNotBlank(enterprisePractice.getEnterpriseId()) &&
                    StringUtils.isNotBlank(enterprisePractice.getPracticeId())) {
                provOrg.setPracticeId(enterprisePractice.getPracticeId());
                provOrg.setPracticeRoot(enterprisePractice.getPracticeId());
                provOrg.setEnterpriseId(enterprisePractice.getEnterpriseId());
                provOrg.setEnterpriseRoot(enterprisePractice.getEnterpriseId());
            } else if (StringUtils.isNotBlank(receivingFacility) && StringUtils.isNotBlank(receivingEnterprise)) {
                provOrg.setPracticeId(receivingFacility);
                provOrg.setPracticeRoot(receivingFacility);
                provOrg.setEnterpriseId(receivingEnterprise);
                provOrg.setEnterpriseRoot(receivingEnterprise);
            } else {
                provOrg.setPracticeId(facilityID);
                provOrg.setPracticeRoot(facilityID);
                provOrg.setEnterpriseId(enterpriseID);
                provOrg.setEnterpriseRoot(enterpriseID);
            }
            // parsePatientInformation and parsePatientEncounter read the enterprise id from this
            // object.
            patientEntity.setProviderOrganization(provOrg);
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            fillSectionLog(sectionLog, "parseMessageHeader --> " + errorMsg, SectionStatus.DISCARDED);
            logger.error("parseMessageHeader--> {}", errorMsg);
        } finally {
            if (CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
                addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
            }
        }
    }

    /**
     * Each non-blank name that getName builds from PD1-4 becomes a PatientCareProvider tied to
     * recordID, and PD1-7 becomes the living will code. A null PD1 changes nothing.
     */
    protected void parsePatientAdditionalDemographic(PD1 pd1, Patient patientEntity, long recordID,
            List<SectionLog> sectionLogs) {
        SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
        try {
            if (pd1 != null) {

                XCN[] xcns = pd1.getPd14_PatientPrimaryCareProviderNameIDNo();
                String names[] = null;
                if (xcns != null) {
                    // getName logs its own errors into sectionLogs under HEADER, in a log separate
                    // from this method's.
                    names = getName(xcns, sectionLogs);

                    for (String name : names) {
                        if (StringUtils.isNotBlank(name)) {
                            PatientCareProvider careProvider = new PatientCareProvider();
                            careProvider.setName(name);
                            careProvider.setRecordId(recordID);
                            careProvider.setId(KeyGenerator.generateKey());
                            patientEntity.getCareProviders().add(careProvider);
                        }
                    }
                }

                // The living will code is stored raw and only when non-blank.
                if (pd1.getPd17_LivingWill() != null && StringUtils.isNotBlank(pd1.getPd17_LivingWill().getValue())) {
                    patientEntity.setLivingWillCode(pd1.getPd17_LivingWill().getValue());
                }
            }
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            fillSectionLog(sectionLog, "parsePatientAdditionalDemographic --> " + errorMsg, SectionStatus.DISCARDED);
            logger.error("parsePatientAdditionalDemographic --> {}", errorMsg);
        } finally {
            if (CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
                addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
            }
        }
    }

    /**
     * Builds one display string per repetition of an XCN or XPN array, ordered family, middle,
     * given. Family Smith, given John and middle Q give "Smith Q John", and family Smith with
     * middle Q gives "Smith Q". Repetitions with no non-blank part add nothing, and arrays of any
     * other composite type yield an empty array. On an exception, the names collected so far are
     * returned and the error is logged under HEADER.
     */
    public String[] getName(AbstractComposite[] paramArray, List<SectionLog> sectionLogs) {
        List<String> retVal = new ArrayList<>();
        SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
        String name = null;
        boolean familyNameFound = false;
        boolean middleNameFound = false;
        boolean givenNameFound = false;
        String familyName = null;
        String middleName = null;
        String givenName = null;
        try {
            // The branch follows the array's runtime type, so a caller must pass an actual XCN[]
            // or XPN[]; a plain AbstractComposite[] holding XCN elements matches neither branch.
            if (paramArray instanceof XCN[]) {

                for (XCN xcn : (XCN[]) paramArray) {
                    if (xcn != null) {
                        if (!xcn.getFamilyName().isEmpty() && StringUtils.isNotBlank(xcn.getFamilyName().getValue())) {
                            familyNameFound = true;
                            familyName = xcn.getFamilyName().getValue();
                        }
                        if (xcn.getMiddleInitialOrName() != null && StringUtils.isNotBlank(xcn
                                .getMiddleInitialOrName()
                                .getValue())) {
                            middleNameFound = true;
                            middleName = xcn.getMiddleInitialOrName().getValue();
                        }
                        if (xcn.getGivenName() != null && StringUtils.isNotBlank(xcn.getGivenName().getValue())) {
                            givenName = xcn.getGivenName().getValue();
                            givenNameFound = true;
                        }

                        // Every found flag implies a non-blank part, so a name is always built
                        // here, and the flags and parts are cleared before the next repetition.
                        if (familyNameFound || middleNameFound || givenNameFound) {
                            if (familyNameFound && middleNameFound && givenNameFound) {
                                name = familyName + " " + middleName + " " + givenName;
                            } else if (familyNameFound && middleNameFound) {
                                name = familyName + " " + middleName;
                            } else if (familyNameFound && givenNameFound) {
                                name = familyName + " " + givenName;
                            } else if (middleNameFound && givenNameFound) {
                                name = middleName + " " + givenName;
                            } else if (familyNameFound) {
                                name = familyName;
                            } else if (middleNameFound) {
                                name = middleName;
                            } else if (givenNameFound) {
                                name = givenName;
                            }
                            if (StringUtils.isNotBlank(name)) {
                                retVal.add(name);
                                name = null;
                                familyName = null;
                                middleName = null;
                                givenName = null;
                                familyNameFound = false;
                                middleNameFound = false;
                                givenNameFound = false;
                            }
                        }
                    }
                }
            } else if (paramArray instanceof XPN[]) {

                for (XPN xpn : (XPN[]) paramArray) {
                    if (xpn != null) {
                        if (!xpn.getFamilyName().isEmpty() && StringUtils.isNotBlank(xpn.getFamilyName().getValue())) {
                            familyNameFound = true;
                            familyName = xpn.getFamilyName().getValue();
                        }
                        if (xpn.getMiddleInitialOrName() != null && StringUtils.isNotBlank(xpn
                                .getMiddleInitialOrName()
                                .getValue())) {
                            middleNameFound = true;
                            middleName = xpn.getMiddleInitialOrName().getValue();
                        }
                        if (xpn.getGivenName() != null && StringUtils.isNotBlank(xpn.getGivenName().getValue())) {
                            givenName = xpn.getGivenName().getValue();
                            givenNameFound = true;
                        }

                        if (familyNameFound || middleNameFound || givenNameFound) {
                            if (familyNameFound && middleNameFound && givenNameFound) {
                                name = familyName + " " + middleName + " " + givenName;
                            } else if (familyNameFound && middleNameFound) {
                                name = familyName + " " + middleName;
                            } else if (familyNameFound && givenNameFound) {
                                name = familyName + " " + givenName;
                            } else if (middleNameFound && givenNameFound) {
                                name = middleName + " " + givenName;
                            } else if (familyNameFound) {
                                name = familyName;
                            } else if (middleNameFound) {
                                name = middleName;
                            } else if (givenNameFound) {
                                name = givenName;
                            }
                            if (StringUtils.isNotBlank(name)) {
                                retVal.add(name);
                                name = null;
                                familyName = null;
                                middleName = null;
                                givenName = null;
                                familyNameFound = false;
                                middleNameFound = false;
                                givenNameFound = false;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            fillSectionLog(sectionLog, "getName --> " + errorMsg, SectionStatus.DISCARDED);
            logger.error("getName --> {}", errorMsg);
        } finally {
            if (CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
                addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
            }
        }
        return retVal.toArray(new String[0]);
    }

    /**
     * Builds one PatientGuarantor from GT1 and attaches it only when some field set
     * guarantorFound. The guarantor key is generated before parsing so that addresses and phones
     * can use it as their foreign key. A date parse failure marks the section INCOMPLETE without
     * stopping the rest.
     */
    protected void parsePatientGuarantor(Object objgt1, Patient patientEntity, long recordID,
            List<SectionLog> sectionLogs) {
        SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
        try {
            // The cast is inside the try, so a non-GT1 object discards the section without
            // attaching a guarantor.
            GT1 gt1 = (GT1) objgt1;
            long gurantorID = KeyGenerator.generateKey();
            boolean guarantorFound = false;
            PatientGuarantor guarantor = new PatientGuarantor();
            if (gt1 != null) {

                // The first GT1-2 repetition with a non-blank CX-1 becomes the guarantor's id
                // extension.
                CX[] cxs = gt1.getGt12_GuarantorNumber();
                if (cxs != null && cxs.length > 0) {
                    for (CX cx : cxs) {
                        if (cx != null && cx.getCx1_ID() != null && StringUtils.isNotBlank(cx.getCx1_ID().getValue())) {
                            guarantor.setIdExtension(cx.getCx1_ID().getValue());
                            guarantorFound = true;
                            break;
                        }
                    }
                }
                // Only the first name that getName builds from GT1-3 is kept; GT1-4 gives the
                // spouse name the same way.
                if (gt1.getGt13_GuarantorName() != null && gt1.getGt13_GuarantorName().length > 0) {
                    XPN[] xpns = gt1.getGt13_GuarantorName();
                    String names[] = getName(xpns, sectionLogs);
                    if (names != null && names.length > 0 && StringUtils.isNotBlank(names[0])) {
                        guarantorFound = true;
                        guarantor.setName(names[0]);
                    }
                }
                if (gt1.getGt14_GuarantorSpouseName() != null && gt1.getGt14_GuarantorSpouseName().length > 0) {
                    XPN[] xpns = gt1.getGt14_GuarantorSpouseName();
                    String names[] = getName(xpns, sectionLogs);
                    if (names != null && names.length > 0 && StringUtils.isNotBlank(names[0])) {
                        guarantorFound = true;
                        guarantor.setSpouseName(names[0]);
                    }
                }
                // Any GT1-5 repetition marks the guarantor found, even if Hl7v2Util.setAddresses
                // adds nothing from it.
                if (gt1.getGt15_GuarantorAddress() != null && gt1.getGt15_GuarantorAddress().length > 0) {
                    XAD[] xads = gt1.getGt15_GuarantorAddress();
                    guarantorFound = true;
                    Hl7v2Util.setAddresses(gurantorID, guarantor.getAddressList(), xads);
                }
                // Each GT1-6 home phone with a non-blank number becomes a Telecom keyed to the
                // guarantor, and GT1-7 business phones follow the same rule. Having any repetition
                // marks the guarantor found, even if no number is kept.
                if (gt1.getGt16_GuarantorPhNumHome() != null && gt1.getGt16_GuarantorPhNumHome().length > 0) {
                    guarantorFound = true;
                    XTN[] xtns = gt1.getGt16_GuarantorPhNumHome();
                    for (XTN xtn : xtns) {
                        if (xtn != null && xtn.getPhoneNumber() != null && StringUtils.isNotBlank(xtn
                                .getPhoneNumber()
                                .getValue())) {
                            // The Telecom takes its key, the number and the XTN-2 use code, or
                            // null when XTN-2 is empty.
                            Telecom telecom = new Telecom(KeyGenerator.generateKey(), xtn
                                    .getPhoneNumber()
                                    .getValue(),
                                    !xtn.getTelecommunicationUseCode().isEmpty() ?
                                            xtn.getTelecommunicationUseCode().getValue() :
                                            null);
                            telecom.setFk(gurantorID);
                            guarantor.getTelecomList().add(telecom);
                        }
                    }
                }
                if (gt1.getGt17_GuarantorPhNumBusiness() != null && gt1.getGt17_GuarantorPhNumBusiness().length > 0) {
                    guarantorFound = true;
                    XTN[] xtns = gt1.getGt17_GuarantorPhNumBusiness();
                    for (XTN xtn : xtns) {
                        if (xtn != null && xtn.getPhoneNumber() != null && StringUtils.isNotBlank(xtn
                                .getPhoneNumber()
                                .getValue())) {
                            Telecom telecom = new Telecom(KeyGenerator.generateKey(), xtn
                                    .getPhoneNumber()
                                    .getValue(),
                                    !xtn.getTelecommunicationUseCode().isEmpty() ?
                                            xtn.getTelecommunicationUseCode().getValue() :
                                            null);
                            telecom.setFk(gurantorID);
                            guarantor.getTelecomList().add(telecom);
                        }
                    }
                }
                // The GT1-8 birth date uses the HAPI getValueAsDate rather than FormatVal. A
                // DataTypeException leaves the date unset and does not mark the guarantor found.
                if (gt1.getGt18_GuarantorDateTimeOfBirth() != null && !gt1
                        .getGt18_GuarantorDateTimeOfBirth()
                        .isEmpty() && StringUtils.isNotBlank(gt1
                        .getGt18_GuarantorDateTimeOfBirth()
                        .getTimeOfAnEvent()
                        .getValue())) {
                    try {
                        Date birthDate = gt1.getGt18_GuarantorDateTimeOfBirth().getTimeOfAnEvent().getValueAsDate();
                        guarantorFound = true;
                        guarantor.setBirthDdate(birthDate);
                    } catch (DataTypeException e) {
                        String errorMsg = PTFUtils.getStackTrace(e);
                        fillSectionLog(sectionLog, "parsePatientGuarantor --> " + errorMsg, SectionStatus.INCOMPLETE);
                        logger.error("parsePatientGuarantor --> {}", errorMsg);
                    }
                }
                if (gt1.getGt19_GuarantorSex() != null && !gt1.getGt19_GuarantorSex().isEmpty() && StringUtils
                        .isNotBlank(gt1.getGt19_GuarantorSex().getValue())) {
                    guarantorFound = true;
                    guarantor.setGender(gt1.getGt19_GuarantorSex().getValue());
                }
                if (gt1.getGt110_GuarantorType() != null && StringUtils.isNotBlank(gt1
                        .getGt110_GuarantorType()
                        .getValue())) {
                    guarantorFound = true;
                    guarantor.setType(gt1.getGt110_GuarantorType().getValue());
                }
                if (gt1.getGt111_GuarantorRelationship() != null && StringUtils.isNotBlank(gt1
                        .getGt111_GuarantorRelationship()
                        .getValue())) {
                    guarantorFound = true;
                    guarantor.setRelationshipCode(gt1.getGt111_GuarantorRelationship().getValue());
                }
                if (gt1.getGt111_GuarantorRelationship() != null && StringUtils.isNotBlank(gt1
                        .getGt111_GuarantorRelationship()
                        .getValue())) {
                    guarantorFound = true;
                    guarantor.setRelationshipCode(gt1.getGt111_GuarantorRelationship().getValue());
                }
                // The guarantor SSN is stored raw, without the validation and dashing applied to
                // the patient SSN.
                if (gt1.getGt112_GuarantorSSN() != null && StringUtils.isNotBlank(gt1
                        .getGt112_GuarantorSSN()
                        .getValue())) {
                    guarantorFound = true;
                    guarantor.setSsn(gt1.getGt112_GuarantorSSN().getValue());
                }
                // For the begin and end dates, guarantorFound is set before parsing, so an
                // unparsable date still counts as found while the date itself stays unset.
                if (gt1.getGt113_GuarantorDateBegin() != null && StringUtils.isNotBlank(gt1
                        .getGt113_GuarantorDateBegin()
                        .getValue())) {
                    try {

                        guarantorFound = true;
                        guarantor.setLowTime(FormatVal.parseHL7Date(gt1.getGt113_GuarantorDateBegin().getValue()));
                    } catch (ParseException e) {
                        String errorMsg = PTFUtils.getStackTrace(e);
                        fillSectionLog(sectionLog, "parsePatientGuarantor --> " + errorMsg, SectionStatus.INCOMPLETE);
                        logger.error("parsePatientGuarantor --> {}", errorMsg);
                    }

                }
                if (gt1.getGt114_GuarantorDateEnd() != null && StringUtils.isNotBlank(gt1
                        .getGt114_GuarantorDateEnd()
                        .getValue())) {
                    try {
                        guarantorFound = true;
                        guarantor.setHighTime(FormatVal.parseHL7Date(gt1.getGt114_GuarantorDateEnd().getValue()));
                    } catch (ParseException e) {
                        String errorMsg = PTFUtils.getStackTrace(e);
                        fillSectionLog(sectionLog, "parsePatientGuarantor --> " + errorMsg, SectionStatus.INCOMPLETE);
                        logger.error("parsePatientGuarantor --> {}", errorMsg);
                    }
                }
                // The GT1-24 death date also goes through getValueAsDate; a failure leaves it
                // unset, and that field alone does not mark the guarantor found.
                if (gt1.getGt124_GuarantorDeathDateAndTime() != null && !gt1
                        .getGt124_GuarantorDeathDateAndTime()
                        .isEmpty() && StringUtils.isNotBlank(gt1
                        .getGt124_GuarantorDeathDateAndTime()
                        .getTs1_TimeOfAnEvent()
                        .getValue())) {
                    try {
                        Date deceasedDate = gt1
                                .getGt124_GuarantorDeathDateAndTime()
                                .getTimeOfAnEvent()
                                .getValueAsDate();
                        guarantorFound = true;
                        guarantor.setDeceasedDate(deceasedDate);
                    } catch (DataTypeException e) {
                        String errorMsg = PTFUtils.getStackTrace(e);
                        fillSectionLog(sectionLog, "parsePatientGuarantor --> " + errorMsg, SectionStatus.INCOMPLETE);
                        logger.error("parsePatientGuarantor --> {}", errorMsg);
                    }
                }
                // Any non-blank death flag marks the guarantor found; only "y" in either case sets
                // deceased to true.
                if (gt1.getGt125_GuarantorDeathFlag() != null && StringUtils.isNotBlank(gt1
                        .getGt125_GuarantorDeathFlag()
                        .getValue())) {
                    guarantorFound = true;
                    guarantor.setDeceased("y".equalsIgnoreCase(gt1.getGt125_GuarantorDeathFlag().getValue()));
                }
                // The key and record id are set only here, so a GT1 with no usable fields adds
                // nothing to the patient.
                if (guarantorFound) {
                    guarantor.setId(gurantorID);
                    guarantor.setRecordID(recordID);
                    patientEntity.setPatientGuarantor(guarantor);
                }

            }
        } catch (Exception ex) {
            String errorMsg = PTFUtils.getStackTrace(ex);
            fillSectionLog(sectionLog, "parsePatientGuarantor --> " + errorMsg, SectionStatus.DISCARDED);
            logger.error("parsePatientGuarantor --> {}", errorMsg);
        } finally {
            if (CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
                addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
            }
        }
    }

    /**
     * Builds one Payer from one IN1 segment and adds it to the payer list when a marking field is
     * found. Its customExtension is the first record's message type, so parseMessageHeader must
     * run first. Date parse failures mark the section INCOMPLETE and keep the payer.
     */
    protected void parseIN1(Object objIN1, Patient patientEntity, long recordID, List<SectionLog> sectionLogs) {
        SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
        try {
            if (objIN1 != null) {
                // The custom extension and root are set before anything is known about the
                // segment, but they matter only if the payer is added.
                Payer payer = new Payer();
                payer.setCustomExtension(patientEntity.getRecords().iterator().next().getMessageType());
                payer.setCustomRoot("2.16.840.1.113883.3.6418");
                // Used as the foreign key of the phones and addresses before it is known whether
                // the payer will be kept.
                long insuranceId = KeyGenerator.generateKey();
                boolean insuranceFound = false;
                IN1 in1 = (IN1) objIN1;
                if (in1.getIn11_SetIDInsurance() != null && !in1.getIn11_SetIDInsurance().isEmpty() && StringUtils
                        .isNotBlank(in1.getIn11_SetIDInsurance().getValue())) {
                    insuranceFound = true;
                    // The IN1-1 set id becomes the sequence number. A non-numeric value throws
                    // from Integer.parseInt, and the outer catch discards the whole payer.
                    payer.setSequenceNumber(Integer.parseInt(in1.getIn11_SetIDInsurance().getValue()));
                }
                // IN1-2 is tested only for null, not for emptiness, so it marks the payer found
                // whenever the getter returns an object. The code and display of its CD become the
                // insurance type.
                if (in1.getIn12_InsurancePlanID() != null) {
                    CD cd = Hl7v2Util.getCDVariable(in1.getIn12_InsurancePlanID());
                    insuranceFound = true;
                    payer.setInsuranceTypeCode(cd.getCode());
                    payer.setInsuranceTypeDisplayName(cd.getDisplayName());
                }
                // IN1-12 and IN1-13 give the coverage start and end; each marks the payer found
                // before parsing, so a bad date still counts.
                if (in1.getIn112_PlanEffectiveDate() != null && StringUtils.isNotBlank(in1
                        .getIn112_PlanEffectiveDate()
                        .getValue())) {
                    insuranceFound = true;
                    try {
                        payer.setCoverageStartDate(FormatVal.parseHL7Date(in1.getIn112_PlanEffectiveDate().getValue()));
                    } catch (ParseException e) {
                        String errorMsg = PTFUtils.getStackTrace(e);
                        fillSectionLog(sectionLog, "parseIN1 --> " + errorMsg, SectionStatus.INCOMPLETE);
                        logger.error("parseIN1 --> {}", errorMsg);
                    }
                }
                if (in1.getIn113_PlanExpirationDate() != null && StringUtils.isNotBlank(in1
                        .getIn113_PlanExpirationDate()
                        .getValue())) {
                    insuranceFound = true;
                    try {
                        payer.setCoverageEndDate(FormatVal.parseHL7Date(in1.getIn113_PlanExpirationDate().getValue()));
                    } catch (ParseException e) {
                        String errorMsg = PTFUtils.getStackTrace(e);
                        fillSectionLog(sectionLog, "parseIN1 --> " + errorMsg, SectionStatus.INCOMPLETE);
                        logger.error("parseIN1 --> {}", errorMsg);
                    }
                }
                // A non-empty IN1-16 marks the payer found, and its family and given names become
                // the patient's last and first names on the payer.
                if (in1.getIn116_NameOfInsured() != null && !in1.getIn116_NameOfInsured().isEmpty()) {
                    insuranceFound = true;
                    XPN xpn = in1.getIn116_NameOfInsured();

                    if (xpn.getFamilyName() != null && StringUtils.isNotBlank(xpn.getFamilyName().getValue())) {
                        String familyName = xpn.getFamilyName().getValue();
                        payer.setPatientLastName(familyName);

                    }

                    if (xpn.getMiddleInitialOrName() != null && StringUtils.isNotBlank(xpn
                            .getMiddleInitialOrName()
                            .getValue())) {
                        String middleName = xpn.getMiddleInitialOrName().getValue();
                        payer.setPatientPrefixName(middleName);

                    }

                    if (xpn.getGivenName() != null && StringUtils.isNotBlank(xpn.getGivenName().getValue())) {
                        String givenName = xpn.getGivenName().getValue();
                        payer.setPatientFirstName(givenName);

                    }

                }
                if (in1.getIn136_PolicyNumber() != null && StringUtils.isNotBlank(in1
                        .getIn136_PolicyNumber()
                        .getValue())) {
                    insuranceFound = true;
                    // The IN1-36 policy number becomes the coverage id.
                    payer.setCoverageId(in1.getIn136_PolicyNumber().getValue());
                }
                // IN1-7 phones with non-blank numbers become financial-responsibility telecoms
                // keyed to the insurance id.
                if (in1.getIn17_InsuranceCoPhoneNumber() != null && in1
                        .getIn17_InsuranceCoPhoneNumber()
                        .length > 0) {
                    insuranceFound = true;
                    XTN[] xtns = in1.getIn17_InsuranceCoPhoneNumber();
                    for (XTN xtn : xtns) {
                        if (xtn != null && xtn.getPhoneNumber() != null && StringUtils.isNotBlank(xtn
                                .getPhoneNumber()
                                .getValue())) {
                            Telecom telecom = new Telecom(KeyGenerator.generateKey(), xtn
                                    .getPhoneNumber()
                                    .getValue(),
                                    !xtn.getTelecommunicationUseCode().isEmpty() ?
                                            xtn.getTelecommunicationUseCode().getValue() :
                                            null);
                            telecom.setFk(insuranceId);
                            payer.getFinancialRespTelecom().add(telecom);
                        }
                    }
                }
                // IN1-5 is a single address, wrapped in a one-element array so
                // Hl7v2Util.setAddresses can be reused; the first address built, if any, becomes
                // the financial-responsibility address. This address, the company name, IN1-17 and
                // the insured address do not mark the payer found on their own.
                if (in1.getIn15_InsuranceCompanyAddress() != null) {
                    XAD[] xads = new XAD[1];
                    xads[0] = in1.getIn15_InsuranceCompanyAddress();
                    List<Address> addresses = new ArrayList<>();
                    Hl7v2Util.setAddresses(insuranceId, addresses, xads);
                    if (addresses.size() > 0 && addresses.get(0) != null) {
                        payer.setFinancialRespAddress(addresses.get(0));
                    }

                }
                // The company name is XON-1 of the first IN1-4 and is read only when that
                // component is non-empty.
                if (in1.getIn14_InsuranceCompanyName() != null && !in1.getIn14_InsuranceCompanyName().isEmpty() && !in1
                        .getIn14_InsuranceCompanyName()
                        .getOrganizationName()
                        .isEmpty()) {
                    payer.setFinancialRespName(in1.getIn14_InsuranceCompanyName().getOrganizationName().getValue());
                }
                if (in1.getIn117_InsuredSRelationshipToPatient() != null && StringUtils.isNotBlank(in1
                        .getIn117_InsuredSRelationshipToPatient()
                        .getValue())) {
                    payer.setCoverageType(new CD(in1.getIn117_InsuredSRelationshipToPatient().getValue()));
                }
                // The IN1-19 insured address is converted the same way and becomes the patient
                // address on the payer.
                if (in1.getIn119_InsuredSAddress() != null) {
                    XAD[] xads = new XAD[1];
                    xads[0] = in1.getIn119_InsuredSAddress();
                    List<Address> addresses = new ArrayList<>();
                    Hl7v2Util.setAddresses(insuranceId, addresses, xads);
                    if (addresses.size() > 0 && addresses.get(0) != null) {
                        payer.setPatientAddress(addresses.get(0));
                    }
                }

                // The key and record id are assigned only when a marking field was found;
                // otherwise the payer built so far is discarded.
                if (insuranceFound) {
                    payer.setId(insuranceId);
                    payer.setRecordId(recordID);
                    patientEntity.getPayerList().add(payer);
                }
            }
        } catch (Exception ex) {
            String errorMsg = PTFUtils.getStackTrace(ex);
            fillSectionLog(sectionLog, "parseIN1 --> " + errorMsg, SectionStatus.DISCARDED);
            logger.error("parseIN1 --> {}", errorMsg);
        } finally {
            if (CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
                addSectionLogInList(sectionLogs, sectionLog, SectionName.PAYER, LogLevel.ERROR);
            }
        }
    }

    /**
     * Builds one Encounters from PV1 and PV2 and adds it to the patient. PV1 must not be null, and
     * PV1-2 patient class must be non-blank; otherwise the section is marked INCOMPLETE and no
     * encounter is added. It reads the first record, the enterprise id of the provider
     * organization and, for A02, the event from parseEventType. The serving facility comes from
     * file fields 6 to 8, PV1-39 or PV1-3, possibly refined by crosswalk or portal; locations and
     * performers are attached last.
     */
    protected void parsePatientEncounter(PV1 pv1, PV2 pv2, Patient patientEntity, String[] customFields,
            List<SectionLog> sectionLogs) {
        SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
        try {
            // The PV1 fields are read before the class check, so a null PV1 throws here, and the
            // section is DISCARDED.
            String encClass = (pv1.getPv12_PatientClass() != null && !pv1.getPv12_PatientClass().isEmpty() ? pv1
                    .getPv12_PatientClass()
                    .getValue() : null);
            String admissionType = (pv1.getPv14_AdmissionType() != null && !pv1
                    .getPv14_AdmissionType()
                    .isEmpty() ? pv1.getPv14_AdmissionType().getValue() : null);
            String hospService = (pv1.getPv110_HospitalService() != null && !pv1
                    .getPv110_HospitalService()
                    .isEmpty() ? pv1.getPv110_HospitalService().getValue() : null);
            String reAdmissionInd = (pv1.getPv113_ReadmissionIndicator() != null && !pv1
                    .getPv113_ReadmissionIndicator()
                    .isEmpty() ? pv1.getPv113_ReadmissionIndicator().getValue() : null);
            String admitSource = (pv1.getPv114_AdmitSource() != null && !pv1
                    .getPv114_AdmitSource()
                    .isEmpty() ? pv1.getPv114_AdmitSource().getValue() : null);
            String patientType = (pv1.getPv118_PatientType() != null && !pv1
                    .getPv118_PatientType()
                    .isEmpty() ? pv1.getPv118_PatientType().getValue() : null);
            // PV1-19 CX-1 becomes the external resource id, which parseDRG later copies into its
            // problem as the encounter id.
            String externalResId = (pv1.getPv119_VisitNumber() != null && !pv1
                    .getPv119_VisitNumber()
                    .isEmpty() && pv1.getPv119_VisitNumber().getCx1_ID() != null && !pv1
                    .getPv119_VisitNumber()
                    .getCx1_ID()
                    .isEmpty() ? pv1.getPv119_VisitNumber().getCx1_ID().getValue() : null);
            String disChargeDisposition = (pv1.getPv136_DischargeDisposition() != null && !pv1
                    .getPv136_DischargeDisposition()
                    .isEmpty() ? pv1.getPv136_DischargeDisposition().getValue() : null);
            // PV1-39 servicing facility is the second source of the serving facility, after
            // customFields[6].
            String serviceFac = (pv1.getPv139_ServicingFacility() != null && !pv1
                    .getPv139_ServicingFacility()
                    .isEmpty() ? pv1.getPv139_ServicingFacility().getValue() : null);
            String bedStatus = (pv1.getPv140_BedStatus() != null && !pv1
                    .getPv140_BedStatus()
                    .isEmpty() ? pv1.getPv140_BedStatus().getValue() : null);
            // The admit and discharge times are read as raw TS strings and parsed when the
            // encounter is filled.
            String lowTime = (pv1.getPv144_AdmitDateTime() != null && !pv1
                    .getPv144_AdmitDateTime()
                    .isEmpty() && StringUtils.isNotBlank(pv1
                    .getPv144_AdmitDateTime()
                    .getTs1_TimeOfAnEvent()
                    .getValue()) ? pv1
                    .getPv144_AdmitDateTime()
                    .getTs1_TimeOfAnEvent()
                    .getValue() : null);
            String highTime = (pv1.getPv145_DischargeDateTime() != null && !pv1
                    .getPv145_DischargeDateTime()
                    .isEmpty() && StringUtils.isNotBlank(pv1
                    .getPv145_DischargeDateTime()
                    .getTs1_TimeOfAnEvent()
                    .getValue()) ? pv1
                    .getPv145_DischargeDateTime()
                    .getTs1_TimeOfAnEvent()
                    .getValue() : null);
            // PV1-50 CX-1 becomes the alternate external resource id.
            String alternateExtResId = (pv1.getPv150_AlternateVisitID() != null && !pv1
                    .getPv150_AlternateVisitID()
                    .isEmpty() && pv1.getPv150_AlternateVisitID().getCx1_ID() != null && !pv1
                    .getPv150_AlternateVisitID()
                    .getCx1_ID()
                    .isEmpty() ? pv1.getPv150_AlternateVisitID().getCx1_ID().getValue() : null);
            CD encounterReason = null;
            // The PV2-3 admit reason becomes a CD, later stored as an EncounterIndication. A null
            // or empty PV2 is allowed.
            if (pv2 != null && !pv2.isEmpty() && pv2.getPv23_AdmitReason() != null && !pv2
                    .getPv23_AdmitReason()
                    .isEmpty()) {
                encounterReason = Hl7v2Util.getCDVariable(pv2.getPv23_AdmitReason());
            }
            Date eventTime = null;
            // For an A02 message, the EVN occurred date becomes eventTime, which is used as the
            // assigned location's low time and the prior location's high time. parseEventType must
            // have set the patient's event first.
            if (pv1.getMessage() != null && StringUtils.isNotBlank(pv1.getMessage().getName())) {
                HL7V2SegmentType segmentType = HL7V2SegmentType.findByValue(pv1.getMessage().getName());
                if (segmentType != null) {
                    switch (segmentType) {
                    case A02:
                        eventTime = patientEntity.getEventType().getEvnOccuredDate();
                        break;
                    default:
                        break;
                    }
                }
            }
            if (StringUtils.isNotBlank(encClass)) {
                // Takes the first record for the record id and customExtension.
                Record record = patientEntity.getRecords().iterator().next();
                Encounters encounter = new Encounters();
                encounter.setId(KeyGenerator.generateKey());
                encounter.setRecordId(record.getId());
                encounter.setCustomExtension(record.getMessageType());
                encounter.setCustomRoot("2.16.840.1.113883.3.6418");
                encounter.setEncClass(encClass);
                // Fills the code and display name from the class, as traced at
                // generateEncounterCodeFromClass.
                generateEncounterCodeFromClass(encounter, encClass);
                encounter.setAdmissionType(admissionType);
                encounter.setHospitalService(hospService);
                encounter.setAdmitSource(admitSource);
                encounter.setPatientType(patientType);
                encounter.setExternalResourceId(externalResId);
                // PV1-36 becomes a discharge disposition CD that carries only the code.
                if (StringUtils.isNotEmpty(disChargeDisposition)) {
                    CD cdDis = new CD();
                    cdDis.setCode(disChargeDisposition);
                    encounter.setDischargeDisposition(cdDis);
                }
                String servingFacility = null;
                String servingFacilityName = null;
                String servingFacilityType = null;

                // Enterprises with this id prefix resolve facility type and name from file fields
                // 6 to 8 before any crosswalk lookup. A customFields with fewer than nine entries
                // falls back to the PV1 facility.
                if (StringUtils.startsWith(patientEntity.getProviderOrganization().getEnterpriseId(), "383153946")) {
                    // Getting Servicing Facility Name & Servicing Facility Type From File Content
                    if (customFields != null && ArrayUtils.isNotEmpty(customFields) && customFields.length > 8 && customFields[6] != null) {
                        // customFields[6] is the serving facility. A non-blank customFields[8] is
                        // matched against the serving facility types in the seed data: a match
                        // makes it the type and customFields[7] the name, a UniversalIdType value
                        // clears both, and anything else becomes the name with no type. Example:
                        // [8] "Clinic A" matching neither list gives name Clinic A and a blank
                        // type, so the lookups below still run.
                        servingFacility = customFields[6];
                        if (StringUtils.isNotBlank(customFields[8])) {
                            ServingFacilityType ppfType = ptfUtilService.getSeedDataService().getServingFacilityType(customFields[8].trim());
                            UniversalIdType uiType = UniversalIdType.findByType(customFields[8].trim());
                            if (ppfType != null) {
                                servingFacilityType = customFields[8].trim();
                                servingFacilityName = (StringUtils.isNotBlank(customFields[7]) ? customFields[7].trim() : null);
                            } else if (uiType != null) {
                                servingFacilityType = null;
                                servingFacilityName = null;
                            } else {
                                servingFacilityType = null;
                                servingFacilityName = customFields[8].trim();
                            }
                        }
                    } else if (StringUtils.isNotEmpty(serviceFac)) {
                        servingFacility = serviceFac;
                    } else if (!pv1.getAssignedPatientLocation().isEmpty() && !pv1
                            .getAssignedPatientLocation()
                            .getFacility()
                            .isEmpty() && !pv1
                            .getAssignedPatientLocation()
                            .getFacility()
                            .getNamespaceID()
                            .isEmpty()) {
                        servingFacility = pv1.getAssignedPatientLocation().getFacility().getNamespaceID().getValue();
                    }
                    encounter.setServicingFacility(servingFacility);
                    //Getting Servicing Facility Name & Servicing Facility Type From Crosswalk { if(1) fail then (2) } & Crosswalk ID
                    FacilityCrosswalk facility = null;
                    String servingFacilityNameFromCrosswalkOrPortal = null;
                    // Lookups run only when the file gave no type. The crosswalk is tried first;
                    // if it has no entry, the portal's practice name for this enterprise and
                    // facility is tried, and a name found there sets the type to HOS. Lookup
                    // exceptions are only logged and never reach the section log.
                    if (StringUtils.isBlank(servingFacilityType)) {
                        if (StringUtils.isNotBlank(servingFacility)) {
                            try {
                                // (1) check serving facility in crosswalk
                                facility = ptfUtilService.getSeedDataService().getFacilityCrosswalkMap(servingFacility.trim());
                                // (2) check serving facility in portal against enterpriseID
                                if (facility == null) {
                                    servingFacilityNameFromCrosswalkOrPortal = ptfUtilService.getPortalService().getPracticeNameById(
                                            patientEntity.getProviderOrganization().getEnterpriseId(), servingFacility);
                                    if (StringUtils.isNotBlank(servingFacilityNameFromCrosswalkOrPortal)) {
                                        logger.info("Serving Facility[{}] Found in Portal.", servingFacility);
                                        servingFacilityType = "HOS";
                                    }
                                }
                            } catch (Exception e) {
                                logger.error(e.getMessage());
                            }
                            // setting serving facility name & type from (1) Crosswalk or (2) Portal
                            if (facility != null) {
                                logger.info("Serving Facility[{}] Found in CrossWalk.", servingFacility);
                                servingFacilityNameFromCrosswalkOrPortal = facility.getFaiclityName();
                                servingFacilityType = facility.getFacilityType();
                                if (StringUtils.isNotBlank(facility.getInternalFaiclityID())) {
                                    servingFacility = facility.getInternalFaiclityID();
                                }
                            }
                        }
                        // A name from the crosswalk or the portal replaces any name taken from
                        // customFields[8].
                        if (StringUtils.isNotBlank(servingFacilityNameFromCrosswalkOrPortal)) {
                            servingFacilityName = servingFacilityNameFromCrosswalkOrPortal;
                        } else if (!patientEntity.getProviderOrganization().getEnterpriseId().startsWith("383153946")) {
                            servingFacilityName = null;
                        }
                    } else {
                        // A type given by the file skips both lookups, keeping the file's name and
                        // type.
                        logger.info("Serving Facility Name[{}] & Serving Facility Type[{}] set from file.", servingFacilityName, servingFacilityType);
                    }
                } else {
                    // Getting Servicing Facility Name & Servicing Facility Type From File Content
                    if (customFields != null && ArrayUtils.isNotEmpty(customFields) && customFields.length > 8 && customFields[6] != null) {
                        // Other enterprises take customFields[6] to [8] verbatim as facility, name
                        // and type whenever [6] is non-null, without checking them against seed
                        // data.
                        servingFacility = customFields[6];
                        servingFacilityName = customFields[7];
                        servingFacilityType = customFields[8];
                    } else if (StringUtils.isNotEmpty(serviceFac)) {
                        servingFacility = serviceFac;
                    } else if (!pv1.getAssignedPatientLocation().isEmpty() && !pv1
                            .getAssignedPatientLocation()
                            .getFacility().isEmpty() && !pv1
                            .getAssignedPatientLocation()
                            .getFacility()
                            .getNamespaceID()
                            .isEmpty()) {
                        servingFacility = pv1.getAssignedPatientLocation().getFacility().getNamespaceID().getValue();
                    }
                    FacilityCrosswalk facility = null;
                    String servingFacilityNameFromCrosswalkOrPortal = null;
                    //Getting Servicing Facility Name From Crosswalk { if(1) fail then (2) } &  Crosswalk ID
                    if (StringUtils.isNotBlank(servingFacility)) {
                        try {
                            // (1) check serving facility in crosswalk
                            facility = ptfUtilService.getSeedDataService().getFacilityCrosswalkMap(servingFacility.trim());
                            // (2) check serving facility in portal against enterpriseID
                            if (facility == null) {
                                servingFacilityNameFromCrosswalkOrPortal = ptfUtilService.getPortalService().getPracticeNameById(
                                        patientEntity.getProviderOrganization().getEnterpriseId(), servingFacility);
                                if (StringUtils.isNotBlank(servingFacilityNameFromCrosswalkOrPortal)) {
                                    logger.info("Serving Facility[{}] Found in Portal.", servingFacility);
                                    servingFacilityType = "HOS";
                                }
                            }
                        } catch (Exception e) {
                            logger.error(e.getMessage());
                        }
                        if (facility != null) {
                            logger.info("Serving Facility[{}] Found in CrossWalk.", servingFacility);
                            servingFacilityNameFromCrosswalkOrPortal = facility.getFaiclityName();
                            servingFacilityType = facility.getFacilityType();
                            if (StringUtils.isNotBlank(facility.getInternalFaiclityID()))
                                servingFacility = facility.getInternalFaiclityID();
                        }
                    }
                    if (StringUtils.isNotBlank(servingFacilityNameFromCrosswalkOrPortal)) {
                        servingFacilityName = servingFacilityNameFromCrosswalkOrPortal;
                    }

                }
                // Written again here because the crosswalk may have replaced the facility id.
                encounter.setServicingFacility(servingFacility);
                encounter.setServicingFacilityName(servingFacilityName);
                encounter.setServicingFacilityType(servingFacilityType);
                encounter.setBedStatus(bedStatus);
                encounter.setReAdmissionIndicator(reAdmissionInd);
                // The admit reason becomes one indication keyed to the encounter, copying code,
                // display and both code system fields.
                if (encounterReason != null) {
                    EncounterIndication encIndication = new EncounterIndication(KeyGenerator.generateKey(),
                            encounter.getId());
                    encIndication.setCode(encounterReason.getCode());
                    encIndication.setDisplayName(encounterReason.getDisplayName());
                    encIndication.setCodeSystem(encounterReason.getCodeSystem());
                    encIndication.setCodeSystemName(encounterReason.getCodeSystemName());
                    encounter.getEncounterIndications().add(encIndication);
                }
                // Both times share one try: a bad admit time also skips the discharge time and
                // marks the section INCOMPLETE, and the encounter is still added.
                try {
                    encounter.setLowTime(FormatVal.parseHL7Date(lowTime));
                    encounter.setHighTime(FormatVal.parseHL7Date(highTime));
                } catch (ParseException e) {
                    String errorMsg = PTFUtils.getStackTrace(e);
                    fillSectionLog(sectionLog, "parsePatientEncounter --> " + errorMsg, SectionStatus.INCOMPLETE);
                    logger.error("parsePatientEncounter --> {}", errorMsg);
                }
                encounter.setAlternateExternalResourceId(alternateExtResId);

                // Five PV1 locations are added in a fixed order: assigned (PV1-3), prior (PV1-6),
                // temporary (PV1-11), pending (PV1-42) and prior temporary (PV1-43). The
                // D1Constants type passed in is only a default, which the location's own person
                // location type overrides.
                if (pv1.getPv13_AssignedPatientLocation().getFacility() != null && !pv1
                        .getPv13_AssignedPatientLocation()
                        .isEmpty()) {
                    parseLocation(pv1.getPv13_AssignedPatientLocation(), encounter, eventTime, null,
                            D1Constants.LOC_TYPE_ASSIGNED_PATIENT_LOCATION, sectionLogs);
                }
                if (pv1.getPv16_PriorPatientLocation() != null && !pv1
                        .getPv16_PriorPatientLocation()
                        .isEmpty()) {
                    parseLocation(pv1.getPv16_PriorPatientLocation(), encounter, null, eventTime,
                            D1Constants.LOC_TYPE_PRIOR_PATIENT_LOCATION, sectionLogs);
                }
                if (pv1.getPv111_TemporaryLocation() != null && !pv1
                        .getPv111_TemporaryLocation()
                        .isEmpty()) {
                    parseLocation(pv1.getPv111_TemporaryLocation(), encounter, null, null,
                            D1Constants.LOC_TYPE_TEMPORARY_LOCATION, sectionLogs);
                }
                if (pv1.getPv142_PendingLocation() != null && !pv1.getPv142_PendingLocation().isEmpty()) {
                    parseLocation(pv1.getPv142_PendingLocation(), encounter, null, null,
                            D1Constants.LOC_TYPE_PENDING_LOCATION, sectionLogs);
                }
                if (pv1.getPv143_PriorTemporaryLocation() != null && !pv1
                        .getPv143_PriorTemporaryLocation()
                        .isEmpty()) {
                    parseLocation(pv1.getPv143_PriorTemporaryLocation(), encounter, null, null,
                            D1Constants.LOC_TYPE_PRIOR_TEMPORARY_LOCATION, sectionLogs);
                }
                // Each doctor field adds performers with a role code (ATND, REF, CON, ADMT), a
                // shared code system and a role display name. Each performer carries the serving
                // facility id and name resolved above, so these calls must follow facility
                // resolution.
                if (pv1.getPv17_AttendingDoctor() != null && pv1.getPv17_AttendingDoctor().length > 0) {
                    parsePerformer(pv1.getPv17_AttendingDoctor(), encounter, "ATND", "2.16.840.1.113883.4.642.1.139",
                            "attender",
                            patientEntity.getProviderOrganization().getEnterpriseId(),
                            encounter.getServicingFacility(), servingFacilityName, sectionLogs);
                }
                if (pv1.getPv18_ReferringDoctor() != null && pv1.getPv18_ReferringDoctor().length > 0) {
                    parsePerformer(pv1.getPv18_ReferringDoctor(), encounter, "REF", "2.16.840.1.113883.4.642.1.139",
                            "referrer",
                            patientEntity.getProviderOrganization().getEnterpriseId(),
                            encounter.getServicingFacility(), servingFacilityName, sectionLogs);
                }
                if (pv1.getPv19_ConsultingDoctor() != null && pv1.getPv19_ConsultingDoctor().length > 0) {
                    parsePerformer(pv1.getPv19_ConsultingDoctor(), encounter, "CON", "2.16.840.1.113883.4.642.1.139",
                            "consultant",
                            patientEntity.getProviderOrganization().getEnterpriseId(),
                            encounter.getServicingFacility(), servingFacilityName, sectionLogs);
                }
                if (pv1.getPv117_AdmittingDoctor() != null && pv1.getPv117_AdmittingDoctor().length > 0) {
                    parsePerformer(pv1.getPv117_AdmittingDoctor(), encounter, "ADMT", "2.16.840.1.113883.4.642.1.139",
                            "admitter",
                            patientEntity.getProviderOrganization().getEnterpriseId(),
                            encounter.getServicingFacility(), servingFacilityName, sectionLogs);
                }
                // The encounter is added only after its children, and parseDRG reads the first
                // encounter, so parseDRG must run after this method.
                patientEntity.getEncounters().add(encounter);
            } else {
                fillSectionLog(sectionLog,
                        "parsePatientEncounter --> error as enocunter class is mandatory in PV1 segment.\n",
                        SectionStatus.INCOMPLETE);
            }

        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            fillSectionLog(sectionLog, "parsePatientEncounter --> " + errorMsg, SectionStatus.DISCARDED);
            logger.error("parsePatientEncounter --> {}", errorMsg);
        } finally {
            if (CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
                addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
            }
        }
    }

    /**
     * Looks the class up in EncounterType. A known class gives the enum's code and display name;
     * an unknown one keeps the raw class as code with a null display, so an unmapped class "Z"
     * yields code Z and no display.
     */
    protected void generateEncounterCodeFromClass(Encounters encounter, String encClass) {
        EncounterType type = EncounterType.findByCode(encClass);
        if (type != null) {
            encounter.setCode(type.getCode());
            encounter.setDisplayName(type.getDisplayName());
        } else {
            encounter.setCode(encClass);
            encounter.setDisplayName(null);
        }
    }

    /**
     * Turns one PL into an EncounterLocation on the given encounter. The facility is the HD-1
     * namespace, or the HD-2 universal id when HD-1 is empty. lowTime and highTime come from the
     * caller and may be null.
     */
    protected void parseLocation(PL pl, Encounters encounter, Date lowTime, Date highTime, String locationType,
            List<SectionLog> sectionLogs) {
        SectionLog sectionLog = Hl7v2Util.getSectionLogObject();

        try {

            EncounterLocation encLoc = new EncounterLocation();
            encLoc.setId(KeyGenerator.generateKey());
            encLoc.setEncounterId(encounter.getId());

            String facility = null;
            String pointOfCare = (pl.getPointOfCare() != null && !pl.getPointOfCare().isEmpty() ? pl
                    .getPointOfCare()
                    .getValue() : null);
            String room = (pl.getRoom() != null && !pl.getRoom().isEmpty() ? pl.getRoom().getValue() : null);
            String bed = (pl.getBed() != null && !pl.getBed().isEmpty() ? pl.getBed().getValue() : null);
            String locationStatus = (pl.getLocationStatus() != null && !pl.getLocationStatus().isEmpty() ? pl
                    .getLocationStatus()
                    .getValue() : null);
            // The passed location type is replaced by the PL person location type whenever that
            // component is non-empty.
            locationType = (pl.getPersonLocationType() != null && !pl.getPersonLocationType().isEmpty() ? pl
                    .getPersonLocationType()
                    .getValue() : locationType);
            String building = (pl.getBuilding() != null && !pl.getBuilding().isEmpty() ? pl
                    .getBuilding()
                    .getValue() : null);
            String floor = (pl.getFloor() != null && !pl.getFloor().isEmpty() ? pl.getFloor().getValue() : null);

            // HD-1 wins over HD-2; when both are empty, the facility stays null.
            if (pl.getFacility() != null && !pl.getFacility().isEmpty()) {
                if (!pl.getFacility().getHd1_NamespaceID().isEmpty()) {
                    facility = pl.getFacility().getHd1_NamespaceID().getValue();
                } else if (!pl.getFacility().getHd2_UniversalID().isEmpty()) {
                    facility = pl.getFacility().getHd2_UniversalID().getValue();
                }
            }

            encLoc.setPointOfCare(pointOfCare);
            encLoc.setRoom(room);
            encLoc.setBed(bed);
            encLoc.setFacility(facility);
            encLoc.setLocationStatus(locationStatus);
            encLoc.setLocationType(locationType);
            encLoc.setBuilding(building);
            encLoc.setFloor(floor);
            encLoc.setLowTime(lowTime);
            encLoc.setHighTime(highTime);
            // Locations are appended in call order, so the assigned location comes first when it
            // is present.
            encounter.getEncounterLocations().add(encLoc);
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            fillSectionLog(sectionLog, "parseLocation --> " + errorMsg, SectionStatus.DISCARDED);
            logger.error("parseLocation --> {}", errorMsg);
        } finally {
            if (CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
                addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
            }
        }
    }

    /**
     * Adds one EncounterPerformer per XCN repetition, with the given role code, code system and
     * display name, and the serving facility as organization. A null repetition throws, which ends
     * the loop, keeps the performers already added and marks the section DISCARDED.
     */
    protected void parsePerformer(XCN[] xcnArray, Encounters encounter, String code, String codeSystem,
            String displayName, String enterpriseID, String servingFacility, String servingFacilityName,
            List<SectionLog> sectionLogs) {

        SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
        try {
            for (XCN xcn : xcnArray) {
                String idRoot = null;
                String idExtension = null;
                String givenName = null;
                String lastName = null;

                // XCN-1 becomes the performer root when it is non-blank.
                if (xcn.getXcn1_IDNumber() != null && !xcn.getXcn1_IDNumber().isEmpty()) {
                    idRoot = xcn.getXcn1_IDNumber().getValue();
                }
                givenName = (xcn.getGivenName() != null && !xcn.getGivenName().isEmpty()
                        ? givenName = xcn.getGivenName().getValue() : null);
                lastName = (xcn.getFamilyName() != null && !xcn.getFamilyName().isEmpty()
                        ? xcn.getFamilyName().getValue() : null);
                EncounterPerformer encPerformer = new EncounterPerformer();
                encPerformer.setId(KeyGenerator.generateKey());
                encPerformer.setEncounterId(encounter.getId());
                encPerformer.setCode(code);
                encPerformer.setCodeSystem(codeSystem);
                encPerformer.setDisplayName(displayName);
                if (StringUtils.isNotBlank(idRoot)) {
                    encPerformer.setRoot(idRoot);
                    encPerformer.setExtension(idExtension);
                } else {
                    encPerformer.setRoot(idExtension);
                }
                // The organization id and name come from the encounter's resolved serving
                // facility, not from the XCN.
                encPerformer.setOrgIdRoot(servingFacility);
                encPerformer.setOrgName(servingFacilityName);
                encPerformer.setPersonGivenName(givenName);
                encPerformer.setPersonLastName(lastName);
                encounter.getEncounterPerformers().add(encPerformer);
            }
        } catch (Exception ex) {
            String errorMsg = PTFUtils.getStackTrace(ex);
            fillSectionLog(sectionLog, "parsePerformer --> " + errorMsg, SectionStatus.DISCARDED);
            logger.error("parsePerformer --> {}", errorMsg);
        } finally {
            if (CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
                addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
            }
        }
    }

    /**
     * Adds one ResultsObservation from a single OBX to an existing Results, skipping an OBX whose
     * OBX-3 is empty. It takes the code from OBX-3 through Hl7v2Util.setCE, the first OBX-5 value,
     * the OBX-6 unit, the OBX-7 range, the OBX-11 status, the OBX-12 and OBX-14 times and the
     * OBX-17 method. The value is classified the same way as in the list version.
     */
    protected void parseObservations(OBX obx, Results results, List<SectionLog> sectionLogs) {
        SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
        try {
            if (obx.getObx3_ObservationIdentifier() != null && !obx.getObx3_ObservationIdentifier().isEmpty()) {
                String obsCode = (!obx
                        .getObx3_ObservationIdentifier()
                        .getCe1_Identifier()
                        .isEmpty() ? obx.getObx3_ObservationIdentifier().getCe1_Identifier().getValue() : null);
                // Only the first OBX-5 repetition is used, taken as the text of its data object.
                String obsResultValue = (obx.getObx5_ObservationValue() != null && obx
                        .getObx5_ObservationValue().length > 0 && obx.getObx5_ObservationValue(0) != null && !obx
                        .getObx5_ObservationValue(0)
                        .isEmpty() ? obx.getObx5_ObservationValue(0).getData().toString() : null);
                String obsResultUnit = null;
                // The unit is OBX-6 CE-1, or the CE-2 text when CE-1 is empty.
                if (!obx.getObx6_Units().isEmpty()) {
                    if (!obx.getObx6_Units().getCe1_Identifier().isEmpty()) {
                        obsResultUnit = obx.getObx6_Units().getCe1_Identifier().getValue();
                    } else if (!obx.getObx6_Units().getCe2_Text().isEmpty()) {
                        obsResultUnit = obx.getObx6_Units().getCe2_Text().getValue();
                    }
                }
                String obsRefRange = (obx.getObx7_ReferencesRange() != null && !obx
                        .getObx7_ReferencesRange()
                        .isEmpty() ? obx.getObx7_ReferencesRange().getValue() : null);
                String obsResultStatusCode = (obx.getObx11_ObservResultStatus() != null && !obx
                        .getObx11_ObservResultStatus()
                        .isEmpty() ? obx.getObx11_ObservResultStatus().getValue() : null);
                String obsDateLastNormalValue = (obx.getObx12_DateLastObsNormalValues() != null && !obx
                        .getObx12_DateLastObsNormalValues()
                        .isEmpty() && StringUtils.isNotBlank(obx
                        .getObx12_DateLastObsNormalValues()
                        .getTimeOfAnEvent()
                        .getValue()) ? obx
                        .getObx12_DateLastObsNormalValues()
                        .getTimeOfAnEvent()
                        .getValue() : null);
                String obsLowTime = (obx.getObx14_DateTimeOfTheObservation() != null && !obx
                        .getObx14_DateTimeOfTheObservation()
                        .isEmpty() && StringUtils.isNotBlank(obx
                        .getObx14_DateTimeOfTheObservation()
                        .getTimeOfAnEvent()
                        .getValue()) ? obx
                        .getObx14_DateTimeOfTheObservation()
                        .getTimeOfAnEvent()
                        .getValue() : null);

                CE methodCodeCE = obx.getObx17_ObservationMethod() != null && obx
                        .getObx17_ObservationMethod().length > 0 && obx.getObx17_ObservationMethod(0) != null && !obx
                        .getObx17_ObservationMethod(0)
                        .isEmpty() ? obx.getObx17_ObservationMethod(0) : null;

                // Keyed to the passed Results through its id.
                ResultsObservation resultObs = new ResultsObservation();
                resultObs.setId(KeyGenerator.generateKey());
                resultObs.setResultId(results.getId());

                // setCE fills the observation's code fields from OBX-3 before the type is decided.
                Hl7v2Util.setCE(obx.getObx3_ObservationIdentifier(), resultObs);
                resultObs.setResultValue(obsResultValue);
                resultObs.setResultUnit(obsResultUnit);
                resultObs.setReferenceRange(obsRefRange);

                // Result type: an observation that already has a result code is CD. Otherwise a
                // value that is not a plain decimal, or is ".", is ST and moves to resultText; a
                // numeric value with a unit is PQ, and without one REAL. Example: "7.2" with unit
                // % gives PQ, "7.2" alone REAL, and "Positive" ST. A null value leaves the type
                // unset.
                if (resultObs.getResultCode() != null) {
                    resultObs.setResultType("CD");
                } else if (resultObs.getResultValue() != null && (!this.pattern
                        .matcher(resultObs.getResultValue())
                        .find() || resultObs.getResultValue().equalsIgnoreCase("."))) {
                    resultObs.setResultType("ST");
                    resultObs.setResultText(resultObs.getResultValue());
                    resultObs.setResultValue(null);
                } else if (resultObs.getResultValue() != null && resultObs.getResultUnit() != null) {
                    resultObs.setResultType("PQ");
                } else if (resultObs.getResultValue() != null && resultObs.getResultUnit() == null) {
                    resultObs.setResultType("REAL");
                }

                // The first OBX-17 repetition becomes the method code fields through
                // Hl7v2Util.getCDVariable.
                if (methodCodeCE != null && !methodCodeCE.isEmpty()) {
                    CD cd = Hl7v2Util.getCDVariable(methodCodeCE);

                    if (cd != null) {
                        resultObs.setMethodCode(cd.getCode());
                        resultObs.setMethodCodeSystem(cd.getCodeSystem());
                        resultObs.setMethodCodeSystemName(cd.getCodeSystemName());
                        resultObs.setMethodDisplayName(cd.getDisplayName());
                    }
                }
                // OBX-11 is stored as an interpretation code, while the observation's own status
                // is always completed.
                if (StringUtils.isNotBlank(obsResultStatusCode)) {
                    ResultsInterpretation resultInter = new ResultsInterpretation();
                    resultInter.setId(KeyGenerator.generateKey());
                    resultInter.setResultObsId(resultObs.getId());
                    resultInter.setCode(obsResultStatusCode);
                    resultObs.getResultsInterpretations().add(resultInter);
                }

                resultObs.setResultStatusCode("completed");
                // The low time comes from OBX-14 and the last-normal date from OBX-12. Both share
                // one try, so a bad OBX-14 also skips OBX-12.
                try {
                    resultObs.setLowTime(FormatVal.parseHL7Date(obsLowTime));
                    resultObs.setDateLastNormalValue(FormatVal.parseHL7Date(obsDateLastNormalValue));
                } catch (ParseException e) {
                    String errorMsg = PTFUtils.getStackTrace(e);
                    fillSectionLog(sectionLog, "parseObservations --> " + errorMsg, SectionStatus.INCOMPLETE);
                    logger.error("parseObservations --> {}", errorMsg);
                }
                // The observation is added even when the dates failed, since the date error only
                // marks the section INCOMPLETE.
                results.getResultsObservations().add(resultObs);
            }
        } catch (Exception ex) {
            String errorMsg = PTFUtils.getStackTrace(ex);
            fillSectionLog(sectionLog, "parseObservations --> " + errorMsg, SectionStatus.DISCARDED);
            logger.error("parseObservations --> {}", errorMsg);
        } finally {
            if (CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
                addSectionLogInList(sectionLogs, sectionLog, SectionName.RESULT_OBS, LogLevel.ERROR);
            }
        }
    }

    /**
     * Splits a list of OBX segments into vital signs and results on the patient. An OBX is a vital
     * when its OBX-3 code is in the listed set or ADTVitalTextEnum recognizes its code or text;
     * every other OBX becomes a new Results with one observation. Aggregate blood pressure goes to
     * parseBloodPresureHL7V2. The first Record supplies the record id and message type, so
     * parseMessageHeader must run first.
     */
    protected void parseObservations(List<OBX> obxList, Patient patientEntity, List<SectionLog> sectionLogs) {
        SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
        try {
            // Fetched once before the loop; with no record, or a null list, the whole section is
            // discarded before any OBX is read.
            Record record = patientEntity.getRecords().iterator().next();
            for (OBX obx : obxList) {
                if (obx.getObx3_ObservationIdentifier() != null && !obx.getObx3_ObservationIdentifier().isEmpty()) {
                    String obsCode = (!obx
                            .getObx3_ObservationIdentifier()
                            .getCe1_Identifier()
                            .isEmpty() ? obx.getObx3_ObservationIdentifier().getCe1_Identifier().getValue() : null);
                    String obsDisplayName1 = (!obx
                            .getObx3_ObservationIdentifier()
                            .getCe2_Text()
                            .isEmpty() ? obx.getObx3_ObservationIdentifier().getCe2_Text().getValue() : null);
                    // Only the first OBX-5 repetition is used, as text, for vitals and results
                    // alike.
                    String obsResultValue = (obx.getObx5_ObservationValue() != null && obx
                            .getObx5_ObservationValue().length > 0 && obx.getObx5_ObservationValue(0) != null && !obx
                            .getObx5_ObservationValue(0)
                            .isEmpty() ? obx.getObx5_ObservationValue(0).getData().toString() : null);
                    String obsResultUnit = null;
                    if (!obx.getObx6_Units().isEmpty()) {
                        if (!obx.getObx6_Units().getCe1_Identifier().isEmpty()) {
                            obsResultUnit = obx.getObx6_Units().getCe1_Identifier().getValue();
                        } else if (!obx.getObx6_Units().getCe2_Text().isEmpty()) {
                            obsResultUnit = obx.getObx6_Units().getCe2_Text().getValue();
                        }
                    }
                    String obsRefRange = (obx.getObx7_ReferencesRange() != null && !obx
                            .getObx7_ReferencesRange()
                            .isEmpty() ? obx.getObx7_ReferencesRange().getValue() : null);
                    String obsResultStatusCode = (obx.getObx11_ObservResultStatus() != null && !obx
                            .getObx11_ObservResultStatus()
                            .isEmpty() ? obx.getObx11_ObservResultStatus().getValue() : null);
                    String obsDateLastNormalValue = (obx.getObx12_DateLastObsNormalValues() != null && !obx
                            .getObx12_DateLastObsNormalValues()
                            .isEmpty() && StringUtils.isNotBlank(obx
                            .getObx12_DateLastObsNormalValues()
                            .getTs1_TimeOfAnEvent()
                            .getValue()) ? obx
                            .getObx12_DateLastObsNormalValues()
                            .getTs1_TimeOfAnEvent()
                            .getValue() : null);
                    String obsLowTime = (obx.getObx14_DateTimeOfTheObservation() != null && !obx
                            .getObx14_DateTimeOfTheObservation()
                            .isEmpty() && StringUtils.isNotBlank(obx
                            .getObx14_DateTimeOfTheObservation()
                            .getTs1_TimeOfAnEvent()
                            .getValue()) ? obx
                            .getObx14_DateTimeOfTheObservation()
                            .getTs1_TimeOfAnEvent()
                            .getValue() : null);

                    CE methodCodeCE = obx.getObx17_ObservationMethod() != null && obx
                            .getObx17_ObservationMethod().length > 0 && obx
                            .getObx17_ObservationMethod(0) != null && !obx
                            .getObx17_ObservationMethod(0)
                            .isEmpty() ? obx.getObx17_ObservationMethod(0) : null;

                    // The enum is looked up by the OBX-3 code first and, if that finds nothing, by
                    // the OBX-3 text.
                    ADTVitalTextEnum vitalEnum = null;
                    if (StringUtils.isNotBlank(obsCode)) {
                        vitalEnum = ADTVitalTextEnum.textLookUp(obsCode);
                    }
                    if (vitalEnum == null && StringUtils.isNotBlank(obsDisplayName1)) {
                        vitalEnum = ADTVitalTextEnum.textLookUp(obsDisplayName1);
                    }
                    // The listed codes are compared case-insensitively; an enum match also sends
                    // the OBX down the vital path.
                    if (((obsCode != null) && (obsCode.equalsIgnoreCase("8302-2") || obsCode.equalsIgnoreCase("3141-9")
                            || obsCode.equalsIgnoreCase("9279-1") || obsCode.equalsIgnoreCase("8310-5")
                            || obsCode.equalsIgnoreCase("29463-7") || obsCode.equalsIgnoreCase("2710-2")
                            || obsCode.equalsIgnoreCase("8867-4") || obsCode.equalsIgnoreCase("8480-6")
                            || obsCode.equalsIgnoreCase("8462-4") || obsCode.equalsIgnoreCase("39156-5") || obsCode
                            .equalsIgnoreCase("41909-3"))) || vitalEnum != null) {
                        // An enum code of BP_AGGREGATE sends the combined reading to
                        // parseBloodPresureHL7V2, and continue skips the single-vital path. A
                        // failure there marks this section only INCOMPLETE.
                        if (vitalEnum != null && vitalEnum.getCode() != null && vitalEnum
                                .getCode()
                                .equalsIgnoreCase("BP_AGGREGATE")) {
                            try {
                                parseBloodPresureHL7V2(patientEntity, vitalEnum, obx, obsResultValue, methodCodeCE,
                                        obsResultStatusCode, obsLowTime, obsDateLastNormalValue, sectionLogs);
                            } catch (Exception e) {
                                String errorMsg = PTFUtils.getStackTrace(e);
                                fillSectionLog(sectionLog, "parseObservations --> " + errorMsg,
                                        SectionStatus.INCOMPLETE);
                                logger.error("parseObservations --> {}", errorMsg);
                            }
                            continue;
                        }
                        // A single vital is keyed to the first record and carries the message type
                        // as custom extension.
                        Vitalsigns vital = new Vitalsigns();
                        vital.setId(KeyGenerator.generateKey());
                        vital.setRecordId(record.getId());
                        vital.setCustomExtension(record.getMessageType());
                        vital.setCustomRoot("2.16.840.1.113883.3.6418");

                        Hl7v2Util.setCE(obx.getObx3_ObservationIdentifier(), vital);
                        // A recognized enum replaces the OBX-3 code and display with its own and
                        // sets the LOINC code system, whose OID comes from D1Constants.getCodeId.
                        if (vitalEnum != null && !vitalEnum.getCode().equalsIgnoreCase("BP_AGGREGATE")) {
                            vital.setCode(vitalEnum.getCode());
                            vital.setDisplayName(vitalEnum.getDisplayName());
                            vital.setCodeSystemName("LOINC");
                            vital.setCodeSystem(D1Constants.getCodeId(vital.getCodeSystemName()));
                        }

                        // The type code repeats the vital's code fields, taken after any enum
                        // override.
                        CD vitalsignsTypeCode = new CD();
                        vitalsignsTypeCode.setCode(vital.getCode());
                        vitalsignsTypeCode.setCodeSystem(vital.getCodeSystem());
                        vitalsignsTypeCode.setCodeSystemName(vital.getCodeSystemName());
                        vitalsignsTypeCode.setDisplayName(vital.getDisplayName());
                        vital.setVitalsignsTypeCode(vitalsignsTypeCode);

                        // PTFUtils.isValidUnit decides on the raw OBX-3 code and the unit. A
                        // rejected pair drops this OBX entirely, and nothing is logged.
                        if (PTFUtils.isValidUnit(obsCode, obsResultUnit)) {
                            vital.setValue(obsResultValue);
                            vital.setUnit(obsResultUnit);
                        } else {
                            continue;
                        }

                        // The method code from OBX-17 is stored as a whole CD on the vital rather
                        // than as separate fields.
                        if (methodCodeCE != null && !methodCodeCE.isEmpty()) {
                            CD cd = Hl7v2Util.getCDVariable(methodCodeCE);

                            if (cd != null) {
                                vital.setMethodCode(cd);
                            }
                        }
                        // OBX-11 becomes a vitals interpretation keyed to the vital.
                        if (StringUtils.isNotBlank(obsResultStatusCode)) {
                            VitalsignsInterpretation resultInter = new VitalsignsInterpretation();
                            resultInter.setId(KeyGenerator.generateKey());
                            resultInter.setVitalsignsId(vital.getId());
                            resultInter.setCode(obsResultStatusCode);
                            vital.getVitalsignsInterpretations().add(resultInter);
                        }
                        // The low time is OBX-14 and the high time OBX-12; both share one try, so
                        // a bad OBX-14 also skips OBX-12.
                        try {
                            vital.setLowTime(FormatVal.parseHL7Date(obsLowTime));
                            vital.setHighTime(FormatVal.parseHL7Date(obsDateLastNormalValue));
                        } catch (ParseException e) {
                            String errorMsg = PTFUtils.getStackTrace(e);
                            fillSectionLog(sectionLog, "parseObservations --> " + errorMsg, SectionStatus.INCOMPLETE);
                            logger.error("parseObservations --> {}", errorMsg);
                        }

                        // A vital is added only after passing the unit check.
                        patientEntity.getVitalSignsList().add(vital);
                    } else {
                        // Each non-vital OBX gets its own Results with status completed and one
                        // observation, so three non-vital OBX segments make three Results.
                        Results result = new Results();
                        result.setId(KeyGenerator.generateKey());
                        result.setRecordId(record.getId());
                        result.setCustomExtension(record.getMessageType());
                        result.setCustomRoot("2.16.840.1.113883.3.6418");

                        ResultsObservation resultObs = new ResultsObservation();
                        resultObs.setId(KeyGenerator.generateKey());
                        resultObs.setResultId(result.getId());
                        resultObs.setCustomExtension(record.getMessageType());
                        resultObs.setCustomRoot("2.16.840.1.113883.3.6418");

                        CD resultsStatusCodeCD = new CD();
                        resultsStatusCodeCD.setCode("completed");
                        result.setResultStatusCode(resultsStatusCodeCD);

                        // Hl7v2Util.setCE fills the result's code fields from OBX-3, and they are
                        // copied to the observation. obsCode is overwritten here, after the vital
                        // test has already used it.
                        Hl7v2Util.setCE(obx.getObx3_ObservationIdentifier(), result);
                        obsCode = result.getCode();
                        String obsDisplayName = result.getDisplayName();
                        String obsCodeSys = result.getCodeSystem();
                        String obsCodeSysName = result.getCodeSystemName();

                        resultObs.setCode(obsCode);
                        resultObs.setCodeSystem(obsCodeSys);
                        resultObs.setCodeSystemName(obsCodeSysName);
                        resultObs.setDisplayName(obsDisplayName);
                        resultObs.setResultValue(obsResultValue);
                        resultObs.setResultUnit(obsResultUnit);
                        resultObs.setReferenceRange(obsRefRange);

                        // Same classification as the single-OBX version: CD, then ST for
                        // non-numeric text or ".", then PQ with a unit, otherwise REAL.
                        if (resultObs.getResultCode() != null) {
                            resultObs.setResultType("CD");
                        } else if (resultObs.getResultValue() != null && (!this.pattern
                                .matcher(resultObs.getResultValue())
                                .find() || resultObs.getResultValue().equalsIgnoreCase("."))) {
                            resultObs.setResultType("ST");
                            resultObs.setResultText(resultObs.getResultValue());
                            resultObs.setResultValue(null);
                        } else if (resultObs.getResultValue() != null && resultObs.getResultUnit() != null) {
                            resultObs.setResultType("PQ");
                        } else if (resultObs.getResultValue() != null && resultObs.getResultUnit() == null) {
                            resultObs.setResultType("REAL");
                        }

                        if (methodCodeCE != null && !methodCodeCE.isEmpty()) {
                            CD cd = Hl7v2Util.getCDVariable(methodCodeCE);

                            if (cd != null) {
                                resultObs.setMethodCode(cd.getCode());
                                resultObs.setMethodCodeSystem(cd.getCodeSystem());
                                resultObs.setMethodCodeSystemName(cd.getCodeSystemName());
                                resultObs.setMethodDisplayName(cd.getDisplayName());
                            }
                        }
                        // OBX-11 again becomes an interpretation, and the observation status below
                        // is fixed to completed.
                        if (StringUtils.isNotBlank(obsResultStatusCode)) {
                            ResultsInterpretation resultInter = new ResultsInterpretation();
                            resultInter.setId(KeyGenerator.generateKey());
                            resultInter.setResultObsId(resultObs.getId());
                            resultInter.setCode(obsResultStatusCode);
                            resultObs.getResultsInterpretations().add(resultInter);
                        }

                        resultObs.setResultStatusCode("completed");
                        try {
                            resultObs.setLowTime(FormatVal.parseHL7Date(obsLowTime));
                            resultObs.setDateLastNormalValue(FormatVal.parseHL7Date(obsDateLastNormalValue));
                        } catch (ParseException e) {
                            String errorMsg = PTFUtils.getStackTrace(e);
                            fillSectionLog(sectionLog, "parseObservations --> " + errorMsg, SectionStatus.INCOMPLETE);
                            logger.error("parseObservations --> {}", errorMsg);
                        }
                        // The result is added even if the date parse failed; only the dates are
                        // then missing.
                        result.getResultsObservations().add(resultObs);
                        patientEntity.getResultsLst().add(result);
                    }
                }
            }
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            fillSectionLog(sectionLog, "parseObservations --> " + errorMsg, SectionStatus.DISCARDED);
            logger.error("parseObservations --> {}", errorMsg);
        } finally {
            if (CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
                addSectionLogInList(sectionLogs, sectionLog, SectionName.RESULT_OBS, LogLevel.ERROR);
            }
        }
    }

    /**
     * Splits a combined blood pressure value such as "120/80" into a systolic (8480-6) and a
     * diastolic (8462-4) vital in mmHg. The value must be non-blank, longer than one character
     * after trimming, and contain a slash. The first part is systolic only if the whole value
     * starts with a digit; parts not starting with a digit are skipped, and every later part is
     * diastolic. Example: "120/80/70" gives 120 systolic and 80 and 70 diastolic; "/80" gives only
     * 80 diastolic.
     */
    private void parseBloodPresureHL7V2(Patient patientEntity, ADTVitalTextEnum vitalEnum, OBX obx,
            String obsResultValue, CE methodCodeCE, String obsResultStatusCode, String obsLowTime,
            String obsDateLastNormalValue, List<SectionLog> sectionLogs) {
        SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
        try {
            if (StringUtils.isNotBlank(obsResultValue) && obsResultValue.trim().length() > 1 && obsResultValue
                    .contains("/")) {
                // Needs a record on the patient; without one, the call throws and is logged as
                // DISCARDED under HEADER.
                Record record = patientEntity.getRecords().iterator().next();
                String bpValues = obsResultValue.trim();
                boolean isSchosticBP = Character.isDigit(bpValues.charAt(0));
                // String.split drops trailing empty parts, so "120/" yields a single systolic
                // vital of 120.
                String bp[] = bpValues.split("/");

                // A part is skipped unless its trimmed text starts with a digit, so "abc/80"
                // yields only a diastolic 80.
                for (String val : bp) {
                    if (StringUtils.isNotBlank(val) && Character.isDigit(val.trim().charAt(0))) {
                        Vitalsigns vital = new Vitalsigns();
                        vital.setId(KeyGenerator.generateKey());
                        vital.setRecordId(record.getId());
                        vital.setCustomExtension(record.getMessageType());
                        vital.setCustomRoot("2.16.840.1.113883.3.6418");

                        // setCE first copies the OBX-3 code, and the fixed LOINC code and display
                        // then replace it.
                        Hl7v2Util.setCE(obx.getObx3_ObservationIdentifier(), vital);

                        if (isSchosticBP) {
                            vital.setCode("8480-6");
                            vital.setDisplayName("Systolic blood pressure");
                            // Cleared after the first numeric part, so every later part is
                            // diastolic.
                            isSchosticBP = false;
                        } else {
                            vital.setCode("8462-4");
                            vital.setDisplayName("Diastolic blood pressure");
                        }

                        vital.setCodeSystemName("LOINC");
                        vital.setCodeSystem(D1Constants.getCodeId(vital.getCodeSystemName()));

                        CD vitalsignsTypeCode = new CD();
                        vitalsignsTypeCode.setCode(vital.getCode());
                        vitalsignsTypeCode.setCodeSystem(vital.getCodeSystem());
                        vitalsignsTypeCode.setCodeSystemName(vital.getCodeSystemName());
                        vitalsignsTypeCode.setDisplayName(vital.getDisplayName());
                        vital.setVitalsignsTypeCode(vitalsignsTypeCode);

                        // The trimmed part is stored as given, and the unit is fixed to mmHg
                        // whatever OBX-6 says.
                        vital.setValue(val.trim());
                        vital.setUnit("mmHg");

                        if (methodCodeCE != null && !methodCodeCE.isEmpty()) {
                            CD cd = Hl7v2Util.getCDVariable(methodCodeCE);

                            if (cd != null) {
                                vital.setMethodCode(cd);
                            }
                        }
                        if (StringUtils.isNotBlank(obsResultStatusCode)) {
                            VitalsignsInterpretation resultInter = new VitalsignsInterpretation();
                            resultInter.setId(KeyGenerator.generateKey());
                            resultInter.setVitalsignsId(vital.getId());
                            resultInter.setCode(obsResultStatusCode);
                            vital.getVitalsignsInterpretations().add(resultInter);
                        }

                        try {
                            vital.setLowTime(FormatVal.parseHL7Date(obsLowTime));
                            vital.setHighTime(FormatVal.parseHL7Date(obsDateLastNormalValue));
                        } catch (ParseException e) {
                            String errorMsg = PTFUtils.getStackTrace(e);
                            fillSectionLog(sectionLog, "parseBloodPresureHL7V2 --> " + errorMsg,
                                    SectionStatus.INCOMPLETE);
                            logger.error("parseBloodPresureHL7V2 --> {}", errorMsg);
                        }
                        // Each part becomes its own vital, sharing the method code, interpretation
                        // and times of the OBX.
                        patientEntity.getVitalSignsList().add(vital);
                    }
                }
            }
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            fillSectionLog(sectionLog, "parseBloodPresureHL7V2 --> " + errorMsg, SectionStatus.DISCARDED);
            logger.error("parseBloodPresureHL7V2 --> {}", errorMsg);
        } finally {
            if (CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
                addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
            }
        }
    }

    /**
     * Adds one Allergies per non-null AL1, tied to the first record. AL1-3 fills the allergen code
     * through setCE, and a non-blank CE-4 adds an AllergyTranslation. AL1-4 gives the severity,
     * AL1-5 one reaction observation and AL1-6 the adverse-event low time. A null or empty list
     * adds nothing.
     */
    protected void parseAL1(List<AL1> al1List, Patient patientEntity, List<SectionLog> sectionLogs) {
        SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
        try {
            if (al1List != null && al1List.size() > 0) {
                Record record = patientEntity.getRecords().iterator().next();
                for (AL1 al1 : al1List) {
                    if (al1 != null) {
                        // The constructor takes the new key and the record id.
                        Allergies allergies = new Allergies(KeyGenerator.generateKey(), record.getId());
                        allergies.setCustomExtension(record.getMessageType());
                        allergies.setCustomRoot("2.16.840.1.113883.3.6418");
                        AllergyTranslation allergyTranslation = null;
                        // AL1-2 is stored raw as the type code.
                        if (al1.getAl12_AllergyType() != null && !al1.getAl12_AllergyType().isEmpty()) {
                            allergies.setTypeCode(al1.getAl12_AllergyType().getValue());
                        }
                        if (al1.getAl13_AllergyCodeMnemonicDescription() != null) {
                            Hl7v2Util.setCE(al1.getAl13_AllergyCodeMnemonicDescription(), allergies);
                            // CE-5 and CE-6 are used only after CE-4 has created the translation,
                            // so alternate text without an alternate id is dropped.
                            if (al1.getAl13_AllergyCodeMnemonicDescription().getCe4_AlternateIdentifier() != null && StringUtils
                                    .isNotBlank(al1
                                            .getAl13_AllergyCodeMnemonicDescription()
                                            .getCe4_AlternateIdentifier()
                                            .getValue())) {
                                allergyTranslation = new AllergyTranslation(KeyGenerator.generateKey(), allergies
                                        .getId());
                                allergies.getAllergyTranslation().add(allergyTranslation);
                                allergyTranslation.setCode(al1
                                        .getAl13_AllergyCodeMnemonicDescription()
                                        .getCe4_AlternateIdentifier()
                                        .getValue());
                            }
                            if (al1.getAl13_AllergyCodeMnemonicDescription().getCe5_AlternateText() != null && StringUtils
                                    .isNotBlank(al1
                                            .getAl13_AllergyCodeMnemonicDescription()
                                            .getCe5_AlternateText()
                                            .getValue()) && allergyTranslation != null) {
                                allergyTranslation.setDisplayName(al1
                                        .getAl13_AllergyCodeMnemonicDescription()
                                        .getCe5_AlternateText()
                                        .getValue());
                            }
                            if (al1
                                    .getAl13_AllergyCodeMnemonicDescription()
                                    .getCe6_NameOfAlternateCodingSystem() != null && StringUtils
                                    .isNotBlank(al1
                                            .getAl13_AllergyCodeMnemonicDescription()
                                            .getCe6_NameOfAlternateCodingSystem()
                                            .getValue()) && allergyTranslation != null) {
                                allergyTranslation.setCodeSystemName(al1
                                        .getAl13_AllergyCodeMnemonicDescription()
                                        .getCe6_NameOfAlternateCodingSystem()
                                        .getValue());
                                // The translation's code system OID comes from its code system
                                // name through D1Constants.getCodeId.
                                allergyTranslation.setCodeSystem(D1Constants.getCodeId(allergyTranslation
                                        .getCodeSystemName()));
                            }
                        }
                        // The AL1-4 severity becomes a CD built from the raw value.
                        if (al1.getAl14_AllergySeverity() != null && !al1.getAl14_AllergySeverity().isEmpty()) {
                            allergies.setSeverityCode(new CD(al1.getAl14_AllergySeverity().getValue()));
                        }
                        // A non-blank AL1-5 reaction becomes a single reaction observation keyed
                        // to the allergy.
                        if (al1.getAl15_AllergyReaction() != null && StringUtils.isNotBlank(al1
                                .getAl15_AllergyReaction()
                                .getValue())) {
                            AllergyReactionObservation allergyReacObs = new AllergyReactionObservation(KeyGenerator
                                    .generateKey(), allergies.getId());
                            allergies.getAllergyReactionObservations().add(allergyReacObs);
                            allergyReacObs.setCode(al1.getAl15_AllergyReaction().getValue());
                        }
                        if (al1.getAl16_IdentificationDate() != null && StringUtils.isNotBlank(al1
                                .getAl16_IdentificationDate()
                                .getValue())) {
                            // A bad AL1-6 date marks the section INCOMPLETE, and the allergy is
                            // still added without a time.
                            try {

                                allergies.setAdverseEventLowtime(FormatVal.parseHL7Date(al1
                                        .getAl16_IdentificationDate()
                                        .getValue()));
                            } catch (ParseException e) {
                                String errorMsg = PTFUtils.getStackTrace(e);
                                fillSectionLog(sectionLog, "parseAL1 --> " + errorMsg, SectionStatus.INCOMPLETE);
                                logger.error("parseAL1 --> {}", errorMsg);
                            }
                        }
                        // An exception in one AL1 ends the loop; allergies already added stay, and
                        // the section is DISCARDED.
                        patientEntity.getAllergies().add(allergies);
                    }
                }
            }
        } catch (Exception ex) {
            String errorMsg = PTFUtils.getStackTrace(ex);
            fillSectionLog(sectionLog, "parseAL1 --> " + errorMsg, SectionStatus.DISCARDED);
            logger.error("parseAL1 --> {}", errorMsg);
        } finally {
            if (CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
                addSectionLogInList(sectionLogs, sectionLog, SectionName.ALLERGY, LogLevel.ERROR);
            }
        }
    }

    /**
     * Adds one Procedure from a non-empty PR1, tied to the first record. PR1-3 fills the code
     * through setCE, any of CE-4, CE-5 or CE-6 adds a ProcedureTranslation, and PR1-5 gives the
     * low time.
     */
    protected void parsePR1(PR1 pr1, Patient patientEntity, List<SectionLog> sectionLogs) {
        SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
        try {
            if (pr1 != null && !pr1.isEmpty()) {
                Procedure procedure = new Procedure();
                procedure.setId(KeyGenerator.generateKey());
                // Reads the first record's id, so parseMessageHeader must have run.
                procedure.setRecordId(patientEntity.getRecords().iterator().next().getId());
                if (!pr1.getPr13_ProcedureCode().isEmpty()) {
                    Hl7v2Util.setCE(pr1.getPr13_ProcedureCode(), procedure);
                }

                // Each translation part is read independently, so a translation may carry only a
                // display name or only a code system name.
                if (!pr1.getPr13_ProcedureCode().getCe4_AlternateIdentifier().isEmpty() || !pr1
                        .getPr13_ProcedureCode()
                        .getCe5_AlternateText()
                        .isEmpty() || !pr1
                        .getPr13_ProcedureCode()
                        .getCe6_NameOfAlternateCodingSystem()
                        .isEmpty()) {
                    ProcedureTranslation procTrans = new ProcedureTranslation();
                    procTrans.setId(KeyGenerator.generateKey());
                    procTrans.setProcedureId(procedure.getId());

                    procTrans.setCode((!pr1
                            .getPr13_ProcedureCode()
                            .getCe4_AlternateIdentifier()
                            .isEmpty() ? pr1
                            .getPr13_ProcedureCode()
                            .getCe4_AlternateIdentifier()
                            .getValue() : null));
                    procTrans.setCodeSystemName((!pr1
                            .getPr13_ProcedureCode()
                            .getCe6_NameOfAlternateCodingSystem()
                            .isEmpty() ? pr1
                            .getPr13_ProcedureCode()
                            .getCe6_NameOfAlternateCodingSystem()
                            .getValue() : null));
                    procTrans.setDisplayName((!pr1
                            .getPr13_ProcedureCode()
                            .getCe5_AlternateText()
                            .isEmpty() ? pr1
                            .getPr13_ProcedureCode()
                            .getCe5_AlternateText()
                            .getValue() : null));
                    procedure.getProcedureTranslations().add(procTrans);
                }
                // A bad PR1-5 marks the section INCOMPLETE, and the procedure is still added
                // without a low time.
                try {

                    procedure.setLowTime(!pr1.getPr15_ProcedureDateTime().isEmpty() && StringUtils.isNotBlank(pr1
                            .getPr15_ProcedureDateTime()
                            .getTs1_TimeOfAnEvent()
                            .getValue()) ? FormatVal.parseHL7Date(pr1
                            .getPr15_ProcedureDateTime()
                            .getTs1_TimeOfAnEvent()
                            .getValue()) : null);

                } catch (ParseException e) {
                    String errorMsg = PTFUtils.getStackTrace(e);
                    fillSectionLog(sectionLog, "parsePR1 --> " + errorMsg, SectionStatus.INCOMPLETE);
                    logger.error("parsePR1 --> {}", errorMsg);
                }

                // The procedure is added whether or not PR1-3 had a code.
                patientEntity.getProcedures().add(procedure);
            }
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            fillSectionLog(sectionLog, "parsePR1 --> " + errorMsg, SectionStatus.DISCARDED);
            logger.error("parsePR1 --> {}", errorMsg);
        } finally {
            if (CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
                addSectionLogInList(sectionLogs, sectionLog, SectionName.PROCEDURE, LogLevel.ERROR);
            }
        }
    }

    /**
     * Adds one Problems per DG1, tied to the first record and its message type. DG1-3 fills the
     * code through setCE, and DG1-4 supplies the display when setCE left it blank. DG1-5 gives the
     * low time, DG1-6 the diagnosis type and DG1-15 the priority, and every problem gets the same
     * fixed status code. A null list discards the section.
     */
    protected void parseDG1(List<DG1> dg1List, Patient patientEntity, List<SectionLog> sectionLogs) {
        SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
        try {
            // Fetched once before the loop, so a patient without a record adds no problems.
            Record record = patientEntity.getRecords().iterator().next();

            for (DG1 dg1 : dg1List) {

                Problems problem = new Problems();
                problem.setId(KeyGenerator.generateKey());
                problem.setRecordId(record.getId());
                problem.setCustomRoot("2.16.840.1.113883.3.6418");
                problem.setCustomExtension(record.getMessageType());

                if (dg1.getDg13_DiagnosisCode() != null && !dg1.getDg13_DiagnosisCode().isEmpty()) {
                    Hl7v2Util.setCE(dg1.getDg13_DiagnosisCode(), problem);
                    // The DG1-4 description is used only when setCE left the display blank.
                    if (StringUtils.isBlank(problem.getDisplayName())) {
                        if (dg1.getDg14_DiagnosisDescription() != null && !dg1
                                .getDg14_DiagnosisDescription()
                                .isEmpty() && StringUtils.isNotBlank(dg1
                                .getDg14_DiagnosisDescription()
                                .getValue())) {
                            problem.setDisplayName(dg1.getDg14_DiagnosisDescription().getValue());
                        }
                    }
                    // Any non-empty alternate component of DG1-3 creates a translation, which
                    // copies all three alternate parts.
                    if (!dg1.getDg13_DiagnosisCode().getCe4_AlternateIdentifier().isEmpty() || !dg1
                            .getDg13_DiagnosisCode()
                            .getCe5_AlternateText().isEmpty() || !dg1
                            .getDg13_DiagnosisCode()
                            .getCe6_NameOfAlternateCodingSystem()
                            .isEmpty()) {
                        ProblemTranslation problemTranslation = new ProblemTranslation();
                        problemTranslation.setId(KeyGenerator.generateKey());
                        problemTranslation.setProblemId(problem.getId());
                        problemTranslation.setCode(dg1.getDg13_DiagnosisCode().getCe4_AlternateIdentifier() != null
                                ? dg1.getDg13_DiagnosisCode().getCe4_AlternateIdentifier().getValue() : null);
                        problemTranslation.setDisplayName(dg1.getDg13_DiagnosisCode().getCe5_AlternateText() != null
                                ? dg1.getDg13_DiagnosisCode().getCe5_AlternateText().getValue() : null);
                        problemTranslation.setCodeSystemName(dg1.getDg13_DiagnosisCode()
                                .getCe6_NameOfAlternateCodingSystem() != null
                                ?
                                dg1
                                        .getDg13_DiagnosisCode()
                                        .getCe6_NameOfAlternateCodingSystem()
                                        .getValue() :
                                null);
                        problem.getProblemTranslations().add(problemTranslation);
                    }
                }
                // A bad DG1-5 marks the section INCOMPLETE and keeps the problem.
                try {
                    problem.setLowTime(!dg1
                            .getDg15_DiagnosisDateTime()
                            .isEmpty() && dg1.getDg15_DiagnosisDateTime() != null ?
                            FormatVal.parseHL7Date(dg1.getDg15_DiagnosisDateTime().getTs1_TimeOfAnEvent().getValue()) :
                            null);
                } catch (ParseException e) {
                    String errorMsg = PTFUtils.getStackTrace(e);
                    fillSectionLog(sectionLog, "parseDG1 --> " + errorMsg, SectionStatus.INCOMPLETE);
                    logger.error("parseDG1--> {}", errorMsg);
                }

                // DG1-6 is mapped only when its value is non-empty.
                if (dg1.getDg16_DiagnosisType() != null && !dg1.getDg16_DiagnosisType().isEmpty() && !dg1
                        .getDg16_DiagnosisType()
                        .getValue()
                        .isEmpty()) {
                    // A known DiagnosisType gives its code and display; an unknown value keeps the
                    // raw code with no display, so an unmapped "X" yields code X.
                    DiagnosisType diagnosisType = DiagnosisType.findByCode(dg1.getDg16_DiagnosisType().getValue());
                    if (diagnosisType != null) {
                        problem.setDiagnosisType(new CD(diagnosisType.getCode(), null, null,
                                diagnosisType.getDisplayName()));
                    } else {
                        problem.setDiagnosisType(new CD(dg1.getDg16_DiagnosisType().getValue(), null, null, null));
                    }
                }

                // A non-blank DG1-15 becomes a priority CD carrying only the code.
                if (!dg1.getDiagnosisPriority().isEmpty() && StringUtils.isNotBlank(dg1
                        .getDiagnosisPriority()
                        .getValue())) {
                    problem.setPriorityCode(new CD(dg1.getDiagnosisPriority().getValue(), null, null, null));
                }
                // Every DG1 problem receives this same status code, whatever the segment holds.
                problem.setStatusCode(new CD("55561003"));
                patientEntity.getProblems().add(problem);
            }
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            fillSectionLog(sectionLog, "parseDG1 --> " + errorMsg, SectionStatus.DISCARDED);
            logger.error("parseDG1--> {}", errorMsg);
        } finally {
            if (CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
                addSectionLogInList(sectionLogs, sectionLog, SectionName.PROBLEMS, LogLevel.ERROR);
            }
        }
    }

    /**
     * Adds one problem from DRG-1 when its identifier is non-empty and its text does not contain
     * VERSION in any case; text "Grouper version" skips the segment. The code system is the DRG
     * constant, and the times and encounter id come from the first encounter on the patient, so
     * parseDRG must run after parsePatientEncounter. Priority and status are fixed codes. A null
     * DRG throws and discards the section.
     */
    protected void parseDRG(DRG drg, Patient patientEntity, List<SectionLog> sectionLogs) {
        SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
        try {
            CE cne = drg.getDiagnosticRelatedGroup();
            // An empty or absent CE-2 passes the text test, so only a text that contains VERSION
            // excludes the segment.
            if (cne != null && !cne.isEmpty() && (cne.getText() == null || cne.getText().isEmpty() || !cne
                    .getText()
                    .getValue()
                    .toUpperCase()
                    .contains("VERSION")) && cne.getIdentifier() != null) {
                if (!cne.getIdentifier().isEmpty()) {
                    Problems problem = new Problems();
                    problem.setId(KeyGenerator.generateKey());
                    problem.setRecordId(patientEntity.getRecords().iterator().next().getId());
                    problem.setCode(cne.getIdentifier().getValue());
                    if (!cne.getText().isEmpty()) {
                        problem.setDisplayName(cne.getText().getValue());
                    }
                    problem.setCodeSystem(D1Constants.DRGCodeSystemCode);
                    // Only the first encounter is consulted, and its external resource id, not its
                    // key, becomes the problem's encounter id.
                    if (CollectionUtils.isNotEmpty(patientEntity.getEncounters()) && patientEntity
                            .getEncounters()
                            .get(0) != null) {
                        Encounters encounter = patientEntity.getEncounters().get(0);
                        if (encounter.getLowTime() != null) {
                            problem.setLowTime(encounter.getLowTime());
                        }
                        if (encounter.getHighTime() != null) {
                            problem.setHighTime(encounter.getHighTime());
                        }
                        if (StringUtils.isNotBlank(encounter.getExternalResourceId())) {
                            problem.setEncounterId(encounter.getExternalResourceId());
                        }
                    }
                    // Priority and status are fixed codes, the same for every DRG problem.
                    problem.setPriorityCode(new CD("63161005"));
                    problem.setStatusCode(new CD("55561003"));
                    patientEntity.getProblems().add(problem);
                }
            }
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            fillSectionLog(sectionLog, "parseDRG --> " + errorMsg, SectionStatus.DISCARDED);
            logger.error("parseDRG --> {}", errorMsg);
        } finally {
            if (CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
                addSectionLogInList(sectionLogs, sectionLog, SectionName.PROBLEMS, LogLevel.ERROR);
            }
        }
    }

    /**
     * Replaces the appointment's provider list with a one-element list holding the performer built
     * from AIP-3; an empty AIP-3 leaves the list unchanged. A failure here is marked INCOMPLETE
     * rather than DISCARDED.
     */
    protected void parsePersonnelResource(AIP aip, Appointment appointment, List<SectionLog> sectionLogs) {
        SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
        try {
            List<Performer> performerList = new ArrayList<>();
            // The private parsePerformer catches its own errors and still returns a performer, so
            // the list is set even when that parse logs an error.
            if (aip.getAip3_PersonnelResourceID() != null && !aip.getAip3_PersonnelResourceID().isEmpty()) {
                Performer performer = parsePerformer(appointment.getId(), aip.getAip3_PersonnelResourceID(),
                        sectionLogs);
                performerList.add(performer);
                appointment.setProviders(performerList);
            }
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            fillSectionLog(sectionLog, "parsePersonnelResource --> " + errorMsg, SectionStatus.INCOMPLETE);
            logger.error("parsePersonnelResource --> {}", errorMsg);
        } finally {
            if (CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
                addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
            }
        }
    }

    /**
     * Adds one Appointment from a non-empty SCH, tied through its custom extension to the first
     * record's message type. Type, filler status, reason and event reason become CDs, the duration
     * and its unit are normalized, and the first timing repetition gives the start and end. A
     * parse error in those times is not caught locally, so it discards the whole appointment.
     */
    protected void parsePatientSchedule(SCH schedule, Patient patientEntity, List<SectionLog> sectionLogs) {
        SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
        try {
            // An empty SCH returns at once, and the finally block adds no log because nothing was
            // recorded.
            if (schedule.isEmpty()) {
                return;
            }
            Appointment appointment = new Appointment();
            long id = KeyGenerator.generateKey();
            appointment.setId(id);
            appointment.setCustomRoot("2.16.840.1.113883.3.6418");
            appointment.setCustomExtension(patientEntity.getRecords().iterator().next().getMessageType());
            // SCH-1 placer appointment EI-1 is required. Without it the section is marked
            // INCOMPLETE and the method returns; the appointment built so far is never added.
            if (schedule.getPlacerAppointmentID() != null && !schedule.getPlacerAppointmentID().isEmpty() && !schedule
                    .getPlacerAppointmentID()
                    .getEi1_EntityIdentifier()
                    .isEmpty()) {
                appointment.setAppointmentID(schedule
                        .getPlacerAppointmentID()
                        .getEi1_EntityIdentifier()
                        .getValue());
            } else {
                fillSectionLog(sectionLog,
                        "parsePatientSchedule --> error as appointmentID is mandatory in appointments. \n",
                        SectionStatus.INCOMPLETE);
                logger.error("parsePatientSchedule --> error as appointmentID is mandatory in appointments. \n");
                return;
            }
            // Each coded field is converted through Hl7v2Util.getCDVariable only when non-empty,
            // leaving the others unset.
            if (schedule.getAppointmentType() != null && !schedule.getAppointmentType().isEmpty()) {
                CD type = Hl7v2Util.getCDVariable(schedule.getAppointmentType());
                appointment.setAppointmentType(type);
            }
            if (schedule.getFillerStatusCode() != null && !schedule.getFillerStatusCode().isEmpty()) {
                CD status = Hl7v2Util.getCDVariable(schedule.getFillerStatusCode());
                appointment.setAppointmentStatus(status);
            }
            if (schedule.getAppointmentReason() != null && !schedule.getAppointmentReason().isEmpty()) {
                CD reason = Hl7v2Util.getCDVariable(schedule.getAppointmentReason());
                appointment.setAppointmentReason(reason);
            }
            if (schedule.getEventReason() != null && !schedule.getEventReason().isEmpty()) {
                CD eReason = Hl7v2Util.getCDVariable(schedule.getEventReason());
                appointment.setEventReason(eReason);
            }
            // A duration unit is kept only when its lower-cased code appears in Units.UOM_HR or
            // Units.UOM_MIN. A null or unlisted code is replaced by the first UOM_MIN entry, and a
            // missing unit field gets a new CD with that entry. Without a duration, no unit is
            // set.
            if (schedule.getAppointmentDuration() != null && StringUtils
                    .isNotBlank(schedule.getAppointmentDuration().getValue())) {
                appointment.setDuration(schedule.getAppointmentDuration().getValue());
                CD durationUnit = null;
                if (schedule.getAppointmentDurationUnits() != null && !schedule
                        .getAppointmentDurationUnits()
                        .isEmpty()) {
                    durationUnit = Hl7v2Util.getCDVariable(schedule.getAppointmentDurationUnits());
                    // Because && binds tighter than ||, the test reads: the code is null, or it is
                    // in neither list.
                    if (durationUnit.getCode() == null || !ArrayUtils.contains(Units.UOM_HR, durationUnit
                            .getCode()
                            .toLowerCase()) && !ArrayUtils.contains(Units.UOM_MIN, durationUnit
                            .getCode()
                            .toLowerCase())) {
                        durationUnit.setCode(Units.UOM_MIN[0]);
                    }
                } else {
                    durationUnit = new CD();
                    durationUnit.setCode(Units.UOM_MIN[0]);
                }
                appointment.setDurationUnit(durationUnit);
            }
            // Only the first SCH-11 repetition is used, and its start and end must have non-empty
            // time components.
            if (ArrayUtils.isNotEmpty(schedule.getAppointmentTimingQuantity()) && schedule
                    .getAppointmentTimingQuantity(0) != null && !schedule
                    .getAppointmentTimingQuantity(0)
                    .isEmpty()) {
                TQ appTime = schedule.getAppointmentTimingQuantity(0);
                String startDateTime = null;
                String endDateTime = null;
                if (!appTime.getStartDateTime().isEmpty() && !appTime
                        .getStartDateTime()
                        .getTimeOfAnEvent()
                        .isEmpty()) {
                    startDateTime = appTime.getStartDateTime().getTimeOfAnEvent().getValue();
                }
                if (!appTime.getEndDateTime().isEmpty() && !appTime
                        .getEndDateTime()
                        .getTimeOfAnEvent()
                        .isEmpty()) {
                    endDateTime = appTime.getEndDateTime().getTimeOfAnEvent().getValue();
                }
                // These parses sit outside any inner try, so a ParseException reaches the outer
                // catch and the appointment is not added.
                if (StringUtils.isNotBlank(startDateTime)) {
                    appointment.setStartDateTime(FormatVal.parseHL7Date(startDateTime));
                }
                if (StringUtils.isNotBlank(endDateTime)) {
                    appointment.setEndDateTime(FormatVal.parseHL7Date(endDateTime));
                }
            }
            // Reached only when every step above succeeded.
            patientEntity.getAppointments().add(appointment);
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            fillSectionLog(sectionLog, "parsePatientSchedule --> " + errorMsg, SectionStatus.DISCARDED);
            logger.error("parsePatientSchedule --> {}", errorMsg);
        } finally {
            if (CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
                addSectionLogInList(sectionLogs, sectionLog, SectionName.APPOINTMENT, LogLevel.ERROR);
            }
        }
    }

    /**
     * Builds a Performer under parentID from one XCN. XCN-1 is the root when non-blank, the given
     * and family names become the person names, and the HD-1 of the assigning facility becomes the
     * organization id. On an exception the partly filled performer is still returned, with the
     * error logged under HEADER.
     */
    private Performer parsePerformer(long parentID, XCN person, List<SectionLog> sectionLogs) {
        Performer performer = new Performer();
        SectionLog sectionLog = Hl7v2Util.getSectionLogObject();

        String idRoot = null;
        String givenName = null;
        String lastName = null;
        String facilityID = null;
        try {
            if (person.getXcn1_IDNumber() != null && !person.getXcn1_IDNumber().isEmpty()) {
                idRoot = person.getXcn1_IDNumber().getValue();
            }
            givenName = (person.getGivenName() != null && !person.getGivenName().isEmpty()
                    ? givenName = person.getGivenName().getValue() : null);
            lastName = (person.getFamilyName() != null && !person.getFamilyName().isEmpty()
                    ? person.getFamilyName().getValue() : null);

            // The namespace is tested through getNamespaceID and read through getHd1_NamespaceID,
            // which both name the same HD-1 component.
            facilityID = (person.getAssigningFacilityID() != null && !person
                    .getAssigningFacilityID()
                    .isEmpty() && !person.getAssigningFacilityID().getNamespaceID().isEmpty() ? person
                    .getAssigningFacilityID()
                    .getHd1_NamespaceID()
                    .getValue() : null);

            performer.setId(KeyGenerator.generateKey());
            performer.setParentId(parentID);
            // A blank XCN-1 leaves the root unset rather than null-assigned.
            if (StringUtils.isNotBlank(idRoot)) {
                performer.setRoot(idRoot);
            }
            performer.setOrgIdRoot(facilityID);
            performer.setPersonGivenName(givenName);
            performer.setPersonLastName(lastName);
        } catch (Exception ex) {
            String errorMsg = PTFUtils.getStackTrace(ex);
            fillSectionLog(sectionLog, "parsePerformer --> " + errorMsg, SectionStatus.DISCARDED);
            logger.error("parsePerformer --> {}", errorMsg);
        } finally {
            if (CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
                addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
            }
        }
        // Always returns a non-null performer, so callers never need a null check.
        return performer;
    }

    /**
     * Adds one Participant per non-empty NK1, chained to an AssignedEntity and an AssociatedPerson
     * whose parent ids link them. The first NK1-2 name gives the given, prefix, family and suffix
     * elements. NK1-3 sets the relationship and class code NOK, NK1-4 gives the addresses, and
     * NK1-5 and NK1-6 give phones whose uses default to PRN and WPN. A null list discards the
     * section.
     */
    protected void parsePatientContact(List<NK1> nk1List, Patient patientEntity, List<SectionLog> sectionLogs) {
        SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
        try {
            for (NK1 nk1 : nk1List) {
                if (nk1 != null && !nk1.isEmpty()) {
                    Participant patContact = new Participant();
                    patContact.setId(KeyGenerator.generateKey());
                    // The participant is keyed to the patient id that parsePatientInformation set,
                    // so it should run after that method.
                    patContact.setPatientId(patientEntity.getId());
                    AssignedEntity assignedEntity = new AssignedEntity();
                    assignedEntity.setId(KeyGenerator.generateKey());
                    assignedEntity.setParentId(patContact.getId());
                    patContact.setAssociatedEntity(assignedEntity);
                    AssociatedPerson associatedPerson = new AssociatedPerson();
                    associatedPerson.setId(KeyGenerator.generateKey());
                    associatedPerson.setParentId(assignedEntity.getId());
                    assignedEntity.setAssociatedPerson(associatedPerson);
                    String middleName = "";
                    String suffix = null;
                    String prefix = null;
                    String lastName = "";
                    String givenName = "";
                    String birthDate = null;
                    String gender = null;
                    String lowTime = null;
                    String highTime = null;
                    // Only the first NK1-2 repetition is read, and a Name is added only when NK1-2
                    // has a repetition.
                    if (nk1.getNk12_NKName() != null && nk1.getNk12_NKName().length > 0) {

                        if (nk1.getNk12_NKName(0).getFamilyName() != null && !nk1
                                .getNk12_NKName(0)
                                .getFamilyName()
                                .isEmpty()) {
                            lastName = nk1.getNk12_NKName(0).getFamilyName().getValue();
                        }
                        if (nk1.getNk12_NKName(0).getGivenName() != null && !nk1
                                .getNk12_NKName(0)
                                .getGivenName()
                                .isEmpty()) {
                            givenName = nk1.getNk12_NKName(0).getGivenName().getValue();
                        }
                        if (nk1.getNk12_NKName(0).getMiddleInitialOrName() != null && !nk1
                                .getNk12_NKName(0)
                                .getMiddleInitialOrName()
                                .isEmpty()) {
                            middleName = nk1.getNk12_NKName(0).getMiddleInitialOrName().getValue();
                        }
                        if (nk1.getNk12_NKName(0).getSuffixEgJRorIII() != null && !nk1
                                .getNk12_NKName(0)
                                .getSuffixEgJRorIII()
                                .isEmpty()) {
                            suffix = nk1.getNk12_NKName(0).getSuffixEgJRorIII().getValue();
                        }
                        if (nk1.getNk12_NKName(0).getPrefixEgDR() != null && !nk1
                                .getNk12_NKName(0)
                                .getPrefixEgDR()
                                .isEmpty()) {
                            prefix = nk1.getNk12_NKName(0).getPrefixEgDR().getValue();
                        }
                        // Each non-empty part becomes its own NameElement in the matching array of
                        // a Name keyed to the associated person.
                        Name name = new Name();
                        name.setId(KeyGenerator.generateKey());
                        name.setParentId(associatedPerson.getId());
                        if (StringUtils.isNotEmpty(givenName)) {
                            NameElement ele = new NameElement();
                            ele.setValue(givenName);
                            name.getGivenArray().add(ele);
                        }
                        if (StringUtils.isNotEmpty(prefix)) {
                            NameElement ele = new NameElement();
                            ele.setValue(prefix);
                            name.getPrefixArray().add(ele);
                        }
                        if (StringUtils.isNotEmpty(lastName)) {
                            NameElement ele = new NameElement();
                            ele.setValue(lastName);
                            name.getFamilyArray().add(ele);
                        }
                        if (StringUtils.isNotEmpty(suffix)) {
                            NameElement ele = new NameElement();
                            ele.setValue(suffix);
                            name.getSuffixArray().add(ele);
                        }
                        associatedPerson.getNameArray().add(name);
                    }
                    // The class code is set only together with a relationship, so a contact
                    // without NK1-3 has no class code.
                    if (nk1.getNk13_Relationship() != null && !nk1.getNk13_Relationship().isEmpty()) {
                        CD cd = Hl7v2Util.getCDVariable(nk1.getNk13_Relationship());
                        assignedEntity.setClassCode("NOK");
                        assignedEntity.setCode(cd);
                    }
                    if (nk1.getNk17_ContactRole() != null && !nk1.getNk17_ContactRole().isEmpty()) {
                        Hl7v2Util.getCDVariable(nk1.getNk17_ContactRole());
                    }
                    if (nk1.getNk18_StartDate() != null && !nk1.getNk18_StartDate().isEmpty()) {
                        lowTime = nk1.getNk18_StartDate().getValue();
                    }
                    if (nk1.getNk19_EndDate() != null && !nk1.getNk19_EndDate().isEmpty()) {
                        highTime = nk1.getNk19_EndDate().getValue();
                    }
                    if (nk1.getNk116_DateOfBirth() != null && !nk1.getNk116_DateOfBirth().isEmpty()) {
                        birthDate = nk1.getNk116_DateOfBirth().getTs1_TimeOfAnEvent().getValue();
                        try {
                            patContact.setLowTime(FormatVal.parseHL7Date(lowTime));
                            patContact.setHighTime(FormatVal.parseHL7Date(highTime));
                        } catch (ParseException e) {
                            String errorMsg = PTFUtils.getStackTrace(e);
                            fillSectionLog(sectionLog, "parsePatientContact --> " + errorMsg, SectionStatus.INCOMPLETE);
                            logger.error("parsePatientContact --> {}", errorMsg);
                        }
                    }
                    // Addresses are built by Hl7v2Util.setAddresses with the assigned entity's key
                    // as foreign key.
                    if (nk1.getNk14_Address() != null && nk1.getNk14_Address().length > 0) {
                        Hl7v2Util.setAddresses(assignedEntity.getId(), assignedEntity.getAddresses(),
                                nk1.getNk14_Address());
                    }
                    // The phone uses passed here are defaults, which an XTN-2 code in the phone
                    // replaces.
                    if (nk1.getNk15_PhoneNumber() != null && nk1.getNk15_PhoneNumber().length > 0) {
                        parsePatientTelecom(nk1.getNk15_PhoneNumber(), assignedEntity, "PRN", sectionLogs);
                    }
                    if (nk1.getNk16_BusinessPhoneNumber() != null && nk1.getNk16_BusinessPhoneNumber().length > 0) {
                        parsePatientTelecom(nk1.getNk16_BusinessPhoneNumber(), assignedEntity, "WPN", sectionLogs);
                    }
                    // The participant is added even when every NK1 field it reads is empty, as
                    // long as the segment itself is non-empty.
                    patientEntity.getSupportingPersonList().add(patContact);
                }
            }
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            fillSectionLog(sectionLog, "parsePatientContact --> " + errorMsg, SectionStatus.DISCARDED);
            logger.error("parsePatientContact --> {}", errorMsg);
        } finally {
            if (CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
                addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
            }
        }
    }

    /**
     * Adds a Telecom to the assigned entity for each XTN with a non-blank number, keyed to the
     * entity. The use starts as the caller's default, PRN or WPN, and a non-blank XTN-2 code
     * replaces it.
     */
    protected void parsePatientTelecom(XTN[] xtnArr, AssignedEntity assignedEntity, String use,
            List<SectionLog> sectionLogs) {
        SectionLog sectionLog = Hl7v2Util.getSectionLogObject();
        try {
            for (XTN xtn : xtnArr) {
                String phone = null;
                boolean isPhoneGiven = false;
                // A repetition without a number adds nothing, even if it has a use code.
                if (!xtn.getPhoneNumber().isEmpty() && StringUtils.isNotBlank(xtn.getPhoneNumber().getValue())) {
                    phone = xtn.getPhoneNumber().getValue();
                    isPhoneGiven = true;
                }
                if (!xtn.getTelecommunicationUseCode().isEmpty() && StringUtils.isNotBlank(xtn
                        .getTelecommunicationUseCode()
                        .getValue())) {
                    use = xtn.getTelecommunicationUseCode().getValue();
                }
                // The telecom's foreign key is the assigned entity's key, not the participant's.
                if (isPhoneGiven) {
                    Telecom telecom = new Telecom();
                    telecom.setId(KeyGenerator.generateKey());
                    telecom.setFk(assignedEntity.getId());
                    telecom.setUse(use);
                    telecom.setPhone(phone);
                    assignedEntity.getTelecoms().add(telecom);
                }
            }
        } catch (Exception e) {
            String errorMsg = PTFUtils.getStackTrace(e);
            fillSectionLog(sectionLog, "parsePatientTelecom --> " + errorMsg, SectionStatus.DISCARDED);
            logger.error("parsePatientTelecom --> {}", errorMsg);
        } finally {
            if (CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
                addSectionLogInList(sectionLogs, sectionLog, SectionName.HEADER, LogLevel.ERROR);
            }
        }

    }

    /**
     * Appends the message to the log's error list and overwrites its row status, so the status
     * reflects the most recent failure while all messages are kept. Errors inside this helper are
     * only logged.
     */
    private void fillSectionLog(SectionLog sectionLog, String errorMsg, SectionStatus rowStatus) {
        try {
            // A non-empty error list is what makes the caller's finally block add the log, so
            // every recorded failure ends up in sectionLogs.
            sectionLog.getErrorList().add(errorMsg);
            sectionLog.setRowStatus(rowStatus);
        } catch (Exception e) {
            logger.error("fillSectionLog --> {}", PTFUtils.getStackTrace(e));
        }
    }

    /**
     * Stamps the log with a level and section name and appends it to the caller's list. The parse
     * methods call it from their finally blocks only when the error list is non-empty, so each
     * method adds its log at most once.
     */
    private void addSectionLogInList(List<SectionLog> sectionLogList, SectionLog sectionLog, SectionName sectionName,
            LogLevel logError) {
        try {
            // The section name chosen by the caller decides where the error is reported; most
            // parsers report under HEADER, while payer, results, allergy, procedure, problem and
            // appointment parsers use their own sections.
            sectionLog.setLogLevel(logError);
            sectionLog.setSectionName(sectionName);
            sectionLogList.add(sectionLog);
        } catch (Exception e) {
            logger.error("addSectionLogInList --> {}", PTFUtils.getStackTrace(e));
        }
    }
}
