package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.AssignedEntity;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Goals;
import com.altedor.ptf.common.ts.entity.GoalsObservation;
import com.altedor.ptf.common.ts.entity.HealthConcerns;
import com.altedor.ptf.common.ts.entity.HealthStatus;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ProblemTranslation;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.RepresentedOrganization;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.CommonSectionParserUtil;
import com.altedor.ptf.common.utils.D1Constants;
import com.altedor.ptf.data_quality.entity.SectionLog;

import hl7OrgV3.AD;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.IVLTS;
import hl7OrgV3.PN;
import hl7OrgV3.POCDMT000040Act;
import hl7OrgV3.POCDMT000040Entry;
import hl7OrgV3.POCDMT000040EntryRelationship;
import hl7OrgV3.POCDMT000040InfrastructureRootTemplateId;
import hl7OrgV3.POCDMT000040Observation;
import hl7OrgV3.POCDMT000040ParticipantRole;
import hl7OrgV3.POCDMT000040Section;
import hl7OrgV3.TEL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1 implements Parser<ClinicalDocumentDocument1, Patient> {

    private static final Logger logger = LoggerFactory.getLogger(PlatCCDAParser_2_1.class);


    public static void parseProblemEntryRelObservation(POCDMT000040Observation obsObj, Problems problem,
                                                       List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<String>(0);
        if (ArrayUtils.isNotEmpty(obsObj.getTemplateIdArray()) && obsObj.getTemplateIdArray(0) != null
                && "2.16.840.1.113883.10.20.22.4.4".equalsIgnoreCase(obsObj.getTemplateIdArray(0).getRoot())) {
            if (obsObj != null && ArrayUtils.isNotEmpty(obsObj.getIdArray()) && obsObj.getIdArray().length > 0) {
                for (int i = 0; i < obsObj.getIdArray().length; i++) {
                    if (StringUtils.isNotBlank(obsObj.getIdArray(i).getExtension())
                            && StringUtils.equals(obsObj.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418")
                            && Product.PRODUCTS.getValue().contains(obsObj.getIdArray(i).getExtension())) {
                        problem.setCustomRoot("2.16.840.1.113883.3.6418");
                        problem.setCustomExtension(obsObj.getIdArray(i).getExtension());
                    }
                }
            }
            if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
                problem.setEntryRelObsIDs(parseIdArray(obsObj.getIdArray()));
            }
            if (obsObj.getCode() != null) {
                hl7OrgV3.CD problemTypeCode = obsObj.getCode();
                if (problemTypeCode.isSetCode())
                    problem.setProblemTypeCode(CommonSectionParserUtil.parseCDSec(problemTypeCode));
                if (ArrayUtils.isNotEmpty(problemTypeCode.getTranslationArray())) {
                    for (hl7OrgV3.CD cdTrans : problemTypeCode.getTranslationArray()) {
                        problem.getProblemTypeCodeTranslations().add(CommonSectionParserUtil.parseCDSec(cdTrans));
                    }
                }
            }

            IVLTS effTime = null;

            if (obsObj.isSetEffectiveTime()) {
                effTime = obsObj.getEffectiveTime();
                try {
                    GenericEntity time = setEffectiveTime(effTime);
                    problem.setLowTime(time.getLowTime());
                    problem.setHighTime(time.getHighTime());
                } catch (Exception e) {
                    logger.error("parseProblemEntryRelObservation ---> Observation ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                    errorList.add("Invalid Time :" + PTFUtils.getStackTrace(e));
                }
            }
            if (problem.getLowTime() == null && problem.getHighTime() == null) {
                problem.setLowTime(problem.getActLowTime());
                problem.setHighTime(problem.getActHighTime());
            }
            if (problem.getLowTime() != null && problem.getHighTime() == null) {
                problem.setStatusCode(new CD("55561003", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "active"));
            } else if (problem.getLowTime() != null && problem.getHighTime() != null) {
                problem.setStatusCode(new CD("73425007", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "Inactive"));
            }
            if (ArrayUtils.isNotEmpty(obsObj.getValueArray()) && obsObj.getValueArray(0) != null) {
                hl7OrgV3.CD problemCode = null;
                try {
                    problemCode = hl7OrgV3.CD.Factory.parse(obsObj.getValueArray(0).xmlText());
                } catch (XmlException e) {
                    logger.error("parseProblemEntryRelObservation ---> Invalid ProblemCode : {}", PTFUtils.getStackTrace(e));
                    errorList.add("Invalid ProblemCode : " + PTFUtils.getStackTrace(e));
                }
                if (problemCode.isSetCode() && StringUtils.isNotBlank(problemCode.getCode()))
                    problem.setCode(problemCode.getCode());
                if (problemCode.isSetCodeSystem() && StringUtils.isNotBlank(problemCode.getCodeSystem()))
                    problem.setCodeSystem(problemCode.getCodeSystem());
                if (problemCode.isSetDisplayName() && StringUtils.isNotBlank(problemCode.getDisplayName()))
                    problem.setDisplayName(problemCode.getDisplayName());
                if (problemCode.isSetCodeSystemName() && StringUtils.isNotBlank(problemCode.getCodeSystemName()))
                    problem.setCodeSystemName(problemCode.getCodeSystemName());

                if (ArrayUtils.isNotEmpty(problemCode.getTranslationArray())) {
                    boolean isSetEntityCode = false;
                    for (hl7OrgV3.CD translation : problemCode.getTranslationArray()) {
                        if (translation.isSetCode()) {
                            ProblemTranslation problemTranslation = new ProblemTranslation();
                            problemTranslation.setId(KeyGenerator.generateKey());
                            problemTranslation.setProblemId(problem.getId());
                            if (StringUtils.isNotBlank(translation.getCode()))
                                problemTranslation.setCode(translation.getCode());
                            if (translation.isSetCodeSystem() && StringUtils.isNotBlank(translation.getCodeSystem()))
                                problemTranslation.setCodeSystem(translation.getCodeSystem());
                            if (translation.isSetCodeSystemName()
                                    && StringUtils.isNotBlank(translation.getCodeSystemName()))
                                problemTranslation.setCodeSystemName(translation.getCodeSystemName());
                            if (translation.isSetDisplayName() && StringUtils.isNotBlank(translation.getDisplayName()))
                                problemTranslation.setDisplayName(translation.getDisplayName());
                            if (!PTFUtils.isNotBlank(problem.getCode()) && StringUtils.isBlank(problem.getDisplayName())
                                    && PTFUtils.isNotBlank(problemTranslation.getCode()) && !isSetEntityCode) {
                                problem.setCode(problemTranslation.getCode());
                                problem.setCodeSystem(problemTranslation.getCodeSystem());
                                problem.setCodeSystemName(problemTranslation.getCodeSystemName());
                                problem.setDisplayName(problemTranslation.getDisplayName());
                                isSetEntityCode = true;
                            } else {
                                problem.getProblemTranslations().add(problemTranslation);
                            }
                        }
                    }
                }
            }

            if (ArrayUtils.isNotEmpty(obsObj.getEntryRelationshipArray())) {
                for (POCDMT000040EntryRelationship innerEntryRelationship : obsObj.getEntryRelationshipArray()) {
                    if (innerEntryRelationship.isSetObservation()) {
                        POCDMT000040Observation innerObsObj = innerEntryRelationship.getObservation();
                        if (innerObsObj.getCode() != null && innerObsObj.getCode().isSetCode()) {
                            switch (innerObsObj.getCode().getCode()) {
                                case "33999-4":
                                    if (ArrayUtils.isNotEmpty(innerObsObj.getValueArray())
                                            && innerObsObj.getValueArray()[0] != null) {
                                        hl7OrgV3.CD statusCode = (hl7OrgV3.CD) innerObsObj.getValueArray(0)
                                                .changeType(hl7OrgV3.CD.type);
                                        if (statusCode.isSetCode()) {
                                            problem.setStatusCode(CommonSectionParserUtil.parseCDSec(statusCode));
                                        }
                                    }
                                    break;
                                case "SEV":
                                    if (ArrayUtils.isNotEmpty(innerObsObj.getValueArray())
                                            && innerObsObj.getValueArray()[0] != null) {
                                        hl7OrgV3.CD severityCode = (hl7OrgV3.CD) innerObsObj.getValueArray(0)
                                                .changeType(hl7OrgV3.CD.type);
                                        if (severityCode.isSetCode()) {
                                            problem.setSeverityCode(CommonSectionParserUtil.parseCDSec(severityCode));
                                        }
                                    }
                                    break;
                                case "445518008":
                                    if (ArrayUtils.isNotEmpty(innerObsObj.getValueArray())
                                            && innerObsObj.getValueArray()[0] != null) {
                                        problem.setAgeObservationValue(setResultValue(innerObsObj.getValueArray(), errorList));
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
        }
        PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PROBLEMS);
    }

    public static void parseParticipantRole(POCDMT000040ParticipantRole participantRole,
                                            AssignedEntity participantRoleObj, List<SectionLog> sectionLogs) throws XmlException {
        if (participantRole.getAddrArray() != null && ArrayUtils.isNotEmpty(participantRole.getAddrArray())) {
            for (AD address : participantRole.getAddrArray()) {
                if (address != null && !address.isSetNullFlavor())
                    participantRoleObj.getAddresses().add(getAddress(address, participantRoleObj.getId()));
            }
        }
        if (participantRole.getTelecomArray() != null && !participantRole.isSetNullFlavor()
                && ArrayUtils.isNotEmpty(participantRole.getTelecomArray())) {
            for (TEL telecom : participantRole.getTelecomArray()) {
                if (telecom != null && !telecom.isSetNullFlavor())
                    participantRoleObj.getTelecoms().add(parseTelecom(telecom, participantRoleObj.getId()));
            }
        }

        if (participantRole.getPlayingEntity() != null
                && ArrayUtils.isNotEmpty(participantRole.getPlayingEntity().getNameArray())) {
            RepresentedOrganization playingEntity = new RepresentedOrganization();
            for (PN name : participantRole.getPlayingEntity().getNameArray()) {
                playingEntity.getName().add(normalizeValue(name.xmlText()));
            }
            participantRoleObj.setRepresentedOrganization(playingEntity);
        }
    }

    public static void parseGoals(POCDMT000040Section section, Patient patientEntity,
                                  List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<String>(0);
        try {
            if (!section.isSetNullFlavor() && ArrayUtils.isNotEmpty(section.getEntryArray())) {
                Goals goal = new Goals();
                POCDMT000040Observation obsObj;
                POCDMT000040Entry entryObj;
                List<GoalsObservation> goalsObservations = new ArrayList<>();

                for (int i = 0; i < section.getEntryArray().length; i++) {
                    entryObj = section.getEntryArray(i);
                    goal.setId(KeyGenerator.generateKey());
                    if (entryObj.isSetObservation()) {
                        obsObj = (POCDMT000040Observation) entryObj.getObservation();
                        if (obsObj != null && ArrayUtils.isNotEmpty(obsObj.getTemplateIdArray())
                                && obsObj.getTemplateIdArray(0).getRoot().equals("2.16.840.1.113883.10.20.22.4.121")) {
                            parseGoalsObservation(obsObj, goal.getId(), goalsObservations, sectionLogs);
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(goalsObservations))
                    goal.setGoalsObservations(goalsObservations);
                patientEntity.setGoal(goal);

            }

        } catch (Exception e) {
            logger.error("parseGoals ---> {}", PTFUtils.getStackTrace(e));
            errorList.add("parseGoals ---> " + PTFUtils.getStackTrace(e));
        } finally {
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.GOAL);
        }
    }

    public static void parseHealthConcerns(POCDMT000040Section section, Patient patientEntity,
            List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<String>(0);
        try {
            if (ArrayUtils.isNotEmpty(section.getEntryArray())) {

                HealthConcerns healthConcern = new HealthConcerns();
                healthConcern.setId(KeyGenerator.generateKey());
                for (POCDMT000040Entry entry : section.getEntryArray()) {
                    if (entry != null) {
                        if (entry.isSetObservation() && entry.getObservation() != null) {
                            POCDMT000040Observation entryOBS = entry.getObservation();
                            if (ArrayUtils.isNotEmpty(entryOBS.getTemplateIdArray())
                                    && entryOBS.getTemplateIdArray(0) != null) {
                                POCDMT000040InfrastructureRootTemplateId tempID = entryOBS.getTemplateIdArray(0);
                                if (tempID.getRoot().equals("2.16.840.1.113883.10.20.22.4.5")) {
                                    parseHealthStatusObservation(entryOBS, healthConcern.getId(),
                                            healthConcern.getHealthStatus(), sectionLogs);
                                }
                            }
                        } else if (entry.isSetAct() && entry.getAct() != null) {
                            POCDMT000040Act entryACT = entry.getAct();
                            if (ArrayUtils.isNotEmpty(entryACT.getTemplateIdArray())
                                    && entryACT.getTemplateIdArray(0) != null) {
                                POCDMT000040InfrastructureRootTemplateId tempID = entryACT.getTemplateIdArray(0);
                                if (tempID.getRoot().equals("2.16.840.1.113883.10.20.22.4.132")) {
                                    parseHealthConcernAct(entryACT, healthConcern.getId(),
                                            healthConcern.getHealthConcernsAct(), sectionLogs);
                                } else if (tempID.getRoot().equals("2.16.840.1.113883.10.20.22.4.136")) {
                                    parseRiskConcernAct(entryACT, healthConcern.getId(), healthConcern.getRiskConcerns(),
                                            sectionLogs);
                                }
                            }
                        }
                    }
                }
                patientEntity.setHealthConcerns(healthConcern);
            }
        } catch (Exception e) {
            logger.error("parseHealthConcerns ---> {}", PTFUtils.getStackTrace(e));
            errorList.add("parseHealthConcerns ---> " + PTFUtils.getStackTrace(e));
        } finally {
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEALTH_CONCERN);
        }

    }

    public static void parseHealthStatusObservation(POCDMT000040Observation obsObj, Long parentID,
                                                    List<HealthStatus> hsObservations, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<String>(0);
        HealthStatus healthStatusObs = new HealthStatus();
        healthStatusObs.setId(KeyGenerator.generateKey());
        if (parentID != null) {
            healthStatusObs.setParentId(parentID);
        }

        if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
            healthStatusObs.setIdList(parseIdArray(obsObj.getIdArray()));
        }
        healthStatusObs.setStatus(setResultValue(obsObj.getValueArray(), errorList));
        hsObservations.add(healthStatusObs);
        PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEALTH_CONCERN);
    }

}
