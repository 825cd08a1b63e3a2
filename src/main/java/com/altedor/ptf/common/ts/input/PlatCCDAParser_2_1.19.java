package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.AssignedEntity;
import com.altedor.ptf.common.ts.entity.Author;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EncounterIndication;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PocAct;
import com.altedor.ptf.common.ts.entity.PocActTranslation;
import com.altedor.ptf.common.ts.entity.PocEncounter;
import com.altedor.ptf.common.ts.entity.PocEncounterTranslation;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.PocObservationTranslation;
import com.altedor.ptf.common.ts.entity.PocProcedure;
import com.altedor.ptf.common.ts.entity.PocProcedureTranslation;
import com.altedor.ptf.common.ts.entity.PocSubAdminTranslation;
import com.altedor.ptf.common.ts.entity.PocSubstanceAdministration;
import com.altedor.ptf.common.ts.entity.PocSupply;
import com.altedor.ptf.common.ts.entity.PocSupplyTranslation;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.CommonSectionParserUtil;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.SectionStatus;

import hl7OrgV3.AD;
import hl7OrgV3.CE;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.II;
import hl7OrgV3.IVLTS;
import hl7OrgV3.PN;
import hl7OrgV3.POCDMT000040Act;
import hl7OrgV3.POCDMT000040AssignedEntity;
import hl7OrgV3.POCDMT000040Author;
import hl7OrgV3.POCDMT000040Encounter;
import hl7OrgV3.POCDMT000040Entry;
import hl7OrgV3.POCDMT000040EntryRelationship;
import hl7OrgV3.POCDMT000040InfrastructureRootTemplateId;
import hl7OrgV3.POCDMT000040Observation;
import hl7OrgV3.POCDMT000040Organization;
import hl7OrgV3.POCDMT000040Participant2;
import hl7OrgV3.POCDMT000040Performer2;
import hl7OrgV3.POCDMT000040Procedure;
import hl7OrgV3.POCDMT000040Section;
import hl7OrgV3.POCDMT000040SubstanceAdministration;
import hl7OrgV3.POCDMT000040Supply;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1 implements Parser<ClinicalDocumentDocument1, Patient> {

    private static final Logger logger = LoggerFactory.getLogger(PlatCCDAParser_2_1.class);

    protected void parsePlanOfCare(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<String>(0);
        try {
            for(POCDMT000040Entry entry: section.getEntryArray()) {
                errorList = new ArrayList<String>(0);
                if(entry.isSetEncounter()) {
                    POCDMT000040Encounter encounter = entry.getEncounter();
                    PocEncounter pocEncounterObj = new PocEncounter(KeyGenerator.generateKey());

                    if(encounter!=null && ArrayUtils.isNotEmpty(encounter.getIdArray()) && encounter.getIdArray().length>0) {
                        for(int i=0; i<encounter.getIdArray().length; i++) {
                            if(StringUtils.isNotBlank(encounter.getIdArray(i).getExtension()) && StringUtils.equals(encounter.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418")) {
                                if(Product.PRODUCTS.getValue().contains(encounter.getIdArray(i).getExtension())) {
                                    pocEncounterObj.setCustomRoot("2.16.840.1.113883.3.6418");
                                    pocEncounterObj.setCustomExtension(encounter.getIdArray(i).getExtension());
                                }
                            }
                        }
                    }


                    if(encounter.getIdArray()!=null)
                        pocEncounterObj.setIdList(parseIdArray(encounter.getIdArray()));
                    if(encounter.getMoodCode()!=null) {
                        pocEncounterObj.setMoodCode(CommonSectionParserUtil.parseModCode(encounter.getMoodCode().toString()));
                    }

                    if(encounter.isSetCode()) {
                        if(encounter.getCode().isSetCode() && StringUtils.isNotBlank(encounter.getCode().getCode())) {
                            pocEncounterObj.setCode(encounter.getCode().getCode());
                        }
                        if(encounter.getCode().isSetCodeSystem() && StringUtils.isNotBlank(encounter.getCode().getCodeSystem())) {
                            pocEncounterObj.setCodeSystem(encounter.getCode().getCodeSystem());
                        }
                        if(encounter.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(encounter.getCode().getCodeSystemName())) {
                            pocEncounterObj.setCodeSystemName(encounter.getCode().getCodeSystemName());
                        }
                        if(encounter.getCode().isSetDisplayName() && StringUtils.isNotBlank(encounter.getCode().getDisplayName())) {
                            pocEncounterObj.setDisplayName(encounter.getCode().getDisplayName());
                        }
                        boolean isSetEntityCode = false;

                        for(hl7OrgV3.CD transObj: encounter.getCode().getTranslationArray()) {
                            PocEncounterTranslation pocEncTransObj = new PocEncounterTranslation(KeyGenerator.generateKey(), pocEncounterObj.getId());
                            if(transObj.isSetCode() && StringUtils.isNotBlank(transObj.getCode())) {
                                pocEncTransObj.setCode(transObj.getCode());
                            }
                            if(transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem())) {
                                pocEncTransObj.setCodeSystem(transObj.getCodeSystem());
                            }
                            if(transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName())) {
                                pocEncTransObj.setCodeSystemName(transObj.getCodeSystemName());
                            }
                            if(transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName())) {
                                pocEncTransObj.setDisplayName(transObj.getDisplayName());
                            }
                            if(!PTFUtils.isNotBlank(pocEncounterObj.getCode()) && StringUtils.isBlank(pocEncounterObj.getDisplayName()) &&
                                    PTFUtils.isNotBlank(transObj.getCode()) && !isSetEntityCode) {
                                pocEncounterObj.setCode(transObj.getCode());
                                pocEncounterObj.setCodeSystem(transObj.getCodeSystem());
                                pocEncounterObj.setCodeSystemName(transObj.getCodeSystemName());
                                pocEncounterObj.setDisplayName(transObj.getDisplayName());
                                isSetEntityCode = true;
                            } else {
                                pocEncounterObj.getPocEncounterTranslations().add(pocEncTransObj);
                            }
                        }
                    }

                    if(encounter.isSetEffectiveTime()) {
                        IVLTS effTime = encounter.getEffectiveTime();
                        try{
                            GenericEntity time = setEffectiveTime(effTime);
                            pocEncounterObj.setLowTime(time.getLowTime());
                            pocEncounterObj.setHighTime(time.getHighTime());
                        } catch(Exception e) {
                            logger.error("parsePlanOfCare ---> Encounter --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                            errorList.add("Invalid Time :"+PTFUtils.getStackTrace(e));
                        }
                    }
                    for(POCDMT000040Performer2 performer: encounter.getPerformerArray()) {
                        if(performer.getAssignedEntity()!=null) {
                            POCDMT000040AssignedEntity assignedEntinty = performer.getAssignedEntity();
                            EncounterPerformer encPerformer = new EncounterPerformer(KeyGenerator.generateKey(), pocEncounterObj.getId());
                            if(ArrayUtils.isNotEmpty(assignedEntinty.getIdArray())) {
                                boolean isSet = false;
                                for(II idElement: assignedEntinty.getIdArray()) {
                                    if(!isSet || "2.16.840.1.113883.4.6".equals(idElement.getRoot())) {
                                        if(!"2.16.840.1.113883.4.6".equals(idElement.getRoot()) || idElement.isSetExtension()) {
                                            if(idElement.isSetRoot()) {
                                                encPerformer.setRoot(idElement.getRoot());
                                            }
                                            if(idElement.isSetExtension()) {
                                                encPerformer.setExtension(idElement.getExtension());
                                            }
                                            setPerformerValue(encPerformer.getRoot(), encPerformer.getExtension(), encPerformer);
                                            isSet = true;
                                        }
                                    }
                                }
                            }
                            if(assignedEntinty.isSetCode()) {
                                CE codeObj = assignedEntinty.getCode();

                                if(codeObj.isSetCode() && StringUtils.isNotBlank(codeObj.getCode())) {
                                    encPerformer.setCode(codeObj.getCode());
                                }
                                if(codeObj.isSetCodeSystem() && StringUtils.isNotBlank(codeObj.getCodeSystem())) {
                                    encPerformer.setCodeSystem(codeObj.getCodeSystem());
                                }
                                if(codeObj.isSetCodeSystemName() && StringUtils.isNotBlank(codeObj.getCodeSystemName())) {
                                    encPerformer.setCodeSystemName(codeObj.getCodeSystemName());
                                }
                                if(codeObj.isSetDisplayName() && StringUtils.isNotBlank(codeObj.getDisplayName())) {
                                    encPerformer.setDisplayName(codeObj.getDisplayName());
                                }
                            }
                            for(AD authAddress: assignedEntinty.getAddrArray()) {
                                encPerformer.getAddressList().add(getAddress(authAddress, encPerformer.getId()));
                            }
                            if(ArrayUtils.isNotEmpty(assignedEntinty.getTelecomArray())) {
                                encPerformer.setTelecomList(parseTelecomList(assignedEntinty.getTelecomArray(), encPerformer.getId()));
                            }

                            if(assignedEntinty.isSetAssignedPerson() && ArrayUtils.isNotEmpty(assignedEntinty.getAssignedPerson().getNameArray())) {
                                PN nameObj = assignedEntinty.getAssignedPerson().getNameArray()[0];
                                if(ArrayUtils.isNotEmpty(nameObj.getGivenArray())) {
                                    encPerformer.setPersonGivenName(normalizeValue(nameObj.getGivenArray()[0].xmlText()));
                                }
                                if(ArrayUtils.isNotEmpty(nameObj.getFamilyArray())) {
                                    encPerformer.setPersonLastName(normalizeValue(nameObj.getFamilyArray()[0].xmlText()));
                                }
                            }
                            if(assignedEntinty.isSetRepresentedOrganization()) {
                                POCDMT000040Organization repOrgObj = assignedEntinty.getRepresentedOrganization();
                                if(ArrayUtils.isNotEmpty(repOrgObj.getIdArray())) {
                                    int counter = 0;

                                    for(II idElement: repOrgObj.getIdArray()) {
                                        if(counter == 0 || "2.16.840.1.113883.4.2".equals(idElement.getRoot())) {
                                            if(idElement.isSetRoot()) {
                                                encPerformer.setOrgIdRoot(idElement.getRoot());
                                            }
                                            if(idElement.isSetExtension()) {
                                                encPerformer.setOrgIdExtension(idElement.getExtension());
                                            }
                                        }
                                        counter++;
                                    }
                                }
                                if(ArrayUtils.isNotEmpty(repOrgObj.getNameArray())) {
                                    encPerformer.setOrgName(normalizeValue(repOrgObj.getNameArray()[0].xmlText()));
                                }
                            }
                            pocEncounterObj.getEncounterPerformers().add(encPerformer);
                        }
                    }
                    for(POCDMT000040Participant2 participant: encounter.getParticipantArray()) {
//						PARTICIPANT
                        if(participant.getParticipantRole() != null && participant.getParticipantRole().isSetCode()) {
                            EncounterLocation encLocation = new EncounterLocation(KeyGenerator.generateKey(), pocEncounterObj.getId());
                            CE codeObj = participant.getParticipantRole().getCode();
                            if(codeObj.isSetCode() && StringUtils.isNotBlank(codeObj.getCode())) {
                                encLocation.setCode(codeObj.getCode());
                            }
                            if(codeObj.isSetCodeSystem() && StringUtils.isNotBlank(codeObj.getCodeSystem())) {
                                encLocation.setCodeSystem(codeObj.getCodeSystem());
                            }
                            if(codeObj.isSetCodeSystemName() && StringUtils.isNotBlank(codeObj.getCodeSystemName())) {
                                encLocation.setCodeSystemName(codeObj.getCodeSystemName());
                            }
                            if(codeObj.isSetDisplayName() && StringUtils.isNotBlank(codeObj.getDisplayName())) {
                                encLocation.setDisplayName(codeObj.getDisplayName());
                            }

                            AssignedEntity participantRoleObj = new AssignedEntity();
                            parseParticipantRole(participant.getParticipantRole(), participantRoleObj, sectionLogs);
                            encLocation.setParticipantRole(participantRoleObj);
                            pocEncounterObj.getEncounterLocations().add(encLocation);
                        }
                    }
                    for(POCDMT000040EntryRelationship entryRelationship: encounter.getEntryRelationshipArray()) {
					/*
					Encounter Indication: observation with template root 2.16.840.1.113883.10.20.22.4.19
					 */
                        if(entryRelationship.isSetObservation() && ArrayUtils.isNotEmpty(entryRelationship.getObservation().getTemplateIdArray()) && entryRelationship.getObservation().getTemplateIdArray(0)!=null &&
                                StringUtils.equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.19", entryRelationship.getObservation().getTemplateIdArray(0).getRoot())) {
                            EncounterIndication encIndication = new EncounterIndication(KeyGenerator.generateKey(), pocEncounterObj.getId());
                            encIndication.setIdList(parseIdArray(entryRelationship.getObservation().getIdArray()));
                            if(entryRelationship.getObservation().getCode()!=null) {
                                hl7OrgV3.CD codeObj = entryRelationship.getObservation().getCode();
                                if(codeObj.isSetCode()) {
                                    encIndication.setProblemTypeCode(CommonSectionParserUtil.parseCDSec(codeObj));
                                }
                                if(ArrayUtils.isNotEmpty(entryRelationship.getObservation().getCode().getTranslationArray())) {
                                    for(hl7OrgV3.CD translation: entryRelationship.getObservation().getCode().getTranslationArray()) {
                                        encIndication.getEncounterIndicationTranslations().add(CommonSectionParserUtil.parseCDSec(translation));
                                    }
                                }
                            }
                            if(ArrayUtils.isNotEmpty(entryRelationship.getObservation().getValueArray()) && entryRelationship.getObservation().getValueArray(0)!=null) {
                                hl7OrgV3.CD valueObj = (hl7OrgV3.CD)entryRelationship.getObservation().getValueArray(0).changeType(hl7OrgV3.CD.type);
                                if(valueObj.isSetCode() && StringUtils.isNotBlank(valueObj.getCode())) {
                                    encIndication.setCode(valueObj.getCode());
                                }
                                if(valueObj.isSetCodeSystem() && StringUtils.isNotBlank(valueObj.getCodeSystem())) {
                                    encIndication.setCodeSystem(valueObj.getCodeSystem());
                                }
                                if(valueObj.isSetCodeSystemName() && StringUtils.isNotBlank(valueObj.getCodeSystemName())) {
                                    encIndication.setCodeSystemName(valueObj.getCodeSystemName());
                                }
                                if(valueObj.isSetDisplayName() && StringUtils.isNotBlank(valueObj.getDisplayName())) {
                                    encIndication.setDisplayName(valueObj.getDisplayName());
                                }
                            }

                            if(entryRelationship.getObservation().isSetEffectiveTime()) {
                                try {
                                    IVLTS effTime = entryRelationship.getObservation().getEffectiveTime();
                                    GenericEntity time = setEffectiveTime(effTime);
                                    encIndication.setLowTime(time.getLowTime());
                                    encIndication.setHighTime(time.getHighTime());
                                } catch(Exception e) {
                                    logger.error("parsePOCEncounters ---> Encounter Indication --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                                }
                            }
                            pocEncounterObj.getEncounterIndications().add(encIndication);
                        }
                    }
                    patientEntity.getPocEncounterList().add(pocEncounterObj);
                    SectionLog sectionLog = PtfSectionLogUtil.validateSection(pocEncounterObj, SectionName.POC_ENCOUNTER);
                    if(sectionLog != null) {
                        sectionLog.setSectionContents(encounter != null ? encounter.toString() : null);
                        sectionLogs.add(sectionLog);
                    }
                }

                if(entry.isSetProcedure()) {
                    POCDMT000040Procedure procedure = entry.getProcedure();
                    PocProcedure pocProcecureObj = new PocProcedure(KeyGenerator.generateKey());

                    if(procedure!=null && ArrayUtils.isNotEmpty(procedure.getIdArray()) && procedure.getIdArray().length>0) {
                        for(int i=0; i<procedure.getIdArray().length; i++) {
                            if(StringUtils.isNotBlank(procedure.getIdArray(i).getExtension()) && StringUtils.equals(procedure.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418")) {
                                if(Product.PRODUCTS.getValue().contains(procedure.getIdArray(i).getExtension())) {
                                    pocProcecureObj.setCustomRoot("2.16.840.1.113883.3.6418");
                                    pocProcecureObj.setCustomExtension(procedure.getIdArray(i).getExtension());
                                }
                            }
                        }
                    }
                    if(procedure.getIdArray()!=null)
                        pocProcecureObj.setIdList(parseIdArray(procedure.getIdArray()));
                    pocProcecureObj.setNegationInd(procedure.getNegationInd());
                    if(procedure.getMoodCode()!=null) {
                        pocProcecureObj.setMoodCode(CommonSectionParserUtil.parseModCode(procedure.getMoodCode().toString()));
                    }

                    if(procedure.isSetCode()) {
                        if(procedure.getCode().isSetCode() && StringUtils.isNotBlank(procedure.getCode().getCode())) {
                            pocProcecureObj.setCode(procedure.getCode().getCode());
                        }
                        if(procedure.getCode().isSetCodeSystem() && StringUtils.isNotBlank(procedure.getCode().getCodeSystem())) {
                            pocProcecureObj.setCodeSystem(procedure.getCode().getCodeSystem());
                        }
                        if(procedure.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(procedure.getCode().getCodeSystemName())) {
                            pocProcecureObj.setCodeSystemName(procedure.getCode().getCodeSystemName());
                        }
                        if(procedure.getCode().isSetDisplayName() && StringUtils.isNotBlank(procedure.getCode().getDisplayName())) {
                            pocProcecureObj.setDisplayName(procedure.getCode().getDisplayName());
                        }
                        boolean isSetEntityCode = false;

                        for(hl7OrgV3.CD transObj: procedure.getCode().getTranslationArray()) {
                            PocProcedureTranslation pocProcTransObj = new PocProcedureTranslation(KeyGenerator.generateKey(), pocProcecureObj.getId());
                            if(transObj.isSetCode() && StringUtils.isNotBlank(transObj.getCode())) {
                                pocProcTransObj.setCode(transObj.getCode());
                            }
                            if(transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem())) {
                                pocProcTransObj.setCodeSystem(transObj.getCodeSystem());
                            }
                            if(transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName())) {
                                pocProcTransObj.setCodeSystemName(transObj.getCodeSystemName());
                            }
                            if(transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName())) {
                                pocProcTransObj.setDisplayName(transObj.getDisplayName());
                            }
                            if(!PTFUtils.isNotBlank(pocProcecureObj.getCode()) && StringUtils.isBlank(pocProcecureObj.getDisplayName()) &&
                                    PTFUtils.isNotBlank(transObj.getCode()) && !isSetEntityCode) {
                                pocProcecureObj.setCode(transObj.getCode());
                                pocProcecureObj.setCodeSystem(transObj.getCodeSystem());
                                pocProcecureObj.setCodeSystemName(transObj.getCodeSystemName());
                                pocProcecureObj.setDisplayName(transObj.getDisplayName());
                                isSetEntityCode = true;
                            } else {
                                pocProcecureObj.getPocProcTranslations().add(pocProcTransObj);
                            }
                        }
                    }
                    if(procedure.isSetEffectiveTime()) {
                        IVLTS effTime = procedure.getEffectiveTime();
                        try{
                            GenericEntity time = setEffectiveTime(effTime);
                            pocProcecureObj.setLowTime(time.getLowTime());
                            pocProcecureObj.setHighTime(time.getHighTime());
                        } catch(Exception e) {
                            logger.error("parsePlanOfCare ---> Procedure --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                            errorList.add("Invalid Time :"+PTFUtils.getStackTrace(e));
                        }
                    }
                    if(procedure.getEntryRelationshipArray()!=null && procedure.getEntryRelationshipArray().length>0)
                        pocProcecureObj.setReasonCode(parseReasonEntryRelationShip(procedure.getEntryRelationshipArray(0)));
                    patientEntity.getPocProcedureList().add(pocProcecureObj);
                    SectionLog sectionLog = PtfSectionLogUtil.validateSection(pocProcecureObj, SectionName.POC_PROCEDURE);
                    if(sectionLog != null) {
                        sectionLog.setSectionContents(procedure != null ? procedure.toString() : null);
                        sectionLogs.add(sectionLog);
                    }
                }

                if(entry.isSetObservation()) {
                    POCDMT000040Observation observation = entry.getObservation();
                    PocObservation pocObsObj = new PocObservation(KeyGenerator.generateKey());

                    if(ArrayUtils.isNotEmpty(observation.getTemplateIdArray())) {
                        for(POCDMT000040InfrastructureRootTemplateId tempId:  observation.getTemplateIdArray()) {
                            if(StringUtils.isNotBlank(tempId.getExtension())) {
                                pocObsObj.setTemplateIdExtension(tempId.getExtension());
                                pocObsObj.setTemplateIdRoot(tempId.getRoot());
                            } else {
                                pocObsObj.setTemplateIdRoot(tempId.getRoot());
                            }
                        }
                    }
                    if(observation!=null && ArrayUtils.isNotEmpty(observation.getIdArray()) && observation.getIdArray().length>0) {
                        for(int i=0; i<observation.getIdArray().length; i++) {
                            if(StringUtils.isNotBlank(observation.getIdArray(i).getExtension()) && StringUtils.equals(observation.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418")) {
                                if(Product.PRODUCTS.getValue().contains(observation.getIdArray(i).getExtension())) {
                                    pocObsObj.setCustomRoot("2.16.840.1.113883.3.6418");
                                    pocObsObj.setCustomExtension(observation.getIdArray(i).getExtension());
                                }
                            }
                        }
                    }
                    if(observation.getIdArray()!=null) {
                        pocObsObj.setIdList(parseIdArray(observation.getIdArray()));
                    }
                    if(observation.getMoodCode()!=null) {
                        pocObsObj.setMoodCode(CommonSectionParserUtil.parseModCode(observation.getMoodCode().toString()));
                    }

                    if(observation.getCode()!=null) {
                        if(observation.getCode().isSetCode()  && StringUtils.isNotBlank(observation.getCode().getCode())) {
                            pocObsObj.setCode(observation.getCode().getCode());
                        }
                        if(observation.getCode().isSetCodeSystem() && StringUtils.isNotBlank(observation.getCode().getCodeSystem())) {
                            pocObsObj.setCodeSystem(observation.getCode().getCodeSystem());
                        }
                        if(observation.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(observation.getCode().getCodeSystemName())) {
                            pocObsObj.setCodeSystemName(observation.getCode().getCodeSystemName());
                        }
                        if(observation.getCode().isSetDisplayName() &&  StringUtils.isNotBlank(observation.getCode().getDisplayName())) {
                            pocObsObj.setDisplayName(observation.getCode().getDisplayName());
                        }
                        boolean isSetEntityCode = false;

                        for(hl7OrgV3.CD transObj: observation.getCode().getTranslationArray()) {
                            PocObservationTranslation pocObsTransObj = new PocObservationTranslation(KeyGenerator.generateKey(), pocObsObj.getId());
                            if(transObj.isSetCode() && StringUtils.isNotBlank(transObj.getCode())) {
                                pocObsTransObj.setCode(transObj.getCode());
                            }
                            if(transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem())) {
                                pocObsTransObj.setCodeSystem(transObj.getCodeSystem());
                            }
                            if(transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName())) {
                                pocObsTransObj.setCodeSystemName(transObj.getCodeSystemName());
                            }
                            if(transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName())) {
                                pocObsTransObj.setDisplayName(transObj.getDisplayName());
                            }
                            if(!PTFUtils.isNotBlank(pocObsObj.getCode()) && StringUtils.isBlank(pocObsObj.getDisplayName()) &&
                                    PTFUtils.isNotBlank(transObj.getCode()) && !isSetEntityCode) {
                                pocObsObj.setCode(transObj.getCode());
                                pocObsObj.setCodeSystem(transObj.getCodeSystem());
                                pocObsObj.setCodeSystemName(transObj.getCodeSystemName());
                                pocObsObj.setDisplayName(transObj.getDisplayName());
                                isSetEntityCode = true;
                            } else {
                                pocObsObj.getPocObsTranslations().add(pocObsTransObj);
                            }
                        }
                    }

                    if(observation.isSetEffectiveTime()) {
                        try{
                            IVLTS effTime = observation.getEffectiveTime();
                            GenericEntity time = setEffectiveTime(effTime);
                            pocObsObj.setLowTime(time.getLowTime());
                            pocObsObj.setHighTime(time.getHighTime());
                        } catch (Exception e) {
                            logger.error("parsePlanOfCare ---> Observation --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                            errorList.add("Invalid Time :"+PTFUtils.getStackTrace(e));
                        }
                    }
                    if(ArrayUtils.isNotEmpty(observation.getTargetSiteCodeArray())) {
                        CD targetSiteCode = null;
                        for(int index = 0; index < observation.getTargetSiteCodeArray().length; index++) {
                            targetSiteCode = new CD();
                            if(StringUtils.isNotBlank(observation.getTargetSiteCodeArray(index).getCode()) && observation.getTargetSiteCodeArray(index).isSetCode()) {
                                targetSiteCode.setCode(observation.getTargetSiteCodeArray(index).getCode());
                            }
                            if(StringUtils.isNotBlank(observation.getTargetSiteCodeArray(index).getCodeSystem()) && observation.getTargetSiteCodeArray(index).isSetCodeSystem()) {
                                targetSiteCode.setCodeSystem(observation.getTargetSiteCodeArray(index).getCodeSystem());
                            }
                            if(StringUtils.isNotBlank(observation.getTargetSiteCodeArray(index).getCodeSystemName()) && observation.getTargetSiteCodeArray(index).isSetCodeSystemName()) {
                                targetSiteCode.setCodeSystemName(observation.getTargetSiteCodeArray(index).getCodeSystemName());
                            }
                            if(StringUtils.isNotBlank(observation.getTargetSiteCodeArray(index).getDisplayName()) && observation.getTargetSiteCodeArray(index).isSetDisplayName()) {
                                targetSiteCode.setDisplayName(observation.getTargetSiteCodeArray(index).getDisplayName());
                            }
                            pocObsObj.getTargetSiteCodes().add(targetSiteCode);
                        }
                    }
                    pocObsObj.setNegationInd(observation.getNegationInd());
                    if(observation.getEntryRelationshipArray()!=null && observation.getEntryRelationshipArray().length>0)
                        pocObsObj.setReasonCode(parseReasonEntryRelationShip(observation.getEntryRelationshipArray(0)));
                    patientEntity.getPocObservationList().add(pocObsObj);
                    SectionLog sectionLog = PtfSectionLogUtil.validateSection(pocObsObj, SectionName.POC_OBSERVATION);
                    if(sectionLog != null) {
                        sectionLog.setSectionContents(observation != null ? observation.toString() : null);
                        sectionLogs.add(sectionLog);
                    }
                }

                if(entry.isSetSubstanceAdministration()) {
                    POCDMT000040SubstanceAdministration subAdmin = entry.getSubstanceAdministration();
                    PocSubstanceAdministration pocSubAdminObj = new PocSubstanceAdministration(KeyGenerator.generateKey());
                    if(subAdmin.getMoodCode()!=null) {
                        pocSubAdminObj.setMoodCode(CommonSectionParserUtil.parseModCode(subAdmin.getMoodCode().toString()));
                    }

                    if(subAdmin.getConsumable()!=null && subAdmin.getConsumable().getManufacturedProduct()!=null &&
                            ArrayUtils.isNotEmpty(subAdmin.getConsumable().getManufacturedProduct().getIdArray()) && subAdmin.getConsumable().getManufacturedProduct().getIdArray().length>0) {
                        for(int i=0; i<subAdmin.getConsumable().getManufacturedProduct().getIdArray().length; i++) {
                            if(StringUtils.isNotBlank(subAdmin.getConsumable().getManufacturedProduct().getIdArray(i).getExtension()) &&
                                    StringUtils.equals(subAdmin.getConsumable().getManufacturedProduct().getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418")) {
                                if(Product.PRODUCTS.getValue().contains(subAdmin.getConsumable().getManufacturedProduct().getIdArray(i).getExtension())) {
                                    pocSubAdminObj.setCustomRoot("2.16.840.1.113883.3.6418");
                                    pocSubAdminObj.setCustomExtension(subAdmin.getConsumable().getManufacturedProduct().getIdArray(i).getExtension());
                                }
                            }
                        }
                    }

                    if(subAdmin.getIdArray()!=null) {
                        pocSubAdminObj.setIdList(parseIdArray(subAdmin.getIdArray()));
                    }
                    setStartEndDate(pocSubAdminObj, subAdmin, sectionLogs);
                    setDosageAndRoute(pocSubAdminObj, subAdmin, sectionLogs);
                    if(subAdmin.isSetRepeatNumber() && subAdmin.getRepeatNumber().isSetValue()) {
                        pocSubAdminObj.setRepeatNumber(subAdmin.getRepeatNumber().getValue().byteValue());
                    }

                    if(subAdmin.getConsumable()!=null && subAdmin.getConsumable().getManufacturedProduct()!=null &&
                            subAdmin.getConsumable().getManufacturedProduct().getManufacturedMaterial()!=null && subAdmin.getConsumable().getManufacturedProduct().getManufacturedMaterial().isSetCode()) {
                        if(subAdmin.getConsumable().getManufacturedProduct().getIdArray()!=null) {
                            pocSubAdminObj.setMaufacturedProductIdList(parseIdArray(subAdmin.getConsumable().getManufacturedProduct().getIdArray()));
                        }
                        CE code= subAdmin.getConsumable().getManufacturedProduct().getManufacturedMaterial().getCode();
                        if(code.isSetCode() && StringUtils.isNotBlank(code.getCode())) {
                            pocSubAdminObj.setCode(code.getCode());
                        }
                        if(code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem())) {
                            pocSubAdminObj.setCodeSystem(code.getCodeSystem());
                        }
                        if(code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName())) {
                            pocSubAdminObj.setCodeSystemName(code.getCodeSystemName());
                        }
                        if(code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName())) {
                            pocSubAdminObj.setDisplayName(code.getDisplayName());
                        }
                        boolean isSetEntityCode = false;

                        for(hl7OrgV3.CD transObj: code.getTranslationArray()) {
                            PocSubAdminTranslation pocSubAdmTransObj = new PocSubAdminTranslation(KeyGenerator.generateKey(), pocSubAdminObj.getId());
                            if(transObj.isSetCode() && StringUtils.isNotBlank(transObj.getCode())) {
                                pocSubAdmTransObj.setCode(transObj.getCode());
                            }
                            if(transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem())) {
                                pocSubAdmTransObj.setCodeSystem(transObj.getCodeSystem());
                            }
                            if(transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName())) {
                                pocSubAdmTransObj.setCodeSystemName(transObj.getCodeSystemName());
                            }
                            if(transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName())) {
                                pocSubAdmTransObj.setDisplayName(transObj.getDisplayName());
                            }
                            if(!PTFUtils.isNotBlank(pocSubAdminObj.getCode()) && StringUtils.isBlank(pocSubAdminObj.getDisplayName()) &&
                                    PTFUtils.isNotBlank(transObj.getCode()) && !isSetEntityCode) {
                                pocSubAdminObj.setCode(transObj.getCode());
                                pocSubAdminObj.setCodeSystem(transObj.getCodeSystem());
                                pocSubAdminObj.setCodeSystemName(transObj.getCodeSystemName());
                                pocSubAdminObj.setDisplayName(transObj.getDisplayName());
                                isSetEntityCode = true;
                            } else {
                                pocSubAdminObj.getPocSubAdminTranslation().add(pocSubAdmTransObj);
                            }
                        }
                    }
                    if(ArrayUtils.isNotEmpty(subAdmin.getEffectiveTimeArray())) {
                        try{
                            IVLTS effTime = (IVLTS)subAdmin.getEffectiveTimeArray(0).changeType(IVLTS.type);
                            GenericEntity time = setEffectiveTime(effTime);
                            pocSubAdminObj.setLowTime(time.getLowTime());
                            pocSubAdminObj.setHighTime(time.getHighTime());
                        } catch (Exception e) {
                            logger.error("parsePlanOfCare ---> SubstanceAdministration --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                            errorList.add("Invalid Time :"+PTFUtils.getStackTrace(e));
                        }
                    }
                    patientEntity.getPocSubstanceAdministration().add(pocSubAdminObj);
                    SectionLog sectionLog = PtfSectionLogUtil.validateSection(pocSubAdminObj, SectionName.POC_SUB_ADMIN);
                    if(sectionLog != null) {
                        sectionLog.setSectionContents(subAdmin != null ? subAdmin.toString() : null);
                        sectionLogs.add(sectionLog);
                    }
                }

                if(entry.isSetAct()) {
                    POCDMT000040Act act = entry.getAct();
                    PocAct pocActObj = new PocAct(KeyGenerator.generateKey());
                    if(act!=null && ArrayUtils.isNotEmpty(act.getIdArray()) && act.getIdArray().length>0) {
                        for(int i=0; i<act.getIdArray().length; i++) {
                            if(StringUtils.isNotBlank(act.getIdArray(i).getExtension()) && StringUtils.equals(act.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418") &&
                                    Product.PRODUCTS.getValue().contains(act.getIdArray(i).getExtension())) {
                                pocActObj.setCustomRoot("2.16.840.1.113883.3.6418");
                                pocActObj.setCustomExtension(act.getIdArray(i).getExtension());
                            }
                        }
                    }
                    if(act.getIdArray()!=null) {
                        pocActObj.setIdList(parseIdArray(act.getIdArray()));
                    }
                    if(ArrayUtils.isNotEmpty(act.getTemplateIdArray())) {
                        for(POCDMT000040InfrastructureRootTemplateId tempId:  act.getTemplateIdArray()) {
                            if(StringUtils.isNotBlank(tempId.getExtension())) {
                                pocActObj.setTemplateIdExtension(tempId.getExtension());
                                pocActObj.setTemplateIdRoot(tempId.getRoot());
                            } else {
                                pocActObj.setTemplateIdRoot(tempId.getRoot());
                            }
                        }

                        if(pocActObj.getTemplateIdRoot().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.141")) {
                            for(POCDMT000040Author author: act.getAuthorArray()){
                                Author authorObj = new Author();
                                authorObj.setId(KeyGenerator.generateKey());
                                parseAuthor(author, authorObj, false, sectionLogs, SectionName.POC_ACT);
                                pocActObj.getAuthors().add(authorObj);
                            }
                        }
                    }
                    if(act.getMoodCode()!=null) {
                        pocActObj.setMoodCode(CommonSectionParserUtil.parseModCode(act.getMoodCode().toString()));
                    }
                    if(act.getCode()!=null) {
                        if(act.getCode().isSetCode()  && StringUtils.isNotBlank(act.getCode().getCode())) {
                            pocActObj.setCode(act.getCode().getCode());
                        }
                        if(act.getCode().isSetCodeSystem() && StringUtils.isNotBlank(act.getCode().getCodeSystem())) {
                            pocActObj.setCodeSystem(act.getCode().getCodeSystem());
                        }
                        if(act.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(act.getCode().getCodeSystemName())) {
                            pocActObj.setCodeSystemName(act.getCode().getCodeSystemName());
                        }
                        if(act.getCode().isSetDisplayName() && StringUtils.isNotBlank(act.getCode().getDisplayName())) {
                            pocActObj.setDisplayName(act.getCode().getDisplayName());
                        }

                        boolean isSetEntityCode = false;

                        for(hl7OrgV3.CD transObj: act.getCode().getTranslationArray()) {
                            PocActTranslation pocActTransObj = new PocActTranslation(KeyGenerator.generateKey(), pocActObj.getId());
                            if(transObj.isSetCode() && StringUtils.isNotBlank(transObj.getCode())) {
                                pocActTransObj.setCode(transObj.getCode());
                            }
                            if(transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem())) {
                                pocActTransObj.setCodeSystem(transObj.getCodeSystem());
                            }
                            if(transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName())) {
                                pocActTransObj.setCodeSystemName(transObj.getCodeSystemName());
                            }
                            if(transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName())) {
                                pocActTransObj.setDisplayName(transObj.getDisplayName());
                            }
                            if(!PTFUtils.isNotBlank(pocActObj.getCode()) && StringUtils.isBlank(pocActObj.getDisplayName()) &&
                                    PTFUtils.isNotBlank(transObj.getCode()) && !isSetEntityCode) {
                                pocActObj.setCode(transObj.getCode());
                                pocActObj.setCodeSystem(transObj.getCodeSystem());
                                pocActObj.setCodeSystemName(transObj.getCodeSystemName());
                                pocActObj.setDisplayName(transObj.getDisplayName());
                                isSetEntityCode = true;
                            } else {
                                pocActObj.getPocActTranslations().add(pocActTransObj);
                            }
                        }
                    }
                    if(act.isSetEffectiveTime()) {
                        try{
                            IVLTS effTime = act.getEffectiveTime();
                            GenericEntity time = setEffectiveTime(effTime);
                            pocActObj.setLowTime(time.getLowTime());
                            pocActObj.setHighTime(time.getHighTime());
                        } catch (Exception e) {
                            logger.error("parsePlanOfCare ---> Act --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                            errorList.add("Invalid Time : "+PTFUtils.getStackTrace(e));
                        }
                    }
                    patientEntity.getPocActList().add(pocActObj);
                    SectionLog sectionLog = PtfSectionLogUtil.validateSection(pocActObj, SectionName.POC_ACT);
                    if(sectionLog != null) {
                        sectionLog.setSectionContents(act != null ? act.toString() : null);
                        sectionLogs.add(sectionLog);
                    }
                }

                if(entry.isSetSupply()) {
                    POCDMT000040Supply supply = entry.getSupply();
                    PocSupply pocSupplyObj = new PocSupply(KeyGenerator.generateKey());

                    if(supply!=null && ArrayUtils.isNotEmpty(supply.getIdArray()) && supply.getIdArray().length>0) {
                        for(int i=0; i<supply.getIdArray().length; i++) {
                            if(StringUtils.isNotBlank(supply.getIdArray(i).getExtension()) && StringUtils.equals(supply.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418")) {
                                if(Product.PRODUCTS.getValue().contains(supply.getIdArray(i).getExtension())) {
                                    pocSupplyObj.setCustomRoot("2.16.840.1.113883.3.6418");
                                    pocSupplyObj.setCustomExtension(supply.getIdArray(i).getExtension());
                                }
                            }
                        }
                    }
                    if(supply.getIdArray()!=null) {
                        pocSupplyObj.setIdList(parseIdArray(supply.getIdArray()));
                    }
                    if(supply.getMoodCode()!=null) {
                        pocSupplyObj.setMoodCode(CommonSectionParserUtil.parseModCode(supply.getMoodCode().toString()));
                    }
                    if(supply.getCode()!=null) {
                        if(supply.getCode().isSetCode() && StringUtils.isNotBlank(supply.getCode().getCode())) {
                            pocSupplyObj.setCode(supply.getCode().getCode());
                        }
                        if(supply.getCode().isSetCodeSystem() && StringUtils.isNotBlank(supply.getCode().getCodeSystem())) {
                            pocSupplyObj.setCodeSystem(supply.getCode().getCodeSystem());
                        }
                        if(supply.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(supply.getCode().getCodeSystemName())) {
                            pocSupplyObj.setCodeSystemName(supply.getCode().getCodeSystemName());
                        }
                        if(supply.getCode().isSetDisplayName() && StringUtils.isNotBlank(supply.getCode().getDisplayName())) {
                            pocSupplyObj.setDisplayName(supply.getCode().getDisplayName());
                        }
                        boolean isSetEntityCode = false;

                        for(hl7OrgV3.CD transObj: supply.getCode().getTranslationArray()) {
                            PocSupplyTranslation pocSupTransObj = new PocSupplyTranslation(KeyGenerator.generateKey(), pocSupplyObj.getId());
                            if(transObj.isSetCode()  && StringUtils.isNotBlank(transObj.getCode())) {
                                pocSupTransObj.setCode(transObj.getCode());
                            }
                            if(transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem())) {
                                pocSupTransObj.setCodeSystem(transObj.getCodeSystem());
                            }
                            if(transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName())) {
                                pocSupTransObj.setCodeSystemName(transObj.getCodeSystemName());
                            }
                            if(transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName())) {
                                pocSupTransObj.setDisplayName(transObj.getDisplayName());
                            }
                            if(!PTFUtils.isNotBlank(pocSupplyObj.getCode()) && StringUtils.isBlank(pocSupplyObj.getDisplayName()) &&
                                    PTFUtils.isNotBlank(transObj.getCode()) && !isSetEntityCode) {
                                pocSupplyObj.setCode(transObj.getCode());
                                pocSupplyObj.setCodeSystem(transObj.getCodeSystem());
                                pocSupplyObj.setCodeSystemName(transObj.getCodeSystemName());
                                pocSupplyObj.setDisplayName(transObj.getDisplayName());
                                isSetEntityCode = true;
                            } else {
                                pocSupplyObj.getPocSupplyTranslations().add(pocSupTransObj);
                            }
                        }
                    }
                    if(ArrayUtils.isNotEmpty(supply.getEffectiveTimeArray())) {
                        IVLTS effTime = (IVLTS)supply.getEffectiveTimeArray(0).changeType(IVLTS.type);
                        try{
                            GenericEntity time = setEffectiveTime(effTime);
                            pocSupplyObj.setLowTime(time.getLowTime());
                            pocSupplyObj.setHighTime(time.getHighTime());
                        } catch (Exception e) {
                            logger.error("parsePlanOfCare ---> Supply --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                            errorList.add("Invalid Time : "+PTFUtils.getStackTrace(e));
                        }
                    }
                    patientEntity.getPocSupplyList().add(pocSupplyObj);
                    SectionLog sectionLog = PtfSectionLogUtil.validateSection(pocSupplyObj, SectionName.POC_SUPPLY);
                    if(sectionLog != null) {
                        sectionLog.setSectionContents(supply != null ? supply.toString() : null);
                        sectionLogs.add(sectionLog);
                    }
                }
            }
        } catch (Exception e) {
            logger.error("parsePlanOfCare ---> {}", PTFUtils.getStackTrace(e));
            errorList.add("parsePlanOfCare ---> "+PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs, "parsePlanOfCare ---> "+PTFUtils.getStackTrace(e), SectionName.POC_SUPPLY, SectionStatus.EXCEPTION);
        }
    }

}
