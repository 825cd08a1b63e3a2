/*
 * Checks pipe-delimited HL7 v2 messages and turns them into a Patient entity. canParse pulls
 * twenty header and patient fields with the HAPI pre-parser. It then checks message code, event,
 * version, practice, MRN, DOB, names, gender and message date, and records each problem in a
 * SectionLog; only an error-free result is marked as a valid document. The MessageBean parse
 * rewrites MSH-9 when a multi-event value is present and stores the feed, event, encounter and
 * enterprise values in the message's optional parameters. It then calls the map-taking parse,
 * which runs canParse again, picks a structure-specific parser by message code and links payers to
 * the first encounter. Afterwards the MessageBean path swaps enterprise, practice and servicing
 * facility ids for ids verified by the portal service.
 */
package com.altedor.ptf.common.ts.input;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.HapiContext;
import ca.uhn.hl7v2.Version;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.model.v26.segment.MSH;
import ca.uhn.hl7v2.model.v26.segment.PID;
import ca.uhn.hl7v2.parser.CanonicalModelClassFactory;
import ca.uhn.hl7v2.parser.PipeParser;
import ca.uhn.hl7v2.preparser.PreParser;
import ca.uhn.hl7v2.validation.impl.NoValidation;

import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.context.HL7v2Context;
import com.altedor.ptf.common.enums.EncounterType;
import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.hl7v2.util.Hl7v2Util;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.EnterprisePractice;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.exception.EmptyMessageException;
import com.altedor.ptf.common.ts.input.hl7v2x.ADTGenericParser;
import com.altedor.ptf.common.ts.input.hl7v2x.HL7V2SIU2xParser;
import com.altedor.ptf.common.ts.input.hl7v2x.ORM2xParser;
import com.altedor.ptf.common.ts.input.hl7v2x.ORU_R012xParser;
import com.altedor.ptf.common.ts.input.hl7v2x.ORU_R302xParser;
import com.altedor.ptf.common.ts.input.hl7v2x.RDE2xParser;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.D1Constants;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.MissingElement;
import com.altedor.ptf.data_quality.enums.SectionStatus;

import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatHL7V2xParser implements Parser<String, Patient> {

    /**
     * Shared service handle, used for the preferred-event seed-data lookup in
     * checkAndSetPreferredStructure and for portal verification of enterprise, practice and
     * facility ids in parse(MessageBean).
     */
    private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();
    private static final Logger logger = LoggerFactory.getLogger(PlatHL7V2xParser.class);
    private String practiceId;

    public String getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(String practiceId) {
        this.practiceId = practiceId;
    }

    /**
     * Failures inside the main check block are caught and turned into error entries, so callers
     * decide only by isValidDocument; the fileName and internalIdMap arguments are not read by
     * this method.
     */
    @Override
    public ValidatorResponse canParse(String hl7v2xInput, String fileName, Map<String, String> internalIdMap) {
        ValidatorResponse retVal = new ValidatorResponse();
        SectionLog sectionLog = new SectionLog();

        String encounterCode = null, enterpriseId = null;
        String sendingPracticeId = null, receivingPracticeId = null, servingFacilityId = null, pid3MRN = null, pid2MRN = null, pid4MRN = null;
        String lastName = null, givenName = null, gender = null, birthDate = null, hl7Version = null, structureName = null, subStructureName = null, structAndSubStruct = null, customSegmentMRN = null, customSegmentPracticeID = null, assignedLocationFacilityID = null, documentDate = null;
        try {

            if (StringUtils.isNotBlank(hl7v2xInput)) {
                // Each spec's position is the index of its value in fields, so the assignments
                // below depend on this exact order; for example fields[16] is PID-4, fields[17] is
                // MSH-7 and fields[19] is PV1-2, all near the end rather than beside related
                // specs.
                String[] fieldSpecs = {"MSH-6-2", "PID-3-1", "PID-5-1", "PID-5-2", "PID-7", "PID-8", "MSH-12",
                        "MSH-9-1", "MSH-9-2", "MSH-4-1", "MSH-4-2", "ZPD-2", "PID-2", "ZPO-2", "PV1-39", "PV1-3-4", "PID-4", "MSH-7", "MSH-9-3", "PV1-2"};

                // PreParser reads the requested values straight from the pipe text without
                // building a HAPI model, so these checks can run on a message that would fail full
                // parsing.
                String[] fields = PreParser.getFields(hl7v2xInput, fieldSpecs);
                receivingPracticeId = fields[0];
                pid3MRN = fields[1];
                pid4MRN = fields[16];
                lastName = fields[2];
                givenName = fields[3];
                birthDate = fields[4];
                gender = fields[5];
                hl7Version = fields[6];
                structureName = fields[7];
                subStructureName = fields[8];
                structAndSubStruct = fields[18];
                sendingPracticeId = fields[9];
                enterpriseId = fields[10];
                customSegmentMRN = fields[11];
                pid2MRN = fields[12];
                customSegmentPracticeID = fields[13];
                servingFacilityId = fields[14];
                assignedLocationFacilityID = fields[15];
                documentDate = fields[17];
                encounterCode = fields[19];

                // Set before any validation so even a rejected message reports its MSH-9-1 code as
                // the trigger event.
                retVal.setTriggerEvent(structureName);
                try{
                    // MSH-7 must parse as an HL7 date; both a null result and a ParseException add
                    // an error, so a missing or malformed message date alone makes the document
                    // invalid.
                    if(FormatVal.parseHL7Date(documentDate) == null){
                        sectionLog.getMissingElementList().add(MissingElement.DOCUMENT_DATE.getValue());
                        sectionLog.getErrorList().add("Document Date is unparseable");
                    }
                }catch(ParseException e){
                    sectionLog.getErrorList().add(PTFUtils.getStackTrace(e));
                }


                // Swap sending practice and enterprise ids for senders with this prefix
                if (StringUtils.isNotBlank(sendingPracticeId) && sendingPracticeId.startsWith("383153946")) {
                    // do reverse
                    String temp = sendingPracticeId;
                    // After the swap, enterpriseId holds the original MSH-4-1 value, which is why
                    // the PID-4 MRN rule further down tests enterpriseId for the same prefix; the
                    // swapped sendingPracticeId also drives the practice and serving facility
                    // choices at the end.
                    sendingPracticeId = enterpriseId;
                    enterpriseId = temp;
                }

                // Version.versionOf maps the MSH-12 string to a HAPI Version constant and returns
                // null for an unknown string, which equals no value, so the flag stays false and
                // the unsupported-version error is added after the message-type checks.
                Version[] supportedVersions = Version.values();
                boolean isCurrentVersionSupported = false;
                for (Version version : supportedVersions) {
                    if (version.equals(Version.versionOf(hl7Version))) {
                        isCurrentVersionSupported = true;
                        break;
                    }
                }
                // Validate messagetype
                if (StringUtils.isNotBlank(structureName) && StringUtils.isNotBlank(subStructureName)) {
                    boolean isMessageTypeSupported = false;
                    for (String msgType : D1Constants.HL7V2_Structures) {
                        if (structureName.equals(msgType)) {
                            isMessageTypeSupported = true;
                            break;
                        }
                    }
                    if (isMessageTypeSupported) {
                        retVal.setTriggerEvent(structureName);
                        retVal.setFeedType(subStructureName);
                        // Reconciliation runs only when MSH-9-3 is present and differs, ignoring
                        // case, from code_event; for example ADT^A08^ADT_A01 compares ADT_A08 with
                        // ADT_A01 and enters this branch, while ADT^A08^adt_a08 or an empty
                        // MSH-9-3 skips it.
                        if (StringUtils.isNotBlank(structAndSubStruct) && !String.join("_", structureName.trim(), subStructureName.trim()).equalsIgnoreCase(structAndSubStruct.trim())) {
                            // check with A06_A07 / A07_A06, resolved by the patient class
                            boolean isPreferredEventSet = false;
                            // The three MSH-9 parts, joined with the component separator, are
                            // matched against the two A06/A07 constants, and PV1-2 must be present
                            // for the patient class to choose between them.
                            if ((D1Constants.HL7V2_A06_A07_STRUCTURE.equalsIgnoreCase(structureName.trim() + D1Constants.HL7V2ComponentSeparator + subStructureName.trim() + D1Constants.HL7V2ComponentSeparator + structAndSubStruct.trim()) ||
                                    D1Constants.HL7V2_A07_A06_STRUCTURE.equalsIgnoreCase(structureName.trim() + D1Constants.HL7V2ComponentSeparator + subStructureName.trim() + D1Constants.HL7V2ComponentSeparator + structAndSubStruct.trim()))
                                    && StringUtils.isNotEmpty(encounterCode)) {
                                EncounterType type = EncounterType.findByCode(encounterCode);
                                if (type != null) {
                                    if (type.getCode().equals("O")) {
                                        retVal.setTriggerEvent(D1Constants.HL7V2Structure_ADT);
                                        retVal.setFeedType(D1Constants.HL7V2Structure_Type_A07);
                                        isPreferredEventSet = true;
                                    } else if (type.getCode().equals("I")) {
                                        retVal.setTriggerEvent(D1Constants.HL7V2Structure_ADT);
                                        retVal.setFeedType(D1Constants.HL7V2Structure_Type_A06);
                                        isPreferredEventSet = true;
                                    }
                                }
                            }
                            if (!isPreferredEventSet) {
                                // On success the local names take the configured pair, so the
                                // per-type checks below validate the preferred event; on failure
                                // the lookup's errors are copied into the section log, which makes
                                // the document invalid. An exception from the lookup lands in the
                                // outer catch and marks the row as EXCEPTION.
                                boolean isValid = checkAndSetPreferredStructure(structureName, subStructureName, structAndSubStruct, retVal);
                                if (isValid) {
                                    structureName = retVal.getTriggerEvent();
                                    subStructureName = retVal.getFeedType();
                                } else {
                                    sectionLog.getErrorList().addAll(retVal.getErrorList());
                                }
                            } else {
                                // Records the original event and MSH-9-3 as a multi-event value;
                                // parse(MessageBean) rewrites MSH-9 to the chosen pair whenever
                                // the message feed carries a non-blank multi-event value.
                                retVal.setMultiEvents(subStructureName + D1Constants.HL7V2ComponentSeparator + structAndSubStruct);
                                structureName = retVal.getTriggerEvent();
                                subStructureName = retVal.getFeedType();
                            }
                        }

                        // RDE rules by version: HL7V21 and HL7V22 reject every event, HL7V23 and
                        // HL7V231 allow only RDE_O01, HL7V24 to HL7V251 only RDE_O11, and HL7V26
                        // RDE_O11 or RDE_O25; other versions pass this block and are judged only
                        // by the general version check.
                        if (structureName.equals(D1Constants.HL7V2Structure_RDE)) {

                            if (hl7Version.equals(D1Constants.HL7V21) || hl7Version.equals(D1Constants.HL7V22)) {
                                sectionLog.getMissingElementList().add(MissingElement.MESSAGE_VERSION.getValue());
                                sectionLog.getErrorList().add("RDE message is not supported in version : " + hl7Version + " \n");
                            } else if (hl7Version.equals(D1Constants.HL7V23) || hl7Version.equals(D1Constants.HL7V231)) {
                                if (!subStructureName.equals(D1Constants.HL7V2Structure_RDE_O01)) {
                                    sectionLog.getMissingElementList().add(MissingElement.MESSAGE_VERSION.getValue());
                                    sectionLog.getErrorList().add("RDE_" + subStructureName + " message is not supported in version : " + hl7Version + " \n");
                                }
                            } else if (hl7Version.equals(D1Constants.HL7V24) || hl7Version.equals(D1Constants.HL7V25) || hl7Version.equals(D1Constants.HL7V251)) {
                                if (!subStructureName.equals(D1Constants.HL7V2Structure_RDE_O11)) {
                                    sectionLog.getMissingElementList().add(MissingElement.MESSAGE_VERSION.getValue());
                                    sectionLog.getErrorList().add("RDE_" + subStructureName + " message is not supported in version : " + hl7Version + " \n");
                                }
                            } else if (hl7Version.equals(D1Constants.HL7V26)) {
                                if (!subStructureName.equals(D1Constants.HL7V2Structure_RDE_O11) && !subStructureName.equals(D1Constants.HL7V2Structure_RDE_O25)) {
                                    sectionLog.getMissingElementList().add(MissingElement.MESSAGE_VERSION.getValue());
                                    sectionLog.getErrorList().add("RDE_" + subStructureName + " message is not supported in version : " + hl7Version + " \n");
                                }
                            }
                        } else if (structureName.equals(D1Constants.HL7V2Structure_ORU)) {
                            // ORU accepts only the R01 constant or R30, ignoring case, which are
                            // the two events parse has an ORU parser for.
                            if (!subStructureName.equalsIgnoreCase(D1Constants.HL7V2Structure_ORU_R01) && !subStructureName.equalsIgnoreCase("R30")) {
                                sectionLog.getMissingElementList().add(MissingElement.MESSAGE_VERSION.getValue());
                                sectionLog.getErrorList().add("ORU_" + subStructureName + " is not supported. \n");
                            }
                        } else if (structureName.equals(D1Constants.HL7V2Structure_SIU)) {
                            // SIU accepts only the S12, S13, S14, S15 and S17 constants, ignoring
                            // case; any other event is logged as unsupported.
                            if (!subStructureName.equalsIgnoreCase(D1Constants.HL7V2Structure_SIU_S12) && !subStructureName.equalsIgnoreCase(D1Constants.HL7V2Structure_SIU_S13) &&
                                    !subStructureName.equalsIgnoreCase(D1Constants.HL7V2Structure_SIU_S14) && !subStructureName.equalsIgnoreCase(D1Constants.HL7V2Structure_SIU_S15) &&
                                    !subStructureName.equalsIgnoreCase(D1Constants.HL7V2Structure_SIU_S17)) {
                                sectionLog.getMissingElementList().add(MissingElement.MESSAGE_VERSION.getValue());
                                sectionLog.getErrorList().add("SIU_" + subStructureName + " is not supported. \n");
                            }
                        }
                    } else {
                        // Codes outside HL7V2_Structures skip the event checks entirely; the
                        // element logged is MESSAGE_VERSION, not MESSAGE_STRUCTURE.
                        sectionLog.getMissingElementList().add(MissingElement.MESSAGE_VERSION.getValue());
                        sectionLog.getErrorList().add("Message type is not supported : " + structureName + " \n");
                    }
                } else {
                    sectionLog.getMissingElementList().add(MissingElement.MESSAGE_STRUCTURE.getValue());
                    sectionLog.getErrorList().add("Message code OR event cannot be empty : " + structureName + "^" + subStructureName + " \n");
                }

                // The version error is added after the message-type errors, so a message can
                // collect both a type error and a version error.
                if (!isCurrentVersionSupported) {
                    sectionLog.getMissingElementList().add(MissingElement.MESSAGE_VERSION.getValue());
                    sectionLog.getErrorList().add("Un-supported version:" + hl7Version + " \n");
                }

                // Validate practice, Mrn and Name
                if (StringUtils.isBlank(sendingPracticeId) && StringUtils.isBlank(receivingPracticeId) && StringUtils.isBlank(customSegmentPracticeID)) {
                    sectionLog.getMissingElementList().add(MissingElement.PRACTICE.getValue());
                    sectionLog.getErrorList().add("Practice root is missing");
                }

                // Any of PID-3-1, PID-2, ZPD-2 or PID-4 prevents the missing-MRN error. PID-4
                // becomes the MRN only when enterpriseId carries the swap prefix; otherwise ZPD-2
                // (trimmed) wins, then PID-3-1, then PID-2. With the sample in main, no ZPD and
                // PID-3-1 of 123456 give MRN 123456.
                if (StringUtils.isBlank(pid3MRN) && StringUtils.isBlank(pid2MRN) && StringUtils.isBlank(customSegmentMRN) && StringUtils.isBlank(pid4MRN)) {
                    sectionLog.getMissingElementList().add(MissingElement.MRN.getValue());
                    sectionLog.getErrorList().add("Mrn is missing");
                } else if (StringUtils.isNotBlank(pid4MRN) && StringUtils.isNotBlank(enterpriseId) && enterpriseId.startsWith("383153946")) {
                    retVal.setMrn(pid4MRN);
                } else {
                    retVal.setMrn(StringUtils.isNotBlank(customSegmentMRN) ? customSegmentMRN.trim() : (StringUtils.isNotBlank(pid3MRN) ? pid3MRN : pid2MRN));
                }

                if (StringUtils.isBlank(birthDate)) {
                    sectionLog.getMissingElementList().add(MissingElement.DOB.getValue());
                    sectionLog.getErrorList().add("DOB is missing");
                } else if (StringUtils.length(birthDate) >= 8 && PTFUtils.isParseableDate(birthDate)) {
                    retVal.setDob(birthDate);
                } else {
                    sectionLog.getMissingElementList().add(MissingElement.DOB.getValue());
                    sectionLog.getErrorList().add("DOB is unparseable");
                }

                // Given name comes from PID-5-2 and last name from PID-5-1; each blank value is
                // its own error, so a message missing both gets two entries.
                if (StringUtils.isBlank(givenName)) {
                    sectionLog.getMissingElementList().add(MissingElement.FIRST_NAME.getValue());
                    sectionLog.getErrorList().add("First name is missing");
                } else {
                    retVal.setGivenName(givenName);
                }

                if (StringUtils.isBlank(lastName)) {
                    sectionLog.getMissingElementList().add(MissingElement.LAST_NAME.getValue());
                    sectionLog.getErrorList().add("Last name is missing");
                } else {
                    retVal.setLastName(lastName);
                }

                if (StringUtils.isBlank(gender)) {
                    sectionLog.getMissingElementList().add(MissingElement.GENDER.getValue());
                    sectionLog.getErrorList().add("Gender is missing");
                } else {
                    retVal.setGender(gender);
                }

            } else {
                // A blank message adds only this error; the id selection below still runs and
                // leaves the practice and facility ids null.
                sectionLog.getErrorList().add("Message is empty");
            }

            // Practice id precedence: ZPO-2, then the sending id from MSH-4, then the receiving id
            // from MSH-6-2. This runs for invalid messages too, so rejected results still carry a
            // practice id when one was found.
            if (StringUtils.isNotBlank(customSegmentPracticeID)) {
                retVal.setPracticeId(customSegmentPracticeID);
            } else if (StringUtils.isNotBlank(sendingPracticeId)) {
                retVal.setPracticeId(sendingPracticeId);
            } else {
                retVal.setPracticeId(receivingPracticeId);
            }

            // Serving facility precedence: the sending id, then PV1-39, then PV1-3-4, so a sender
            // id in MSH-4 always overrides the visit fields.
            if (StringUtils.isNotBlank(sendingPracticeId)) {
                retVal.setServingFacilityId(sendingPracticeId);
            } else if (StringUtils.isNotBlank(servingFacilityId)) {
                retVal.setServingFacilityId(servingFacilityId);
            } else {
                retVal.setServingFacilityId(assignedLocationFacilityID);
            }

        } catch (Exception e) {
            e.printStackTrace();
            sectionLog.getErrorList().add(e.getMessage());
            sectionLog.setRowStatus(SectionStatus.EXCEPTION);
        }

        // Validity depends only on the error list; every missing-element entry above is paired
        // with an error, so a missing element always invalidates. Valid documents go on to the
        // data-quality pre-parse, invalid ones get the related segments attached before the log is
        // added to the response.
        if (CollectionUtils.isEmpty(sectionLog.getErrorList())) {
            retVal.setValidDocument(true);
            DataQualityParser.preParse(hl7v2xInput, retVal);
        } else {
            retVal.setValidDocument(false);
            if (StringUtils.isNotBlank(hl7v2xInput)) {
                setSectionContentInSectionLog(sectionLog, hl7v2xInput);
            }
            retVal.getSectionLogList().add(sectionLog);
        }

        return retVal;
    }

    /**
     * Attaches the encoded PID or MSH segment to the section log according to which elements were
     * reported missing, so the log shows the raw source of each problem; failures are added to the
     * log's error list instead of being thrown.
     */
    private void setSectionContentInSectionLog(SectionLog sectionLog, String hl7v2xInput) {
        boolean isMSHDone = false, isPIDDone = false;
        try {
            HapiContext context = HL7v2Context.getHAPIContext();
            // Validation is off and the canonical 2.6 factory is used so a message of any version
            // parses into v2.6 structures, which keeps the MSH and PID casts below valid.
            context.setValidationContext(new NoValidation());
            context.setModelClassFactory(new CanonicalModelClassFactory("2.6"));
            PipeParser parser = context.getPipeParser();
            Message message = parser.parse(hl7v2xInput);
            if (message != null) {
                sectionLog.getMissingElementList().forEach(missingElement -> {
                    if (StringUtils.isNotBlank(missingElement)) {
                        // Patient-level elements (MRN, first and last name, DOB, gender) point to
                        // the PID segment; the encoded segment is appended after any existing
                        // contents with a line separator.
                        if (!isPIDDone && (missingElement.equalsIgnoreCase(MissingElement.MRN.getValue()) ||
                                missingElement.equalsIgnoreCase(MissingElement.LAST_NAME.getValue()) || missingElement.equalsIgnoreCase(MissingElement.FIRST_NAME.getValue()) ||
                                missingElement.equalsIgnoreCase(MissingElement.DOB.getValue()) || missingElement.equalsIgnoreCase(MissingElement.GENDER.getValue()))) {
                            try {
                                PID pid = (PID) message.get("PID");
                                if (pid != null) {
                                    String pidSegmentStr = pid.encode();
                                    if (StringUtils.isNotBlank(pidSegmentStr)) {
                                        if (StringUtils.isNotBlank(sectionLog.getSectionContents())) {
                                            sectionLog.setSectionContents(sectionLog.getSectionContents() + System.lineSeparator() + pidSegmentStr);
                                        } else {
                                            sectionLog.setSectionContents(pidSegmentStr);
                                        }
                                    }
                                }
                            } catch (HL7Exception e1) {
                                sectionLog.getErrorList().add(e1.getMessage());
                            }
                        } else if (!isMSHDone && (missingElement.equalsIgnoreCase(MissingElement.DOCUMENT_DATE.getValue()) || missingElement.equalsIgnoreCase(MissingElement.PRACTICE.getValue())) ||
                                (missingElement.equalsIgnoreCase(MissingElement.MESSAGE_VERSION.getValue()) || missingElement.equalsIgnoreCase(MissingElement.MESSAGE_STRUCTURE.getValue()) ||
                                        missingElement.equalsIgnoreCase(MissingElement.ENTERPRISE.getValue()))) {
                            try {
                                MSH msh = (MSH) message.get("MSH");
                                if (msh != null) {
                                    String mshSegmentStr = msh.encode();
                                    if (StringUtils.isNotBlank(mshSegmentStr)) {
                                        if (StringUtils.isNotBlank(sectionLog.getSectionContents())) {
                                            sectionLog.setSectionContents(sectionLog.getSectionContents() + System.lineSeparator() + mshSegmentStr);
                                        } else {
                                            sectionLog.setSectionContents(mshSegmentStr);
                                        }
                                    }
                                }
                            } catch (HL7Exception e1) {
                                sectionLog.getErrorList().add(e1.getMessage());
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            sectionLog.getErrorList().add(e.getMessage());
        }
    }

    /**
     * Entry point for a received message: prepares the optional parameters that the map-taking
     * parse reads, delegates to it, then replaces ids with portal-verified ones; the body content
     * may be rewritten in place.
     */
    public Patient parse(MessageBean message, List<SectionLog> sectionLogs) throws com.altedor.ptf.common.ts.exception.ParseException, HL7Exception {
        String encounterType = null, msh91 = null, msh92 = null, msh93 = null, enterpriseID = "";
        // Pre-parses PV1-2 and the three MSH-9 components; the MSH-9 values are used only in the
        // log line when the structure is rewritten.
        String[] fieldSpecs = {"PV1-2", "MSH-9-1", "MSH-9-2", "MSH-9-3"};
        String[] fields = PreParser.getFields(message.getBodyContent(), fieldSpecs);
        encounterType = fields[0];
        msh91 = fields[1];
        msh92 = fields[2];
        msh93 = fields[3];

        // Guarantees a map for the puts below and for the delegated parse, which writes
        // IS_SHELL_PATIENT back into it.
        if (message.getOptionalParameters() == null) {
            Map<MessageParameterKey, Object> optionalParameters = new HashMap<>();
            message.setOptionalParameters(optionalParameters);
        }

        // Normalises the patient class through EncounterType; an unknown code is stored as
        // received.
        if (StringUtils.isNotBlank(encounterType)) {
            EncounterType type = EncounterType.findByCode(encounterType);
            if (type != null) {
                encounterType = type.getCode();
            }
        }

        if (StringUtils.isNotBlank(message.getMessageFeed().getMultiEvents())) {
            // The whole MSH-9 becomes Event^Type^Event_Type from the message feed, for example
            // ADT^A07^ADT_A07, so the downstream parsers see one consistent event; a blank result
            // leaves the body unchanged.
            String updatedMessage = Hl7v2Util.replaceMSH9WholeField(message.getBodyContent(), (message.getMessageFeed().getHL7V2Event() + "^" + message.getMessageFeed().getHL7V2EventType() + "^" + message.getMessageFeed().getHL7V2Event() + "_" + message.getMessageFeed().getHL7V2EventType()));
            if (StringUtils.isNotBlank(updatedMessage)) {
                message.setBodyContent(updatedMessage);
                logger.info("Message structure[MSH-9] in message is updated from [{}] --> to [{}]", msh91 + D1Constants.HL7V2ComponentSeparator + msh92 + D1Constants.HL7V2ComponentSeparator + msh93,
                        message.getMessageFeed().getHL7V2Event() + D1Constants.HL7V2ComponentSeparator + message.getMessageFeed().getHL7V2EventType() + D1Constants.HL7V2ComponentSeparator + message.getMessageFeed().getHL7V2Event() + "_" + message.getMessageFeed().getHL7V2EventType());
            }
        }
        // These entries become the structure and event choice in the delegated parse, taking
        // precedence over what MSH-9 says.
        message.getOptionalParameters().put(MessageParameterKey.HL7_V2_FEED_TYPE, message.getMessageFeed().getHL7V2Event());
        message.getOptionalParameters().put(MessageParameterKey.HL7_V2_EVENT_TYPE, message.getMessageFeed().getHL7V2EventType());
        message.getOptionalParameters().put(MessageParameterKey.HL7_V2_PATIENT_ENCOUNTER_TYPE, encounterType);

        String fileName = message.getHeader();
        // The enterprise id is the file-name prefix before _rawhl7v2_; for a header
        // ENT1_rawhl7v2_x.hl7 it is ENT1. Without the marker no ENTERPRISE_ID is set and an empty
        // enterprise id reaches the sub-parsers.
        if (fileName.contains("_rawhl7v2_")) {
            enterpriseID = fileName.substring(0, fileName.indexOf("_rawhl7v2_"));
            message.getOptionalParameters().put(MessageParameterKey.ENTERPRISE_ID, enterpriseID);
        }
        // The delegated parse runs canParse again and throws ParseException when the body is
        // invalid, so the mapping below only runs for a message that passed validation.
        Patient patient = parse(message.getBodyContent(), sectionLogs, message.getOptionalParameters());

        // Map enterprise, practice and servicing facility ids to the portal's verified ids
        try {
            if (patient != null && patient.getProviderOrganization() != null) {

                // Both enterprise root and practice id must be present; each verified value
                // replaces its root and id fields only when non-blank, otherwise the originals
                // stay.
                if (StringUtils.isNotBlank(patient.getProviderOrganization().getEnterpriseRoot()) && StringUtils.isNotBlank(patient.getProviderOrganization().getPracticeId())) {
                    EnterprisePractice enterprisePractice = ptfUtilService.getPortalService().verifyEnterprisePracticeId(patient.getProviderOrganization().getEnterpriseRoot(), patient.getProviderOrganization().getPracticeId(), null);

                    if (enterprisePractice != null) {
                        if (StringUtils.isNotBlank(enterprisePractice.getEnterpriseId())) {
                            patient.getProviderOrganization().setEnterpriseRoot(enterprisePractice.getEnterpriseId());
                            patient.getProviderOrganization().setEnterpriseId(enterprisePractice.getEnterpriseId());
                        }

                        if (StringUtils.isNotBlank(enterprisePractice.getPracticeId())) {
                            patient.getProviderOrganization().setPracticeRoot(enterprisePractice.getPracticeId());
                            patient.getProviderOrganization().setPracticeId(enterprisePractice.getPracticeId());
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(patient.getEncounters())) {
                    for (Encounters encounter : patient.getEncounters()) {

                        // Each encounter's servicing facility is verified against the enterprise
                        // root, which may already have been replaced by the verified enterprise id
                        // above.
                        if (patient.getProviderOrganization() != null && StringUtils.isNotBlank(patient.getProviderOrganization().getEnterpriseRoot()) && StringUtils.isNotBlank(encounter.getServicingFacility())) {
                            EnterprisePractice enterprisePractice = ptfUtilService.getPortalService().verifyEnterprisePracticeId(patient.getProviderOrganization().getEnterpriseRoot(), encounter.getServicingFacility(), null);

                            if (enterprisePractice != null && StringUtils.isNotBlank(enterprisePractice.getPracticeId())) {
                                encounter.setServicingFacility(enterprisePractice.getPracticeId());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Mapping failures are only logged; the patient is still returned with whatever ids
            // were set before the failure.
            logger.error("parse --> Mapping of facilityid : {}", PTFUtils.getStackTrace(e));
        }

        return patient;
    }

    @Override
    public Patient parse(String hl7v2xInput, List<SectionLog> sectionLogs) throws com.altedor.ptf.common.ts.exception.ParseException {
        return parse(hl7v2xInput, sectionLogs, null);
    }

    @Override
    public Patient parse(String hl7v2xInputMsg, List<SectionLog> sectionLogs, Map<MessageParameterKey, Object> certificationParams) throws com.altedor.ptf.common.ts.exception.ParseException {
        Patient retVal = null;
        String enterprsieID = "", structureName = null, subStructureName = null;
        if (hl7v2xInputMsg == null) {
            throw new EmptyMessageException();
        }
        // canParse runs again here with no file name or id map; its reasons are dropped and only
        // the ParseException signals rejection.
        if (!canParse(hl7v2xInputMsg, null, null).isValidDocument()) {
            throw new com.altedor.ptf.common.ts.exception.ParseException();
        }
        retVal = new Patient(KeyGenerator.generateKey());


        HapiContext context = HL7v2Context.getHAPIContext();
        // Validation is off for every sub-parser, so canParse's checks are the only ones applied
        // to the message.
        context.setValidationContext(new NoValidation());

        try {

            // Only a String value is taken; any other type leaves enterprsieID empty.
            if (certificationParams != null && certificationParams.containsKey(MessageParameterKey.ENTERPRISE_ID)) {
                Object value = certificationParams.get(MessageParameterKey.ENTERPRISE_ID);
                if (value instanceof String) {
                    enterprsieID = value.toString();
                }
            }

            Object objFeedType;
            Object objEventType;
            if (certificationParams != null) {
                objFeedType = certificationParams.get(MessageParameterKey.HL7_V2_FEED_TYPE);
                objEventType = certificationParams.get(MessageParameterKey.HL7_V2_EVENT_TYPE);
                if (objFeedType instanceof String) {
                    structureName = objFeedType.toString();
                }
                if (objEventType instanceof String) {
                    subStructureName = objEventType.toString();
                }
            }
            // Falls back to MSH-9 when the map lacks a value or holds a non-String.
            if(StringUtils.isBlank(structureName)){
                structureName = Hl7v2Util.getMsgStructureName(hl7v2xInputMsg);
            }
            if(StringUtils.isBlank(subStructureName)){
                subStructureName = Hl7v2Util.getMsgSubStructureName(hl7v2xInputMsg);
            }

            // Dispatch uses startsWith on the code, so a prefix match selects the parser; a code
            // or event that matches no branch leaves a Patient with only its key.
            if (StringUtils.isNotBlank(structureName) && structureName.startsWith(D1Constants.HL7V2Structure_ADT)) {
                new ADTGenericParser().parse(context, retVal, hl7v2xInputMsg, enterprsieID, sectionLogs);
            } else if (StringUtils.isNotBlank(structureName) && structureName.startsWith("ORU")) {
                if (StringUtils.isNotBlank(subStructureName) && subStructureName.trim().equalsIgnoreCase("R01")) {
                    new ORU_R012xParser().parse(context, retVal, hl7v2xInputMsg, enterprsieID, sectionLogs);
                } else if ("R30".equalsIgnoreCase(subStructureName.trim())) {
                    new ORU_R302xParser().parse(context, retVal, hl7v2xInputMsg, enterprsieID, sectionLogs);
                }
            } else if (StringUtils.isNotBlank(structureName) && structureName.startsWith(D1Constants.HL7V2Structure_RDE)) {
                // RDE O01 is parsed by HAPI's generic parser and the model is handed to
                // RDE23Parser; O11 and O25 go to RDE2xParser with the context and raw text.
                if (subStructureName.equalsIgnoreCase(D1Constants.HL7V2Structure_RDE_O01)) {
                    ca.uhn.hl7v2.parser.Parser p = context.getGenericParser();
                    Message hapiMsg = null;
                    hapiMsg = p.parse(hl7v2xInputMsg);
                    new RDE23Parser().parse(hapiMsg, retVal, enterprsieID, sectionLogs);
                } else if (subStructureName.equalsIgnoreCase(D1Constants.HL7V2Structure_RDE_O11) || subStructureName.equalsIgnoreCase(D1Constants.HL7V2Structure_RDE_O25)) {
                    new RDE2xParser().parse(context, retVal, hl7v2xInputMsg, enterprsieID, sectionLogs);
                }
            } else if (StringUtils.isNotBlank(structureName) && structureName.startsWith(D1Constants.HL7V2Structure_SIU)) {
                new HL7V2SIU2xParser().parse(context, retVal, hl7v2xInputMsg, enterprsieID, sectionLogs);
            } else if (StringUtils.isNotBlank(structureName) && structureName.startsWith(D1Constants.HL7V2Structure_ORM)) {
                // ORM messages are parsed into the canonical v2.6 model before ORM2xParser sees
                // them; this parser gets neither the enterprise id nor the section logs.
                context.setModelClassFactory(new CanonicalModelClassFactory("2.6"));
                new ORM2xParser().parse(context.getPipeParser().parse(hl7v2xInputMsg), retVal);
            }

            // Each non-null payer gets the first encounter's external resource id, and only when
            // that id is non-blank; later encounters are not considered.
            if(retVal != null && CollectionUtils.isNotEmpty(retVal.getEncounters()) && retVal.getEncounters().get(0) != null && StringUtils.isNotBlank(retVal.getEncounters().get(0).getExternalResourceId())){
                List<Encounters> encounters = retVal.getEncounters();
                if(CollectionUtils.isNotEmpty(retVal.getPayerList())){
                    retVal.getPayerList().forEach(payer -> {
                        if(payer != null){
                            payer.setEncounterId(encounters.get(0).getExternalResourceId());
                        }
                    });
                }
            }

            // Writes into the caller's map, so parse(MessageBean) callers see IS_SHELL_PATIENT in
            // the message's optional parameters.
            if(certificationParams != null && retVal != null && retVal.getShellPatientAddInfo() != null){
                certificationParams.put(MessageParameterKey.IS_SHELL_PATIENT, true);
            }
        } catch (HL7Exception e) {
            e.printStackTrace();
            throw new com.altedor.ptf.common.ts.exception.ParseException();
        } finally {
            try {
                context.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return retVal;
    }

    /**
     * Looks up the configured preferred event for a code, event and MSH-9-3 triple and writes it
     * into retVal; errors go to retVal's own list, which canParse copies into the section log.
     * Returns whether a usable preference was found.
     */
    public boolean checkAndSetPreferredStructure(String structureName, String subStructureName, String structAndSubStruct, ValidatorResponse retVal) throws Exception {
        // Get event preference from table PAT.hl7v2_events_configuration
        boolean isValid = false;

        String preferredEvent = ptfUtilService.getSeedDataService().getHL7v2EventConfiguration(structureName, subStructureName, structAndSubStruct);
        if (StringUtils.isBlank(preferredEvent)) {
            retVal.getErrorList().add("MSH --> error as incorrect message structure OR not configured in table[PAT.HL7v2_EVENTS_CONFIGURATION] : " + structureName + "^" + subStructureName + "^" + structAndSubStruct + " \n");
        } else {
            // StringUtils.split drops empty tokens, so ADT_A08 and ADT__A08 both give two parts,
            // while ADT or ADT_A08_X are rejected as misconfigured.
            String[] structSAndEvent = StringUtils.split(preferredEvent, "_");
            if (ArrayUtils.isEmpty(structSAndEvent) || structSAndEvent.length != 2) {
                retVal.getErrorList().add("MSH --> error as preferred event is not correctly configured in table[PAT.HL7v2_EVENTS_CONFIGURATION] : " + preferredEvent + " \n");
            } else {
                retVal.setTriggerEvent(structSAndEvent[0]);
                retVal.setFeedType(structSAndEvent[1]);
                isValid = true;
            }
        }

        // Set whether or not the lookup succeeded, joining the original event and MSH-9-3 with a
        // caret.
        retVal.setMultiEvents(subStructureName + "^" + structAndSubStruct);
        return isValid;
    }

    /**
     * Runs the map-taking parse on a sample ADT^A08 version 2.3 message, with no section logs or
     * parameters, and prints the first address line; segments are separated by carriage returns as
     * HL7 requires.
     */
    public static void main(String args[]) {
        String msg = "MSH|^~\\&|SCM|Example Care Site\\S\\1000000001\\S\\NPI|HL7ADTOUT||20150401180407||ADT^A08|5245571003310|P|2.3\r" +
"EVN|A081|20150401180400|||juser^USER^SAMPLE|20150401180400\r" +
"PID||00000001^^^Enterprise|123456^^^MRN||FamilynLastName^GivenName^MiddleInitial or Name^Suffix^Prefix^1^2||19880625|M||U|76 Main St Boston Ma 02124^ph^Los Angeles^NY^59691^USA^Home^Phone number is Pat^California||(555)555-0100^^^^^555^5550100^^PrimaryCell|(555)555-0100^^^^^555^5550100^^Home|EN|M|RR|108207003^^^Visit|900000001|||QE\r" +
"PD1||||1974^DOE^JANE~AA0000001^^^^^^^^^^^^DEA~1000000002^^^^^^^^^^^^NPI|||N\r" +
"PV1||I|8PA^806^806-B^EXCS|Emergent||8PA^8PAV^8PAV-01^EXCS|1337^SMITH^ALEX~AA0000002^^^^^^^^^^^^DEA~1000000003^^^^^^^^^^^^NPI|2026^ROE^CHRIS~AA0000003^^^^^^^^^^^^DEA~1000000004^^^^^^^^^^^^NPI||PSY/GEN||||Physician Referral^Other|||2026^ROE^CHRIS~AA0000003^^^^^^^^^^^^DEA~1000000004^^^^^^^^^^^^NPI|Acute|108207003^^^Visit|||||||||||||||||||||Occupied||||20150331090800\r" +
"PV2||Semi private^N|EVAL||||||||||Fulton CPEP^EPYC\r" +
"OBX|1|ST|ED Reg Data||DOE, JANE/Healthfirst||||||X\r" +
"OBX|2|ST|Language||English||||||X\r" +
"OBX|3|ST|Allergy||NO KNOWN DRUG ALLERGIES||||||X\r" +
"OBX|4|ST|HealthFirst_EX||HealthFirst EXCS||||||X\r" +
"OBX|5|TX|1010.3^HEIGHT^ClientCharacteristic^^HEIGHT||167.6|CM|||||F|||20150401175800\r" +
"OBX|6|TX|1010.1^WEIGHT^ClientCharacteristic^^WEIGHT||64.86371|KG|||||F|||20150401175800\r" +
"AL1|1||No Known Allergies^^^^^Multum|Unknown\r" +
"ZAL||||AL\r" +
"DG1|1|ICD9|724.5^Backache^ICD9|Backache||Problem List||||||||||||||||||||U\r" +
"DG1|2|ICD9|782.0^Numbness^ICD9|Numbness||Problem List||||||||||||||||||||U\r" +
"DG1|3|ICD-9 2009|530.81^ESOPHAGEAL REFLUX^ICD-9 2009|ESOPHAGEAL REFLUX|20090515|Problem List||||||||||||||||||||U\r" +
"DG1|4||^EVAL|EVAL||Complaint_ECLP||||||||||||||||||||U\r" +
"DG1|5|ICD-9 2009|784.0^HEADACHE^ICD-9 2009|HEADACHE|20090515|Problem List||||||||||||||||||||U\r" +
"DG1|6|ICD9CM|367.1^MYOPIA^ICD9CM|MYOPIA|20080320|Old LW Problems||||||||||||||||||||U\r" +
"DG1|7|ICD9CM|780.39^OTHER CONVULSIONS^ICD9CM|OTHER CONVULSIONS||Problem List||||||||||||||||||||U\r" +
"DG1|8|ICD9|780.39^Seizure^ICD9|Seizure|20150401|Ambulatory Dx||||||||||||||||||||U\r" +
"DG1|9|ICD9|780.39^Seizures^ICD9|Seizures|20150331|Emergency Dx||||||||||||||||||||U\r" +
"DG1|10|ICD9CM|780.39^OTHER CONVULSIONS^ICD9CM|OTHER CONVULSIONS|20071002|Old LW Problems||||||||||||||||||||U\r" +
"DG1|11|ICD9CM|V41.1^EYE PROBLEMS NEC^ICD9CM|EYE PROBLEMS NEC|20071203|Old LW Problems||||||||||||||||||||U\r" +
"DG1|12|ICD9|799.9^Diagnosis deferred^ICD9|Diagnosis deferred|20150331|Emergency Dx||||||||||||||||||||U\r" +
"DG1|13|ICD9|V70.0^Healthcare maintenance^ICD9|Healthcare maintenance|20121214|Problem List||||||||||||||||||||U\r" +
"DG1|14|ICD9|741.90^Spina bifida^ICD9|Spina bifida|20150401|Ambulatory Dx||||||||||||||||||||U\r" +
"DG1|15|ICD9|296.90^Mood disorder NOS^ICD9|Mood disorder NOS|20100209|Problem List||||||||||||||||||||U\r" +
"DG1|16|ICD9|296.90^Episodic mood disorder^ICD9|Episodic mood disorder|20150331|Emergency Dx||||||||||||||||||||U\r" +
"GT1|1|00000001^^^Enterprise|^Sam^D||100 Example St^ph^SPRINGFIELD^NY^10000^USA^^Phone number is Pat^Springfield|(555)555-0100^^^^^555^5550100^|(555)555-0100^^^^^555^5550100|19880625|M|I|01|900000002\r" +
"IN1|1||U58|Healthfirst EXCS Medicare U58^HealthFirst|P.O.  BOX 958438^^LAKE MARY^FL^32795||(800)555-0199^^^^^800^5550199|900000004A||||20140501|||HMO Medicare|^Sam^D|01|19880625|100 Example St^ph^SPRINGFIELD^NY^10000^USA^^Phone number is Pat^Springfield|||||||||||||||||900000003|||||||Male||||||00000001\r" +
"IN2||900000002|||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||(555)555-0100^^Phone^^^555^5550100^\r" +
"IN3|1|A1097512|||||||20150331\r" +
"ZAU|1|AR|A4|Pended\r" +
"ZIN||DOB - Insurance^19880625|LastName - Insurance^|FirstName - Insurance^Sam|Gender - Insurance^Male\r" +
"IN1|2||M10|Medicare Ime M10^Medicare|400 South Salinas^^Syracuse^NY^13202||^^^^^^|||||20150331|||Medicare|^Sam^D|01|19880625|100 Example St^ph^SPRINGFIELD^NY^10000^USA^^Phone number is Pat^Springfield|||||||||||||||||900000004A|||||||Male||||||00000001\r" +
"IN2||900000002|||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||(555)555-0100^^Phone^^^555^5550100^\r" +
"IN3|2\r" +
"ZIN||DOB - Insurance^19880625|LastName - Insurance^|FirstName - Insurance^Sam|Gender - Insurance^Male\r" +
"ZPT||||||||||RHIO Consent^Yes Consent|Organ Donor Consent^N|NYS HIV Consent^Does Not Want HIV Test\r" +
"ZVT|Financially Cleared^Yes|NCR check in^N||IsOutInsUpd^N|||||||||||||||||||||||||||||||||||||||||||||||20150401112400|20150401112400|20150401112649||20150401112400\r" +
"UB2|1||||||11^20150331~A1^19880625~A2^20140501~B1^19880625~B2^20150331\r" +
"ZEP|N\r";

        try {
            // With null parameters the structure is read from MSH-9, so the ADT branch of parse
            // handles this sample once canParse accepts it.
            Patient patient = new PlatHL7V2xParser().parse(msg, null, null);

            System.out.println(patient.getAddresses().toArray(new Address[]{})[0].getAddress1());
        } catch (com.altedor.ptf.common.ts.exception.ParseException e) {
            e.printStackTrace();
        }
    }
}
