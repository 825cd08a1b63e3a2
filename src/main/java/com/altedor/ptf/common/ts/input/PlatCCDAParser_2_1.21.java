package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Author;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EncounterIndication;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.EncounterTranslation;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Indication;
import com.altedor.ptf.common.ts.entity.Observation;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProcedureIndication;
import com.altedor.ptf.common.ts.entity.ProcedureLocation;
import com.altedor.ptf.common.ts.entity.ProcedurePerformer;
import com.altedor.ptf.common.ts.entity.ProcedureTranslation;
import com.altedor.ptf.common.ts.entity.ReasonForReferral;
import com.altedor.ptf.common.ts.entity.ReasonForReferralAct;
import com.altedor.ptf.common.ts.entity.ValueBean;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.data_quality.entity.SectionLog;
import hl7OrgV3.ANY;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.IVLTS;
import hl7OrgV3.POCDMT000040Act;
import hl7OrgV3.POCDMT000040Author;
import hl7OrgV3.POCDMT000040Entry;
import hl7OrgV3.POCDMT000040EntryRelationship;
import hl7OrgV3.POCDMT000040Observation;
import hl7OrgV3.POCDMT000040Participant2;
import hl7OrgV3.POCDMT000040ParticipantRole;
import hl7OrgV3.POCDMT000040Section;
import hl7OrgV3.StrucDocText;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1 implements Parser<ClinicalDocumentDocument1, Patient> {
    private static final Logger logger = LoggerFactory.getLogger(PlatCCDAParser_2_1.class);

    protected void parseReasonForReferral(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>();
        String textValue = null;
        try {
            if (section.isSetText()) {
                ReasonForReferral reasonForReferral = new ReasonForReferral();
                StrucDocText text = section.getText();
                textValue = normalizeValue(text.toString());
                if (StringUtils.isNotBlank(textValue)) {
                    reasonForReferral.setText(textValue);
                } else if (ArrayUtils.isNotEmpty(text.getParagraphArray())) {
                    reasonForReferral.setParagraphText(normalizeValue(text.getParagraphArray(0).toString()));
                }
                if (ArrayUtils.isNotEmpty(section.getEntryArray())) {
                    List<ReasonForReferralAct> reasonRefActList = new ArrayList<>(0);
                    for (POCDMT000040Entry entry : section.getEntryArray()) {
                        if (entry.isSetAct()) {
                            ReasonForReferralAct reasonRefAct = new ReasonForReferralAct();
                            POCDMT000040Act reasonAct = entry.getAct();
                            if (reasonAct.getMoodCode() != null) {
                                reasonRefAct.setMoodCode(reasonAct.getMoodCode().toString());
                            }

                            if (reasonAct.getIdArray() != null) {
                                reasonRefAct.setIdList(parseIdArray(reasonAct.getIdArray()));
                            }

                            if (reasonAct.getCode() != null) {
                                hl7OrgV3.CD code = reasonAct.getCode();
                                if (code.isSetCode() && StringUtils.isNotBlank(code.getCode())) {
                                    reasonRefAct.setCode(code.getCode());
                                }
                                if (code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem())) {
                                    reasonRefAct.setCodeSystem(code.getCodeSystem());
                                }
                                if (code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName())) {
                                    reasonRefAct.setCodeSystemName(code.getCodeSystemName());
                                }
                                if (code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName())) {
                                    reasonRefAct.setDisplayName(code.getDisplayName());
                                }
                            }

                            if (reasonAct.isSetStatusCode() && StringUtils.isNotEmpty(reasonAct.getStatusCode().getCode())) {
                                hl7OrgV3.CD statusCode = reasonAct.getStatusCode();
                                CD statusCode1 = new CD();
                                if (statusCode.isSetCode() && StringUtils.isNotBlank(statusCode.getCode())) {
                                    statusCode1.setCode(statusCode.getCode());
                                }
                                if (statusCode.isSetCodeSystem() && StringUtils.isNotBlank(statusCode.getCodeSystem())) {
                                    statusCode1.setCodeSystem(statusCode.getCodeSystem());
                                }
                                if (statusCode.isSetCodeSystemName() && StringUtils.isNotBlank(statusCode.getCodeSystemName())) {
                                    statusCode1.setCodeSystemName(statusCode.getCodeSystemName());
                                }
                                if (statusCode.isSetDisplayName() && StringUtils.isNotBlank(statusCode.getDisplayName())) {
                                    statusCode1.setDisplayName(statusCode.getDisplayName());
                                }
                                reasonRefAct.setStatusCode(statusCode1);
                            }
                            if (reasonAct.isSetEffectiveTime()) {
                                IVLTS effTime = reasonAct.getEffectiveTime();
                                try {
                                    GenericEntity time = PlatCCDAParser_2_1.setEffectiveTime(effTime);
                                    reasonRefAct.setLowTime(time.getLowTime());
                                    reasonRefAct.setHighTime(time.getHighTime());
                                } catch (Exception e) {
                                    logger.error("parseReasonForReferral ---> : {}", PTFUtils.getStackTrace(e));
                                    errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                                }
                            }
                            if (reasonAct.isSetPriorityCode()) {
                                hl7OrgV3.CD priorityCode = reasonAct.getPriorityCode();
                                if (StringUtils.isNotBlank(priorityCode.getCode())) {
                                    CD priorityCode1 = new CD();
                                    if (priorityCode.isSetCode() && StringUtils.isNotBlank(priorityCode.getCode())) {
                                        priorityCode1.setCode(priorityCode.getCode());
                                    }
                                    if (priorityCode.isSetCodeSystem() && StringUtils.isNotBlank(priorityCode.getCodeSystem())) {
                                        priorityCode1.setCodeSystem(priorityCode.getCodeSystem());
                                    }
                                    if (priorityCode.isSetCodeSystemName() && StringUtils.isNotBlank(priorityCode.getCodeSystemName())) {
                                        priorityCode1.setCodeSystemName(priorityCode.getCodeSystemName());
                                    }
                                    if (priorityCode.isSetDisplayName() && StringUtils.isNotBlank(priorityCode.getDisplayName())) {
                                        priorityCode1.setDisplayName(priorityCode.getDisplayName());
                                    }
                                    reasonRefAct.setPriorityCode(priorityCode1);
                                }
                            }
                            if (ArrayUtils.isNotEmpty(reasonAct.getAuthorArray())) {
                                for (POCDMT000040Author author : reasonAct.getAuthorArray()) {
                                    Author authorEntity = new Author();
                                    reasonRefAct.getAuthors().add(authorEntity);
                                    try {
                                        parseAuthor(author, authorEntity, true, sectionLogs, SectionName.HEADER);
                                    } catch (Exception e) {
                                        logger.error("parseReasonForReferral ---> Author : {}", PTFUtils.getStackTrace(e));
                                        errorList.add("parseReasonForReferral ---> Author : " + PTFUtils.getStackTrace(e));
                                    }
                                }
                            }
                            if (ArrayUtils.isNotEmpty(reasonAct.getParticipantArray())) {
                                for (POCDMT000040Participant2 participant : reasonAct.getParticipantArray()) {
                                    if (participant.getParticipantRole() != null) {
                                        POCDMT000040ParticipantRole participantRole = participant.getParticipantRole();
                                        if (participantRole.isSetCode() && StringUtils.isNotBlank(participantRole.getCode().getCode())) {
                                            CD pariticpantCode = new CD();
                                            if (participantRole.getCode().isSetCode() && StringUtils.isNotBlank(participantRole.getCode().getCode())) {
                                                pariticpantCode.setCode(participantRole.getCode().getCode());
                                            }
                                            if (participantRole.getCode().isSetCodeSystem() && StringUtils.isNotBlank(participantRole.getCode().getCodeSystem())) {
                                                pariticpantCode.setCodeSystem(participantRole.getCode().getCodeSystem());
                                            }
                                            if (participantRole.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(participantRole.getCode().getCodeSystemName())) {
                                                pariticpantCode.setCodeSystemName(participantRole.getCode().getCodeSystemName());
                                            }
                                            if (participantRole.getCode().isSetDisplayName() && StringUtils.isNotBlank(participantRole.getCode().getDisplayName())) {
                                                pariticpantCode.setDisplayName(participantRole.getCode().getDisplayName());
                                            }
                                            reasonRefAct.getParticipantCode().add(pariticpantCode);
                                        }
                                    }
                                }
                            }
                            if (ArrayUtils.isNotEmpty(reasonAct.getEntryRelationshipArray())) {
                                List<Observation> obsList = new ArrayList<>(0);
                                List<Indication> obsIndicationList = new ArrayList<>(0);
                                for (POCDMT000040EntryRelationship entryRelationShip : reasonAct.getEntryRelationshipArray()) {
                                    if (entryRelationShip.isSetObservation()) {
                                        POCDMT000040Observation entryObs = entryRelationShip.getObservation();
                                        // Observations with template ids are indications; the rest are care-model observations
                                        if (ArrayUtils.isNotEmpty(entryObs.getTemplateIdArray())) {
                                            Indication obsIndication = new Indication();
                                            if (entryObs.getIdArray() != null) {
                                                obsIndication.setIdList(parseIdArray(entryObs.getIdArray()));
                                            }
                                            if (entryObs.getCode() != null) {
                                                hl7OrgV3.CD code = entryObs.getCode();
                                                if (StringUtils.isNotBlank(code.getCode())) {
                                                    if (code.isSetCode() && StringUtils.isNotBlank(code.getCode())) {
                                                        obsIndication.setCode(code.getCode());
                                                    }
                                                    if (code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem())) {
                                                        obsIndication.setCodeSystem(code.getCodeSystem());
                                                    }
                                                    if (code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName())) {
                                                        obsIndication.setCodeSystemName(code.getCodeSystemName());
                                                    }
                                                    if (code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName())) {
                                                        obsIndication.setDisplayName(code.getDisplayName());
                                                    }
                                                }
                                            }
                                            if (entryObs.isSetEffectiveTime()) {
                                                IVLTS effTime = entryObs.getEffectiveTime();
                                                try {
                                                    GenericEntity time = PlatCCDAParser_2_1.setEffectiveTime(effTime);
                                                    obsIndication.setLowTime(time.getLowTime());
                                                    obsIndication.setHighTime(time.getHighTime());
                                                } catch (Exception e) {
                                                    logger.error("parseReasonForReferral ---> Observation : {}", PTFUtils.getStackTrace(e));
                                                    errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                                                }
                                            }
                                            if (entryObs.getValueArray() != null && entryObs.getValueArray().length > 0) {
                                                for (ANY value : entryObs.getValueArray()) {
                                                    if (value != null) {
                                                        hl7OrgV3.CD code = (hl7OrgV3.CD) value.changeType(hl7OrgV3.CD.type);
                                                        if (code.isSetCode() && StringUtils.isNotBlank(code.getCode())) {
                                                            String codeValue = code.getCode();
                                                            obsIndication.setValueCode(codeValue);
                                                        }
                                                        if (code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem())) {
                                                            obsIndication.setValueCodeSystem(code.getCodeSystem());
                                                        }
                                                        if (code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName())) {
                                                            obsIndication.setValueDisplayName(code.getDisplayName());
                                                        }
                                                        if (code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName())) {
                                                            obsIndication.setValueCodeSystemName(code.getCodeSystemName());
                                                        }

                                                    }
                                                }
                                            }
                                            obsIndicationList.add(obsIndication);
                                        } else {
                                            Observation obs = new Observation();

                                            if (entryObs.isSetPriorityCode()) {
                                                hl7OrgV3.CD priorityCode = entryObs.getPriorityCode();
                                                if (StringUtils.isNotBlank(priorityCode.getCode())) {
                                                    CD priorityCode1 = new CD();
                                                    if (priorityCode.isSetCode() && StringUtils.isNotBlank(priorityCode.getCode())) {
                                                        priorityCode1.setCode(priorityCode.getCode());
                                                    }
                                                    if (priorityCode.isSetCodeSystem() && StringUtils.isNotBlank(priorityCode.getCodeSystem())) {
                                                        priorityCode1.setCodeSystem(priorityCode.getCodeSystem());
                                                    }
                                                    if (priorityCode.isSetCodeSystemName() && StringUtils.isNotBlank(priorityCode.getCodeSystemName())) {
                                                        priorityCode1.setCodeSystemName(priorityCode.getCodeSystemName());
                                                    }
                                                    if (priorityCode.isSetDisplayName() && StringUtils.isNotBlank(priorityCode.getDisplayName())) {
                                                        priorityCode1.setDisplayName(priorityCode.getDisplayName());
                                                    }
                                                    obs.setPriorityCode(priorityCode1);
                                                }
                                            }

                                            if (entryObs.getValueArray() != null && entryObs.getValueArray().length > 0) {
                                                for (ANY value : entryObs.getValueArray()) {
                                                    if (value != null) {
                                                        hl7OrgV3.CD code = (hl7OrgV3.CD) value.changeType(hl7OrgV3.CD.type);
                                                        ValueBean valueBean = new ValueBean();
                                                        String resultType = value.schemaType().getShortJavaName();
                                                        valueBean.setResultType(resultType);
                                                        if (code.isSetCode() && StringUtils.isNotBlank(code.getCode())) {
                                                            valueBean.setResultCode(code.getCode());
                                                        }
                                                        if (code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem())) {
                                                            valueBean.setResultCodeSystem(code.getCodeSystem());
                                                        }
                                                        if (code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName())) {
                                                            valueBean.setResultDisplayName(code.getDisplayName());
                                                        }
                                                        if (code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName())) {
                                                            valueBean.setResultCodeSystemName(code.getCodeSystemName());
                                                        }
                                                        obs.setValue(valueBean);
                                                    }
                                                }
                                            }
                                            obsList.add(obs);
                                        }
                                    }
                                    reasonRefAct.setCareModel(obsList);
                                    reasonRefAct.setIndication(obsIndicationList);
                                }

                            }
                            reasonRefActList.add(reasonRefAct);
                        }
                    }
                    reasonForReferral.setReasonAct(reasonRefActList);
                }
                patientEntity.getReasonForReferral().add(reasonForReferral);
            }
        } catch (Exception e) {
            logger.error("parseReasonForReferral  : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseReasonForReferral  : " + PTFUtils.getStackTrace(e));
        } finally {
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEADER);
        }
    }

    private Encounters convertProcedureToEncounter(Procedure procObj, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>(0);
        Encounters encounter = new Encounters(KeyGenerator.generateKey(), procObj.getRecordId());
        try {
            if (procObj.getLowTime() == null) {
                return null;
            }
            encounter.setCode(procObj.getCode());
            encounter.setCodeSystem(procObj.getCodeSystem());
            encounter.setCodeSystemName(procObj.getCodeSystemName());
            encounter.setDisplayName(procObj.getDisplayName());

            for (ProcedureTranslation procTranslation : procObj.getProcedureTranslations()) {
                EncounterTranslation encTranslation = new EncounterTranslation(KeyGenerator.generateKey(), encounter.getId());
                encTranslation.setCode(procTranslation.getCode());
                encTranslation.setCodeSystem(procTranslation.getCodeSystem());
                encTranslation.setCodeSystemName(procTranslation.getCodeSystemName());
                encTranslation.setDisplayName(procTranslation.getDisplayName());
                encounter.getEncounterTranslation().add(encTranslation);
            }

            encounter.setLowTime(procObj.getLowTime());
            encounter.setHighTime(procObj.getHighTime());
            encounter.setNegationInd(procObj.getNegationInd() == 1);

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
                encPerformer.setExtension(procPerformer.getExtension());
                encPerformer.setCode(procPerformer.getCode());
                encPerformer.setCodeSystem(procPerformer.getCodeSystem());
                encPerformer.setCodeSystemName(procPerformer.getCodeSystemName());
                encPerformer.setDisplayName(procPerformer.getDisplayName());
                encPerformer.setOrgName(procPerformer.getOrgName());
                encPerformer.setOrgIdRoot(procPerformer.getOrgIdRoot());
                encPerformer.setOrgIdExtension(procPerformer.getOrgIdExtension());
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
                encIndication.setProblemTypeCode(new CD(procIndication.getProblemTypeCode()));
                encounter.getEncounterIndications().add(encIndication);
            }
        } catch (Exception e) {
            logger.error("parseProcedures ---> convertProcedureToEncounter : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseProcedures ---> convertProcedureToEncounter : " + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ENCOUNTERS);
        }
        return encounter;
    }

    protected void parsePatient(POCDMT000040Section section, Patient patientEntity)
    {

    }
}
