package com.altedor.ptf.common.ts.input;
import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.entity.ValueBean;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.LogLevel;
import com.altedor.ptf.data_quality.enums.MissingElement;
import com.altedor.ptf.data_quality.enums.SectionStatus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * Parses input into a Patient and validates it section by section. One instance carries its
 * ValidatorResponse from call to call, so the shared log, MRN, patient fields and the enterprise
 * and practice ids build up over every section it validates.
 */
public class PPDFFParser implements Parser<String, Patient> {
    /**
     * Created on the first validateSection call if nothing set it beforehand. Its first SectionLog
     * serves as the shared log for header-section problems.
     */
    private ValidatorResponse retVal;

    /**
     * Validates the lines of one section, records problems in section logs and
     * removes lines that cannot be processed.
     */
    private boolean validateSection(String sectionName, HashMap<String, String[]> map, int numberOFElements,
                                    List<String> errorList, List<SectionLog> sectionLogs)
    {
        // The response must exist before the shared log is looked up below, since that log is
        // taken from or added to its list.
        if(this.retVal == null){
            setRetVal(new ValidatorResponse());
        }
        SectionLog log = null;
        // Every header-section problem (Document, Patient, Enterprise, Practice) goes into one
        // shared SectionLog. That log is the first one in the response's list, or a new one added
        // to the list when it is empty. Each problem overwrites its line number, so it keeps the
        // line of the last problem recorded.
        if(CollectionUtils.isNotEmpty(retVal.getSectionLogList())){
            log = retVal.getSectionLogList().get(0);
        }
        else{
            log = new SectionLog();
            retVal.getSectionLogList().add(log);
        }
        // This boolean shadows the field of the same name. From here on, plain retVal is the
        // verdict for the current line, and this.retVal is the ValidatorResponse. Renaming either
        // one changes which of the two the later lines read and write.
        boolean retVal = true;
        // HashMap iteration order is not line order, so log entries and removals come out in no
        // particular line order.
        Iterator<Map.Entry<String, String[]>> it = map.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry<String, String[]> entry = it.next();
            // Lines with fewer fields than numberOFElements are logged and removed before any case
            // indexes into them. So numberOFElements must exceed the highest index the section
            // reads. Result reads index 15 and needs at least 16. Patient, SocialHistory and
            // Assessment read index 10 and need 11. VitalSign reads index 7 and needs 8.
            // TransitionOfCare reads index 6 and needs 7. A smaller value lets a short line reach
            // the switch and throw ArrayIndexOutOfBoundsException.
            if(entry.getValue().length < numberOFElements){
                // Each short line gets its own SectionLog under a freshly generated key. Its
                // enterprise and practice ids are whatever the Enterprise and Practice cases last
                // stored on this instance. They stay null until those sections have been
                // validated.
                SectionLog sectionlog = new SectionLog(KeyGenerator.generateKey());
                sectionlog.setSectionName(SectionName.getEnumByPlatformKey(sectionName));
                sectionlog.setEnterpriseId(getEnterpriseId());
                sectionlog.setPracticeId(getPracticeId());
                sectionlog.getMissingElementList().add(MissingElement.INVALID_ELEMENT_COUNT.getValue());
                // The message names the line key, the section and the required field count, and
                // ends with a newline.
                sectionlog.getErrorList().add("line No:"+entry.getKey()+" is for "+sectionName+" & should have atleast "+numberOFElements+" elements\n");
                // Keys must be decimal line numbers. Integer.parseInt throws NumberFormatException
                // otherwise, and the exception leaves this method with the map only partly
                // filtered. The same applies to every parseInt on entry.getKey() below.
                sectionlog.setLineNumber(Integer.parseInt(entry.getKey()));
                // Removal has to go through the iterator, because calling map.remove while
                // iterating a HashMap throws ConcurrentModificationException on the next step. The
                // same holds for every it.remove() below. The entry fetched before removal still
                // holds its key and value, which the log calls after each removal read.
                it.remove();
                retVal = false;
                if(CollectionUtils.isNotEmpty(sectionLogs)){
                    sectionLogs.add(sectionlog);
                }
            }
            else {
                // Missing elements are collected afresh for each line, so one line's entries never
                // appear in another line's log.
                List<String> missingElements = new ArrayList<String>(0);
                ValueBean valueBean = null;
                if (this.retVal == null) {
                    errorList = new ArrayList<String>(0);
                }
                // This is an exact, case-sensitive String match, so "patient" falls to default and
                // passes unchecked. A null sectionName throws NullPointerException here.
                switch (sectionName) {
                    case "Document":
                        // A Document line needs an id in field 1 and a parseable date in field 2.
                        // Both problems go into the shared log.
                        if (StringUtils.isBlank(entry.getValue()[1])) {
                            log.getMissingElementList().add(MissingElement.EMPTY_DOCUMENT.getValue());
                            log.getErrorList().add("DocumentId is missing");
                            log.setLineNumber(Integer.parseInt(entry.getKey()));
                        }
                        if (!isParseableDate(entry.getValue()[2])) {
                            log.getMissingElementList().add(MissingElement.DOCUMENT_DATE.getValue());
                            log.getErrorList().add("DocumentDate is missing or not valid");
                            log.setLineNumber(Integer.parseInt(entry.getKey()));
                        }
                        // Unlike the data sections below, a failing Document line is neither
                        // removed nor logged separately; only the verdict reports it.
                        retVal = StringUtils.isNotBlank(entry.getValue()[1]) && isParseableDate(entry.getValue()[2]);
                        break;

                    case "Patient":
                        if (StringUtils.isNotBlank(entry.getValue()[1])) {
                            // The MRN is stored on this parser and, in the else branch below, on
                            // the response. A blank id leaves both with any value set by an
                            // earlier call.
                            setMrn(entry.getValue()[1]);
                        }
                        if ( StringUtils.isBlank( entry.getValue()[1] ) ) {
                            log.getMissingElementList().add(MissingElement.PATIENT_ID.getValue());
                            log.getErrorList().add("PatientId is missing");
                            log.setLineNumber(Integer.parseInt(entry.getKey()));
                        } else {
                            this.getRetVal().setMrn(entry.getValue()[1]);
                        }
                        if ( StringUtils.isBlank( entry.getValue()[3] ) ) {
                            log.getMissingElementList().add(MissingElement.FIRST_NAME.getValue());
                            log.getErrorList().add("FirstName is missing");
                            log.setLineNumber(Integer.parseInt(entry.getKey()));
                        } else {
                            this.getRetVal().setGivenName( entry.getValue()[3] );
                        }
                        if ( StringUtils.isBlank( entry.getValue()[5] ) ) {
                            log.getMissingElementList().add(MissingElement.LAST_NAME.getValue());
                            log.getErrorList().add("LastName is missing");
                            log.setLineNumber(Integer.parseInt(entry.getKey()));
                        } else {
                            this.getRetVal().setLastName( entry.getValue()[5] );
                        }
                        if ( StringUtils.isBlank( entry.getValue()[8] ) ) {
                            log.getMissingElementList().add(MissingElement.DOB.getValue());
                            log.getErrorList().add("dob is missing");
                            log.setLineNumber(Integer.parseInt(entry.getKey()));
                        } else {
                            // A date of birth is accepted if it parses in the date-of-birth form.
                            // It is also accepted if it is at least eight characters long and
                            // parses as an ordinary date. A value failing both is logged as
                            // invalid and not copied into the response.
                            if (!isParseableDateOfBirth(entry.getValue()[8])
                                    && (StringUtils.length(entry.getValue()[8])<8 || !isParseableDate(entry.getValue()[8]))) {
                                log.getMissingElementList().add(MissingElement.DOB.getValue());
                                log.getErrorList().add("dob is not valid");
                                log.setLineNumber(Integer.parseInt(entry.getKey()));
                            } else {
                                this.getRetVal().setDob( entry.getValue()[8] );
                            }
                        }
                        if ( StringUtils.isBlank( entry.getValue()[10] ) ) {
                            log.getMissingElementList().add(MissingElement.GENDER.getValue());
                            log.getErrorList().add("Gender is missing");
                            log.setLineNumber(Integer.parseInt(entry.getKey()));
                        } else {
                            this.getRetVal().setGender( entry.getValue()[10] );
                        }
                        // The patient line passes only when id, first name, last name and gender
                        // are present and the date of birth parses in either form. Problems
                        // recorded above stay in the shared log whichever way this comes out.
                        retVal = StringUtils.isNotBlank(entry.getValue()[1]) && StringUtils.isNotBlank(entry.getValue()[3])
                                && StringUtils.isNotBlank(entry.getValue()[5]) && StringUtils.isNotBlank(entry.getValue()[10])
                                && (isParseableDateOfBirth(entry.getValue()[8]) || isParseableDate(entry.getValue()[8]));
                        break;

                    case "Enterprise":
                        if (StringUtils.isBlank(entry.getValue()[1])) {
                            // A blank enterprise id clears any earlier value, so logs created
                            // afterwards carry null for it.
                            this.setEnterpriseId(null);
                            log.getMissingElementList().add(MissingElement.ENTERPRISE.getValue());
                            log.getErrorList().add("EntepriseId is missing");
                            log.setLineNumber(Integer.parseInt(entry.getKey()));
                        } else {
                            // The id is trimmed before storing, so " E1 " and "E1" give the same
                            // value on later logs.
                            this.setEnterpriseId(entry.getValue()[1].trim());
                        }
                        retVal = StringUtils.isNotBlank(entry.getValue()[1]);
                        break;
                    case "Practice":
                        if (StringUtils.isBlank(entry.getValue()[1])) {
                            // A blank practice id clears any earlier value, so logs created
                            // afterwards carry null for it.
                            this.setPracticeId(null);
                            log.getMissingElementList().add(MissingElement.PRACTICE.getValue());
                            log.getErrorList().add("PracticeId is missing");
                            log.setLineNumber(Integer.parseInt(entry.getKey()));
                        } else {
                            this.setPracticeId(entry.getValue()[1].trim());
                        }

                        retVal = StringUtils.isNotBlank(entry.getValue()[1]);
                        break;

                    // Guardian lines are neither checked nor removed, and the verdict keeps
                    // whatever the previous line left in it.
                    case "Guardian":
                        break;

                    case "Provider":

                        // Only the provider id in field 1 is checked. Every other provider field
                        // passes as it is.
                        retVal = true;
                        if ( StringUtils.isBlank( entry.getValue()[1] ) ) { //delete any line in Provider where providerId is missing
                            it.remove();
                            missingElements.add(MissingElement.PROVIDER_ID.getValue());
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PROVIDERS,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                            retVal = true; //continue processing patient without provider
                        }
                        break;

                    case "Payer":
                        // isDiscarded is declared inside the Payer case but shares the switch
                        // scope. Result, SocialHistory, Assessment and POCEncounter reuse it, each
                        // resetting it to false first. Removing or moving the Payer case means
                        // moving this declaration too, or those cases stop compiling.
                        boolean isDiscarded = false;
                        if ( StringUtils.isBlank( entry.getValue()[4] ) && StringUtils.isBlank( entry.getValue()[5] )) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                            isDiscarded = true;
                        } else if (StringUtils.isBlank(entry.getValue()[4])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[5])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }

                        // A blank or unparseable payer time both count as missing and force
                        // DISCARDED in the log.
                        if (StringUtils.isBlank(entry.getValue()[2]) || !isParseableDate(entry.getValue()[2])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                            isDiscarded = true;
                        }

                        // For Payer, only a blank code in field 4 removes the line. A missing
                        // display name, or a missing or unparseable time, changes the log entry
                        // but keeps the line.
                        retVal = StringUtils.isNotBlank(entry.getValue()[4]);

                        if (!retVal) {
                            // don't process
                            it.remove();
                        }

                        // Here isDiscarded only picks the log entry. DISCARDED with ERROR means
                        // both code and display name were blank, or the time was bad. Otherwise
                        // the entry is INCOMPLETE with WARNING, and only if some message has been
                        // collected.
                        if (isDiscarded) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PAYER,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PAYER,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;
                    case "Encounter":
                        if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("EncounterId is missing");
                            missingElements.add(MissingElement.ENCOUNTER_ID.getValue());

                        }

                        // Encounter code is field 2 and display name field 4, unlike most sections
                        // below, which use fields 1 and 3. Field 3 is not read here.
                        if (StringUtils.isBlank(entry.getValue()[2]) && StringUtils.isBlank(entry.getValue()[4])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[2])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[4])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }

                        if (!isParseableDate(entry.getValue()[5])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }
                        // An encounter line is kept only with an id in field 1, at least one of
                        // code and display name, and a parseable time in field 5. Otherwise it is
                        // removed and logged as DISCARDED.
                        retVal = StringUtils.isNotBlank(entry.getValue()[1])
                                && (StringUtils.isNotBlank(entry.getValue()[2]) || StringUtils.isNotBlank(entry.getValue()[4]))
                                && isParseableDate(entry.getValue()[5]);

                        if (!retVal) {
                            // don't process
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ENCOUNTERS,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ENCOUNTERS,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    case "Problem":

                        // Code is field 1, display name field 3 and time field 4. Either code or
                        // display name keeps the line; missing only one of them gives an
                        // INCOMPLETE warning. Medication, Procedure, Immunization, FamilyHistory,
                        // POCObservation and POCProcedure follow the same rule.
                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }

                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        // A line with both code and display name blank, or a bad time, is removed
                        // and logged as DISCARDED with ERROR.
                        retVal = (StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]))
                                && isParseableDate(entry.getValue()[4]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PROBLEMS,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PROBLEMS,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    case "Medication":
                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }

                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }
                        retVal = (StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]))
                                && isParseableDate(entry.getValue()[4]);
                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.MEDICATION,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.MEDICATION,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    case "Procedure":
                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }

                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        retVal = (StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]))
                                && isParseableDate(entry.getValue()[4]);
                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PROCEDURE,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PROCEDURE,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    case "Result":

                        isDiscarded = false;
                        // Both blank forces DISCARDED in the log. Only one blank is reported, but
                        // on its own it leaves the status at INCOMPLETE.
                        if (StringUtils.isBlank(entry.getValue()[4]) && StringUtils.isBlank(entry.getValue()[6])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                            isDiscarded = true;
                        } else if (StringUtils.isBlank(entry.getValue()[4])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[6])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }

                        if (!isParseableDate(entry.getValue()[7])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                            isDiscarded = true;
                        }
                        // The value bean is built from fields 11 to 15 of the Result line.
                        valueBean = PtfSectionLogUtil.fillValueBean(entry.getValue()[11], entry.getValue()[12], entry.getValue()[13],
                                entry.getValue()[14], entry.getValue()[15], SectionName.RESULTS);

                        // A true result from validateValueBean marks the log entry DISCARDED. It
                        // does not by itself remove the line; removal depends only on the verdict
                        // computed below.
                        if (PtfSectionLogUtil.validateValueBean(valueBean, missingElements, errorList)) {
                            isDiscarded = true;
                        }

                        // A Result line is removed only when code and display name are both blank,
                        // or when the time in field 7 does not parse.
                        retVal = (StringUtils.isNotBlank(entry.getValue()[4]) || StringUtils.isNotBlank(entry.getValue()[6]))
                                && isParseableDate(entry.getValue()[7]);
                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                        }

                        if (isDiscarded) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.RESULTS,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.RESULTS,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;
                    case "Allergy":
                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }

                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }
                        // Allergy also requires the allergy type code in field 6, and a blank one
                        // removes the line. It is reported under the same CODE element as a
                        // missing code, so only the message text tells the two apart.
                        if (StringUtils.isBlank(entry.getValue()[6])) {
                            errorList.add("AllergyTypeSnomedCode is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        }

                        retVal = (StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]))
                                && isParseableDate(entry.getValue()[4]) && StringUtils.isNotBlank(entry.getValue()[6]);
                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ALLERGY,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ALLERGY,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    case "Immunization":
                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }
                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }
                        retVal = (StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]))
                                && isParseableDate(entry.getValue()[4]);
                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.IMMUNIZATION,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.IMMUNIZATION,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;


                    case "SocialHistory":
                        // Reset here because the flag may still hold the value left by an earlier
                        // case or line.
                        isDiscarded = false;

                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                            isDiscarded = true;
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }

                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                            isDiscarded = true;
                        }

                        // The social history value bean is built from fields 6 to 10.
                        valueBean = PtfSectionLogUtil.fillValueBean(entry.getValue()[6], entry.getValue()[7], entry.getValue()[8],
                                entry.getValue()[9], entry.getValue()[10], SectionName.SOCIALHISTORY);

                        // For social history, a value-bean problem forces DISCARDED only when
                        // field 1 equals "ASSERTION", ignoring case. For any other code it does
                        // not by itself change the status.
                        if (PtfSectionLogUtil.validateValueBean(valueBean, missingElements, errorList) && "ASSERTION".equalsIgnoreCase(entry.getValue()[1])) {
                            isDiscarded = true;
                        }

                        // Field 6 must be blank or a number by NumberUtils.isNumber. That accepts
                        // forms such as "12", "12.5", "1e3" and "0x1F", while a word like "high"
                        // fails and removes the line.
                        retVal = (StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]))
                                && isParseableDate(entry.getValue()[4])
                                && (StringUtils.isBlank(entry.getValue()[6]) || NumberUtils.isNumber(entry.getValue()[6]));

                        if (!retVal) {
                            //don't process this problem line
                            it.remove();
                        }

                        if (isDiscarded) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.SOCIALHISTORY,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.SOCIALHISTORY,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }

                        break;

                    case "FamilyHistory":
                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }

                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }
                        retVal = (StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]))
                                && isParseableDate(entry.getValue()[4]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.FAMILY_HISTORY,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.FAMILY_HISTORY,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    case "VitalSign":
                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }
                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }
                        if (StringUtils.isBlank(entry.getValue()[6])) {
                            // A blank value and a non-numeric value are reported under different
                            // missing elements, VALUE and OBSERVATION_VALUE.
                            errorList.add("Observation value is missing");
                            missingElements.add(MissingElement.VALUE.getValue());
                        } else if (!NumberUtils.isNumber(entry.getValue()[6])) {
                            errorList.add("Observation value is not a number");
                            missingElements.add(MissingElement.OBSERVATION_VALUE.getValue());
                        }
                        if (StringUtils.isBlank(entry.getValue()[7])) {
                            errorList.add("Observation unit is missing");
                            missingElements.add(MissingElement.OBSERVATION_UNIT.getValue());
                        }

                        // The unit in field 7 is required, along with code or display name and a
                        // parseable time.
                        retVal = (StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]))
                                && isParseableDate(entry.getValue()[4])
                                && (StringUtils.isNotBlank(entry.getValue()[6]) || NumberUtils.isNumber(entry.getValue()[6]))
                                && StringUtils.isNotBlank(entry.getValue()[7]);

                        // verify that the unit is valid for the code
                        if (retVal && !PTFUtils.isValidUnit(entry.getValue()[1], entry.getValue()[7])) {
                            errorList.add("Unit is wrong");
                            missingElements.add(MissingElement.UNIT.getValue());
                            retVal = false;
                        }
                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.VITALSIGNS,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.VITALSIGNS,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    case "MedicalEquipment":

                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }

                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }
                        // Quantity in field 6 is optional. Only a non-blank value that is not a
                        // number is reported, and it also removes the line.
                        if (StringUtils.isNotBlank(entry.getValue()[6]) && !NumberUtils.isNumber(entry.getValue()[6])) {
                            errorList.add("Quantity is not a number");
                            missingElements.add(MissingElement.QUANTITY.getValue());
                        }

                        retVal = (StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]))
                                && isParseableDate(entry.getValue()[4])
                                && (StringUtils.isBlank(entry.getValue()[6]) || NumberUtils.isNumber(entry.getValue()[6]));

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.MEDICALEQUIPMENT,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.MEDICALEQUIPMENT,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    case "Assessment":

                        // Reset here because the flag may still hold the value left by an earlier
                        // case or line.
                        isDiscarded = false;
                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                            isDiscarded = true;
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }

                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                            isDiscarded = true;
                        }

                        // Assessment follows the Result pattern with the value bean in fields 6 to
                        // 10. The verdict is computed before the bean is checked, so bean problems
                        // never remove the line.
                        retVal = (StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]))
                                && isParseableDate(entry.getValue()[4]);

                        valueBean = PtfSectionLogUtil.fillValueBean(entry.getValue()[6], entry.getValue()[7], entry.getValue()[8],
                                entry.getValue()[9], entry.getValue()[10], SectionName.ASSESSMENT);

                        if (PtfSectionLogUtil.validateValueBean(valueBean, missingElements, errorList)) {
                            isDiscarded = true;
                        }

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                        }

                        if (isDiscarded) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ASSESSMENT,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ASSESSMENT,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    case "POCObservation":
                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }
                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        retVal = (StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]))
                                && isParseableDate(entry.getValue()[4]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.POC_OBSERVATION,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.POC_OBSERVATION,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;


                    case "POCEncounter":

                        // Reset here because the flag may still hold the value left by an earlier
                        // case or line.
                        isDiscarded = false;
                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                            isDiscarded = true;
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }
                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                            isDiscarded = true;
                        }

                        // For POCEncounter, only a line with both code and display name blank is
                        // removed. An unparseable time marks the log entry DISCARDED but keeps the
                        // line.
                        retVal = StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                        }

                        if (isDiscarded) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.POC_ENCOUNTER,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.POC_ENCOUNTER,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    case "POCProcedure":
                        if (StringUtils.isBlank(entry.getValue()[1]) && StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Code is missing");
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Code is missing");
                            missingElements.add(MissingElement.CODE.getValue());
                        } else if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("DisplayName is missing");
                            missingElements.add(MissingElement.DISPLAY_NAME.getValue());
                        }
                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        retVal = (StringUtils.isNotBlank(entry.getValue()[1]) || StringUtils.isNotBlank(entry.getValue()[3]))
                                && isParseableDate(entry.getValue()[4]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.POC_PROCEDURE,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.POC_PROCEDURE,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    case "SecureMessagingToPatient":
                        // The message date is field 2. A blank date is reported as missing here
                        // and may also be reported by the parse check below.
                        if (StringUtils.isBlank(entry.getValue()[2])) {
                            errorList.add("MessageDate is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        if (!isParseableDate(entry.getValue()[2])) {
                            errorList.add("MessageDate is not parsable");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        // The line is kept only when field 2 is non-blank and parses as a date.
                        retVal = StringUtils.isNotBlank(entry.getValue()[2]) && isParseableDate(entry.getValue()[2]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.SECURE_MESSAGING,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.SECURE_MESSAGING,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    case "PatientEducation":
                        if (StringUtils.isBlank(entry.getValue()[1])) {
                            // These two gaps add error text but no missing element, so the log's
                            // element list shows only time problems.
                            errorList.add("EducationalResourceSuggestedByCEHRT is missing");
                        }
                        if (StringUtils.isBlank(entry.getValue()[2])) {
                            errorList.add("EducationalResourceGiven is missing");
                        }
                        if (!isParseableDate(entry.getValue()[3])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        // Education lines need both resource fields, 1 and 2, and a parseable time
                        // in field 3.
                        retVal = StringUtils.isNotBlank(entry.getValue()[1]) &&
                                StringUtils.isNotBlank(entry.getValue()[2]) &&
                                StringUtils.isNotBlank(entry.getValue()[3]) &&
                                isParseableDate(entry.getValue()[3]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.EDUCATION_RESOURCES,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.EDUCATION_RESOURCES,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    case "TransitionOfCare":
                        if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("ReceivingProviderHasAccesstoEHR is missing");
                        }
                        if (!isParseableDate(entry.getValue()[2])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }
                        if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("ReferralElectronic is missing");
                        }
                        if (StringUtils.isBlank(entry.getValue()[4])) {
                            errorList.add("RequesterId is missing");
                        }
                        if (StringUtils.isBlank(entry.getValue()[6])) {
                            errorList.add("ReceivingProviderId is missing");
                            missingElements.add(MissingElement.PROVIDER_ID.getValue());
                        }

                        // Transition of care requires fields 1, 2, 3, 4 and 6; field 5 is not
                        // checked. Only the time and the receiving provider add missing elements;
                        // the other gaps appear only in the error text.
                        retVal = StringUtils.isNotBlank(entry.getValue()[1]) &&
                                StringUtils.isNotBlank(entry.getValue()[2]) && isParseableDate(entry.getValue()[2]) &&
                                StringUtils.isNotBlank(entry.getValue()[3]) &&
                                StringUtils.isNotBlank(entry.getValue()[4]) &&
                                StringUtils.isNotBlank(entry.getValue()[6]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.CARE_TRANSITION,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.CARE_TRANSITION,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    case "PatientAccessToElectronicInfo":

                        if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Provider is missing");
                            missingElements.add(MissingElement.PROVIDER_ID.getValue());
                        }

                        // Only the provider in field 1 decides whether this line is kept.
                        retVal = StringUtils.isNotBlank(entry.getValue()[1]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ELECTRONIC_PATIENT_ACCESS,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ELECTRONIC_PATIENT_ACCESS,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    case "MedicationReconciliation":
                        if ( StringUtils.isBlank( entry.getValue()[2] ) ) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        if ( !isParseableDate( entry.getValue()[2] ) ) {
                            errorList.add("Time is not parsable");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        // Medication reconciliation needs a non-blank time in field 2 that parses
                        // as a date.
                        retVal = StringUtils.isNotBlank(entry.getValue()[2]) && isParseableDate(entry.getValue()[2]);

                        if(!retVal ) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.MEDICATION_RECONCILIATION,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.MEDICATION_RECONCILIATION,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    case "PhysicalExam":

                        if (StringUtils.isBlank( entry.getValue()[1] )) {
                            errorList.add("Text is missing");
                            missingElements.add(MissingElement.TEXT.getValue());
                        }
                        if (StringUtils.isBlank( entry.getValue()[2] ) || !isParseableDate(entry.getValue()[2])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        // Physical exam needs text in field 1 and a non-blank, parseable time in
                        // field 2.
                        retVal = StringUtils.isNotBlank(entry.getValue()[1]) && StringUtils.isNotBlank(entry.getValue()[2])
                                && isParseableDate(entry.getValue()[2]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PHYSICAL_EXAM,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PHYSICAL_EXAM,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    case "HistoryOfPresentIllness":
                        if ( StringUtils.isBlank(entry.getValue()[1]) ) {
                            errorList.add("Text is missing");
                            missingElements.add(MissingElement.TEXT.getValue());
                        }

                        if(!isParseableDate(entry.getValue()[2]) ) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        // History of present illness, chief complaint and review of systems share
                        // one rule: text in field 1 and a parseable time in field 2.
                        retVal = StringUtils.isNotBlank(entry.getValue()[1]) && isParseableDate(entry.getValue()[2]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HOPI_NOTE,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HOPI_NOTE,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    case "ChiefComplaint":
                        if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("Text is missing");
                            missingElements.add(MissingElement.TEXT.getValue());
                        }
                        if (!isParseableDate(entry.getValue()[2])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        retVal = StringUtils.isNotBlank(entry.getValue()[1]) && isParseableDate(entry.getValue()[2]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.CHIEF_COMPLAINT,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.CHIEF_COMPLAINT,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    case "ReviewOfSystems":
                        if (StringUtils.isBlank( entry.getValue()[1]) ) {
                            errorList.add("Text is missing");
                            missingElements.add(MissingElement.TEXT.getValue());
                        }
                        if ( !isParseableDate(entry.getValue()[2])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        retVal = StringUtils.isNotBlank(entry.getValue()[1]) && isParseableDate(entry.getValue()[2]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.REVIEW_OF_SYSTEMS,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.REVIEW_OF_SYSTEMS,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    case "Note": // NoteId, LineNumber, Text, Time
                        // Note fields are the note id in field 1, the line number in field 2, the
                        // text in field 3 and the time in field 4. Any one missing removes the
                        // line.
                        if (StringUtils.isBlank(entry.getValue()[1])) {
                            errorList.add("NoteId is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }
                        // The blank test must stay before Integer.valueOf. The || short-circuits,
                        // so a blank line number never reaches parsing. A non-blank value that is
                        // not an integer, such as "two", throws NumberFormatException out of this
                        // method.
                        if (StringUtils.isBlank(entry.getValue()[2]) || Integer.valueOf(entry.getValue()[2]) < 1) {
                            errorList.add("LineNumber is missing");
                            missingElements.add(MissingElement.LINE_NUMBER.getValue());
                        }
                        if (StringUtils.isBlank(entry.getValue()[3])) {
                            errorList.add("Text is missing");
                            missingElements.add(MissingElement.TEXT.getValue());
                        }
                        if (!isParseableDate(entry.getValue()[4])) {
                            errorList.add("Time is missing");
                            missingElements.add(MissingElement.TIME.getValue());
                        }

                        // Same ordering rule: isNotBlank guards valueOf through the &&. A line
                        // number below 1, such as "0" or "-3", discards the line.
                        retVal = StringUtils.isNotBlank(entry.getValue()[1]) && StringUtils.isNotBlank(entry.getValue()[2]) &&
                                Integer.valueOf(entry.getValue()[2]) > 0 &&
                                StringUtils.isNotBlank(entry.getValue()[3]) &&
                                isParseableDate(entry.getValue()[4]);

                        if (!retVal) {
                            // don't process this problem line
                            it.remove();
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.NOTE,
                                    SectionStatus.DISCARDED, missingElements, LogLevel.ERROR,
                                    String.join("|", entry.getValue()), entry.getKey());
                        } else if (CollectionUtils.isNotEmpty(errorList)) {
                            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.NOTE,
                                    SectionStatus.INCOMPLETE, missingElements, LogLevel.WARNING,
                                    String.join("|", entry.getValue()), entry.getKey());
                        }
                        break;

                    // Section names not listed above pass with every line kept and the verdict
                    // unchanged.
                    default:
                        break;
                }
            }
        }
        // With an empty map the loop never runs and the result is true.
        return retVal;
    }

}
