package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Author;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProcedureIndication;
import com.altedor.ptf.common.ts.entity.ProcedureLocation;
import com.altedor.ptf.common.ts.entity.ProcedurePerformer;
import com.altedor.ptf.common.ts.entity.ProcedureProduct;
import com.altedor.ptf.common.ts.entity.ProcedureTranslation;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.CommonSectionParserUtil;
import com.altedor.ptf.data_quality.entity.SectionLog;

import hl7OrgV3.AD;
import hl7OrgV3.ANY;
import hl7OrgV3.CE;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.II;
import hl7OrgV3.INT;
import hl7OrgV3.IVLTS;
import hl7OrgV3.POCDMT000040AssignedEntity;
import hl7OrgV3.POCDMT000040Author;
import hl7OrgV3.POCDMT000040Entity;
import hl7OrgV3.POCDMT000040EntryRelationship;
import hl7OrgV3.POCDMT000040Observation;
import hl7OrgV3.POCDMT000040Organization;
import hl7OrgV3.POCDMT000040Participant2;
import hl7OrgV3.POCDMT000040Performer2;
import hl7OrgV3.POCDMT000040PlayingEntity;
import hl7OrgV3.PQ;
import hl7OrgV3.REAL;
import hl7OrgV3.ST;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1 implements Parser<ClinicalDocumentDocument1, Patient> {

    private static final Logger logger = LoggerFactory.getLogger(PlatCCDAParser_2_1.class);

    private void setProcedureObsEntry(POCDMT000040Observation observation,
                                      Procedure procEntity,
                                      List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<String>(0);
        try {
            if (StringUtils.isNotEmpty(observation.getClassCode()) && "OBS".equalsIgnoreCase(observation.getClassCode())) {
                procEntity.setProcedureType(observation.getClassCode());
            } else {
                procEntity.setProcedureType("OBS");
            }
            if (observation != null && ArrayUtils.isNotEmpty(observation.getIdArray()) && observation.getIdArray().length > 0) {
                for (int i = 0; i < observation.getIdArray().length; i++) {
                    if (StringUtils.isNotBlank(observation.getIdArray(i).getExtension()) && StringUtils.equals
                            (observation.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418") && Product.PRODUCTS.getValue().contains((observation.getIdArray(i).getExtension()))) {
                        procEntity.setCustomRoot("2.16.840.1.113883.3.6418");
                        procEntity.setCustomExtension(observation.getIdArray(i).getExtension());
                    }
                }
            }

            if (ArrayUtils.isNotEmpty(observation.getIdArray())) {
                procEntity.setIdList(parseIdArray(observation.getIdArray()));
            }

            procEntity.setNegationInd(observation.getNegationInd() ? (short) 1 : (short) 0);

            if (observation.getCode() != null) {
                hl7OrgV3.CD procCode = observation.getCode();
                if (procCode.isSetCode()) {
                    procEntity.setCode(procCode.getCode());
                }

                if (procCode.isSetCodeSystem()) {
                    procEntity.setCodeSystem(procCode.getCodeSystem());
                }

                if (procCode.isSetCodeSystemName()) {
                    procEntity.setCodeSystemName(procCode.getCodeSystemName());
                }

                if (procCode.isSetDisplayName()) {
                    procEntity.setDisplayName(procCode.getDisplayName());
                }

                if (ArrayUtils.isNotEmpty(procCode.getTranslationArray())) {
                    boolean isSetEntityCode = false;
                    boolean isDisplayNameEmpty = false;
                    for (hl7OrgV3.CD transObj : procCode.getTranslationArray()) {
                        ProcedureTranslation procTransObj = new ProcedureTranslation(KeyGenerator.generateKey(), procEntity.getId());
                        if (transObj.isSetCode()) {
                            procTransObj.setCode(transObj.getCode());
                        }
                        if (transObj.isSetCodeSystem()) {
                            procTransObj.setCodeSystem(transObj.getCodeSystem());
                        }
                        if (transObj.isSetCodeSystemName()) {
                            procTransObj.setCodeSystemName(transObj.getCodeSystemName());
                        }
                        if (transObj.isSetDisplayName()) {
                            procTransObj.setDisplayName(transObj.getDisplayName());
                        }
                        if (!PTFUtils.isNotBlank(procEntity.getCode()) && StringUtils.isBlank(procEntity.getDisplayName()) && PTFUtils.isNotBlank(procTransObj.getCode()) && !isSetEntityCode) {
                            procEntity.setCode(procTransObj.getCode());
                            procEntity.setCodeSystem(procTransObj.getCodeSystem());
                            procEntity.setCodeSystemName(procTransObj.getCodeSystemName());
                            procEntity.setDisplayName(procTransObj.getDisplayName());
                            isSetEntityCode = true;
                        } else {
                            procEntity.getProcedureTranslations().add(procTransObj);
                            isDisplayNameEmpty = setDisplayNameEmpty(procEntity, transObj, isDisplayNameEmpty);
                        }

                    }
                }
            }


            if (observation.isSetEffectiveTime()) {
                IVLTS effTime = observation.getEffectiveTime();
                try {
                    GenericEntity time = setEffectiveTime(effTime);
                    procEntity.setLowTime(time.getLowTime());
                    procEntity.setHighTime(time.getHighTime());
                } catch (Exception e) {
                    logger.error("parseProcedures ---> setProcedureObsEntry ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                    errorList.add("Invalid Time :" + PTFUtils.getStackTrace(e));
                }
            }

            if (observation.isSetPriorityCode() && observation.getPriorityCode().isSetCode()) {
                procEntity.setPriorityCode(CommonSectionParserUtil.parseCESec(observation.getPriorityCode()));
            }

            if (ArrayUtils.isNotEmpty(observation.getValueArray())) {
                ANY valueObj = observation.getValueArray()[0];
                String resultType = valueObj.schemaType().getShortJavaName();
                procEntity.setValueType(resultType);

                if ("CD".equals(resultType) || "CE".equals(resultType)) {
                    hl7OrgV3.CD valueXml = (hl7OrgV3.CD) valueObj.changeType(hl7OrgV3.CD.type);
                    procEntity.setValueCode(CommonSectionParserUtil.parseCDSec(valueXml));
                } else if ("PQ".equals(resultType)) {
                    PQ valueXml = (PQ) valueObj.changeType(PQ.type);
                    try {
                        if (valueXml.isSetValue() && valueXml.getValue() != null) {
                            procEntity.setValue(valueXml.getValue().toString());
                        }
                    } catch (Exception e) {
                        logger.error("parseProcedures --->setProcedureObsEntry--> Invalid Value : {}", PTFUtils.getStackTrace(e));
                    }
                    if (valueXml.isSetUnit() && StringUtils.isNotBlank(valueXml.getUnit())) {
                        procEntity.setValueUnit(valueXml.getUnit());
                    }

                } else if ("REAL".equals(resultType)) {
                    REAL valueXml = (REAL) valueObj.changeType(REAL.type);
                    try {
                        if (valueXml.isSetValue() && valueXml.getValue() != null) {
                            procEntity.setValue(valueXml.getValue().toString());
                        }
                    } catch (Exception e) {
                        logger.error("parseProcedures --->setProcedureObsEntry--> Invalid Value : {}", PTFUtils.getStackTrace(e));
                    }
                } else if ("INT".equals(resultType)) {
                    INT valueXml = (INT) valueObj.changeType(INT.type);
                    try {
                        if (valueXml.isSetValue() && valueXml.getValue() != null) {
                            procEntity.setValue(valueXml.getValue().toString());
                        }
                    } catch (Exception e) {
                        logger.error("parseProcedures --->setProcedureObsEntry--> Invalid Value : {}", PTFUtils.getStackTrace(e));
                    }
                } else if ("ST".equals(resultType)) {
                    ST valueXml = (ST) valueObj.changeType(ST.type);
                    if (valueXml != null && valueXml.toString().contains("xml-fragment")) {
                        procEntity.setValueText(normalizeValue(valueXml.toString()));
                    }
                }
            }

            if (ArrayUtils.isNotEmpty(observation.getMethodCodeArray())) {
                if (observation.getMethodCodeArray(0).isSetCode()) {
                    procEntity.setMethodCode(observation.getMethodCodeArray(0).getCode());
                }

                if (observation.getMethodCodeArray(0).isSetCodeSystem()) {
                    procEntity.setMethodCodeSystem(observation.getMethodCodeArray(0).getCodeSystem());
                }

                if (observation.getMethodCodeArray(0).isSetCodeSystemName()) {
                    procEntity.setMethodCodeSystemName(observation.getMethodCodeArray(0).getCodeSystemName());
                }

                if (observation.getMethodCodeArray(0).isSetDisplayName()) {
                    procEntity.setMethodDisplayName(observation.getMethodCodeArray(0).getDisplayName());
                }
            }

            if (ArrayUtils.isNotEmpty(observation.getTargetSiteCodeArray()) && observation.getTargetSiteCodeArray(0).isSetCode()) {
                procEntity.setBodySiteCode(CommonSectionParserUtil.parseCDSec(observation.getTargetSiteCodeArray(0)));
            }

            if (observation.isSetStatusCode()) {
                CE docStatusCode = observation.getStatusCode();
                CD newStatusCode = new CD();
                setStatusCode(docStatusCode, newStatusCode);
                procEntity.setStatusCode(newStatusCode);
            }

            if (ArrayUtils.isNotEmpty(observation.getPerformerArray())) {
                for (POCDMT000040Performer2 performer : observation.getPerformerArray()) {
                    if (performer.getAssignedEntity() != null) {
                        ProcedurePerformer procPerformer = new ProcedurePerformer(KeyGenerator.generateKey(), procEntity.getId());
                        if (ArrayUtils.isNotEmpty(performer.getAssignedEntity().getIdArray())) {
                            boolean isSet = false;
                            for (II idElement : performer.getAssignedEntity().getIdArray()) {
                                if (!isSet || "2.16.840.1.113883.4.6".equals(idElement.getRoot())) {
                                    if (!("2.16.840.1.113883.4.6".equals(idElement.getRoot()) && !idElement.isSetExtension())) {
                                        if (idElement.isSetRoot()) {
                                            procPerformer.setRoot(idElement.getRoot());
                                        }
                                        if (idElement.isSetExtension()) {
                                            procPerformer.setExtension(idElement.getExtension());
                                        }
                                        isSet = true;
                                    }
                                }
                            }
                        }

                        if (performer.getAssignedEntity().isSetCode()) {
                            hl7OrgV3.CE codeObj = performer.getAssignedEntity().getCode();
                            if (codeObj.isSetCode()) {
                                procPerformer.setCode(codeObj.getCode());
                            }
                            if (codeObj.isSetCodeSystem()) {
                                procPerformer.setCodeSystem(codeObj.getCodeSystem());
                            }
                            if (codeObj.isSetCodeSystemName()) {
                                procPerformer.setCodeSystemName(codeObj.getCodeSystemName());
                            }
                            if (codeObj.isSetDisplayName()) {
                                procPerformer.setDisplayName(codeObj.getDisplayName());
                            }
                        }

                        POCDMT000040AssignedEntity assignedEntinty = performer.getAssignedEntity();

                        for (AD authAddress : assignedEntinty.getAddrArray()) {
                            procPerformer.getAddressList().add(getAddress(authAddress, procPerformer.getId()));
                        }


                        if (ArrayUtils.isNotEmpty(assignedEntinty.getTelecomArray())) {
                            procPerformer.setTelecomList(parseTelecomList(assignedEntinty.getTelecomArray(), procPerformer.getId()));
                        }

                        if (assignedEntinty.isSetAssignedPerson() && ArrayUtils.isNotEmpty(assignedEntinty.getAssignedPerson().getNameArray())) {
                            hl7OrgV3.PN nameObj = assignedEntinty.getAssignedPerson().getNameArray()[0];
                            if (ArrayUtils.isNotEmpty(nameObj.getGivenArray())) {
                                procPerformer.setPersonGivenName(normalizeValue(nameObj.getGivenArray()[0].xmlText()));
                            }
                            if (ArrayUtils.isNotEmpty(nameObj.getFamilyArray())) {
                                procPerformer.setPersonLastName(normalizeValue(nameObj.getFamilyArray()[0].xmlText()));
                            }
                        }

                        if (assignedEntinty.isSetRepresentedOrganization()) {
                            POCDMT000040Organization repOrgObj = assignedEntinty.getRepresentedOrganization();
                            int counter = 0;
                            for (II idElement : repOrgObj.getIdArray()) {
                                if (counter == 0 || "2.16.840.1.113883.4.2".equals(idElement.getRoot())) {
                                    if (idElement.isSetRoot()) {
                                        procPerformer.setOrgIdRoot(idElement.getRoot());
                                    }
                                    if (idElement.isSetExtension()) {
                                        procPerformer.setOrgIdExtension(idElement.getExtension());
                                    }
                                }
                                counter++;
                            }

                            if (ArrayUtils.isNotEmpty(repOrgObj.getNameArray())) {
                                procPerformer.setOrgName(normalizeValue(repOrgObj.getNameArray()[0].xmlText()));
                            }

                            for (AD authAddress : repOrgObj.getAddrArray()) {
                                procPerformer.getOrgAddressList().add(getAddress(authAddress, procPerformer.getId()));
                            }

                            if (ArrayUtils.isNotEmpty(repOrgObj.getTelecomArray())) {
                                procPerformer.setOrgTelecomList(parseTelecomList(repOrgObj.getTelecomArray(), procPerformer.getId()));
                            }
                        }
                        procEntity.getProcedurePerformerList().add(procPerformer);
                    }
                }
            }

            if (ArrayUtils.isNotEmpty(observation.getAuthorArray())) {
                for (POCDMT000040Author author : observation.getAuthorArray()) {
                    Author authorEntity = new Author();
                    procEntity.getAuthor().add(authorEntity);
                    parseAuthor(author, authorEntity, false, sectionLogs, SectionName.PROCEDURE);
                }
            }

            if (ArrayUtils.isNotEmpty(observation.getParticipantArray())) {
                for (POCDMT000040Participant2 participant : observation.getParticipantArray()) {
                    if ("DEV".equalsIgnoreCase(participant.getTypeCode())) {
                        if (participant.getParticipantRole() != null && participant.getParticipantRole().isSetPlayingDevice() && participant.getParticipantRole().getPlayingDevice().isSetCode()) {
                            ProcedureProduct procProductObj = new ProcedureProduct(KeyGenerator.generateKey(), procEntity.getId());
                            hl7OrgV3.CD productCode = participant.getParticipantRole().getPlayingDevice().getCode();

                            if (productCode.isSetCode()) {
                                procProductObj.setCode(productCode.getCode());
                            }
                            if (productCode.isSetCodeSystem()) {
                                procProductObj.setCodeSystem(productCode.getCodeSystem());
                            }
                            if (productCode.isSetCodeSystemName()) {
                                procProductObj.setCodeSystemName(productCode.getCodeSystemName());
                            }
                            if (productCode.isSetDisplayName()) {
                                procProductObj.setDisplayName(productCode.getDisplayName());
                            }

                            if (participant.getParticipantRole().isSetScopingEntity()) {
                                POCDMT000040Entity scopingEntity = participant.getParticipantRole().getScopingEntity();
                                if (scopingEntity != null && ArrayUtils.isNotEmpty(scopingEntity.getIdArray())) {
                                    procProductObj.setScopingEntityIds(parseIdArray(scopingEntity.getIdArray()));
                                }
                            }

                            procEntity.getProcedureProducts().add(procProductObj);
                        }
                    } else if ("LOC".equalsIgnoreCase(participant.getTypeCode()) && participant.getParticipantRole() != null
                            && participant.getParticipantRole().isSetCode()) {
                        ProcedureLocation procLocObj = new ProcedureLocation(KeyGenerator.generateKey(), procEntity.getId());
                        hl7OrgV3.CD locCode = participant.getParticipantRole().getCode();

                        if (locCode.isSetCode()) {
                            procLocObj.setCode(locCode.getCode());
                        }
                        if (locCode.isSetCodeSystem()) {
                            procLocObj.setCodeSystem(locCode.getCodeSystem());
                        }
                        if (locCode.isSetCodeSystemName()) {
                            procLocObj.setCodeSystemName(locCode.getCodeSystemName());
                        }
                        if (locCode.isSetDisplayName()) {
                            procLocObj.setDisplayName(locCode.getDisplayName());
                        }

                        if (ArrayUtils.isNotEmpty(participant.getParticipantRole().getAddrArray())) {
                            try {
                                for (AD authAddress : participant.getParticipantRole().getAddrArray()) {
                                    procLocObj.getAddressList().add(getAddress(authAddress, procLocObj.getId()));
                                }
                            } catch (XmlException e) {
                                logger.error("parseAuthor ---> Invalid Address : {}", PTFUtils.getStackTrace(e));
                                errorList.add("Invalid Address : " + PTFUtils.getStackTrace(e));
                            }
                        }

                        if (ArrayUtils.isNotEmpty(participant.getParticipantRole().getTelecomArray())) {
                            procLocObj.setTelecomList(parseTelecomList(participant.getParticipantRole().getTelecomArray(), procLocObj.getId()));
                        }

                        if (participant.getParticipantRole().getPlayingEntity() != null && participant.getParticipantRole().getPlayingEntity().getClassCode().equals("PLC")) {
                            POCDMT000040PlayingEntity playingEntity = participant.getParticipantRole().getPlayingEntity();
                            if (ArrayUtils.isNotEmpty(playingEntity.getNameArray()) && playingEntity.getNameArray(0) != null && playingEntity.toString().contains("xml-fragment")) {
                                procLocObj.setPlayingEntityName(normalizeValue(playingEntity.getNameArray(0).toString()));
                            }
                        }

                        procEntity.getProcedureLocations().add(procLocObj);

                    }
                }
            }

            if (ArrayUtils.isNotEmpty(observation.getEntryRelationshipArray())) {
                for (POCDMT000040EntryRelationship entryRel : observation.getEntryRelationshipArray()) {
                    if (entryRel.isSetAct() && entryRel.getAct().getCode() != null) {
                        hl7OrgV3.CD actCodeObj = entryRel.getAct().getCode();

                        if (actCodeObj.isSetCode()) {
                            procEntity.setInstructionCode(actCodeObj.getCode());
                        }
                        if (actCodeObj.isSetCodeSystem()) {
                            procEntity.setInstructionCodeSystem(actCodeObj.getCodeSystem());
                        }
                        if (actCodeObj.isSetCodeSystemName()) {
                            procEntity.setInstructionCodeSystemName(actCodeObj.getCodeSystemName());
                        }
                        if (actCodeObj.isSetDisplayName()) {
                            procEntity.setInstructionDisplayName(actCodeObj.getDisplayName());
                        }

                    }
                    if (entryRel.isSetObservation()) {
                        POCDMT000040Observation obsObj = entryRel.getObservation();

                        if (ArrayUtils.isNotEmpty(obsObj.getTemplateIdArray()) && obsObj.getTemplateIdArray()[0].isSetRoot()) {
                            hl7OrgV3.CD obsCodeObj = obsObj.getCode();
                            obsObj.getTemplateIdArray()[0].getRoot();

                            if (entryRel.getTypeCode().toString().equalsIgnoreCase("RSON")) {
                                ProcedureIndication procIndication = new ProcedureIndication(KeyGenerator.generateKey(), procEntity.getId());
                                if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
                                    procIndication.setIdList(parseIdArray(obsObj.getIdArray()));
                                }

                                if (obsCodeObj != null && obsCodeObj.isSetCode()) {
                                    procIndication.setProblemTypeCode(obsCodeObj.getCode());
                                }

                                if (ArrayUtils.isNotEmpty(obsObj.getValueArray()) && ((hl7OrgV3.CD) obsObj.getValueArray()[0].changeType(hl7OrgV3.CD.type)).isSetCode()) {
                                    hl7OrgV3.CD codeObj = (hl7OrgV3.CD) obsObj.getValueArray()[0].changeType(hl7OrgV3.CD.type);
                                    if (codeObj.isSetCode()) {
                                        procIndication.setCode(codeObj.getCode());
                                    }
                                    if (codeObj.isSetCodeSystem()) {
                                        procIndication.setCodeSystem(codeObj.getCodeSystem());
                                    }
                                    if (codeObj.isSetCodeSystemName()) {
                                        procIndication.setCodeSystemName(codeObj.getCodeSystemName());
                                    }
                                    if (codeObj.isSetDisplayName()) {
                                        procIndication.setDisplayName(codeObj.getDisplayName());
                                    }
                                }
                                procEntity.getProcedureIndications().add(procIndication);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("parseProcedures --->setProcedureObsEntry : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseProcedures --->setProcedureObsEntry : " + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PROCEDURE);
        }
    }

}
