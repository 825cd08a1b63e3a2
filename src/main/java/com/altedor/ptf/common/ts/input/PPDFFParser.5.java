package com.altedor.ptf.common.ts.input;

import com.datastax.driver.core.utils.UUIDs;
import com.altedor.ptf.common.constants.D1Constants;
import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EncounterIndication;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.DateParser;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.LogLevel;
import com.altedor.ptf.data_quality.enums.MissingElement;
import com.altedor.ptf.data_quality.enums.SectionStatus;
import com.altedor.ptf.enrichdata.service.EnrichDataService;
import com.altedor.ptf.enrichdata.service.PTFEnrichdataService;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * Parses pre-split delimited lines into a Patient. Each map value holds one line's fields, and the
 * map key identifies the line in section logs.
 */
public class PPDFFParser implements Parser<String, Patient> {
    HashMap<String, String[]> encounterLines;
    HashMap<String, String[]> problemLines;
    private String sourceType;
    /**
     * One static enrichment service is shared by every parser instance. Problem code lookup at
     * line 302 depends on it.
     */
    private static EnrichDataService enrichDataService = PTFEnrichdataService.getEnrichdataService();

    /**
     * Adds one encounter per entry in encounterLines, even when dates fail to parse. Indexes up to
     * 26 are read without a length check, so every line needs at least 27 fields.
     */
    private void setPatientEncounters(Patient patient, long recordId, Map<String, String> internalIdMap, List<SectionLog> sectionLogs) {
        for (Map.Entry<String, String[]> entry : encounterLines.entrySet()) {
            List<String> errorList = new ArrayList<>(0);
            List<String> missingElements = new ArrayList<>(0);
            boolean isWarning = false;

            String[] encounterElements = entry.getValue();
            Encounters encObj = new Encounters(KeyGenerator.generateKey(), recordId);

            // Field 1 also links service event performers to this encounter further down.
            if (StringUtils.isNotBlank(encounterElements[1]))
                encObj.setExternalResourceId(encounterElements[1]);
            if (StringUtils.isNotBlank(encounterElements[2])) {
                encObj.setCode(encounterElements[2]);

                // This is entity specific mapping requirement
                if (patient != null && patient.getProviderOrganization() != null && "382397643".equalsIgnoreCase(patient.getProviderOrganization().getEnterpriseRoot())) {
                    if ("ER".equalsIgnoreCase(encObj.getCode())) {
                        encObj.setCode("E");
                    } else if ("IN".equalsIgnoreCase(encObj.getCode())) {
                        encObj.setCode("I");
                    } else if ("AMB".equalsIgnoreCase(encObj.getCode())) {
                        encObj.setCode("O");
                    }
                }
            }
            if (StringUtils.isNotBlank(encounterElements[3])) encObj.setCodeSystem(encounterElements[3]);
            if (StringUtils.isNotBlank(encounterElements[4])) encObj.setDisplayName(encounterElements[4]);
            if (StringUtils.isNotBlank(encounterElements[5])) {
                try {
                    // If the date fails to parse, lowTime stays unset and the stack trace goes
                    // into the section log. The encounter is still added.
                    encObj.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(encounterElements[5])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(encounterElements[6])) {
                try {
                    encObj.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(encounterElements[6])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            // A blank value gives false. Boolean.parseBoolean also gives false for anything other
            // than "true" in any case.
            if (StringUtils.isNotBlank(encounterElements[7]))
                encObj.setNegationInd(Boolean.parseBoolean(encounterElements[7]));
            else
                encObj.setNegationInd(false);


            // A location is attached only if at least one of fields 8 to 10 is present.
            EncounterLocation location = new EncounterLocation(KeyGenerator.generateKey(), encObj.getId());
            boolean locationFound = false;
            if (StringUtils.isNotBlank(encounterElements[8])) {
                location.setCode(encounterElements[8]);
                locationFound = true;
            }
            if (StringUtils.isNotBlank(encounterElements[9])) {
                location.setCodeSystem(encounterElements[9]);
                locationFound = true;
            }
            if (StringUtils.isNotBlank(encounterElements[10])) {
                location.setDisplayName(encounterElements[10]);
                locationFound = true;
            }
            if (locationFound) {
                encObj.getEncounterLocations().add(location);
            }

            EncounterPerformer performer = new EncounterPerformer(KeyGenerator.generateKey(), encObj.getId());
            if (StringUtils.isNotBlank(encounterElements[11]))
                performer.setRoot(encounterElements[11]);
            if (StringUtils.isNotBlank(encounterElements[12])) {
                String servingFacility = encounterElements[12].trim();
                // Facility ids are looked up with a "_PRAC" suffix. A hit replaces the raw value
                // in both the performer org root and the servicing facility. Otherwise the trimmed
                // raw value is used.
                if (MapUtils.isNotEmpty(internalIdMap) && internalIdMap.containsKey(servingFacility + "_PRAC")) {
                    performer.setOrgIdRoot(internalIdMap.get(servingFacility + "_PRAC"));
                    encObj.setServicingFacility(internalIdMap.get(servingFacility + "_PRAC"));
                } else {
                    performer.setOrgIdRoot(servingFacility);
                    encObj.setServicingFacility(servingFacility);
                }
            }
            if (StringUtils.isNotBlank(encounterElements[14]))
                performer.setPersonGivenName(encounterElements[14]);
            if (StringUtils.isNotBlank(encounterElements[16]))
                performer.setPersonLastName(encounterElements[16]);

            // Org name and function code are only present in the longer line format
            if (encounterElements.length - 1 >= 32) {
                if (StringUtils.isNotBlank(encounterElements[31])) {
                    performer.setOrgName(encounterElements[31]);
                    encObj.setServicingFacilityName(encounterElements[31]);
                }
                if (StringUtils.isNotBlank(encounterElements[32])) {
                    performer.setCode(encounterElements[32]);
                }
            }

            // The address is always attached to the performer, even when fields 18 to 22 are all
            // blank.
            Address address = new Address(KeyGenerator.generateKey(), performer.getId());
            if (StringUtils.isNotBlank(encounterElements[18]))
                address.setStreet(Collections.singletonList(encounterElements[18]));
            if (StringUtils.isNotBlank(encounterElements[19])) address.setCity(encounterElements[19].toString());
            if (StringUtils.isNotBlank(encounterElements[20])) address.setState(encounterElements[20]);
            if (StringUtils.isNotBlank(encounterElements[21])) address.setPostalCode(encounterElements[21]);
            if (StringUtils.isNotBlank(encounterElements[22])) address.setCountry(encounterElements[22]);
            performer.getAddressList().add(address);

            if (StringUtils.isNotBlank(encounterElements[23])) {
                Telecom telecom = new Telecom(KeyGenerator.generateKey(), performer.getId());
                telecom.setPhone(encounterElements[23]);
                // A phone number is always stored with use "WP". No telecom is created when field
                // 23 is blank.
                telecom.setUse("WP");
                performer.getTelecomList().add(telecom);
            }

            // All encounter level performers made to go into separate array
            encObj.getEncounterPerformers().add(performer);

            // Populating performers that are already part of service events to encounters
            if (StringUtils.isNotBlank(encounterElements[1]) && CollectionUtils.isNotEmpty(patient.getServiceEventList())) {
                // This list is shared across all service events. It is removed only after each
                // event's inner loop, which avoids changing the list while iterating it. Every
                // matching performer is removed from its service event, including those with a
                // blank root that are not copied.
                List<ServiceEventPerformer> performersToRemove = new ArrayList<>();
                //iterate through all service events to add service event performers that belong to this encounter id
                for (ServiceEvent serviceEvent : patient.getServiceEventList()) {
                    if (CollectionUtils.isNotEmpty(serviceEvent.getServiceEventPerformerList())) {
                        for (ServiceEventPerformer serPerformer : serviceEvent.getServiceEventPerformerList()) {
                            String encId = String.valueOf(serPerformer.getEncounterID());
                            // check if service event performer belongs to this encounter
                            // Remove performers from service event if they get copied to encounters
                            if (encounterElements[1].equalsIgnoreCase(encId)) {
                                //add this performer to encounter
                                performersToRemove.add(serPerformer);
                                if (StringUtils.isNotBlank(serPerformer.getRoot())) {
                                    EncounterPerformer encPerformer = new EncounterPerformer(KeyGenerator.generateKey(), encObj.getId());
                                    encPerformer.setRoot(serPerformer.getRoot());
                                    encPerformer.setPersonGivenName(serPerformer.getGivenName());
                                    if (serPerformer.getFunctionCode() != null)
                                        encPerformer.setCode(serPerformer.getFunctionCode().getCode());
                                    encObj.getEncounterPerformers().add(encPerformer);
                                }
                            }
                        }
                        //Remove the moved performers from service event list
                        serviceEvent.getServiceEventPerformerList().removeAll(performersToRemove);
                    }
                }
            }

            // An indication is attached only if at least one of fields 24 to 26 is present.
            EncounterIndication reason = new EncounterIndication(KeyGenerator.generateKey(), encObj.getId());
            boolean reasonFound = false;
            if (StringUtils.isNotBlank(encounterElements[24])) {
                reason.setCode(encounterElements[24]);
                reasonFound = true;
            }
            if (StringUtils.isNotBlank(encounterElements[25])) {
                reason.setCodeSystem(encounterElements[25]);
                reasonFound = true;
            }
            if (StringUtils.isNotBlank(encounterElements[26])) {
                reason.setDisplayName(encounterElements[26]);
                reasonFound = true;
            }
            if (reasonFound) {
                encObj.getEncounterIndications().add(reason);
            }

            // Discharge fields are optional trailing columns. Each one is read only when the line
            // is long enough to hold it.
            if (encounterElements.length >= 28) {

                // Accepts only plain digits from 1 to 99, so signs, decimals and 0 all fall to the
                // else branch.
                if (StringUtils.isNotBlank(encounterElements[27]) && NumberUtils.isDigits(encounterElements[27]) && NumberUtils.toInt(encounterElements[27], -1) > 0 && NumberUtils.toInt(encounterElements[27], -1) <= 99) {
                    CD dischargeDisposition = new CD();
                    // A single digit is left-padded to two, so "7" becomes "07" while "12" stays
                    // as is.
                    dischargeDisposition.setCode(encounterElements[27].length() > 1 ? encounterElements[27] : "0" + encounterElements[27]);
                    encObj.setDischargeDisposition(dischargeDisposition);

                    if (encounterElements.length >= 29 && StringUtils.isNotBlank(encounterElements[28]))
                        encObj.setDischargeDestination(encounterElements[28]);
                    if (encounterElements.length >= 30 && StringUtils.isNotBlank(encounterElements[29])) {
                        String dischargeFacility = encounterElements[29].trim();
                        if (MapUtils.isNotEmpty(internalIdMap) && internalIdMap.containsKey(dischargeFacility + "_PRAC"))
                            encObj.setDischargeFacilityId(internalIdMap.get(dischargeFacility + "_PRAC"));
                        else
                            encObj.setDischargeFacilityId(dischargeFacility);
                    }
                    if (encounterElements.length >= 31 && StringUtils.isNotBlank(encounterElements[30]))
                        encObj.setDischargeFacilityName(encounterElements[30]);
                } else {
                    // This logs as a warning only when nothing else has failed yet. If a date
                    // error is already recorded, the log level stays ERROR.
                    if (CollectionUtils.isEmpty(errorList))
                        isWarning = true;
                    // Log discharge disposition code error
                    errorList.add("Discharge dispositon code is incorrect, it should have value in the range of 01-99");

                    // Add missing element
                    missingElements.add(MissingElement.DISCHARGE_DISPOSITION_CODE.getValue());
                }
            }

            // The custom extension and root are set only when a source type is configured.
            // Problems use the same rule at line 314.
            if (StringUtils.isNotBlank(sourceType)) {
                encObj.setCustomExtension(sourceType);
                encObj.setCustomRoot("2.16.840.1.113883.3.6418");
            }

            // The encounter is added even if it has errors. A section log entry is written only
            // when errorList is non-empty, and it uses the fields rejoined with "|".
            patient.getEncounters().add(encObj);

            // Build the section log object for the encounter
            if (CollectionUtils.isNotEmpty(errorList))
                PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ENCOUNTERS, SectionStatus.INCOMPLETE, missingElements, isWarning ? LogLevel.WARNING : LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
        }
    }

    /**
     * Adds one problem per entry in problemLines. Indexes 1 to 9 are read without a length check,
     * so every line needs at least 10 fields.
     */
    private void setPatientProblems(Patient patient, long recordId, List<SectionLog> sectionLogs) {
        for (Map.Entry<String, String[]> entry : problemLines.entrySet()) {
            List<String> errorList = new ArrayList<>(0);

            String[] problemElements = entry.getValue();

            Problems probObj = new Problems(KeyGenerator.generateKey(), recordId);
            if (StringUtils.isNotBlank(problemElements[1])) probObj.setCode(problemElements[1]);
            if (StringUtils.isNotBlank(problemElements[2])) probObj.setCodeSystem(problemElements[2]);
            if (StringUtils.isNotBlank(problemElements[3])) probObj.setDisplayName(problemElements[3]);
            if (StringUtils.isNotBlank(problemElements[4])) {
                try {
                    probObj.setLowTime(DateParser.isDate1900_01_01(DateParser.getDate(problemElements[4])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(problemElements[5])) {
                try {
                    probObj.setHighTime(DateParser.isDate1900_01_01(DateParser.getDate(problemElements[5])));
                } catch (ParseException pe) {
                    errorList.add(PTFUtils.getStackTrace(pe));
                }
            }
            if (StringUtils.isNotBlank(problemElements[6])) probObj.setProblemTypeCode(new CD(problemElements[6]));
            if (StringUtils.isNotBlank(problemElements[7])) probObj.setStatusCode(new CD(problemElements[7]));
            if (StringUtils.isNotBlank(problemElements[8])) probObj.setSeverityCode(new CD(problemElements[8]));
            if (StringUtils.isNotBlank(problemElements[9])) probObj.setPriorityCode(new CD(problemElements[9]));
            // Default status when none is given. With only a low time, the problem is active. With
            // both low and high times, it is inactive. Otherwise it is active. A low time that
            // failed to parse counts as absent.
            if (probObj.getStatusCode() == null) {
                if (probObj.getLowTime() != null && probObj.getHighTime() == null) {
                    // Adding default code for active
                    probObj.setStatusCode(new CD("55561003", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "active"));
                } else if (probObj.getLowTime() != null && probObj.getHighTime() != null) {
                    probObj.setStatusCode(new CD("73425007", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "Inactive"));
                } else {
                    // Assuming default to be active
                    probObj.setStatusCode(new CD("55561003", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "active"));
                }
            }

            // Fields 10 to 12 are optional trailing columns. Each one is read only if the line
            // reaches it.
            if (problemElements.length >= 11) {
                if (StringUtils.isNotBlank(problemElements[10])) probObj.setEncounterId(problemElements[10]);
                if (problemElements.length >= 12 && StringUtils.isNotBlank(problemElements[11]))
                    probObj.setDiagnosisType(new CD(problemElements[11]));
                if (problemElements.length >= 13 && StringUtils.isNotBlank(problemElements[12])) {
                    try {
                        probObj.setRecordDate(DateParser.isDate1900_01_01(DateParser.getDate(problemElements[12])));
                    } catch (ParseException pe) {
                        errorList.add(PTFUtils.getStackTrace(pe));
                    }
                }
            }

            // ECQM : Lookup code from display name and source type
            if (StringUtils.isBlank(probObj.getCode()) && StringUtils.isNotBlank(probObj.getDisplayName()) && enrichDataService.isEcqmEnabled()) {
                String code = enrichDataService.getCodeFromDisplayName("HCC_ECQM/Problem/", probObj.getDisplayName(), errorList);
                if (StringUtils.isNotBlank(code)) {
                    probObj.setCode(code);
                    try {
                        // If saving fails, the error is logged but the looked-up code stays on the
                        // problem.
                        enrichDataService.saveEnrichData(patient.getProviderOrganization().getEnterpriseRoot(), patient.getProviderOrganization().getPracticeRoot(), UUIDs.timeBased(), probObj.getDisplayName(), code, sourceType);
                    } catch (Exception e) {
                        errorList.add(PTFUtils.getStackTrace(e));
                    }
                }
            }

            if (StringUtils.isNotBlank(sourceType)) {
                probObj.setCustomExtension(sourceType);
                probObj.setCustomRoot("2.16.840.1.113883.3.6418");
            }

            // The problem is added even when errors occurred. Errors only add a section log entry
            // at ERROR level with no missing elements.
            patient.getProblems().add(probObj);

            // Build the section log object for the problems
            if (CollectionUtils.isNotEmpty(errorList))
                PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PROBLEMS, SectionStatus.INCOMPLETE, null, LogLevel.ERROR, String.join("|", entry.getValue()), entry.getKey());
        }
    }

}
