package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.constants.D1Constants;
import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.MoodCode;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.AllergyReactionObservation;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EncounterIndication;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.ImmunizationDispense;
import com.altedor.ptf.common.ts.entity.ImmunizationIndication;
import com.altedor.ptf.common.ts.entity.ImmunizationOrder;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProcedureIndication;
import com.altedor.ptf.common.ts.entity.ProcedureLocation;
import com.altedor.ptf.common.ts.entity.ProcedurePerformer;
import com.altedor.ptf.common.ts.entity.ReferenceRange;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.DateParser;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.LogLevel;
import com.altedor.ptf.data_quality.enums.SectionStatus;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Builds Patient sections from field arrays held in the three line maps. Each map key is used as
 * the line identifier in error messages and section logs.
 */
public class PPDFFParser implements Parser<String, Patient> {
    /**
     * Iterated as a HashMap, so records are added in no fixed order relative to the input lines.
     */
    HashMap<String, String[]> resultLines;
    HashMap<String, String[]> allergyLines;
    HashMap<String, String[]> immunizationLines;
    private String sourceType;

    /**
     * Matches an unsigned decimal with at most one dot, such as "12", "12.5", ".5" or "7.", and
     * also the empty string and a lone ".". A sign or exponent does not match, so "-4" and "1e3"
     * are not numeric here.
     */
    Pattern pattern = Pattern.compile("^\\d*\\.?\\d*$");




    /**
     * Returns null when the procedure has no low time, so callers must expect null. Child
     * locations, performers and indications are copied into new entities, each with its own
     * generated key tied to the new encounter.
     */
    private Encounters convertProcedureToEncounter(Procedure procObj) {
        Encounters encounter = new Encounters(KeyGenerator.generateKey(), procObj.getRecordId());
        if (procObj.getLowTime() == null) {
            return null;
        }
        encounter.setCode(procObj.getCode());
        encounter.setCodeSystem(procObj.getCodeSystem());
        encounter.setDisplayName(procObj.getDisplayName());
        encounter.setLowTime(procObj.getLowTime());
        encounter.setHighTime(procObj.getHighTime());
        // Only a stored value of exactly 1 becomes true; any other number becomes false.
        encounter.setNegationInd(procObj.getNegationInd() == 1);

        // CollectionUtils.isNotEmpty is null-safe, so a null location list is skipped.
        if (CollectionUtils.isNotEmpty(procObj.getProcedureLocations())) {
            for (ProcedureLocation proLocation : procObj.getProcedureLocations()) {
                EncounterLocation encLocation = new EncounterLocation(KeyGenerator.generateKey(), encounter.getId());
                encLocation.setCode(proLocation.getCode());
                encLocation.setCodeSystem(proLocation.getCodeSystem());
                encLocation.setCodeSystemName(proLocation.getCodeSystemName());
                encLocation.setDisplayName(proLocation.getDisplayName());
                encounter.getEncounterLocations().add(encLocation);
            }
        }

        for (ProcedurePerformer procPerformer : procObj.getProcedurePerformerList()) {
            EncounterPerformer encPerformer = new EncounterPerformer(KeyGenerator.generateKey(), encounter.getId());
            encPerformer.setRoot(procPerformer.getRoot());
            encPerformer.setOrgIdRoot(procPerformer.getOrgIdRoot());
            encPerformer.setPersonGivenName(procPerformer.getPersonGivenName());
            encPerformer.setPersonLastName(procPerformer.getPersonLastName());
            encPerformer.setAddressList(procPerformer.getAddressList());
            encPerformer.setTelecomList(procPerformer.getTelecomList());
            encounter.getEncounterPerformers().add(encPerformer);
        }

        for (ProcedureIndication procIndication : procObj.getProcedureIndications()) {
            EncounterIndication encIndication = new EncounterIndication(KeyGenerator.generateKey(), encounter.getId());
            encIndication.setCode(procIndication.getCode());
            encIndication.setCodeSystem(procIndication.getCodeSystem());
            encIndication.setCodeSystemName(procIndication.getCodeSystemName());
            encIndication.setDisplayName(procIndication.getDisplayName());
            encounter.getEncounterIndications().add(encIndication);
        }
        return encounter;
    }

    /**
     * Each array is read up to index 19, so every result line needs at least 20 elements; a
     * shorter one throws and stops the loop for all remaining lines. Index 0 is never read.
     */
    private void setPatientResults(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        for (Map.Entry<String, String[]> entry : resultLines.entrySet()) {
            List<String> errorList = new ArrayList<>(0);
            String[] resultElements = entry.getValue();
            Results result = new Results(KeyGenerator.generateKey(), recordId);
            // A blank code falls back to "UNK", while the other blank fields are left unset.
            result.setCode(StringUtils.isNotBlank(resultElements[1]) ? resultElements[1] : "UNK");
            if (StringUtils.isNotBlank(resultElements[2]))
                result.setCodeSystem(resultElements[2]);
            if (StringUtils.isNotBlank(resultElements[3]))
                result.setDisplayName(resultElements[3]);

            ResultsObservation resultObs = new ResultsObservation(KeyGenerator.generateKey(), result.getId());
            if (StringUtils.isNotBlank(resultElements[4]))
                resultObs.setCode(resultElements[4]);
            if (StringUtils.isNotBlank(resultElements[5]))
                resultObs.setCodeSystem(resultElements[5]);
            if (StringUtils.isNotBlank(resultElements[6]))
                resultObs.setDisplayName(resultElements[6]);
            if (StringUtils.isNotBlank(resultElements[7])) {
                try {
                    // On a parse failure the stack trace is collected and the time stays unset,
                    // but the result is still added to the patient.
                    resultObs.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(resultElements[7])));
                    // The result's low time mirrors the observation's and is set only when the
                    // parse succeeds.
                    result.setLowTime(resultObs.getLowTime());
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(resultElements[8])) {
                try {
                    resultObs.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(resultElements[8])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            // Boolean.parseBoolean yields true only for "true" in any letter case, so "yes" or "1"
            // become false.
            if (StringUtils.isNotBlank(resultElements[9]))
                resultObs.setNegationInd(Boolean.parseBoolean(resultElements[9]));
            else
                resultObs.setNegationInd(false);

            if (StringUtils.isNotBlank(resultElements[10]))
                resultObs.setResultStatusCode(resultElements[10]);
            if (StringUtils.isNotBlank(resultElements[11]))
                resultObs.setResultValue(resultElements[11]);
            if (StringUtils.isNotBlank(resultElements[12]))
                resultObs.setResultUnit(resultElements[12]);
            if (StringUtils.isNotBlank(resultElements[13]))
                resultObs.setResultCode(resultElements[13]);
            if (StringUtils.isNotBlank(resultElements[14]))
                resultObs.setResultCodeSystem(resultElements[14]);

            if (StringUtils.isNotBlank(resultElements[15]))
                resultObs.setResultDisplayName(resultElements[15]);

            if (StringUtils.isNotBlank(resultElements[16])) {
                ReferenceRange referenceRange = new ReferenceRange();
                referenceRange.setText(resultElements[16]);
                resultObs.setObsReferenceRange(Collections.singletonList(referenceRange));
            }

            // Numeric values become PQ (with unit) or REAL; coded values become CD; other text becomes ST
            if (resultObs.getResultValue() != null && resultObs.getResultUnit() != null && pattern.matcher(resultObs.getResultValue()).find()) {
                resultObs.setResultType("PQ");
            } else if (resultObs.getResultValue() != null && resultObs.getResultUnit() == null && pattern.matcher(resultObs.getResultValue()).find()) {
                resultObs.setResultType("REAL");
            } else if (StringUtils.isNotBlank(resultObs.getResultCode()) || StringUtils.isNotBlank(resultObs.getResultDisplayName())) {
                resultObs.setResultType("CD");
            } else if (resultObs.getResultValue() != null && (!pattern.matcher(resultObs.getResultValue()).find() || resultObs.getResultValue().equalsIgnoreCase("."))) {
                resultObs.setResultType("ST");
                resultObs.setResultText(resultObs.getResultValue());
                resultObs.setResultValue(null);
            }

            CD reason = new CD();
            boolean foundReason = false;

            if (StringUtils.isNotBlank(resultElements[17])) {
                reason.setCode(resultElements[17]);
                foundReason = true;
            }
            if (StringUtils.isNotBlank(resultElements[18])) {
                reason.setCodeSystem(resultElements[18]);
                foundReason = true;
            }
            if (StringUtils.isNotBlank(resultElements[19])) {
                reason.setDisplayName(resultElements[19]);
                foundReason = true;
            }
            // The reason is attached only when at least one of its three fields is present.
            if (foundReason)
                resultObs.setReasonCode(reason);

            // The extension and root are always set together, and only when a source type is
            // configured.
            if (StringUtils.isNotBlank(sourceType)) {
                resultObs.setCustomExtension(sourceType);
                resultObs.setCustomRoot("2.16.840.1.113883.3.6418");
            }
            result.getResultsObservations().add(resultObs);
            // One section log per line, carrying all of that line's errors, the raw elements
            // joined with "|", and the map key.
            if (CollectionUtils.isNotEmpty(errorList)) {
                PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.RESULT_OBS, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
            }
            patient.getResultsLst().add(result);
        }
    }

    /**
     * Allergy lines need at least 12 elements (indexes 1 to 11). Parse errors are logged, and the
     * allergy is still added with the failed field unset.
     */
    private void setPatientAllergies(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        for (Map.Entry<String, String[]> entry : allergyLines.entrySet()) {
            List<String> errorList = new ArrayList<>(0);
            String[] allergyElements = entry.getValue();
            Allergies allergyObj = new Allergies(KeyGenerator.generateKey(), recordId);
            if (StringUtils.isNotBlank(allergyElements[1]))
                allergyObj.setCode(allergyElements[1]);
            if (StringUtils.isNotBlank(allergyElements[2]))
                allergyObj.setCodeSystem(allergyElements[2]);
            if (StringUtils.isNotBlank(allergyElements[3]))
                allergyObj.setDisplayName(allergyElements[3]);
            if (StringUtils.isNotBlank(allergyElements[4])) {
                try {
                    allergyObj.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(allergyElements[4])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(allergyElements[5])) {
                try {
                    allergyObj.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(allergyElements[5])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(allergyElements[6])) {
                // Whenever a type code is present, its code system is always the SNOMED constant,
                // whatever the line says.
                allergyObj.setTypeCode(allergyElements[6]);
                allergyObj.setTypeCodeSystem(D1Constants.SnomedSystemCode);
            }
            if (StringUtils.isNotBlank(allergyElements[7]))
                allergyObj.setStatusCode(allergyElements[7]);
            if (StringUtils.isNotBlank(allergyElements[8]))
                allergyObj.setSeverityCode(new CD(allergyElements[8]));

            AllergyReactionObservation reactionObs = new AllergyReactionObservation(KeyGenerator.generateKey(),
                    allergyObj.getId());
            boolean foundReation = false;

            if (StringUtils.isNotBlank(allergyElements[9])) {
                reactionObs.setCode(allergyElements[9]);
                foundReation = true;
            }
            if (StringUtils.isNotBlank(allergyElements[10])) {
                reactionObs.setCodeSystem(allergyElements[10]);
                foundReation = true;
            }
            if (StringUtils.isNotBlank(allergyElements[11])) {
                reactionObs.setDisplayName(allergyElements[11]);
                foundReation = true;
            }
            // The reaction observation is attached only if one of indexes 9 to 11 is non-blank;
            // otherwise the list stays empty.
            if (foundReation)
                allergyObj.getAllergyReactionObservations().add(reactionObs);

            if (StringUtils.isNotBlank(sourceType)) {
                allergyObj.setCustomExtension(sourceType);
                allergyObj.setCustomRoot("2.16.840.1.113883.3.6418");
            }
            patient.getAllergies().add(allergyObj);
            if (CollectionUtils.isNotEmpty(errorList)) {
                PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ALLERGY, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
            }
        }
    }

    /**
     * Immunization lines need at least 20 elements. Index 17 is never read. Mood code and status
     * code are fixed for every record.
     */
    private void setPatientImmunizations(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        for (Map.Entry<String, String[]> entry : immunizationLines.entrySet()) {
            List<String> errorList = new ArrayList<>(0);
            String[] immunizationElements = entry.getValue();
            Immunization immunObj = new Immunization(KeyGenerator.generateKey(), recordId);
            immunObj.setMoodCode(MoodCode.EVN.toString());
            if (StringUtils.isNotBlank(immunizationElements[1]))
                immunObj.setCode(immunizationElements[1]);
            if (StringUtils.isNotBlank(immunizationElements[2]))
                immunObj.setCodeSystem(immunizationElements[2]);
            if (StringUtils.isNotBlank(immunizationElements[3]))
                immunObj.setDisplayName(immunizationElements[3]);

            if (StringUtils.isNotBlank(immunizationElements[4])) {
                try {
                    immunObj.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(immunizationElements[4])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(immunizationElements[5])) {
                try {
                    immunObj.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(immunizationElements[5])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(immunizationElements[6]))
                immunObj.setNegationInd(Boolean.parseBoolean(immunizationElements[6]));
            else
                immunObj.setNegationInd(false);
            if (StringUtils.isNotBlank(immunizationElements[7])) {
                try {
                    // BigDecimal accepts "0.5" or "1E1" but not "1,5". A failure is logged with
                    // the raw value and the map key, and the dose stays unset.
                    immunObj.setDoseValue(new BigDecimal(immunizationElements[7]));
                } catch (NumberFormatException nfe) {
                    errorList.add("error as Immunization dose value is not number in Immunization"
                            + " at line No: " + entry.getKey() + " with given value : " + immunizationElements[7] + "\n");
                }
            }
            if (StringUtils.isNotBlank(immunizationElements[8]))
                immunObj.setDoseUnit(immunizationElements[8]);
            CD immunRoute = new CD();
            boolean foundRoute = false;
            if (StringUtils.isNotBlank(immunizationElements[9])) {
                immunRoute.setCode(immunizationElements[9]);
                foundRoute = true;
            }
            if (StringUtils.isNotBlank(immunizationElements[10])) {
                immunRoute.setCodeSystem(immunizationElements[10]);
                foundRoute = true;
            }
            if (StringUtils.isNotBlank(immunizationElements[11])) {
                immunRoute.setDisplayName(immunizationElements[11]);
                foundRoute = true;
            }
            if (foundRoute)
                immunObj.setRouteCode(immunRoute);

            ImmunizationIndication reason = new ImmunizationIndication(KeyGenerator.generateKey(), immunObj.getId());
            boolean reasonFound = false;
            if (StringUtils.isNotBlank(immunizationElements[12])) {
                reason.setCode(immunizationElements[12]);
                reasonFound = true;
            }
            if (StringUtils.isNotBlank(immunizationElements[13])) {
                reason.setCodeSystem(immunizationElements[13]);
                reasonFound = true;
            }
            if (StringUtils.isNotBlank(immunizationElements[14])) {
                reason.setDisplayName(immunizationElements[14]);
                reasonFound = true;
            }
            if (reasonFound)
                immunObj.getImmunizationIndications().add(reason);
            immunObj.setStatusCode("completed");

            ImmunizationOrder immunOrder = null;
            // The order is created by the first non-blank field among indexes 15, 16, 18 and 19. A
            // later field reuses it, so one line yields at most one order.
            if (StringUtils.isNotBlank(immunizationElements[15])) {
                immunOrder = new ImmunizationOrder(KeyGenerator.generateKey(), immunObj.getId());
                try {
                    // The order still exists and is attached even if this date fails to parse,
                    // leaving the prescription date unset.
                    immunOrder.setPrescriptionDate(DateParser.isDate1900_01_01(DateParser.getDate(immunizationElements[15])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(immunizationElements[16])) {
                if (immunOrder == null)
                    immunOrder = new ImmunizationOrder(KeyGenerator.generateKey(), immunObj.getId());
                try {
                    immunOrder.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(immunizationElements[16])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            new ImmunizationDispense(KeyGenerator.generateKey(), immunObj.getId());
            if (StringUtils.isNotBlank(immunizationElements[18])) {
                if (immunOrder == null)
                    immunOrder = new ImmunizationOrder(KeyGenerator.generateKey(), immunObj.getId());
                try {
                    // Double.parseDouble also accepts forms such as "2.5", "1e2" and "NaN".
                    immunOrder.setQuantity(Double.parseDouble(immunizationElements[18]));
                } catch (NumberFormatException nfe) {
                    errorList.add("error as Immunization quantity value is not number in Immunization"
                            + " at line No: " + entry.getKey() + " with given value : " + immunizationElements[18] + "\n");
                }
            }
            if (StringUtils.isNotBlank(immunizationElements[19])) {
                if (immunOrder == null)
                    immunOrder = new ImmunizationOrder(KeyGenerator.generateKey(), immunObj.getId());
                try {
                    // Byte.parseByte allows only -128 to 127, so "200" fails here and is logged
                    // rather than stored.
                    immunOrder.setRepeatNumber(Byte.parseByte(immunizationElements[19]));
                } catch (NumberFormatException nfe) {
                    errorList.add("error as Immunization repeateNumber value is not number in Immunization"
                            + " at line No: " + entry.getKey() + " with given value : " + immunizationElements[19] + "\n");
                }
            }

            // The order is attached only when at least one order field was non-blank.
            if (immunOrder != null)
                immunObj.getImmunizationOrders().add(immunOrder);

            if (StringUtils.isNotBlank(sourceType)) {
                immunObj.setCustomExtension(sourceType);
                immunObj.setCustomRoot("2.16.840.1.113883.3.6418");
            }
            patient.getImmunizationsLst().add(immunObj);

            if (CollectionUtils.isNotEmpty(errorList)) {
                PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.IMMUNIZATION, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
            }
        }
    }

}
