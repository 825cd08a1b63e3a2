/*
 * Turns patient data that arrives in several formats into per-row data quality records. Each row's
 * code, display name, time and, for results and vitals, its value are gathered into a
 * SectionValidationResponse, which generateDataQualityReport then grades. The entry points take
 * delimited PPDF rows, HL7v2 messages read segment by segment, PQRS models, JSON patient objects
 * and CCDA section components; per-format helpers pull the fields out of HL7v2 segments and CCDA
 * entries. Grading builds a SectionLog that is appended to the ValidatorResponse's section log
 * list only when it carries errors, and every row also updates a per-section DataQualitySummary in
 * the response's summary map. A static JAXB marshaller, created on first use, serializes each PQRS
 * row as its logged contents.
 */
package com.altedor.ptf.common.ts.input;

import ca.uhn.hl7v2.preparser.PreParser;

import com.altedor.ptf.common.context.PTFJaxbMUContext;
import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.Channel;
import com.altedor.ptf.common.enums.ConsumerType;
import com.altedor.ptf.common.enums.EncounterType;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.pqrs.entity.PQRSAllergy;
import com.altedor.ptf.common.pqrs.entity.PQRSAssessment;
import com.altedor.ptf.common.pqrs.entity.PQRSEncounter;
import com.altedor.ptf.common.pqrs.entity.PQRSImmunization;
import com.altedor.ptf.common.pqrs.entity.PQRSInsurance;
import com.altedor.ptf.common.pqrs.entity.PQRSLabOrdered;
import com.altedor.ptf.common.pqrs.entity.PQRSLabResults;
import com.altedor.ptf.common.pqrs.entity.PQRSMedications;
import com.altedor.ptf.common.pqrs.entity.PQRSModel;
import com.altedor.ptf.common.pqrs.entity.PQRSProblem;
import com.altedor.ptf.common.pqrs.entity.PQRSProcedureOrdered;
import com.altedor.ptf.common.pqrs.entity.PQRSProcedurePerformed;
import com.altedor.ptf.common.pqrs.entity.PQRSSocialHistory;
import com.altedor.ptf.common.pqrs.entity.PQRSVitalSignDetails;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.entity.ValueBean;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.D1Constants;
import com.altedor.ptf.common.utils.DateParser;
import com.altedor.ptf.data_quality.entity.DataQualitySummary;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.entity.SectionValidationResponse;
import com.altedor.ptf.data_quality.enums.HL7Events;
import com.altedor.ptf.data_quality.enums.LogLevel;
import com.altedor.ptf.data_quality.enums.MissingElement;
import com.altedor.ptf.data_quality.enums.SectionStatus;
import com.altedor.ptf.hl7v2.enums.ADTVitalTextEnum;

import hl7OrgV3.ANY;
import hl7OrgV3.CE;
import hl7OrgV3.IVLTS;
import hl7OrgV3.POCDMT000040Act;
import hl7OrgV3.POCDMT000040Component3;
import hl7OrgV3.POCDMT000040Component4;
import hl7OrgV3.POCDMT000040Encounter;
import hl7OrgV3.POCDMT000040Entry;
import hl7OrgV3.POCDMT000040EntryRelationship;
import hl7OrgV3.POCDMT000040InfrastructureRootTemplateId;
import hl7OrgV3.POCDMT000040Material;
import hl7OrgV3.POCDMT000040Observation;
import hl7OrgV3.POCDMT000040Participant2;
import hl7OrgV3.POCDMT000040PlayingEntity;
import hl7OrgV3.POCDMT000040SubstanceAdministration;
import hl7OrgV3.PQ;
import hl7OrgV3.SXCMTS;
import hl7OrgV3.StrucDocItem;
import hl7OrgV3.XActRelationshipEntryRelationship;

import java.io.BufferedReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.xmlbeans.XmlException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static members and no per-call state apart from the cached marshaller. Results are
 * written into the ValidatorResponse the caller passes in, so one response can collect rows from
 * several calls.
 */
public class DataQualityParser {

    private static final Logger logger = LoggerFactory.getLogger(DataQualityParser.class);
    /**
     * Created by the first parseEP call that finds a JAXB context and reused by every later call.
     * It stays null while no context exists, and PQRS rows are then reported with empty contents.
     */
    private static Marshaller marshallerObj;

    /**
     * This method will parse ppdff file and identify sections
     *
     * @param validatorResponse
     * @param sectionLines
     * @param sectionName
     * @param codeIndex
     * @param dateIndex
     * @param displayNameIndex
     */
    public static void parsePPDFDataQuality(ValidatorResponse validatorResponse,
                                            HashMap<String, String[]> sectionLines, SectionName sectionName, int codeIndex, int dateIndex, int displayNameIndex) {
        // Each map entry is one split row, and its key becomes the logged line number, so a
        // non-blank key must parse as an integer. The three indexes pick the code, date and
        // display name columns out of the row; an index past the row's length throws
        // ArrayIndexOutOfBoundsException, which is not caught here.
        for (Map.Entry<String, String[]> entry : sectionLines.entrySet()) {
            String[] sectionElements = entry.getValue();
            //create new section validation response
            SectionValidationResponse response = new SectionValidationResponse();
            // Only code and display name go into the CD, and the code system fields stay null. The
            // time is copied as raw text and is judged later by isParseableDate, so an unreadable
            // date is reported as missing time.
            response.setCode(new CD(sectionElements[codeIndex], null, null, sectionElements[displayNameIndex]));
            response.setTime(sectionElements[dateIndex]);
            // PtfSectionLogUtil fills any value part for this section from the row before grading,
            // so the value checks in fillSectionLog can see it.
            PtfSectionLogUtil.fillValueBeanForPPDFF(sectionElements, response, sectionName);
            // The elements are joined again with pipes so that the logged contents read like the
            // input row. For example, the elements a, b and c become "a|b|c".
            generateDataQualityReport(validatorResponse, response, sectionName, String.join("|", sectionElements), entry.getKey());
        }
    }

    /**
     * parse HL7v2 messages
     *
     * @param hl7v2xInputMsg    HL7v2 message string
     * @param validatorResponse output object
     */
    public static void preParse(String hl7v2xInputMsg, ValidatorResponse validatorResponse) {
        try {
            // MSH-9-1 is read first so that only messages of the accepted structures reach the
            // segment loop. A null or blank structure, or one that starts with none of the three
            // D1Constants prefixes, produces no rows.
            String structureName = getMsgStructureName(hl7v2xInputMsg);
            if (StringUtils.isNotBlank(structureName) && (structureName.startsWith(D1Constants.HL7V2Structure_ADT) ||
                    structureName.startsWith(D1Constants.HL7V2Structure_SIU) || structureName.startsWith(D1Constants.HL7V2Structure_ORU))) {
                parseHL7v2Message(hl7v2xInputMsg, validatorResponse);
            }
        } catch (Exception e) {
            // Any failure here is printed and swallowed, so the caller gets no exception and keeps
            // whatever rows were added before it.
            e.printStackTrace();
        }
    }

    private static void parseHL7v2Message(String hl7v2xInputMsg, ValidatorResponse validatorResponse) {
        try {
            // readLine splits on LF, CR or CRLF, so segments separated by carriage returns come
            // out as one line each.
            Reader reader = new StringReader(hl7v2xInputMsg);
            //read stream message and split based on carriage return
            BufferedReader br = new BufferedReader(reader);
            String line = null;
            // Holds the time of the most recent PV1 segment that had one, and later DRG segments
            // borrow it. Segment order therefore matters: a DRG that comes before any timed PV1
            // gets no time and is reported as missing it.
            String encounterLowTime = null;
            // Counts every physical line, blank ones included, so the line numbers in the log
            // match positions in the input message.
            int segmentLineNumber = 0;
            SectionValidationResponse response = null;
            if (validatorResponse == null) {
                validatorResponse = new ValidatorResponse();
            }
            //process msg by segement/line basis
            while ((line = br.readLine()) != null) {
                segmentLineNumber++;
                // Lines shorter than three characters after trimming cannot name a segment and are
                // skipped, but they still advance the line counter.
                if (StringUtils.isNotBlank(line) && line.trim().length() >= 3) {
                    String segmentName = line.trim().substring(0, 3);
                    // Segment names that HL7Events does not know give null, and the line is passed
                    // over.
                    HL7Events hl7Events = HL7Events.getEnumByName(segmentName);
                    if (hl7Events != null) {
                        switch (hl7Events) {
                            case PV1:
                                //Parse PV1 section
                                response = preParseHL7v2Segment(line.trim(), "PV1-2",
                                        "PV1-44",
                                        null,
                                        null, SectionName.ENCOUNTERS);
                                // Only a non-blank time replaces the saved encounter time, so a
                                // PV1 without PV1-44 keeps the earlier value for later DRG rows.
                                if (response != null && StringUtils.isNotBlank(response.getTime())) {
                                    encounterLowTime = response.getTime();
                                }
                                generateDataQualityReport(validatorResponse, response, SectionName.ENCOUNTERS, line.trim(), String.valueOf(segmentLineNumber));
                                break;
                            case DG1:
                                //Parse DG1 section
                                response = preParseHL7v2Segment(line.trim(), "DG1-3-1",
                                        "DG1-5",
                                        "DG1-3-2",
                                        "DG1-4",
                                        SectionName.PROBLEMS);
                                generateDataQualityReport(validatorResponse, response, SectionName.PROBLEMS, line.trim(), String.valueOf(segmentLineNumber));
                                break;
                            case DRG:
                                //Parse DRG section
                                response = preParseHL7v2Segment(line.trim(), "DRG-1-1", "DRG-1-1",
                                        "DRG-1-2",
                                        null, SectionName.PROBLEMS);
                                // preParseHL7v2Segment returns null when the segment cannot be
                                // parsed. A blank response is made so the row is still reported,
                                // with code, display name and time all counted as missing.
                                if (response == null) {
                                    response = new SectionValidationResponse();
                                }
                                if (StringUtils.isNotBlank(encounterLowTime)) {
                                    response.setTime(encounterLowTime);
                                } else {
                                    response.setTime(null);
                                }
                                generateDataQualityReport(validatorResponse, response, SectionName.PROBLEMS, line.trim(), String.valueOf(segmentLineNumber));
                                break;
                            case AL1:
                                //Parse AL1 section
                                response = preParseHL7v2Segment(line.trim(), "AL1-3-1",
                                        "AL1-6",
                                        "AL1-3-2",
                                        null,
                                        SectionName.ALLERGY);
                                generateDataQualityReport(validatorResponse, response, SectionName.ALLERGY, line.trim(), String.valueOf(segmentLineNumber));
                                break;
                            case PR1:
                                //Parse PR1 section
                                response = preParseHL7v2Segment(line.trim(), "PR1-3-1",
                                        "PR1-5",
                                        "PR1-3-2",
                                        null,
                                        SectionName.PROCEDURE);
                                generateDataQualityReport(validatorResponse, response, SectionName.PROCEDURE, line.trim(), String.valueOf(segmentLineNumber));
                                break;
                            case OBX:
                                //Parse OBX section
                                response = preParseHL7v2Segment(line.trim(), "OBX-3-1",
                                        "OBX-14",
                                        "OBX-3-2",
                                        null, SectionName.RESULT_OBS);
                                // getSectionNameForOBX may replace the response's code for vital
                                // sign rows, so it must run before the report is generated. It
                                // also decides whether the row is graded as VITALSIGNS or
                                // RESULT_OBS.
                                SectionName sectionName = getSectionNameForOBX(response, line.trim());
                                generateDataQualityReport(validatorResponse, response, sectionName, line.trim(), String.valueOf(segmentLineNumber));
                                break;
                            case IN1:
                                //Parse IN1 section
                                response = preParseHL7v2Segment(line.trim(), "IN1-2-1",
                                        "IN1-12",
                                        "IN1-2-2",
                                        null, SectionName.PAYER);
                                generateDataQualityReport(validatorResponse, response, SectionName.PAYER, line.trim(), String.valueOf(segmentLineNumber));
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure ends the loop, and the segments after it are not read. Rows already
            // reported stay in validatorResponse.
            logger.error("parseHL7v2Message -> {}", PTFUtils.getStackTrace(e));
        }
    }

    /**
     * This method will get Encounter Display Name by Code
     *
     * @param code
     * @return
     */
    private static String getEncounterDisplayNameByCode(String code) {
        String displayName = null;
        // Returns null when EncounterType has no entry for the code, and the caller then leaves
        // the CD's display name as it was.
        EncounterType type = EncounterType.findByCode(code);
        if (type != null) {
            displayName = type.getDisplayName();
        }
        return displayName;
    }

    /**
     * This method will add the section log for incomplete rows and update the summary
     *
     * @param validatorResponse
     * @param response
     * @param sectionName
     * @param sectionContents
     * @param lineNumber
     */
    private static void generateDataQualityReport(ValidatorResponse validatorResponse, SectionValidationResponse response,
                                                  SectionName sectionName, String sectionContents, String lineNumber) {
        // fillSectionLog always returns a log; the checks below decide whether it is kept.
        SectionLog sectionLog = fillSectionLog(response, sectionName, sectionContents);
        // A row is logged only when it is not COMPLETE and has at least one error message. Errors
        // that the value check adds to the same list count toward this too.
        if (!SectionStatus.COMPLETE.equals(sectionLog.getRowStatus())
                && CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
            // The PQRS, JSON and CCDA paths pass null here, and their logs keep the default line
            // number. A non-blank value must be a decimal integer, because parseInt throws
            // NumberFormatException otherwise.
            if (StringUtils.isNotBlank(lineNumber)) {
                sectionLog.setLineNumber(Integer.parseInt(lineNumber));
            }
            validatorResponse.getSectionLogList().add(sectionLog);
        }
        // The summary is updated for every row, whether or not it was logged, so the totals
        // include rows without errors.
        fillDataQualitySummary(response, validatorResponse, sectionName);

    }

    /**
     * This method will fill the DataQuality object  for all sections
     *
     * @param validatorResponse
     * @param response
     * @param sectionName
     */
    private static void generateDataQualityReport(ValidatorResponse validatorResponse, SectionValidationResponse response,
                                                  SectionName sectionName) {
        // Used where there is no source text or position. The log gets null contents and no line
        // number.
        generateDataQualityReport(validatorResponse, response, sectionName, null, null);
    }

    /**
     * This method will parse the segment fields into a section validation response
     *
     * @param segmentStr
     * @param codeField
     * @param timeField
     * @param displayName
     * @param alternateDisplayName
     * @param sectionName
     * @return
     */
    private static SectionValidationResponse preParseHL7v2Segment(String segmentStr, String codeField, String timeField, String displayName, String alternateDisplayName, SectionName sectionName) {
        SectionValidationResponse response = null;
        try {
            // A segment on its own is not a message the pre-parser can read, so a fixed MSH header
            // is put in front of it, joined with the platform line separator. Only the segment's
            // own fields are requested, so none of the header values end up in the response.
            String msg = "MSH|^~\\&|SampleLab^2.16.840.1.113883.3.0000^|^00D0000000^CLIA|NEDSS|TX-ELR|20201020162047||ORU^R01^ORU_R01|1603192847747DD1234568011|P|2.5.1|||||USA||||^2.16.840.1.113883.9.11^ISO" + System.lineSeparator() + segmentStr;
            String[] fields = null;
            // The requested field list fixes where each value lands in fieldsArray. Index 0 is the
            // code, 1 the time, 2 the display name, and 3 the alternate display name or, for OBX,
            // the value type. Indexes 4 to 7 hold the OBX-5 components and 8 to 9 the OBX-6
            // components.
            if (sectionName.equals(SectionName.RESULT_OBS)) {
                fields = new String[]{codeField, timeField, displayName, "OBX-2", "OBX-5-1", "OBX-5-2", "OBX-5-3", "OBX-5-4", "OBX-6-1", "OBX-6-2"};
            } else if (StringUtils.isNotBlank(displayName) && StringUtils.isNotBlank(alternateDisplayName)) {
                fields = new String[]{codeField, timeField, displayName, alternateDisplayName};
            } else if (StringUtils.isNotBlank(displayName)) {
                fields = new String[]{codeField, timeField, displayName};
            } else {
                fields = new String[]{codeField, timeField};
            }

            // PreParser.getFields pulls the requested fields out by their specs without building a
            // full message object.
            String[] fieldsArray = PreParser.getFields(msg, fields);
            if (ArrayUtils.isNotEmpty(fieldsArray)) {
                // setCodeAndTime builds the CD from the code with no display name, and sets the
                // time only when it is not blank.
                response = setCodeAndTime(fieldsArray[0], null, fieldsArray[1]);
                // For encounters the display name comes from EncounterType; an unknown code leaves
                // the display null, and the row is logged as missing it. This branch is taken
                // whenever an encounter has a code, so the index 2 fallback below does not apply
                // to such rows.
                if (sectionName.equals(SectionName.ENCOUNTERS) && response.getCode() != null && StringUtils.isNotBlank(response.getCode().getCode())) {
                    String displayNameByCode = getEncounterDisplayNameByCode(response.getCode().getCode());
                    if (StringUtils.isNotBlank(displayNameByCode)) {
                        response.getCode().setDisplayName(displayNameByCode);
                    }
                } else if (fieldsArray.length > 2) {
                    if (response.getCode() != null) {
                        response.getCode().setDisplayName(fieldsArray[2]);
                    } else {
                        response.setCode(new CD(fieldsArray[0], fieldsArray[2]));
                    }
                    // For example, a DG1 segment with a blank DG1-3-2 and a set DG1-4 takes the
                    // DG1-4 text as its display name. A non-blank DG1-3-2 always takes precedence.
                    if (fieldsArray.length > 3 && StringUtils.isBlank(response.getCode().getDisplayName()) && StringUtils.isNotBlank(fieldsArray[3])) {
                        response.getCode().setDisplayName(fieldsArray[3]);
                    }
                }
                // Only the ten-field OBX request can return more than eight values, because the
                // other requests ask for at most four fields. This check therefore limits value
                // parsing to result rows.
                if (fieldsArray.length > 8) {
                    setResultValueForHL7v2(response, fieldsArray);
                }
            }
        } catch (Exception e) {
            // On any failure the error is logged and the method returns null, or a partly filled
            // response if the failure came after setCodeAndTime.
            logger.error("preParseHL7v2Segment -> {}", PTFUtils.getStackTrace(e));
        }
        return response;
    }

    /**
     * This method will set result Value for HL7v2
     *
     * @param response
     * @param fieldsArray
     */
    private static void setResultValueForHL7v2(SectionValidationResponse response, String[] fieldsArray) {
        // The ValueBean is attached only when the OBX-2 value type at index 3 is present. With a
        // blank value type the response is left without a value.
        ValueBean value = new ValueBean();
        try {
            if (ArrayUtils.isNotEmpty(fieldsArray) && fieldsArray.length > 3 && StringUtils.isNotBlank(fieldsArray[3])) {
                String resultType = fieldsArray[3];
                // Coded types map to the CD result type. Index 4 is the code, 5 the display text
                // and 6 the code system name.
                if ("CE".equals(resultType) || "CWE".equals(resultType)) {
                    value.setResultType("CD");
                    if (fieldsArray.length > 4 && StringUtils.isNotBlank(fieldsArray[4])) {
                        value.setResultCode(fieldsArray[4]);
                    }
                    if (fieldsArray.length > 5 && StringUtils.isNotBlank(fieldsArray[5])) {
                        value.setResultDisplayName(fieldsArray[5]);
                    }
                    if (fieldsArray.length > 6 && StringUtils.isNotBlank(fieldsArray[6])) {
                        value.setResultCodeSystemName(fieldsArray[6]);
                    }
                    // The code system id is looked up from the code system name through
                    // D1Constants, and it is set only when the lookup returns a non-blank id.
                    if (StringUtils.isNotBlank(value.getResultCodeSystemName())
                            && StringUtils.isNotBlank((D1Constants.getCodeId(value.getResultCodeSystemName())))) {
                        value.setResultCodeSystem(D1Constants.getCodeId(value.getResultCodeSystemName()));
                    }
                } else if ("ST".equals(resultType)) {
                    value.setResultType("ST");
                    if (StringUtils.isNotBlank(fieldsArray[4])) {
                        value.setResultText(fieldsArray[4]);
                    }
                } else if ("TS".equals(resultType) && fieldsArray.length > 4 && StringUtils.isNotBlank(fieldsArray[4])) {
                    value.setResultValue(fieldsArray[4]);
                } else if ("NM".equals(resultType) && fieldsArray.length > 4 && StringUtils.isNotBlank(fieldsArray[4])) {
                    value.setResultType("NM");
                    value.setResultValue(fieldsArray[4]);
                } else if ("SN".equals(resultType)) {
                    // The structured numeric components are joined in order, and blank ones are
                    // skipped. For example, "<" and "5" in the first two slots give "<5", and "1",
                    // ":" and "128" after a blank first slot give "1:128". Nothing is stored when
                    // all four are blank.
                    StringBuilder snWholeValue = new StringBuilder();
                    if (fieldsArray.length > 4 && StringUtils.isNotBlank(fieldsArray[4])) {
                        snWholeValue.append(fieldsArray[4]);
                    }
                    if (fieldsArray.length > 5 && StringUtils.isNotBlank(fieldsArray[5])) {
                        snWholeValue.append(fieldsArray[5]);
                    }
                    if (fieldsArray.length > 6 && StringUtils.isNotBlank(fieldsArray[6])) {
                        snWholeValue.append(fieldsArray[6]);
                    }
                    if (fieldsArray.length > 7 && StringUtils.isNotBlank(fieldsArray[7])) {
                        snWholeValue.append(fieldsArray[7]);
                    }
                    if (StringUtils.isNotBlank(snWholeValue.toString())) {
                        value.setResultValue(snWholeValue.toString());
                    }
                }
                // OBX-6-1 is preferred as the unit, and OBX-6-2 is used only when OBX-6-1 is
                // blank.
                if (fieldsArray.length > 8 && StringUtils.isNotBlank(fieldsArray[8])) {
                    value.setResultUnit(fieldsArray[8]);
                } else if (fieldsArray.length > 9 && StringUtils.isNotBlank(fieldsArray[9])) {
                    value.setResultUnit(fieldsArray[9]);
                }
                // Types still unset are resolved in this order: TS stays TS; a value with a unit
                // becomes PQ; a value without a unit becomes REAL; otherwise the raw OBX-2 text is
                // kept. For example, SN "<5" with unit "mg" becomes PQ, SN "<5" with no unit
                // becomes REAL, and NM with a blank value ends as NM through the last branch.
                if (StringUtils.isBlank(value.getResultType()) && resultType.equals("TS")) {
                    value.setResultType("TS");
                } else if (StringUtils.isBlank(value.getResultType()) && value.getResultValue() != null && value.getResultUnit() != null) {
                    value.setResultType("PQ");
                } else if (StringUtils.isBlank(value.getResultType()) && value.getResultValue() != null && value.getResultUnit() == null) {
                    value.setResultType("REAL");
                } else if (StringUtils.isBlank(value.getResultType())) {
                    value.setResultType(resultType);
                }
                response.setValue(value);
            }
        } catch (Exception e) {
            // On failure the error is logged and the response keeps the value it had before this
            // call.
            logger.error("setResultValueForHL7v2 -> {}", PTFUtils.getStackTrace(e));
        }
    }

    /**
     * This method will set Code and Time
     *
     * @param code
     * @param displayName
     * @param time
     * @return
     */
    private static SectionValidationResponse setCodeAndTime(String code, String displayName, String time) {
        SectionValidationResponse response = new SectionValidationResponse();
        try {
            // The CD is created even when the code and display name are both null. fillSectionLog
            // then reports both as missing, because it checks the CD's fields and not just whether
            // a CD exists.
            response.setCode(new CD(code, displayName));
            // A blank time leaves the response time null, and fillSectionLog reports that as
            // missing time.
            if (StringUtils.isNotBlank(time)) {
                response.setTime(time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Used for PQRS vital signs. The type is always PQ, and a null value or unit is stored as
     * given, for the value check in fillSectionLog to judge.
     */
    private static void setValueAndUnit(SectionValidationResponse response, String unit, String numericValue) {
        try {
            ValueBean value = new ValueBean();
            value.setResultValue(numericValue);
            value.setResultUnit(unit);
            value.setResultType("PQ");
            response.setValue(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one field of a single segment, using the same fixed MSH header as preParseHL7v2Segment
     * so that the pre-parser accepts the text. Returns null when no field is found or parsing
     * fails.
     */
    private static String getFieldByPreParser(String segmentStr, String field) {
        String fieldValue = null;
        try {
            String msg = "MSH|^~\\&|SampleLab^2.16.840.1.113883.3.0000^|^00D0000000^CLIA|NEDSS|TX-ELR|20201020162047||ORU^R01^ORU_R01|1603192847747DD1234568011|P|2.5.1|||||USA||||^2.16.840.1.113883.9.11^ISO" + System.lineSeparator() + segmentStr;
            String[] fields = new String[]{field};
            String[] fieldsArray = PreParser.getFields(msg, fields);
            if (ArrayUtils.isNotEmpty(fieldsArray)) {
                fieldValue = fieldsArray[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fieldValue;
    }

    /**
     * This method will return the Structure Name
     *
     * @param msgStr
     * @return
     */
    public static String getMsgStructureName(String msgStr) {
        String structureName = null;
        try {
            // The first component of the message type field is read straight from the full message
            // text. Returns null for a blank value or on any parse failure.
            String[] fieldSpecs = new String[]{"MSH-9-1"};
            String[] fields = PreParser.getFields(msgStr, fieldSpecs);
            if (ArrayUtils.isNotEmpty(fields) && StringUtils.isNotBlank(fields[0])) {
                structureName = fields[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return structureName;
    }

    /**
     * This method will return the output section based on the OBX activity
     *
     * @param response
     * @param line
     * @return
     */
    private static SectionName getSectionNameForOBX(SectionValidationResponse response, String line) {
        SectionName sectionName = null;
        try {
            // The code comes from the response, which holds OBX-3-1. The display text is read
            // again from the raw segment's OBX-3-2.
            String obsCode = (response.getCode() != null) ? response.getCode().getCode() : null;
            String obsDisplayName = getFieldByPreParser(line,"OBX-3-2");
            ADTVitalTextEnum vitalEnum = null;
            // The code is tried first against ADTVitalTextEnum, and the display text is tried only
            // when the code finds no match.
            if (StringUtils.isNotBlank(obsCode)) {
                vitalEnum = ADTVitalTextEnum.textLookUp(obsCode);
            }
            //if above not getting vital enum then check for obsDisplayname
            if (vitalEnum == null && StringUtils.isNotBlank(obsDisplayName)) {
                vitalEnum = ADTVitalTextEnum.textLookUp(obsDisplayName);
            }
            // A row counts as a vital sign when its code is one of the eleven listed codes,
            // compared ignoring case, or when either lookup found an enum value.
            if (obsCode != null && ((obsCode.equalsIgnoreCase("8302-2") ||
                    obsCode.equalsIgnoreCase("3141-9")) ||
                    (obsCode.equalsIgnoreCase("9279-1")) ||
                    (obsCode.equalsIgnoreCase("8310-5")) ||
                    (obsCode.equalsIgnoreCase("29463-7")) ||
                    (obsCode.equalsIgnoreCase("2710-2")) ||
                    (obsCode.equalsIgnoreCase("8867-4")) ||
                    (obsCode.equalsIgnoreCase("8480-6")) ||
                    (obsCode.equalsIgnoreCase("8462-4")) ||
                    (obsCode.equalsIgnoreCase("39156-5")) ||
                    (obsCode.equalsIgnoreCase("41909-3"))) || vitalEnum != null) {
                // A matched enum replaces the row's code and display name with its own, except for
                // the BP_AGGREGATE entry, which keeps the code from the segment. A row matched
                // only through the listed codes also keeps its own code.
                if (vitalEnum != null && !vitalEnum.getCode().equalsIgnoreCase("BP_AGGREGATE")) {
                    CD cd = new CD();
                    cd.setCode(vitalEnum.getCode());
                    cd.setDisplayName(vitalEnum.getDisplayName());
                    response.setCode(cd);
                }
                sectionName = SectionName.VITALSIGNS;
            } else {
                // Every other OBX row is graded as a result observation.
                sectionName = SectionName.RESULT_OBS;
            }
        } catch (Exception e){
            // On failure null is returned, and the caller passes it on as the section name.
            e.printStackTrace();
        }
        return sectionName;
    }

    /**
     * This method will parse the PQRS model
     *
     * @param pqrsModel
     * @param validatorResponse
     */
    public static void parseEP(PQRSModel pqrsModel, ValidatorResponse validatorResponse) {
        try {
            if (pqrsModel != null) {
                SectionValidationResponse response = null;
                // setMarshaller runs before any rows are handled so that every list below can
                // serialize its items. When no JAXB context is registered, the contents stay empty
                // strings.
                setMarshaller();
                //create new section validation response
                if (CollectionUtils.isNotEmpty(pqrsModel.getProcedurePerformed())) {
                    for (PQRSProcedurePerformed procedurePerformed : pqrsModel.getProcedurePerformed()) {
                        if (procedurePerformed != null) {
                            response = setCodeAndTime(procedurePerformed.getProcedureCode(),
                                    procedurePerformed.getProcedureDescription(),
                                    buildDate(procedurePerformed.getPerformedDate(), procedurePerformed.getPerformedTime()));
                            StringWriter sw = new StringWriter();
                            if (marshallerObj != null) {
                                marshallerObj.marshal(procedurePerformed, sw);
                            }
                            generateDataQualityReport(validatorResponse, response, SectionName.PROCEDURE, sw.toString(), null);
                        }
                    }
                }
                // Ordered procedures are graded as POC_PROCEDURE, separately from performed ones.
                if (CollectionUtils.isNotEmpty(pqrsModel.getProcedureOrdered())) {
                    for (PQRSProcedureOrdered pqrsProcedureOrdered : pqrsModel.getProcedureOrdered()) {
                        if (pqrsProcedureOrdered != null) {
                            response = setCodeAndTime(pqrsProcedureOrdered.getProcedureCode(),
                                    pqrsProcedureOrdered.getProcedureDescription(),
                                    buildDate(pqrsProcedureOrdered.getOrderDate(), pqrsProcedureOrdered.getOrderTime()));
                            StringWriter sw = new StringWriter();
                            if (marshallerObj != null) {
                                marshallerObj.marshal(pqrsProcedureOrdered, sw);
                            }
                            generateDataQualityReport(validatorResponse, response, SectionName.POC_PROCEDURE, sw.toString(), null);
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(pqrsModel.getProblem())) {
                    for (PQRSProblem pqrsProblem : pqrsModel.getProblem()) {
                        if (pqrsProblem != null) {
                            response = setCodeAndTime(pqrsProblem.getProblemCode(),
                                    pqrsProblem.getProblemDescription(),
                                    buildDate(pqrsProblem.getProblemDate(), pqrsProblem.getProblemTime()));

                            StringWriter sw = new StringWriter();
                            if (marshallerObj != null) {
                                marshallerObj.marshal(pqrsProblem, sw);
                            }
                            generateDataQualityReport(validatorResponse, response, SectionName.PROBLEMS, sw.toString(), null);
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(pqrsModel.getEncounterStatus())) {
                    for (PQRSEncounter pqrsEncounter : pqrsModel.getEncounterStatus()) {
                        // Entries with a non-blank provider type are skipped, and so are null
                        // entries.
                        if (pqrsEncounter == null || StringUtils.isNotBlank(pqrsEncounter.getProviderType())) {
                            continue; //skip provider entries
                        }
                        if (pqrsEncounter != null) {
                            response = setCodeAndTime(pqrsEncounter.getCode(),
                                    pqrsEncounter.getDescription(),
                                    buildDate(pqrsEncounter.getStartDate(), pqrsEncounter.getStartTime()));
                            StringWriter sw = new StringWriter();

                            if (marshallerObj != null) {
                                marshallerObj.marshal(pqrsEncounter, sw);
                            }
                            generateDataQualityReport(validatorResponse, response, SectionName.ENCOUNTERS, sw.toString(), null);
                        }
                    }
                }
                // The medication list, the administered list and the ordered list are all graded
                // as MEDICATION. They differ only in which date and time pair they read.
                if (CollectionUtils.isNotEmpty(pqrsModel.getMedicationList())) {
                    for (PQRSMedications pqrsMedications : pqrsModel.getMedicationList()) {
                        if (pqrsMedications != null) {
                            response = setCodeAndTime(pqrsMedications.getMedicationCode(),
                                    pqrsMedications.getMedicationDescription(),
                                    buildDate(pqrsMedications.getStartDate(), pqrsMedications.getStartTime()));
                            StringWriter sw = new StringWriter();
                            if (marshallerObj != null) {
                                marshallerObj.marshal(pqrsMedications, sw);
                            }
                            generateDataQualityReport(validatorResponse, response, SectionName.MEDICATION, sw.toString(), null);
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(pqrsModel.getMedicationAdministered())) {
                    for (PQRSMedications pqrsMedications : pqrsModel.getMedicationAdministered()) {
                        if (pqrsMedications != null) {
                            response = setCodeAndTime(pqrsMedications.getMedicationCode(),
                                    pqrsMedications.getMedicationDescription(),
                                    buildDate(pqrsMedications.getAdministeredDate(), pqrsMedications.getAdministeredTime()));
                            StringWriter sw = new StringWriter();
                            if (marshallerObj != null) {
                                marshallerObj.marshal(pqrsMedications, sw);
                            }
                            generateDataQualityReport(validatorResponse, response, SectionName.MEDICATION, sw.toString(), null);
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(pqrsModel.getMedicationOrdered())) {
                    for (PQRSMedications pqrsMedications : pqrsModel.getMedicationOrdered()) {
                        if (pqrsMedications != null) {
                            response = setCodeAndTime(pqrsMedications.getMedicationCode(),
                                    pqrsMedications.getMedicationDescription(),
                                    buildDate(pqrsMedications.getOrderDate(), pqrsMedications.getOrderTime()));
                            StringWriter sw = new StringWriter();
                            if (marshallerObj != null) {
                                marshallerObj.marshal(pqrsMedications, sw);
                            }
                            generateDataQualityReport(validatorResponse, response, SectionName.MEDICATION, sw.toString(), null);
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(pqrsModel.getLabTestResult())) {
                    for (PQRSLabResults pqrsLabResults : pqrsModel.getLabTestResult()) {
                        if (pqrsLabResults != null) {
                            response = setCodeAndTime(pqrsLabResults.getTestCode(),
                                    pqrsLabResults.getTestDescription(),
                                    buildDate(pqrsLabResults.getReportedDate(), pqrsLabResults.getReportedTime()));

                            // Lab results also carry a value, which PtfSectionLogUtil builds from
                            // the numeric, coded and string result fields. fillSectionLog then
                            // checks that value, so an incomplete value can discard the row.
                            ValueBean value = PtfSectionLogUtil.fillValueBeanForEP(pqrsLabResults.getNumericResult(),
                                    pqrsLabResults.getNumericResultUnit(), pqrsLabResults.getResultCode(),
                                    pqrsLabResults.getResultCodesystem(), pqrsLabResults.getResultDescription(),
                                    pqrsLabResults.getStringResult(), SectionName.RESULT_OBS);

                            response.setValue(value);
                            StringWriter sw = new StringWriter();
                            if (marshallerObj != null) {
                                marshallerObj.marshal(pqrsLabResults, sw);
                            }
                            generateDataQualityReport(validatorResponse, response, SectionName.RESULT_OBS, sw.toString(), null);
                        }
                    }
                }

                // Ordered lab tests are graded as POC_OBSERVATION and carry no value.
                if (CollectionUtils.isNotEmpty(pqrsModel.getLabTestOrder())) {
                    for (PQRSLabOrdered pqrsLabOrdered : pqrsModel.getLabTestOrder()) {
                        if (pqrsLabOrdered != null) {
                            response = setCodeAndTime(pqrsLabOrdered.getTestCode(),
                                    pqrsLabOrdered.getTestDescription(),
                                    buildDate(pqrsLabOrdered.getOrderDate(), pqrsLabOrdered.getOrderTime()));
                            StringWriter sw = new StringWriter();
                            if (marshallerObj != null) {
                                marshallerObj.marshal(pqrsLabOrdered, sw);
                            }
                            generateDataQualityReport(validatorResponse, response, SectionName.POC_OBSERVATION, sw.toString(), null);
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(pqrsModel.getAssessment())) {
                    for (PQRSAssessment pqrsAssessment : pqrsModel.getAssessment()) {
                        if (pqrsAssessment != null) {
                            response = setCodeAndTime(pqrsAssessment.getAssessmentCode(),
                                    pqrsAssessment.getAssessmentDescription(),
                                    buildDate(pqrsAssessment.getAssessmentDate(), pqrsAssessment.getAssessmentTime()));

                            // Assessments build their value the same way as lab results but under
                            // the ASSESSMENT section, and pass getResult as the result code.
                            ValueBean value = PtfSectionLogUtil.fillValueBeanForEP(pqrsAssessment.getNumericResult(),
                                    pqrsAssessment.getNumericResultUnit(), pqrsAssessment.getResult(),
                                    pqrsAssessment.getResultCodesystem(), pqrsAssessment.getResultDescription(),
                                    pqrsAssessment.getStringResult(), SectionName.ASSESSMENT);

                            response.setValue(value);
                            StringWriter sw = new StringWriter();
                            if (marshallerObj != null) {
                                marshallerObj.marshal(pqrsAssessment, sw);
                            }
                            generateDataQualityReport(validatorResponse, response, SectionName.ASSESSMENT, sw.toString(), null);
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(pqrsModel.getSocialHistory())) {
                    for (PQRSSocialHistory pqrsSocialHistory : pqrsModel.getSocialHistory()) {
                        if (pqrsSocialHistory != null) {
                            response = setCodeAndTime(pqrsSocialHistory.getCode(),
                                    pqrsSocialHistory.getDescription(),
                                    buildDate(pqrsSocialHistory.getDocumentedDate(), pqrsSocialHistory.getDocumentedTime()));

                            StringWriter sw = new StringWriter();
                            if (marshallerObj != null) {
                                marshallerObj.marshal(pqrsSocialHistory, sw);
                            }
                            generateDataQualityReport(validatorResponse, response, SectionName.SOCIALHISTORY, sw.toString(), null);
                        }
                    }
                }
                // For smoking status the code and display name come from the item's value and
                // value description rather than its code, so the graded code is the status itself.
                if (CollectionUtils.isNotEmpty(pqrsModel.getSmokingStatus())) {
                    for (PQRSSocialHistory pqrsSocialHistory : pqrsModel.getSmokingStatus()) {
                        if (pqrsSocialHistory != null) {
                            response = setCodeAndTime(pqrsSocialHistory.getValue(),
                                    pqrsSocialHistory.getValueDescription(),
                                    buildDate(pqrsSocialHistory.getDocumentedDate(), pqrsSocialHistory.getDocumentedTime()));
                            StringWriter sw = new StringWriter();
                            if (marshallerObj != null) {
                                marshallerObj.marshal(pqrsSocialHistory, sw);
                            }
                            generateDataQualityReport(validatorResponse, response, SectionName.SOCIALHISTORY, sw.toString(), null);
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(pqrsModel.getImmunizationPerformed())) {
                    for (PQRSImmunization pqrsImmunization : pqrsModel.getImmunizationPerformed()) {
                        if (pqrsImmunization != null) {
                            response = setCodeAndTime(pqrsImmunization.getImmunizationCode(),
                                    pqrsImmunization.getImmunizationDescription(),
                                    buildDate(pqrsImmunization.getImmunizationDate(), pqrsImmunization.getImmunizationTime()));

                            // Performed immunizations are not serialized, so their logs have null
                            // contents.
                            generateDataQualityReport(validatorResponse, response, SectionName.IMMUNIZATION);
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(pqrsModel.getImmunizationOrdered())) {
                    for (PQRSImmunization pqrsImmunization : pqrsModel.getImmunizationOrdered()) {
                        if (pqrsImmunization != null) {
                            response = setCodeAndTime(pqrsImmunization.getImmunizationCode(),
                                    pqrsImmunization.getImmunizationDescription(),
                                    buildDate(pqrsImmunization.getOrderDate(), pqrsImmunization.getOrderTime()));
                            StringWriter sw = new StringWriter();
                            if (marshallerObj != null) {
                                marshallerObj.marshal(pqrsImmunization, sw);
                            }
                            generateDataQualityReport(validatorResponse, response, SectionName.IMMUNIZATION, sw.toString(), null);
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(pqrsModel.getInsurance())) {
                    for (PQRSInsurance pqrsInsurance : pqrsModel.getInsurance()) {
                        if (pqrsInsurance != null) {
                            // Insurance uses the coverage start date as the time on its own,
                            // without buildDate.
                            response = setCodeAndTime(pqrsInsurance.getPayerCode(), pqrsInsurance.getPayerDescription(), pqrsInsurance.getCoverageStartDate());
                            StringWriter sw = new StringWriter();
                            if (marshallerObj != null) {
                                marshallerObj.marshal(pqrsInsurance, sw);
                            }
                            generateDataQualityReport(validatorResponse, response, SectionName.PAYER, sw.toString(), null);
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(pqrsModel.getAllergy())) {
                    for (PQRSAllergy pqrsAllergy : pqrsModel.getAllergy()) {
                        if (pqrsAllergy != null) {
                            response = setCodeAndTime(pqrsAllergy.getCode(), pqrsAllergy.getDescription(), buildDate(pqrsAllergy.getDocumentationDate(), pqrsAllergy.getDocumentationTime()));
                            StringWriter sw = new StringWriter();
                            if (marshallerObj != null) {
                                marshallerObj.marshal(pqrsAllergy, sw);
                            }
                            generateDataQualityReport(validatorResponse, response, SectionName.ALLERGY, sw.toString(), null);
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(pqrsModel.getBpd())) {
                    for (PQRSVitalSignDetails bpd : pqrsModel.getBpd()) {
                        if (bpd != null) {
                            // Vital sign details use the getLoinc value as both the code and the
                            // display name, so a row with a code never lacks a display name.
                            // setValueAndUnit then attaches a PQ value for fillSectionLog to
                            // check, and a vital row without a usable time is discarded.
                            response = setCodeAndTime(bpd.getLoinc(), bpd.getLoinc(), buildDate(bpd.getDocumentedDate(), bpd.getDocumentedTime()));
                            setValueAndUnit(response, bpd.getUnit(), bpd.getNumericValue());
                            StringWriter sw = new StringWriter();
                            if (marshallerObj != null) {
                                marshallerObj.marshal(bpd, sw);
                            }
                            generateDataQualityReport(validatorResponse, response, SectionName.VITALSIGNS, sw.toString(), null);
                        }
                    }
                }

                // Each of the remaining vital lists (bps, weight, height, hr, bmi, bsa, temp and
                // resp) repeats the bpd handling with its own items.
                if (CollectionUtils.isNotEmpty(pqrsModel.getBps())) {
                    for (PQRSVitalSignDetails bps : pqrsModel.getBps()) {
                        if (bps != null) {
                            response = setCodeAndTime(bps.getLoinc(), bps.getLoinc(), buildDate(bps.getDocumentedDate(), bps.getDocumentedTime()));
                            setValueAndUnit(response, bps.getUnit(), bps.getNumericValue());
                            StringWriter sw = new StringWriter();
                            if (marshallerObj != null) {
                                marshallerObj.marshal(bps, sw);
                            }
                            generateDataQualityReport(validatorResponse, response, SectionName.VITALSIGNS, sw.toString(), null);
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(pqrsModel.getWeight())) {
                    for (PQRSVitalSignDetails weight : pqrsModel.getWeight()) {
                        if (weight != null) {
                            response = setCodeAndTime(weight.getLoinc(), weight.getLoinc(), buildDate(weight.getDocumentedDate(), weight.getDocumentedTime()));
                            setValueAndUnit(response, weight.getUnit(), weight.getNumericValue());
                            StringWriter sw = new StringWriter();
                            if (marshallerObj != null) {
                                marshallerObj.marshal(weight, sw);
                            }
                            generateDataQualityReport(validatorResponse, response, SectionName.VITALSIGNS, sw.toString(), null);
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(pqrsModel.getHeight())) {
                    for (PQRSVitalSignDetails height : pqrsModel.getHeight()) {
                        if (height != null) {
                            response = setCodeAndTime(height.getLoinc(), height.getLoinc(), buildDate(height.getDocumentedDate(), height.getDocumentedTime()));
                            setValueAndUnit(response, height.getUnit(), height.getNumericValue());
                            StringWriter sw = new StringWriter();
                            if (marshallerObj != null) {
                                marshallerObj.marshal(height, sw);
                            }
                            generateDataQualityReport(validatorResponse, response, SectionName.VITALSIGNS, sw.toString(), null);
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(pqrsModel.getHr())) {
                    for (PQRSVitalSignDetails hr : pqrsModel.getHr()) {
                        if (hr != null) {
                            response = setCodeAndTime(hr.getLoinc(), hr.getLoinc(), buildDate(hr.getDocumentedDate(), hr.getDocumentedTime()));
                            setValueAndUnit(response, hr.getUnit(), hr.getNumericValue());
                            StringWriter sw = new StringWriter();
                            if (marshallerObj != null) {
                                marshallerObj.marshal(hr, sw);
                            }
                            generateDataQualityReport(validatorResponse, response, SectionName.VITALSIGNS, sw.toString(), null);
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(pqrsModel.getBmi())) {
                    for (PQRSVitalSignDetails bmi : pqrsModel.getBmi()) {
                        if (bmi != null) {
                            response = setCodeAndTime(bmi.getLoinc(), bmi.getLoinc(), buildDate(bmi.getDocumentedDate(), bmi.getDocumentedTime()));
                            setValueAndUnit(response, bmi.getUnit(), bmi.getNumericValue());
                            StringWriter sw = new StringWriter();
                            if (marshallerObj != null) {
                                marshallerObj.marshal(bmi, sw);
                            }
                            generateDataQualityReport(validatorResponse, response, SectionName.VITALSIGNS, sw.toString(), null);
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(pqrsModel.getBsa())) {
                    for (PQRSVitalSignDetails bsa : pqrsModel.getBsa()) {
                        if (bsa != null) {
                            response = setCodeAndTime(bsa.getLoinc(), bsa.getLoinc(), buildDate(bsa.getDocumentedDate(), bsa.getDocumentedTime()));
                            setValueAndUnit(response, bsa.getUnit(), bsa.getNumericValue());
                            StringWriter sw = new StringWriter();
                            if (marshallerObj != null) {
                                marshallerObj.marshal(bsa, sw);
                            }
                            generateDataQualityReport(validatorResponse, response, SectionName.VITALSIGNS, sw.toString(), null);
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(pqrsModel.getTemp())) {
                    for (PQRSVitalSignDetails temp : pqrsModel.getTemp()) {
                        if (temp != null) {
                            response = setCodeAndTime(temp.getLoinc(), temp.getLoinc(), buildDate(temp.getDocumentedDate(), temp.getDocumentedTime()));
                            setValueAndUnit(response, temp.getUnit(), temp.getNumericValue());
                            StringWriter sw = new StringWriter();
                            if (marshallerObj != null) {
                                marshallerObj.marshal(temp, sw);
                            }
                            generateDataQualityReport(validatorResponse, response, SectionName.VITALSIGNS, sw.toString(), null);
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(pqrsModel.getResp())) {
                    for (PQRSVitalSignDetails resp : pqrsModel.getResp()) {
                        if (resp != null) {
                            response = setCodeAndTime(resp.getLoinc(), resp.getLoinc(), buildDate(resp.getDocumentedDate(), resp.getDocumentedTime()));
                            setValueAndUnit(response, resp.getUnit(), resp.getNumericValue());
                            StringWriter sw = new StringWriter();
                            if (marshallerObj != null) {
                                marshallerObj.marshal(resp, sw);
                            }
                            generateDataQualityReport(validatorResponse, response, SectionName.VITALSIGNS, sw.toString(), null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception in any list, such as a marshalling error, skips all the lists after it.
            // Rows reported before the exception stay in validatorResponse.
            e.printStackTrace();
        }
    }

    /**
     * Joins the date and time by plain concatenation when both are non-blank; otherwise the date
     * is returned unchanged. For example, an eight-digit date and a four-digit time give one
     * twelve-digit string, while a blank date with a set time returns the blank date.
     */
    private static String buildDate(String date, String time) {
        String retVal = date;
        if (StringUtils.isNotBlank(date) && StringUtils.isNotBlank(time)) {
            retVal = date + time;
        }
        return retVal;
    }

    private static void setMarshaller() throws JAXBException, PropertyException {
        // Creates the marshaller once, and later calls find it set and do nothing. Without a
        // context it stays null, and the next call tries again.
        if (PTFJaxbMUContext.getMuEncJAXBContext() != null && marshallerObj == null) {
            marshallerObj = PTFJaxbMUContext.getMuEncJAXBContext().createMarshaller();
            // Formatted output makes the stored section contents indented XML.
            marshallerObj.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        }
    }

    /**
     * This method will parse JSON file
     *
     * @param patient
     * @param validatorResponse
     * @param channel
     * @param serviceName
     */
    public static void parseJSON(Patient patient, ValidatorResponse validatorResponse, Channel channel, ConsumerType serviceName) {
        try {
            // A null patient adds nothing. Each list below is graded with its code, its display
            // name and its lowTime formatted by convertDateToString; JSON rows log no contents or
            // line number.
            if (patient != null) {
                SectionValidationResponse response = null;
                if (CollectionUtils.isNotEmpty(patient.getAllergies())) {
                    //create new section validation response
                    for (Allergies allergies : patient.getAllergies()) {
                        if (allergies != null) {
                            response = setCodeAndTime(allergies.getCode(), allergies.getDisplayName(), convertDateToString(allergies.getLowTime()));
                            generateDataQualityReport(validatorResponse, response, SectionName.ALLERGY);
                        }
                    }
                }
                //create new section validation response
                if (CollectionUtils.isNotEmpty(patient.getMedications())) {
                    for (Medication medication : patient.getMedications()) {
                        if (medication != null) {
                            response = setCodeAndTime(medication.getCode(), medication.getDisplayName(), convertDateToString(medication.getLowTime()));
                            generateDataQualityReport(validatorResponse, response, SectionName.MEDICATION);
                        }
                    }
                }
                //create new section validation response
                if (CollectionUtils.isNotEmpty(patient.getSocialHistoryList())) {
                    for (SocialHistory socialHistory : patient.getSocialHistoryList()) {
                        if (socialHistory != null) {
                            response = setCodeAndTime(socialHistory.getCode(), socialHistory.getDisplayName(), convertDateToString(socialHistory.getLowTime()));
                            generateDataQualityReport(validatorResponse, response, SectionName.SOCIALHISTORY);
                        }
                    }
                }
                //create new section validation response
                if (CollectionUtils.isNotEmpty(patient.getProcedures())) {
                    for (Procedure procedure : patient.getProcedures()) {
                        if (procedure != null) {
                            response = setCodeAndTime(procedure.getCode(), procedure.getDisplayName(), convertDateToString(procedure.getLowTime()));
                            generateDataQualityReport(validatorResponse, response, SectionName.PROCEDURE);
                        }
                    }
                }
                //create new section validation response
                if (CollectionUtils.isNotEmpty(patient.getImmunizationsLst())) {
                    for (Immunization immunization : patient.getImmunizationsLst()) {
                        if (immunization != null) {
                            response = setCodeAndTime(immunization.getCode(), immunization.getDisplayName(), convertDateToString(immunization.getLowTime()));
                            generateDataQualityReport(validatorResponse, response, SectionName.IMMUNIZATION);
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(patient.getVitalSignsList())) {
                    //create new section validation response
                    for (Vitalsigns vitalsigns : patient.getVitalSignsList()) {
                        if (vitalsigns != null) {
                            response = setCodeAndTime(vitalsigns.getCode(), vitalsigns.getDisplayName(), convertDateToString(vitalsigns.getLowTime()));
                            generateDataQualityReport(validatorResponse, response, SectionName.VITALSIGNS);
                        }
                    }
                }
                //create new section validation response
                if (CollectionUtils.isNotEmpty(patient.getResultsLst())) {
                    // Results are nested: each Results item holds observations, and every non-null
                    // observation is graded as its own RESULT_OBS row. A Results item with no
                    // observations adds nothing.
                    for (Results results : patient.getResultsLst()) {
                        if (results != null && CollectionUtils.isNotEmpty(results.getResultsObservations())) {
                            for (ResultsObservation resultObservation : results.getResultsObservations()) {
                                if (resultObservation != null) {
                                    response = setCodeAndTime(resultObservation.getCode(), resultObservation.getDisplayName(),
                                            convertDateToString(resultObservation.getLowTime()));
                                    generateDataQualityReport(validatorResponse, response, SectionName.RESULT_OBS);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception skips the remaining lists, and rows already graded stay reported.
            e.printStackTrace();
        }
    }

    /**
     * This method will parse CCDA XML file
     *
     * @param componentArray
     * @param validatorResponse
     * @param channel
     * @param serviceName
     */
    public static void parseCCDA(POCDMT000040Component3[] componentArray, ValidatorResponse validatorResponse,
                                 Channel channel, ConsumerType serviceName) {
        SectionValidationResponse response = null;
        // Each component is matched by its section code, falling back to the root of its first
        // templateId. That id selects both the helper that fills the response and the section it
        // is graded under, and ids not listed in the switch are ignored.
        if (ArrayUtils.isNotEmpty(componentArray)) {
            for (POCDMT000040Component3 component : componentArray) {
                if (component.getSection() != null) {
                    String secId = null;
                    if (component.getSection().getCode() != null && StringUtils.isNotBlank(component.getSection().getCode().getCode())) {
                        secId = component.getSection().getCode().getCode();
                    }
                    if (StringUtils.isBlank(secId) && ArrayUtils.isNotEmpty(component.getSection().getTemplateIdArray())
                            && component.getSection().getTemplateIdArray(0) != null) {
                        secId = (component.getSection().getTemplateIdArray(0)).getRoot();
                    }
                    // A section with neither a code nor a templateId root cannot be classified and
                    // is skipped.
                    if (StringUtils.isBlank(secId)) {
                        continue;
                    }
                    switch (secId) {
                        case "48765-2":
                            if (component.getSection() != null && ArrayUtils.isNotEmpty(component.getSection().getEntryArray())) {
                                for (int i = 0; i < component.getSection().getEntryArray().length; i++) {
                                    // Allergy entries are read only through their act, and entries
                                    // without one are not graded.
                                    if (component.getSection().getEntryArray(i) != null && component.getSection().getEntryArray(i).getAct() != null) {
                                        response = new SectionValidationResponse();
                                        parseAllergies(component.getSection().getEntryArray(i).getAct(), response);
                                        generateDataQualityReport(validatorResponse, response, SectionName.ALLERGY, component.getSection().getEntryArray(i).getAct().toString(), null);
                                    }
                                }
                            }
                            break;

                        // Both ids are handled as medication sections.
                        case "29549-3":
                        case "10160-0":
                            if (component.getSection() != null && ArrayUtils.isNotEmpty(component.getSection().getEntryArray())) {
                                for (POCDMT000040Entry entryObj : component.getSection().getEntryArray()) {
                                    if (entryObj != null) {
                                        response = new SectionValidationResponse();
                                        parseMedications(entryObj, response);
                                        generateDataQualityReport(validatorResponse, response, SectionName.MEDICATION, entryObj.toString(), null);
                                    }
                                }
                            }
                            break;
                        case "11369-6":
                            if (component.getSection() != null && ArrayUtils.isNotEmpty(component.getSection().getEntryArray())) {
                                for (POCDMT000040Entry entryObj : component.getSection().getEntryArray()) {
                                    if (entryObj != null) {
                                        response = new SectionValidationResponse();
                                        parseImmunization(entryObj, response);
                                        generateDataQualityReport(validatorResponse, response, SectionName.IMMUNIZATION, entryObj.toString(), null);
                                    }
                                }
                            }
                            break;
                        case "8716-3":
                            if (component.getSection() != null && ArrayUtils.isNotEmpty(component.getSection().getEntryArray())) {
                                for (POCDMT000040Entry entryObj : component.getSection().getEntryArray()) {
                                    if (entryObj != null) {
                                        // Vital entries are graded inside parseVital, one row per
                                        // observation component, so no response is created here.
                                        parseVital(entryObj, validatorResponse);
                                    }
                                }
                            }
                            break;
                        // The literal X-PROC id and the numeric procedure id share one handler.
                        case "X-PROC":
                        case "47519-4":
                            if (component.getSection() != null && ArrayUtils.isNotEmpty(component.getSection().getEntryArray())) {
                                for (POCDMT000040Entry entryObj : component.getSection().getEntryArray()) {
                                    if (entryObj != null) {
                                        response = new SectionValidationResponse();
                                        parseProcedures(entryObj, response);
                                        generateDataQualityReport(validatorResponse, response, SectionName.PROCEDURE, entryObj.toString(), null);
                                    }
                                }
                            }
                            break;
                        case "11450-4":
                            if (component.getSection() != null && ArrayUtils.isNotEmpty(component.getSection().getEntryArray())) {
                                for (POCDMT000040Entry entryObj : component.getSection().getEntryArray()) {
                                    if (entryObj != null) {
                                        response = new SectionValidationResponse();
                                        parseProblems(entryObj, response);
                                        generateDataQualityReport(validatorResponse, response, SectionName.PROBLEMS,
                                                entryObj.toString(), null);
                                    }
                                }
                            }
                            break;
                        case "30954-2":
                            // Result entries are graded once per organizer component, and entries
                            // without an organizer add no rows.
                            for (POCDMT000040Entry entryObj : component.getSection().getEntryArray()) {
                                if (entryObj.isSetOrganizer() && entryObj.getOrganizer() != null) {
                                    for (POCDMT000040Component4 compObj : entryObj.getOrganizer().getComponentArray()) {
                                        if (compObj != null) {
                                            response = new SectionValidationResponse();
                                            parseResultObservations(compObj, response);
                                            generateDataQualityReport(validatorResponse, response, SectionName.RESULT_OBS,
                                                    compObj.toString(), null);
                                        }
                                    }
                                }
                            }
                            break;
                        case "46240-8":
                            if (component.getSection() != null
                                    && ArrayUtils.isNotEmpty(component.getSection().getEntryArray())) {
                                for (POCDMT000040Entry entryObj : component.getSection().getEntryArray()) {
                                    if (entryObj != null) {
                                        response = new SectionValidationResponse();
                                        parseEncounters(entryObj, response);
                                        generateDataQualityReport(validatorResponse, response, SectionName.ENCOUNTERS, entryObj.toString(), null);
                                    }
                                }
                            }
                            break;
                        case "10164-2":
                            // Note sections are graded from the items of the first list in the
                            // section text, one row per item. Sections with no text or no list add
                            // nothing. The same handling repeats for each note id below, differing
                            // only in the section name.
                            if (component.getSection().isSetText()) {
                                if (component.getSection().getText() != null
                                        && ArrayUtils.isNotEmpty(component.getSection().getText().getListArray())
                                        && component.getSection().getText().getListArray(0) != null) {
                                    for (StrucDocItem item : component.getSection().getText().getListArray(0).getItemArray()) {
                                        if (item != null) {
                                            response = new SectionValidationResponse();
                                            parseCCDANotes(item, response);
                                            generateDataQualityReport(validatorResponse, response,
                                                    SectionName.HOPI_NOTE, item.toString(), null);
                                        }
                                    }
                                }
                            }
                            break;
                        case "34746-8":
                            if (component.getSection().isSetText()) {
                                if (component.getSection().getText() != null
                                        && ArrayUtils.isNotEmpty(component.getSection().getText().getListArray())
                                        && component.getSection().getText().getListArray(0) != null) {
                                    for (StrucDocItem item : component.getSection().getText().getListArray(0).getItemArray()) {
                                        if (item != null) {
                                            response = new SectionValidationResponse();
                                            parseCCDANotes(item, response);
                                            generateDataQualityReport(validatorResponse, response,
                                                    SectionName.NURSING_NOTE, item.toString(), null);
                                        }
                                    }
                                }
                            }
                            break;
                        case "34117-2":
                            if (component.getSection().isSetText()) {
                                if (component.getSection().getText() != null
                                        && ArrayUtils.isNotEmpty(component.getSection().getText().getListArray())
                                        && component.getSection().getText().getListArray(0) != null) {
                                    for (StrucDocItem item : component.getSection().getText().getListArray(0).getItemArray()) {
                                        if (item != null) {
                                            response = new SectionValidationResponse();
                                            parseCCDANotes(item, response);
                                            generateDataQualityReport(validatorResponse, response, SectionName.HP_NOTE,
                                                    item.toString(), null);
                                        }
                                    }
                                }
                            }
                            break;
                        case "34111-5":
                            if (component.getSection().isSetText()) {
                                if (component.getSection().getText() != null
                                        && ArrayUtils.isNotEmpty(component.getSection().getText().getListArray())
                                        && component.getSection().getText().getListArray(0) != null) {
                                    for (StrucDocItem item : component.getSection().getText()
                                            .getListArray(0).getItemArray()) {
                                        if (item != null) {
                                            response = new SectionValidationResponse();
                                            parseCCDANotes(item, response);
                                            generateDataQualityReport(validatorResponse, response, SectionName.ED_NOTE,
                                                    item.toString(), null);
                                        }
                                    }
                                }
                            }
                            break;
                        case "34109-9":
                            if (component.getSection().isSetText()) {
                                if (component.getSection().getText() != null
                                        && ArrayUtils.isNotEmpty(component.getSection().getText().getListArray())
                                        && component.getSection().getText().getListArray(0) != null) {
                                    for (StrucDocItem item : component.getSection().getText()
                                            .getListArray(0).getItemArray()) {
                                        if (item != null) {
                                            response = new SectionValidationResponse();
                                            parseCCDANotes(item, response);
                                            generateDataQualityReport(validatorResponse, response,
                                                    SectionName.MISCELLANEOUS_NOTE, item.toString(), null);
                                        }
                                    }
                                }
                            }
                            break;
                        // Family history rows come from the organizer components inside each
                        // entry; see parseFamilyHistory for which component supplies the values.
                        case "10157-6":
                            if (component.getSection() != null
                                    && ArrayUtils.isNotEmpty(component.getSection().getEntryArray())) {
                                for (POCDMT000040Entry entryObj : component.getSection().getEntryArray()) {
                                    if (entryObj != null) {
                                        response = new SectionValidationResponse();
                                        parseFamilyHistory(entryObj, response);
                                        generateDataQualityReport(validatorResponse, response, SectionName.FAMILY_HISTORY,
                                                entryObj.toString(), null);
                                    }
                                }
                            }
                            break;
                        case "29762-2":
                            if (component.getSection() != null && ArrayUtils.isNotEmpty(component.getSection().getEntryArray())) {
                                for (POCDMT000040Entry entryObj : component.getSection().getEntryArray()) {
                                    if (entryObj != null) {
                                        response = new SectionValidationResponse();
                                        parseSocialHistory(entryObj, response);
                                        generateDataQualityReport(validatorResponse, response, SectionName.SOCIALHISTORY, entryObj.toString(), null);
                                    }
                                }
                            }
                            break;
                        case "48768-6":
                            if (component.getSection() != null && ArrayUtils.isNotEmpty(component.getSection().getEntryArray())) {
                                for (POCDMT000040Entry entryObj : component.getSection().getEntryArray()) {
                                    if (entryObj != null) {
                                        response = new SectionValidationResponse();
                                        parseInsuranceProvider(entryObj, response);
                                        generateDataQualityReport(validatorResponse, response, SectionName.PAYER, entryObj.toString(), null);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }


    /**
     * This method will fill the current section log object
     *
     * @param response
     * @param sectionName
     * @param sectionContents
     * @return
     */
    private static SectionLog fillSectionLog(SectionValidationResponse response, SectionName sectionName, String sectionContents) {
        // The log gets its own key and a separate row id, and it starts as COMPLETE. It always
        // ends as DISCARDED or INCOMPLETE below, so generateDataQualityReport decides whether to
        // keep it from the error list.
        SectionLog sectionLog = new SectionLog(KeyGenerator.generateKey());
        sectionLog.setRowStatus(SectionStatus.COMPLETE);
        sectionLog.setSectionName(sectionName);
        sectionLog.setRowId(KeyGenerator.generateKey());
        sectionLog.setSectionContents(sectionContents);
        boolean isDiscarded = false;
        // A missing CD, or one with both code and display name blank, records both errors and
        // discards the row. When only one of the two is blank, only that error is recorded and the
        // row can stay incomplete.
        if (response.getCode() == null || (StringUtils.isBlank(response.getCode().getCode())
                && StringUtils.isBlank(response.getCode().getDisplayName()))) {
            sectionLog.getErrorList().add("Code is missing");
            sectionLog.getErrorList().add("Display Name is missing");
            sectionLog.getMissingElementList().add(MissingElement.CODE.getValue());
            sectionLog.getMissingElementList().add(MissingElement.DISPLAY_NAME.getValue());
            isDiscarded = true;
        } else {

            if (StringUtils.isBlank(response.getCode().getCode())) {
                sectionLog.getErrorList().add("Code is missing");
                sectionLog.getMissingElementList().add(MissingElement.CODE.getValue());
            }
            if (StringUtils.isBlank(response.getCode().getDisplayName())) {
                sectionLog.getErrorList().add("Display Name is missing");
                sectionLog.getMissingElementList().add(MissingElement.DISPLAY_NAME.getValue());
            }
        }
        // An unparseable time is logged the same way as a missing one, because isParseableDate
        // accepts only what DateParser.getDate can read.
        if (StringUtils.isBlank(response.getTime()) || !isParseableDate(response.getTime())) {
            sectionLog.getErrorList().add("Time is missing");
            sectionLog.getMissingElementList().add(MissingElement.TIME.getValue());
            //FOR VITALSIGNS SECTION IF TIME NOT PRESENT THEN DISCARD THE ROW
            if (SectionName.VITALSIGNS.equals(sectionName)) {
                isDiscarded = true;
            }
        }
        // validateValueBean receives the log's own missing element and error lists, so problems it
        // finds in the value appear in the log even when the row is not discarded. Rows without a
        // value skip this check entirely.
        if (response.getValue() != null) {
            if (PtfSectionLogUtil.validateValueBean(response.getValue(), sectionLog.getMissingElementList(), sectionLog.getErrorList())) {
                //Discard the row if the value is present but incomplete,
                //except for procedures and social history (unless its code is ASSERTION)
                if (SectionName.SOCIALHISTORY.equals(sectionName) || SectionName.PROCEDURE.equals(sectionName)) {
                    if ((SectionName.SOCIALHISTORY.equals(sectionName) && "ASSERTION".equalsIgnoreCase(response.getCode().getCode()))) {
                        isDiscarded = true;
                    }
                } else {
                    isDiscarded = true;
                }
            }

        }
        // For example, a VITALSIGNS row with a code and display name but a blank time gets one
        // error and is DISCARDED at ERROR level. The same row under PROBLEMS ends INCOMPLETE at
        // WARNING level. A row with no errors also ends INCOMPLETE, but it is not logged because
        // its error list is empty.
        if (isDiscarded) {
            sectionLog.setLogLevel(LogLevel.ERROR);
            sectionLog.setRowStatus(SectionStatus.DISCARDED);
        } else {
            sectionLog.setLogLevel(LogLevel.WARNING);
            sectionLog.setRowStatus(SectionStatus.INCOMPLETE);

        }
        return sectionLog;
    }

    /**
     * This method will check whether time is parseable or not
     *
     * @param date
     * @return
     */
    private static boolean isParseableDate(String date) {
        try {
            // A null result or a ParseException both count as unparseable. Any other runtime
            // exception from DateParser reaches the caller.
            return (DateParser.getDate(date) != null);
        } catch (ParseException pe) {
            pe.printStackTrace();

        }
        return false;
    }

    /**
     * convert date to ISO Date string
     *
     * @param date
     * @return
     */
    private static String convertDateToString(Date date) {
        String dateStr = null;
        try {
            // A null date gives null, which fillSectionLog reports as missing time.
            if (date != null) {
                dateStr = DateParser.formatDateyyyyMMdd(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    /**
     * This method will fill the summary object
     *
     * @param sectionValidationResponse
     * @param validatorResponse
     * @param sectionName
     */
    private static void fillDataQualitySummary(SectionValidationResponse sectionValidationResponse, ValidatorResponse validatorResponse, SectionName
            sectionName) {
        DataQualitySummary dataQualitySummary = null;
        // Summaries are keyed by the section's platform key rather than by the SectionName itself.
        // Sections that share a key therefore share one summary, which keeps the SectionName of
        // the first row seen.
        Map<String, DataQualitySummary> dataQualitySummaryMap = validatorResponse.getDataQualitySummary();
        String key = sectionName.getPlatformSectionKey();
        if (dataQualitySummaryMap.containsKey(key)) {
            dataQualitySummary = dataQualitySummaryMap.get(key);
            updateDataQualitySummary(sectionValidationResponse, dataQualitySummary);
        } else {
            dataQualitySummary = new DataQualitySummary();
            dataQualitySummary.setSectionName(sectionName);
            updateDataQualitySummary(sectionValidationResponse, dataQualitySummary);
            dataQualitySummaryMap.put(key, dataQualitySummary);
        }
        // totalCount goes up by one for every row, complete or not, after the missing counters
        // have been updated.
        dataQualitySummaryMap.get(key).setTotalCount(dataQualitySummaryMap.get(key).getTotalCount() + 1);
    }

    /**
     * This method will increment/set the value of the summary object
     *
     * @param response
     * @param dataQualitySummary
     */
    private static void updateDataQualitySummary(SectionValidationResponse response, DataQualitySummary dataQualitySummary) {
        // The three counters are exclusive: a row missing both code and time counts only in
        // missingCodeTimeCount, a row missing only the code in missingCodeCount, and a row missing
        // only the time in missingTimeCount. A row with both counts in none. A code counts as
        // missing only when the code and display name are both blank.
        if ((response.getCode() == null || (StringUtils.isBlank(response.getCode().getCode())
                && StringUtils.isBlank(response.getCode().getDisplayName()))) &&
                (StringUtils.isBlank(response.getTime()) || !isParseableDate(response.getTime()))) {
            dataQualitySummary.setMissingCodeTimeCount(dataQualitySummary.getMissingCodeTimeCount() + 1);
        } else if (response.getCode() == null ||
                (StringUtils.isBlank(response.getCode().getCode()) && StringUtils.isBlank(response.getCode().getDisplayName()))) {
            dataQualitySummary.setMissingCodeCount(dataQualitySummary.getMissingCodeCount() + 1);
        } else if (StringUtils.isBlank(response.getTime()) || !isParseableDate(response.getTime())) {
            dataQualitySummary.setMissingTimeCount(dataQualitySummary.getMissingTimeCount() + 1);
        }
    }

    /**
     * This method will parse Insurance Provider Sections
     *
     * @param entry
     * @param response
     */
    private static void parseInsuranceProvider(POCDMT000040Entry entry, SectionValidationResponse response) {
        // The entry must be an act whose code equals the 48768-6 section id and which has entry
        // relationships. Otherwise the response is left empty, and the row is reported as missing
        // code and time.
        if ((!entry.isSetAct() || entry.getAct() == null) || (entry.getAct().getCode() == null || !entry.getAct().getCode().isSetCode()
                || !"48768-6".equalsIgnoreCase(entry.getAct().getCode().getCode()))
                || !ArrayUtils.isNotEmpty(entry.getAct().getEntryRelationshipArray())) {
            return;
        }
        // Every nested act is read in turn, so a later act's code and coverage time overwrite an
        // earlier one's.
        for (POCDMT000040EntryRelationship entryRelationship : entry.getAct().getEntryRelationshipArray()) {
            if (!entryRelationship.isSetAct()) {
                continue;
            }
            POCDMT000040Act innerActObj = entryRelationship.getAct();
            if (innerActObj.getCode() != null) {
                hl7OrgV3.CD code = innerActObj.getCode();
                if (code.isSetCode()) {
                    response.setCode(getResponseCode(code));
                }
                // Translations are consulted only when the primary code left both the code and the
                // display name blank. The first translation with a code attribute set is used.
                if (response.getCode() == null || (StringUtils.isBlank(response.getCode().getCode())
                        && StringUtils.isBlank(response.getCode().getDisplayName()))) {
                    for (hl7OrgV3.CD transObj : innerActObj.getCode().getTranslationArray()) {
                        if (transObj.getCode() == null || !transObj.isSetCode()) {
                            continue;
                        }
                        response.setCode(getResponseCode(transObj));
                        break;
                    }
                }
            }
            if (ArrayUtils.isNotEmpty(innerActObj.getParticipantArray())) {
                for (POCDMT000040Participant2 participantObj : innerActObj.getParticipantArray()) {
                    // Only participants of type COV, compared ignoring case, supply the time,
                    // which is read from their time interval through getEffectiveTime. An
                    // unreadable time is logged and left unset.
                    if (!("COV".equalsIgnoreCase(participantObj.getTypeCode()))) {
                        continue;
                    }
                    if (participantObj.isSetTime()) {
                        try {
                            IVLTS coverageTime = participantObj.getTime();
                            response.setTime(getEffectiveTime(coverageTime));
                        } catch (Exception e) {
                            logger.error("Error: Invalid Time : {}", PTFUtils.getStackTrace(e));
                        }
                    }
                }
            }
        }
    }

    /**
     * This method will parse Social History sections
     *
     * @param entryObj
     * @param response
     */
    private static void parseSocialHistory(POCDMT000040Entry entryObj, SectionValidationResponse response) {
        // Only observation entries are read, and other entries leave the response empty.
        if (!entryObj.isSetObservation() || entryObj.getObservation() == null)
            return;

        if (!ArrayUtils.isNotEmpty(entryObj.getObservation().getTemplateIdArray()) || entryObj.getObservation().getTemplateIdArray(0) == null) {
            return;
        }
        POCDMT000040InfrastructureRootTemplateId templateTd = entryObj.getObservation().getTemplateIdArray(0);
        // The first templateId root must match one of the eight D1Constants social history
        // templates, compared ignoring case. Rows with any other template are reported with no
        // code and no time.
        if (!(D1Constants.TEMP_ID_SOCIAL_HISTORY_SMOKING_STATUS.equalsIgnoreCase(templateTd.getRoot())
                || D1Constants.TEMP_ID_SOCIAL_HISTORY_SMOKING_STATUS_TYPO.equalsIgnoreCase(templateTd.getRoot())
                || D1Constants.TEMP_ID_SOCIAL_HISTORY_TOBACCO_USE.equalsIgnoreCase(templateTd.getRoot())
                || D1Constants.TEMP_ID_SOCIAL_HISTORY_TOBACCO_USE_TYPO.equalsIgnoreCase(templateTd.getRoot())
                || D1Constants.TEMP_ID_SOCIAL_HISTORY_TOBACCO_USE_AND_EXPOSURE.equalsIgnoreCase(templateTd.getRoot())
                || D1Constants.TEMP_ID_SOCIAL_HISTORY_PRAGNANCY.equalsIgnoreCase(templateTd.getRoot())
                || D1Constants.TEMP_ID_SOCIAL_HISTORY_BIRTH_SEX.equalsIgnoreCase(templateTd.getRoot())
                || D1Constants.TEMP_ID_SOCIAL_HISTORY_CAREGIVER.equalsIgnoreCase(templateTd.getRoot()))) {
            return;
        }
        POCDMT000040Observation obsObj = entryObj.getObservation();
        if (obsObj.getCode() != null) {
            hl7OrgV3.CD code = obsObj.getCode();
            if (code.isSetCode()) {
                response.setCode(getResponseCode(code));
            }
            if (response.getCode() == null || (StringUtils.isBlank(response.getCode().getCode())
                    && StringUtils.isBlank(response.getCode().getDisplayName()))) {
                for (hl7OrgV3.CD transObj : obsObj.getCode().getTranslationArray()) {
                    if (transObj.getCode() == null || !transObj.isSetCode()) {
                        continue;
                    }
                    response.setCode(getResponseCode(transObj));
                    break;
                }
            }
        }
        // An effective time that cannot be read is logged and leaves the time unset, so the row is
        // reported as missing time.
        if (obsObj.isSetEffectiveTime()) {
            try {
                IVLTS effTime = obsObj.getEffectiveTime();
                response.setTime(getEffectiveTime(effTime));
            } catch (Exception e) {
                logger.error("Error: Invalid Time : {}", PTFUtils.getStackTrace(e));
            }
        }
        // PlatCCDAParser_2_1.setResultValue builds the value from the observation's values. When
        // it returns null, a bare CD value is used instead, so fillSectionLog always runs its
        // value check on these rows.
        ValueBean valueBean = PlatCCDAParser_2_1.setResultValue(obsObj.getValueArray(), new ArrayList<>(0));
        if (valueBean == null) {
            valueBean = new ValueBean();
            valueBean.setResultType("CD");
        }
        response.setValue(valueBean);
    }

    /**
     * This method will parse Family History Sections
     *
     * @param entryObj
     * @param response
     */
    private static void parseFamilyHistory(POCDMT000040Entry entryObj, SectionValidationResponse response) {
        // Only organizer entries with components are read, and anything else leaves the response
        // empty.
        if (!entryObj.isSetOrganizer() || entryObj.getOrganizer() == null
                || !ArrayUtils.isNotEmpty(entryObj.getOrganizer().getComponentArray())) {
            return;
        }

        // Each component observation overwrites the code and time set by the one before it, so the
        // last component that has them supplies the values.
        for (POCDMT000040Component4 entryComponent : entryObj.getOrganizer().getComponentArray()) {
            if (!entryComponent.isSetObservation() || entryComponent.getObservation() == null) {
                continue;
            }
            POCDMT000040Observation observation = entryComponent.getObservation();
            if (ArrayUtils.isNotEmpty(observation.getValueArray())) {
                // The code is taken from the first value, changed to the CD type, not from the
                // observation's code. The translation fallback below, however, reads the
                // translations of the observation's code.
                hl7OrgV3.CD code = (hl7OrgV3.CD) observation.getValueArray(0).changeType(hl7OrgV3.CD.type);
                if (code.isSetCode()) {
                    response.setCode(getResponseCode(code));
                }
                if (response.getCode() == null || (StringUtils.isBlank(response.getCode().getCode())
                        && StringUtils.isBlank(response.getCode().getDisplayName()))) {
                    for (hl7OrgV3.CD transObj : observation.getCode().getTranslationArray()) {
                        if (transObj.getCode() == null || !transObj.isSetCode()) {
                            continue;
                        }
                        response.setCode(getResponseCode(transObj));
                        break;
                    }
                }
            }
            if (observation.isSetEffectiveTime()) {
                try {
                    IVLTS effTime = observation.getEffectiveTime();
                    response.setTime(getEffectiveTime(effTime));
                } catch (Exception e) {
                    logger.error("Error: Invalid Time : {}", PTFUtils.getStackTrace(e));
                }
            }
        }
    }

    /**
     * This method will parse data from caption string of notes.
     *
     * @param caption
     * @return
     * @throws Exception
     */
    private static Date parseDateFromCaption(String caption) throws Exception {
        // Returns null unless the caption contains both a MM/dd/yyyy date and a time. The first
        // match of each is used, wherever in the caption it appears.
        Date date = null;
        if (StringUtils.isNotBlank(caption)) {
            String dateRegex = "(\\d{2}[/]\\d{2}[/]\\d{4})"; // date format MM/dd/yyyy
            Pattern pattern = Pattern.compile(dateRegex);
            Matcher matcher = pattern.matcher(caption);
            // The time pattern matches one or two hour digits, a colon, two minute digits, one or
            // more whitespace characters, and two characters from the bracketed class.
            String tregex = "(\\d{1,2}:\\d{2}[\\s]{1,}[AM,PM,am,pm]{2})"; // time format h:mm AM/PM
            Pattern tpattern = Pattern.compile(tregex);
            Matcher tmatcher = tpattern.matcher(caption);
            if (matcher.find() && tmatcher.find()) {
                String time = StringUtils.deleteWhitespace(tmatcher.group(1)); // delete extra space if exist in time string
                String[] timeArray = time.split("[:]");
                // The hour is left padded to two digits only when it contains no zero. For
                // example, "9:30 PM" loses its space to become "9:30PM" and is then padded to
                // "09:30PM", while "10:15 AM" becomes "10:15AM" and is not padded. The date and
                // time are joined with a space and read by DateParser.getDate.
                if (timeArray != null && timeArray.length > 1 && StringUtils.indexOf(timeArray[0], "0") < 0) {
                    time = StringUtils.leftPad(timeArray[0], 2, "0") + ":" + timeArray[1];
                }
                String datetime = matcher.group(1) + " " + time;
                date = DateParser.getDate(datetime);
            }
        }
        return date;
    }

    /**
     * Returns the text after the last tag of a fragment string: the closing xml-fragment tag is
     * removed, and everything after the last '>' is kept. A string without that closing tag gives
     * an empty string, which parseDateFromCaption treats as having no date.
     */
    private static String normalizeValue(String value) {
        String retVal = "";
        if (value.contains("</xml-fragment>")) {
            value = value.replace("</xml-fragment>", "");
            value = value.substring(value.lastIndexOf(">") + 1);
            retVal = value;
        }
        return retVal;
    }

    /**
     * This method will parse all the CCDA notes.
     *
     * @param item
     * @param response
     */
    private static void parseCCDANotes(StrucDocItem item, SectionValidationResponse response) {
        try {
            // Items without a caption leave the response empty, so the note row is reported as
            // missing code and time.
            if (item.getCaption() != null) {
                String caption = normalizeValue(item.getCaption().toString());
                Date dateTime = parseDateFromCaption(caption);
                // The code is set only after this line, so if parsing or formatting the date
                // fails, the catch below leaves the row with neither a code nor a time.
                response.setTime(DateParser.formatDate_MM_dd_yyyy_HHmmss(dateTime));
                //add a dummy code and display name
                response.setCode(new CD("UNK", "UNK"));
            }
        } catch (Exception e) {
            logger.error("parseCCDANote ---> error occured while parsing item ", e);
        }
    }

    /**
     * This method will parse Encounter sections
     *
     * @param entryObj
     * @param response
     */
    private static void parseEncounters(POCDMT000040Entry entryObj, SectionValidationResponse response) {
        // Only encounter entries are read. The code comes from the encounter code or its first
        // translation with a code, and the time comes from its effective time.
        if (entryObj != null && entryObj.getEncounter() != null && entryObj.isSetEncounter()) {
            Encounters encObj = new Encounters();
            encObj.setId(KeyGenerator.generateKey());
            POCDMT000040Encounter encounter = entryObj.getEncounter();
            if (encounter.getCode() != null) {
                if (encounter.isSetCode()) {
                    response.setCode(getResponseCode(encounter.getCode()));
                }
                if (response.getCode() == null || (StringUtils.isBlank(response.getCode().getCode())
                        && StringUtils.isBlank(response.getCode().getDisplayName()))) {
                    for (hl7OrgV3.CD encounterTrans : encounter.getCode().getTranslationArray()) {
                        if (encounterTrans.getCode() == null
                                || !encounterTrans.isSetCode()) {
                            continue;
                        }
                        response.setCode(getResponseCode(encounterTrans));
                        break;
                    }
                }
            }
            // A missing or unreadable effective time is logged and leaves the time unset, and the
            // report records that as missing time.
            if (encounter.getEffectiveTime() != null) {
                if (encounter.isSetEffectiveTime()) {
                    try {
                        IVLTS effTime = encounter.getEffectiveTime();
                        response.setTime(getEffectiveTime(effTime));
                    } catch (Exception e) {
                        logger.error("parseEncounters ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                    }
                }

            }
        }
    }

    /**
     * This method will convert the object
     *
     * @param encounterTrans
     * @return
     */
    private static CD getResponseCode(hl7OrgV3.CD encounterTrans) {
        // Copies the code, code system, code system name and display name into the platform CD.
        // Every CCDA helper uses this one mapping, so all of them fill the CD the same way.
        return new CD(encounterTrans.getCode(),
                encounterTrans.getCodeSystem(), encounterTrans.getCodeSystemName(),
                encounterTrans.getDisplayName());
    }

    /**
     * This method will parse Observation sections
     *
     * @param compObj
     * @param response
     */
    private static void parseResultObservations(POCDMT000040Component4 compObj, SectionValidationResponse response) {
        // The component's observation supplies the code, time and value, as in parseSocialHistory.
        // A component without an observation leaves the response empty.
        POCDMT000040Observation compObsObj = compObj.getObservation();
        if (compObsObj != null) {
            if (compObsObj.getCode() != null) {
                if (compObsObj.getCode().isSetCode()) {
                    response.setCode(getResponseCode(compObsObj.getCode()));
                }
                if (response.getCode() == null || (StringUtils.isBlank(response.getCode().getCode())
                        && StringUtils.isBlank(response.getCode().getDisplayName()))) {
                    for (hl7OrgV3.CD resultObsTrans : compObsObj.getCode().getTranslationArray()) {
                        if (resultObsTrans.getCode() == null
                                || !resultObsTrans.isSetCode()) {
                            continue;
                        }
                        response.setCode(getResponseCode(resultObsTrans));
                        break;
                    }
                }
            }
            if (compObsObj.isSetEffectiveTime()) {
                try {
                    IVLTS effTime = compObsObj.getEffectiveTime();
                    response.setTime(getEffectiveTime(effTime));
                } catch (Exception e) {
                    logger.error("parseResults ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                }
            }
            ValueBean valueBean = PlatCCDAParser_2_1.setResultValue(compObsObj.getValueArray(), new ArrayList<>(0));
            if (valueBean == null) {
                valueBean = new ValueBean();
                valueBean.setResultType("CD");
            }
            response.setValue(valueBean);
        }
    }

    /**
     * This method will parse Problem sections
     *
     * @param entryObj
     * @param response
     */
    private static void parseProblems(POCDMT000040Entry entryObj, SectionValidationResponse response) {
        // Only act entries with entry relationships are read. Each related observation can set the
        // time, and later observations overwrite earlier ones.
        if (!entryObj.isSetAct() || entryObj.getAct() == null || !ArrayUtils.isNotEmpty(entryObj.getAct().getEntryRelationshipArray())) {
            return;
        }
        for (POCDMT000040EntryRelationship entryRelationship : entryObj.getAct().getEntryRelationshipArray()) {
            if (!entryRelationship.isSetObservation()) {
                continue;
            }
            POCDMT000040Observation obsObj = entryRelationship.getObservation();
            if (obsObj.isSetEffectiveTime()) {
                IVLTS effTime = obsObj.getEffectiveTime();
                try {
                    response.setTime(getEffectiveTime(effTime));
                } catch (Exception e) {
                    logger.error("parseProblems ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                }
            }
            if (ArrayUtils.isNotEmpty(obsObj.getValueArray()) && obsObj.getValueArray()[0] != null) {
                try {
                    // Parsing the value's XML text as a CD reads its code attributes whatever type
                    // the value was declared with. An XmlException is logged and leaves the code
                    // as it was.
                    hl7OrgV3.CD problemCode = hl7OrgV3.CD.Factory.parse(obsObj.getValueArray(0).xmlText());
                    if (problemCode != null) {
                        if (problemCode.isSetCode()) {
                            response.setCode(getResponseCode(problemCode));
                        }
                        if (response.getCode() == null || (StringUtils.isBlank(response.getCode().getCode())
                                && StringUtils.isBlank(response.getCode().getDisplayName()))) {
                            for (hl7OrgV3.CD transObj : problemCode.getTranslationArray()) {
                                if (transObj.getCode() == null || !transObj.isSetCode()) {
                                    continue;
                                }
                                response.setCode(getResponseCode(transObj));
                                break;
                            }
                        }
                    }
                } catch (XmlException e) {
                    logger.error("parseProblems ---> Invalid ProblemCode : {}", PTFUtils.getStackTrace(e));
                }
            }
        }
    }

    /**
     * This method will parse Procedures sections
     *
     * @param entry
     * @param response
     */
    private static void parseProcedures(POCDMT000040Entry entry, SectionValidationResponse response) {
        // Three entry shapes are accepted, tried in this order: procedure, then observation, then
        // act. The procedure form falls back to translations only when both code and display name
        // are blank, while the observation and act forms fall back whenever the code is blank.
        if (entry.isSetProcedure() && entry.getProcedure() != null) {
            if (entry.getProcedure().getCode() != null) {
                if (entry.getProcedure().getCode().isSetCode()) {
                    response.setCode(getResponseCode(entry.getProcedure().getCode()));
                }
                if (response.getCode() == null || (StringUtils.isBlank(response.getCode().getCode())
                        && StringUtils.isBlank(response.getCode().getDisplayName()))) {
                    for (hl7OrgV3.CD transObj : entry.getProcedure().getCode().getTranslationArray()) {
                        if (transObj.getCode() == null || !transObj.isSetCode()) {
                            continue;
                        }
                        response.setCode(getResponseCode(transObj));
                        break;
                    }
                }
            }

            if (entry.getProcedure().isSetEffectiveTime()) {
                try {
                    IVLTS effTime = entry.getProcedure().getEffectiveTime();
                    response.setTime(getEffectiveTime(effTime));
                } catch (Exception e) {
                    logger.error("Error: Invalid Time : {}", PTFUtils.getStackTrace(e));
                }
            }
        } else if (entry.isSetObservation() && entry.getObservation() != null) {
            if (entry.getObservation().getCode().isSetCode()) {
                response.setCode(getResponseCode(entry.getObservation().getCode()));
            }
            if (response.getCode() == null || (StringUtils.isBlank(response.getCode().getCode()))) {
                for (hl7OrgV3.CD transObj : entry.getObservation().getCode().getTranslationArray()) {
                    if (transObj.getCode() == null || !transObj.isSetCode()) {
                        continue;
                    }
                    response.setCode(getResponseCode(transObj));
                    break;
                }
            }
            if (entry.getObservation().isSetEffectiveTime()) {
                try {
                    IVLTS effTime = entry.getObservation().getEffectiveTime();
                    response.setTime(getEffectiveTime(effTime));
                } catch (Exception e) {
                    logger.error("Error: Invalid Time : {}", PTFUtils.getStackTrace(e));
                }
            }
            // A null value becomes a bare CD value, as for other observations, so a procedure
            // observation always has a value to check. fillSectionLog does not discard procedures
            // because of an incomplete value.
            ValueBean valueBean = PlatCCDAParser_2_1.setResultValue(entry.getObservation().getValueArray(), new ArrayList<>(0));
            if (valueBean == null) {
                valueBean = new ValueBean();
                valueBean.setResultType("CD");
            }
            response.setValue(valueBean);
        } else if (entry.isSetAct() && entry.getAct() != null) {
            if (entry.getAct().getCode().isSetCode()) {
                response.setCode(getResponseCode(entry.getAct().getCode()));
            }
            if (response.getCode() == null || (StringUtils.isBlank(response.getCode().getCode()))) {
                for (hl7OrgV3.CD transObj : entry.getAct().getCode().getTranslationArray()) {
                    if (transObj.getCode() == null || !transObj.isSetCode()) {
                        continue;
                    }
                    response.setCode(getResponseCode(transObj));
                    break;
                }
            }
            if (entry.getAct().isSetEffectiveTime()) {
                try {
                    IVLTS effTime = entry.getAct().getEffectiveTime();
                    response.setTime(getEffectiveTime(effTime));
                } catch (Exception e) {
                    logger.error("Error: Invalid Time : {}", PTFUtils.getStackTrace(e));
                }
            }
        }
    }

    /**
     * This method will parse Vital sections
     *
     * @param entryObj
     * @param validatorResponse
     */
    private static void parseVital(POCDMT000040Entry entryObj, ValidatorResponse validatorResponse) {
        // Each observation component of the organizer is reported as its own VITALSIGNS row. The
        // logged contents are the whole entry, so rows from the same organizer share the same
        // text.
        if ((entryObj != null) && entryObj.isSetOrganizer()) {
            if (ArrayUtils.isNotEmpty(entryObj.getOrganizer().getComponentArray())) {
                for (POCDMT000040Component4 component : entryObj.getOrganizer().getComponentArray()) {
                    if (component.isSetObservation()) {
                        SectionValidationResponse response = new SectionValidationResponse();
                        POCDMT000040Observation obsObj = component.getObservation();
                        // The time is read first. A vital row without a parseable time is
                        // discarded in fillSectionLog.
                        if (obsObj.isSetEffectiveTime()) {
                            try {
                                IVLTS effTime = obsObj.getEffectiveTime();
                                response.setTime(getEffectiveTime(effTime));
                            } catch (Exception e) {
                                logger.error("parseVitalSigns ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                            }
                        }
                        if (obsObj.getCode() != null) {
                            if (obsObj.getCode().isSetCode()) {
                                response.setCode(getResponseCode(obsObj.getCode()));
                            }
                            if (response.getCode() == null || (StringUtils.isBlank(response.getCode().getCode())
                                    && StringUtils.isBlank(response.getCode().getDisplayName()))) {
                                for (hl7OrgV3.CD transObj : obsObj.getCode().getTranslationArray()) {
                                    if (transObj.getCode() == null || !transObj.isSetCode()) {
                                        continue;
                                    }
                                    response.setCode(getResponseCode(transObj));
                                    break;
                                }
                            }
                        }
                        // The value is always typed PQ. Its unit and value are filled only when
                        // the first value's schema type is PQ, so a vital with any other value
                        // type gets an empty PQ for the value check.
                        ValueBean valueBean = new ValueBean();
                        valueBean.setResultType("PQ");
                        response.setValue(valueBean);
                        if (ArrayUtils.isNotEmpty(obsObj.getValueArray())) {
                            ANY valueObj = obsObj.getValueArray()[0];
                            String resultType = valueObj.schemaType().getShortJavaName();
                            if ("PQ".equals(resultType)) {
                                PQ valueXml = (PQ) valueObj.changeType(PQ.type);
                                if (valueXml.isSetUnit()) {
                                    valueBean.setResultUnit(valueXml.getUnit());
                                }
                                try {
                                    if (valueXml.isSetValue() && valueXml.getValue() != null) {
                                        valueBean.setResultValue(valueXml.getValue().toString());
                                    }
                                } catch (Exception e) {
                                    logger.error("Invalid Observation value :  {}", PTFUtils.getStackTrace(e));
                                }
                            }
                        }
                        generateDataQualityReport(validatorResponse, response, SectionName.VITALSIGNS, entryObj.toString(), null);
                    }
                }
            }
        }
    }

    /**
     * This method will parse Immunization Sections
     *
     * @param entryObj
     * @param response
     */
    private static void parseImmunization(POCDMT000040Entry entryObj, SectionValidationResponse response) {
        try {


            // Only substance administration entries are read. The code comes from the manufactured
            // material, and only when that material has a code set.
            if ((entryObj != null) && entryObj.isSetSubstanceAdministration()) {
                POCDMT000040SubstanceAdministration subAdmin = entryObj.getSubstanceAdministration();
                if ((subAdmin.getConsumable() != null)
                        && (subAdmin.getConsumable().getManufacturedProduct() != null)
                        && subAdmin.getConsumable().getManufacturedProduct().isSetManufacturedMaterial()
                        && (subAdmin.getConsumable().getManufacturedProduct().getManufacturedMaterial().isSetCode())) {
                    CE code = subAdmin.getConsumable().getManufacturedProduct().getManufacturedMaterial().getCode();
                    if (code != null) {
                        if (code.isSetCode()) {
                            response.setCode(getResponseCode(code));
                        }
                        if (response.getCode() == null || (StringUtils.isBlank(response.getCode().getCode())
                                && StringUtils.isBlank(response.getCode().getDisplayName()))) {
                            for (hl7OrgV3.CD transObj : code.getTranslationArray()) {
                                // Here the translation fallback takes the first translation whose
                                // code is not blank according to PTFUtils, rather than checking
                                // isSetCode.
                                if (PTFUtils.isNotBlank(transObj.getCode())) {
                                    response.setCode(getResponseCode(transObj));
                                    break;
                                }
                            }
                        }
                    }
                }
                if (ArrayUtils.isNotEmpty(subAdmin.getEffectiveTimeArray())) {
                    // Only the first effective time is used, changed to an interval type.
                    // getEffectiveTime then takes its value first, or else its low or center.
                    IVLTS effTime = (IVLTS) subAdmin.getEffectiveTimeArray()[0].changeType(IVLTS.type);
                    response.setTime(getEffectiveTime(effTime));
                }
            }
        } catch (Exception e) {
            // A failure, such as an effective time that cannot be changed to an interval, is
            // logged and keeps whatever was already set.
            logger.error("parseImmunization ---> {}", PTFUtils.getStackTrace(e));
        }

    }

    /**
     * This method will parse Medication Sections
     *
     * @param entryObj
     * @param response
     */
    private static void parseMedications(POCDMT000040Entry entryObj, SectionValidationResponse response) {
        try {
            if ((entryObj == null) || !entryObj.isSetSubstanceAdministration()) {
                return;
            }
            POCDMT000040SubstanceAdministration subsAdmin = entryObj.getSubstanceAdministration();
            // The getter chain expects a consumable, a manufactured product and a material. If any
            // is missing, the exception is caught below and the response is left without a code or
            // time.
            POCDMT000040Material material = entryObj.getSubstanceAdministration().getConsumable()
                    .getManufacturedProduct().getManufacturedMaterial();
            if (material.getCode() != null) {
                if (material.getCode().isSetCode()) {
                    response.setCode(getResponseCode(material.getCode()));
                }
                if (response.getCode() == null || (StringUtils.isBlank(response.getCode().getCode())
                        && StringUtils.isBlank(response.getCode().getDisplayName()))) {
                    for (hl7OrgV3.CD translationCode : material.getCode().getTranslationArray()) {
                        if (PTFUtils.isNotBlank(translationCode.getCode())) {
                            response.setCode(getResponseCode(translationCode));
                            break;
                        }
                    }
                }

            }
            if (ArrayUtils.isNotEmpty(subsAdmin.getEffectiveTimeArray())) {
                // Every effective time whose schema type is IVLTS overwrites the time, so the last
                // such interval wins. Other timing types are ignored.
                for (SXCMTS effectiveTime : subsAdmin.getEffectiveTimeArray()) {
                    if (effectiveTime.schemaType().getShortJavaName().equals("IVLTS")) {
                        response.setTime(getEffectiveTime((IVLTS) effectiveTime.changeType(IVLTS.type)));
                    }
                }
            }
        } catch (Exception e) {
            logger.error("parseMedications ---> {}", PTFUtils.getStackTrace(e));
        }
    }

    /**
     * This method will parse Allergies Sections
     *
     * @param act
     * @param response
     */
    private static void parseAllergies(POCDMT000040Act act, SectionValidationResponse response) {
        try {
            // The act's effective time is stored before any code is looked for, so a row can have
            // a time even when no code is found.
            if (act.getEffectiveTime() != null) {
                response.setTime(getEffectiveTime(act.getEffectiveTime()));
            }
            if (ArrayUtils.isNotEmpty(act.getEntryRelationshipArray())) {
                // Only the first entry relationship that has an observation and type SUBJ is
                // examined, and the method returns after it whether or not a code was found.
                for (POCDMT000040EntryRelationship entryRelationship : act.getEntryRelationshipArray()) {
                    if (entryRelationship != null && entryRelationship.getObservation() != null
                            && XActRelationshipEntryRelationship.SUBJ.equals(entryRelationship.getTypeCode())) {
                        POCDMT000040Observation observation = entryRelationship.getObservation();
                        if (ArrayUtils.isNotEmpty(observation.getParticipantArray())) {
                            for (POCDMT000040Participant2 participant2observation : observation.getParticipantArray()) {
                                // The code comes from the first participant of type CSM whose role
                                // has class MANU and whose playing entity has class MMAT.
                                // Participants that do not match are passed over.
                                if (participant2observation != null && "CSM".equals(participant2observation.getTypeCode())
                                        && participant2observation.getParticipantRole() != null
                                        && ("MANU".equals(participant2observation.getParticipantRole().getClassCode()))
                                        && (participant2observation.getParticipantRole().getPlayingEntity()) != null
                                        && ("MMAT".equals(participant2observation.getParticipantRole().getPlayingEntity().getClassCode()))) {

                                    POCDMT000040PlayingEntity playingEntity = participant2observation.getParticipantRole().getPlayingEntity();
                                    if (playingEntity != null && (playingEntity.getCode()) != null) {
                                        if (playingEntity.isSetCode()) {
                                            response.setCode(getResponseCode(playingEntity.getCode()));
                                        }
                                        if (response.getCode() == null || (StringUtils.isBlank(response.getCode().getCode())
                                                && StringUtils.isBlank(response.getCode().getDisplayName()))) {
                                            for (hl7OrgV3.CD translationCode : playingEntity.getCode().getTranslationArray()) {
                                                if (PTFUtils.isNotBlank(translationCode.getCode())) {
                                                    response.setCode(getResponseCode(translationCode));
                                                    break;
                                                }
                                            }
                                        }
                                        return;
                                    }
                                    return;
                                }
                            }
                            return;

                        }
                        return;
                    }
                }
            }
        } catch (Exception e) {
            logger.error("parseAllergies ---> : {}", PTFUtils.getStackTrace(e));
        }
    }

    /**
     * This method will get Effective Time
     *
     * @param effectiveTime
     * @return
     * @throws Exception
     */
    private static String getEffectiveTime(IVLTS effectiveTime) throws Exception {
        // The interval's own value takes precedence. Otherwise low is read and then center, and
        // center overwrites low when both are set; with none of them the result is null. The
        // argument must not be null, because isSetValue is called on it directly.
        String time = null;
        if (effectiveTime.isSetValue()) {
            time = effectiveTime.getValue();
        } else {
            if (effectiveTime.isSetLow() && effectiveTime.getLow().isSetValue()) {
                time = effectiveTime.getLow().getValue();
            }
            if (effectiveTime.isSetCenter() && effectiveTime.getCenter().isSetValue()) {
                time = effectiveTime.getCenter().getValue();
            }
        }
        return time;
    }
}
