package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.AssignedEntity;
import com.altedor.ptf.common.ts.entity.EncounterIndication;
import com.altedor.ptf.common.ts.entity.EncounterLocation;
import com.altedor.ptf.common.ts.entity.EncounterPerformer;
import com.altedor.ptf.common.ts.entity.EncounterTranslation;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Problems;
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
import hl7OrgV3.POCDMT000040Encounter;
import hl7OrgV3.POCDMT000040Entry;
import hl7OrgV3.POCDMT000040EntryRelationship;
import hl7OrgV3.POCDMT000040Observation;
import hl7OrgV3.POCDMT000040Organization;
import hl7OrgV3.POCDMT000040Participant2;
import hl7OrgV3.POCDMT000040Performer2;
import hl7OrgV3.POCDMT000040Section;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1 implements Parser<ClinicalDocumentDocument1, Patient> {
    private static final Logger logger = LoggerFactory.getLogger(PlatCCDAParser_2_1.class);

    public static void parseEncounters(POCDMT000040Section section, Patient patientEntity, Map<String, String> internalIdMap, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<String>(0);

        try {

            for (POCDMT000040Entry entryObj : section.getEntryArray()) {
                if (entryObj.isSetEncounter()) {
                    final Encounters encObj = new Encounters();
                    encObj.setId(KeyGenerator.generateKey());
                    final POCDMT000040Encounter encounter = entryObj.getEncounter();
                    if (encounter != null && ArrayUtils.isNotEmpty(encounter.getIdArray())) {
                        for (int i = 0; i < encounter.getIdArray().length; i++) {
                            if (StringUtils.isNotBlank(encounter.getIdArray(i).getExtension()) && StringUtils.equals(encounter.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418") && Product.PRODUCTS.getValue().contains((encounter.getIdArray(i).getExtension()))) {
                                encObj.setCustomRoot("2.16.840.1.113883.3.6418");
                                encObj.setCustomExtension(encounter.getIdArray(i).getExtension());
                            }
                        }

                    }
                    encObj.setIdList(parseIdArray(encounter.getIdArray()));
                    if (encounter.isSetCode()) {
                        setCode(encounter.getCode(), encObj);
                        boolean isSetEntityCode = false;
                        boolean isDisplayNameEmpty = false;
                        for (hl7OrgV3.CD transObj : encounter.getCode().getTranslationArray()) {
                            final EncounterTranslation encTrans = new EncounterTranslation(KeyGenerator.generateKey(), encObj.getId());

                            if (transObj.isSetCode() && StringUtils.isNotBlank(transObj.getCode())) {
                                encTrans.setCode(transObj.getCode());
                            }
                            if (transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem())) {
                                encTrans.setCodeSystem(transObj.getCodeSystem());
                            }
                            if (transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName())) {
                                encTrans.setCodeSystemName(transObj.getCodeSystemName());
                            }
                            if (transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName())) {
                                encTrans.setDisplayName(transObj.getDisplayName());
                            }
                            // The first coded translation fills an encounter that has neither code nor display name
                            if(!(PTFUtils.isNotBlank(encObj.getCode())) && StringUtils.isBlank(encObj.getDisplayName())&& PTFUtils.isNotBlank(encTrans.getCode()) && !isSetEntityCode) {
                                encObj.setCode(encTrans.getCode());
                                encObj.setCodeSystem(encTrans.getCodeSystem());
                                encObj.setCodeSystemName(encTrans.getCodeSystemName());
                                encObj.setDisplayName(encTrans.getDisplayName());
                                isSetEntityCode = true;
                            }else {
                                encObj.getEncounterTranslation().add(encTrans);
                                isDisplayNameEmpty=setDisplayNameEmpty(encObj,transObj,isDisplayNameEmpty);
                            }
                        }
                        if (encounter.getCode().isSetOriginalText() && encounter.getCode().getOriginalText().isSetReference()) {
                            encObj.setOriginalTextReference(
                                    encounter.getCode().getOriginalText().getReference().getValue());
                        }
                    }
                    if (encounter.isSetEffectiveTime()) {
                        try {
                            IVLTS effTime = encounter.getEffectiveTime();
                            GenericEntity time = setEffectiveTime(effTime);
                            encObj.setLowTime(time.getLowTime());
                            encObj.setHighTime(time.getHighTime());
                        } catch (Exception e) {
                            logger.error("parseEncounters ---> Encounter --->  Invalid Time : {}",
                                    PTFUtils.getStackTrace(e));
                            errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                        }
                    }

                    if (encounter.isSetDischargeDispositionCode()) {
                        encObj.setDischargeDisposition(CommonSectionParserUtil.parseCESec(encounter.getDischargeDispositionCode()));
                    }

                    for (POCDMT000040Performer2 performer : encounter.getPerformerArray()) {
                        if (performer.getAssignedEntity() != null) {
                            POCDMT000040AssignedEntity assignedEntinty = performer.getAssignedEntity();
                            final EncounterPerformer encPerformer = new EncounterPerformer(
                                    KeyGenerator.generateKey(), encObj.getId());

                            if (ArrayUtils.isNotEmpty(assignedEntinty.getIdArray())) {
                                boolean isSet = false;
                                // Take the first id, but let an NPI id with an extension override it
                                for (II idElement : assignedEntinty.getIdArray()) {
                                    if ((!isSet || "2.16.840.1.113883.4.6".equals(idElement.getRoot())) && (!"2.16.840.1.113883.4.6".equals(idElement.getRoot()) || idElement.isSetExtension())) {
                                        if (idElement.isSetRoot()) {
                                            encPerformer.setRoot(idElement.getRoot());
                                        }
                                        if (idElement.isSetExtension()) {
                                            encPerformer.setExtension(idElement.getExtension());
                                        }
                                        setPerformerValue(encPerformer.getRoot(), encPerformer.getExtension(), encPerformer);
                                        isSet = true;
                                    }
                                }
                            }
                            if (assignedEntinty.isSetCode()) {
                                CE codeObj = assignedEntinty.getCode();
                                if (codeObj.isSetCode() && StringUtils.isNotBlank(codeObj.getCode())) {
                                    encPerformer.setCode(codeObj.getCode());
                                }
                                if (codeObj.isSetCodeSystem() && StringUtils.isNotBlank(codeObj.getCodeSystem())) {
                                    encPerformer.setCodeSystem(codeObj.getCodeSystem());
                                }
                                if (codeObj.isSetCodeSystemName() && StringUtils.isNotBlank(codeObj.getCodeSystemName())) {
                                    encPerformer.setCodeSystemName(codeObj.getCodeSystemName());

                                }
                                if (codeObj.isSetDisplayName() && StringUtils.isNotBlank(codeObj.getDisplayName())) {
                                    encPerformer.setDisplayName(codeObj.getDisplayName());
                                }
                            }

                            for (AD authAddress : assignedEntinty.getAddrArray()) {
                                encPerformer.getAddressList().add(getAddress(authAddress, encPerformer.getId()));
                            }
                            if (ArrayUtils.isNotEmpty(assignedEntinty.getTelecomArray())) {
                                encPerformer.setTelecomList(parseTelecomList(
                                        assignedEntinty.getTelecomArray(), encPerformer.getId()));

                            }
                            if (assignedEntinty.isSetAssignedPerson()
                                    && ArrayUtils.isNotEmpty(assignedEntinty.getAssignedPerson().getNameArray())) {
                                PN nameObj = assignedEntinty.getAssignedPerson().getNameArray()[0];
                                if (ArrayUtils.isNotEmpty(nameObj.getGivenArray())) {

                                    encPerformer.setPersonGivenName(normalizeValue(nameObj.getGivenArray()[0].xmlText()));

                                }
                                if (ArrayUtils.isNotEmpty(nameObj.getFamilyArray())) {
                                    encPerformer.setPersonLastName(normalizeValue(nameObj.getFamilyArray()[0].xmlText()));
                                }
                            }

                            if (assignedEntinty.isSetRepresentedOrganization()) {
                                POCDMT000040Organization repOrgObj = assignedEntinty.getRepresentedOrganization();
                                if (ArrayUtils.isNotEmpty(repOrgObj.getIdArray())) {
                                    int i = 0;
                                    for (II idElement : repOrgObj.getIdArray()) {

                                        if (i == 0 || "2.16.840.1.113883.4.2".equals(idElement.getRoot())) {
                                            if (MapUtils.isNotEmpty(internalIdMap)) {

                                                String practiceId = null;
                                                if (idElement.isSetRoot() && idElement.isSetExtension()) {
                                                    if (StringUtils.isNotBlank(idElement.getExtension())) {
                                                        practiceId = idElement.getRoot() + "." + idElement.getExtension();

                                                    } else {
                                                        practiceId = idElement.getRoot();
                                                    }
                                                    if (internalIdMap.containsKey(practiceId + "_PRAC")) {
                                                        encPerformer.setOrgIdRoot(internalIdMap.get(practiceId + "_PRAC"));
                                                    } else {
                                                        encPerformer.setOrgIdRoot(idElement.getRoot());
                                                        encPerformer.setOrgIdExtension(idElement.getExtension());
                                                    }
                                                } else if (idElement.isSetRoot()) {
                                                    practiceId = idElement.getRoot();
                                                    if (internalIdMap.containsKey(practiceId + "_PRAC")) {
                                                        encPerformer.setOrgIdRoot(internalIdMap.get(practiceId + "_PRAC"));
                                                    } else {
                                                        encPerformer.setOrgIdRoot(idElement.getRoot());
                                                    }
                                                }
                                            } else {
                                                if (idElement.isSetRoot()) {
                                                    encPerformer.setOrgIdRoot(idElement.getRoot());
                                                }
                                                if (idElement.isSetExtension()) {
                                                    encPerformer.setOrgIdExtension(idElement.getExtension());
                                                }
                                            }

                                        }
                                        i++;
                                    }
                                }
                                if (ArrayUtils.isNotEmpty(repOrgObj.getNameArray())) {
                                    encPerformer.setOrgName(normalizeValue(repOrgObj.getNameArray()[0].xmlText()));
                                }
                            }
                            encObj.getEncounterPerformers().add(encPerformer);
                        }
                    }
                    for (POCDMT000040Participant2 participant : encounter.getParticipantArray()) {
                        if (participant.getParticipantRole() != null
                                && participant.getParticipantRole().isSetCode()) {
                            final EncounterLocation encLocation = new EncounterLocation(KeyGenerator.generateKey(),
                                    encObj.getId());
                            CE codeObj = participant.getParticipantRole().getCode();
                            if (codeObj.isSetCode() && StringUtils.isNotBlank(codeObj.getCode())) {
                                encLocation.setCode(codeObj.getCode());
                            }
                            if (codeObj.isSetCodeSystem() && StringUtils.isNotBlank(codeObj.getCodeSystem())) {
                                encLocation.setCodeSystem(codeObj.getCodeSystem());
                            }
                            if (codeObj.isSetCodeSystemName() && StringUtils.isNotBlank(codeObj.getCodeSystemName())) {
                                encLocation.setCodeSystemName(codeObj.getCodeSystemName());
                            }
                            if (codeObj.isSetDisplayName() && StringUtils.isNotBlank(codeObj.getDisplayName())) {
                                encLocation.setDisplayName(codeObj.getDisplayName());
                            }

                            AssignedEntity participantRoleObj = new AssignedEntity();
                            parseParticipantRole(participant.getParticipantRole(), participantRoleObj,sectionLogs);
                            encLocation.setParticipantRole(participantRoleObj);
                            encObj.getEncounterLocations().add(encLocation);
                        }
                    }
                    for (POCDMT000040EntryRelationship entryRelationship : encounter.getEntryRelationshipArray()) {
                        if (entryRelationship.isSetObservation()
                                && ArrayUtils
                                .isNotEmpty(entryRelationship.getObservation().getTemplateIdArray())
                                && entryRelationship.getObservation().getTemplateIdArray(0) != null
                                && StringUtils.equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.19", entryRelationship
                                .getObservation().getTemplateIdArray(0).getRoot())) {
                            EncounterIndication encIndication = new EncounterIndication(KeyGenerator.generateKey(),
                                    encObj.getId());
                            encIndication.setIdList(parseIdArray(entryRelationship.getObservation().getIdArray()));

                            if (entryRelationship.getObservation().getCode() != null) {
                                hl7OrgV3.CD codeObj = entryRelationship.getObservation().getCode();
                                if (codeObj.isSetCode()) {
                                    encIndication.setProblemTypeCode(CommonSectionParserUtil.parseCDSec(codeObj));
                                }
                                if (ArrayUtils.isNotEmpty(
                                        entryRelationship.getObservation().getCode().getTranslationArray())) {
                                    for (hl7OrgV3.CD translation : entryRelationship.getObservation().getCode()
                                            .getTranslationArray()) {
                                        encIndication.getEncounterIndicationTranslations()
                                                .add(CommonSectionParserUtil.parseCDSec(translation));
                                    }
                                }
                            }

                            if (ArrayUtils.isNotEmpty(entryRelationship.getObservation().getValueArray())
                                    && entryRelationship.getObservation().getValueArray(0) != null) {
                                hl7OrgV3.CD valueObj = (hl7OrgV3.CD) entryRelationship.getObservation()
                                        .getValueArray(0).changeType(hl7OrgV3.CD.type);
                                if (valueObj.isSetCode() && StringUtils.isNotBlank(valueObj.getCode())) {
                                    encIndication.setCode(valueObj.getCode());
                                }
                                if (valueObj.isSetCodeSystem() && StringUtils.isNotBlank(valueObj.getCodeSystem())) {
                                    encIndication.setCodeSystem(valueObj.getCodeSystem());
                                }
                                if (valueObj.isSetCodeSystemName() && StringUtils.isNotBlank(valueObj.getCodeSystemName())) {
                                    encIndication.setCodeSystemName(valueObj.getCodeSystemName());
                                }
                                if (valueObj.isSetDisplayName() && StringUtils.isNotBlank(valueObj.getDisplayName())) {
                                    encIndication.setDisplayName(valueObj.getDisplayName());
                                }

                            }

                            if (entryRelationship.getObservation().isSetEffectiveTime()) {
                                try {
                                    IVLTS effTime = entryRelationship.getObservation().getEffectiveTime();
                                    GenericEntity time = setEffectiveTime(effTime);
                                    encIndication.setLowTime(time.getLowTime());
                                    encIndication.setHighTime(time.getHighTime());
                                } catch (Exception e) {
                                    logger.error("parseEncounters ---> Encounter Indication --->  Invalid Time : {}",
                                            PTFUtils.getStackTrace(e));
                                }
                            }
                            encObj.getEncounterIndications().add(encIndication);
                        }
                        if (entryRelationship.isSetAct() && ArrayUtils
                                .isNotEmpty(entryRelationship.getAct().getTemplateIdArray())
                                && entryRelationship.getAct().getTemplateIdArray(0) != null
                                && StringUtils.equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.80",
                                entryRelationship.getAct().getTemplateIdArray(0).getRoot())
                                && entryRelationship.getAct() != null) {
                            final Problems problem = new Problems(KeyGenerator.generateKey(),
                                    encObj.getId());
                            parseProblemObservation(entryRelationship.getAct(), problem,sectionLogs);
                            encObj.getProblemObservations().add(problem);
                        }
                    }

                    if (StringUtils.isBlank(encObj.getCode())
                            && StringUtils.isBlank(encObj.getDisplayName())
                            && CollectionUtils.isEmpty(encObj.getEncounterTranslation())) {
                        // do nothing
                    } else {
                        patientEntity.getEncounters().add(encObj);
                    }
                }
            }
        } catch (Exception e) {
            logger.error("parseEncounters ---> {}", PTFUtils.getStackTrace(e));
            errorList.add("parseEncounters ---> " + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs, "parseEncounters ---> " + PTFUtils.getStackTrace(e), SectionName.ENCOUNTERS, SectionStatus.EXCEPTION);
        }
    }


    public static void parseProblemObservation(POCDMT000040Act actObj, Problems problem, List<SectionLog> sectionLogs) {
        if (ArrayUtils.isNotEmpty(actObj.getEntryRelationshipArray())) {
            for (POCDMT000040EntryRelationship entryRelationship : actObj.getEntryRelationshipArray()) {
                if (entryRelationship.isSetObservation()) {
                    POCDMT000040Observation obsObj = entryRelationship.getObservation();
                    parseProblemEntryRelObservation(obsObj, problem, sectionLogs);
                }
            }
        }

    }


}
