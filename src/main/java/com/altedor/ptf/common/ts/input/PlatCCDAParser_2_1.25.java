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
import hl7OrgV3.CE;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.II;
import hl7OrgV3.IVLTS;
import hl7OrgV3.PN;
import hl7OrgV3.POCDMT000040AssignedEntity;
import hl7OrgV3.POCDMT000040Author;
import hl7OrgV3.POCDMT000040Entity;
import hl7OrgV3.POCDMT000040EntryRelationship;
import hl7OrgV3.POCDMT000040Observation;
import hl7OrgV3.POCDMT000040Organization;
import hl7OrgV3.POCDMT000040Participant2;
import hl7OrgV3.POCDMT000040Performer2;
import hl7OrgV3.POCDMT000040PlayingEntity;
import hl7OrgV3.POCDMT000040Procedure;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1 implements Parser<ClinicalDocumentDocument1, Patient> {
    private static final Logger logger = LoggerFactory.getLogger(PlatCCDAParser_2_1.class);

    private void setProcedureEntry(POCDMT000040Procedure procedure, Procedure procEntity, List<SectionLog> sectionLogs)  {
        List<String> errorList = new ArrayList<>(0);
        try {
            if (StringUtils.isNotEmpty(procedure.getClassCode()) && "PROC".equalsIgnoreCase(procedure.getClassCode())){
                procEntity.setProcedureType(procedure.getClassCode());
            } else {
                procEntity.setProcedureType("PROC");
            }

            if (procedure != null && ArrayUtils.isNotEmpty(procedure.getIdArray()) && procedure.getIdArray().length > 0){
                for (int i=0;i<procedure.getIdArray().length;i++){
                    if (StringUtils.isNotBlank(procedure.getIdArray(i).getExtension()) && StringUtils.equals(procedure.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418") && Product.PRODUCTS.getValue().contains(procedure.getIdArray(i).getExtension())){
                        procEntity.setCustomRoot("2.16.840.1.113883.3.6418");
                        procEntity.setCustomExtension(procedure.getIdArray(i).getExtension());
                    }
                }
            }

            if (ArrayUtils.isNotEmpty(procedure.getIdArray())) {
                procEntity.setIdList(parseIdArray(procedure.getIdArray()));
            }

            // Set Negation Indicator
            procEntity.setNegationInd(procedure.getNegationInd() ? (short) 1 : (short) 0);

            if (procedure.getCode() != null) {
                hl7OrgV3.CD procCode = procedure.getCode();
                if (procCode.isSetCode() && StringUtils.isNotBlank(procCode.getCode())) procEntity.setCode(procCode.getCode());
                if (procCode.isSetCodeSystem() && StringUtils.isNotBlank(procCode.getCodeSystem())) procEntity.setCodeSystem(procCode.getCodeSystem());
                if (procCode.isSetDisplayName() && StringUtils.isNotBlank(procCode.getDisplayName())) procEntity.setDisplayName(procCode.getDisplayName());
                if (procCode.isSetCodeSystemName() && StringUtils.isNotBlank(procCode.getCodeSystemName())) procEntity.setCodeSystemName(procCode.getCodeSystemName());

                if (ArrayUtils.isNotEmpty(procCode.getTranslationArray())) {
                    boolean isSetEntityCode = false;
                    boolean isDisplayNameEmpty = false;
                    for (hl7OrgV3.CD transObj : procCode.getTranslationArray()) {
                        ProcedureTranslation procTransObj = new ProcedureTranslation(KeyGenerator.generateKey(), procEntity.getId());
                        if (transObj.isSetCode() && StringUtils.isNotBlank(transObj.getCode())) procTransObj.setCode(transObj.getCode());
                        if (transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem())) procTransObj.setCodeSystem(transObj.getCodeSystem());
                        if (transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName())) procTransObj.setCodeSystemName(transObj.getCodeSystemName());
                        if (transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName())) procTransObj.setDisplayName(transObj.getDisplayName());

                        if(!PTFUtils.isNotBlank(procEntity.getCode()) && StringUtils.isBlank(procEntity.getDisplayName()) && PTFUtils.isNotBlank(procTransObj.getCode()) && !isSetEntityCode){
                            procEntity.setCode(procTransObj.getCode());
                            procEntity.setCodeSystem(procTransObj.getCodeSystem());
                            procEntity.setCodeSystemName(procTransObj.getCodeSystemName());
                            procEntity.setDisplayName(procTransObj.getDisplayName());
                            isSetEntityCode = true;
                        }else {
                            procEntity.getProcedureTranslations().add(procTransObj);
                            isDisplayNameEmpty = setDisplayNameEmpty(procEntity,transObj,isDisplayNameEmpty);
                        }
                    }
                }
            }

            // Set Time
            if (procedure.isSetEffectiveTime())  {
                try {
                    IVLTS effTime = procedure.getEffectiveTime();
                    GenericEntity time = setEffectiveTime(effTime);
                    procEntity.setLowTime(time.getLowTime());
                    procEntity.setHighTime(time.getHighTime());
                }catch (Exception e){
                    logger.error("parseProcedures ---> setProcedureEntry --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                    errorList.add("Invalid Time :" + PTFUtils.getStackTrace(e));
                }
            }

            if (procedure.isSetPriorityCode() && procedure.getPriorityCode().isSetCode() && StringUtils.isNotBlank(procedure.getPriorityCode().getCode())){
                CD cd = new CD();
                cd.setCode(procedure.getPriorityCode().getCode());
                if (procedure.getPriorityCode().isSetCodeSystem() && StringUtils.isNotBlank(procedure.getPriorityCode().getCodeSystem())) cd.setCodeSystem(procedure.getPriorityCode().getCodeSystem());
                if (procedure.getPriorityCode().isSetCodeSystemName() && StringUtils.isNotBlank(procedure.getPriorityCode().getCodeSystemName())) cd.setCodeSystemName(procedure.getPriorityCode().getCodeSystemName());
                if (procedure.getPriorityCode().isSetDisplayName() && StringUtils.isNotBlank(procedure.getPriorityCode().getDisplayName())) cd.setDisplayName(procedure.getPriorityCode().getDisplayName());
                procEntity.setPriorityCode(cd);
            }

            if (ArrayUtils.isNotEmpty(procedure.getMethodCodeArray())) {
                if (procedure.getMethodCodeArray(0).isSetCode() && StringUtils.isNotBlank(procedure.getMethodCodeArray(0).getCode())) procEntity.setMethodCode(procedure.getMethodCodeArray(0).getCode());
                if (procedure.getMethodCodeArray(0).isSetCodeSystem() && StringUtils.isNotBlank(procedure.getMethodCodeArray(0).getCodeSystem())) procEntity.setMethodCodeSystem(procedure.getMethodCodeArray(0).getCodeSystem());
                if (procedure.getMethodCodeArray(0).isSetCodeSystemName() && StringUtils.isNotBlank(procedure.getMethodCodeArray(0).getCodeSystemName())) procEntity.setMethodCodeSystemName(procedure.getMethodCodeArray(0).getCodeSystemName());
                if (procedure.getMethodCodeArray(0).isSetDisplayName() && StringUtils.isNotBlank(procedure.getMethodCodeArray(0).getDisplayName())) procEntity.setMethodDisplayName(procedure.getMethodCodeArray(0).getDisplayName());
            }

            if (ArrayUtils.isNotEmpty(procedure.getTargetSiteCodeArray()) && procedure.getTargetSiteCodeArray(0).isSetCode()) {
                procEntity.setBodySiteCode(CommonSectionParserUtil.parseCDSec(procedure.getTargetSiteCodeArray(0)));
            }

            if (procedure.isSetStatusCode()) {
                CE docStatusCode = procedure.getStatusCode();
                CD newStatusCode  = new CD();
                setStatusCode(docStatusCode, newStatusCode);
                procEntity.setStatusCode(newStatusCode);
            }

            // Procedure Performer
            if (ArrayUtils.isNotEmpty(procedure.getPerformerArray())) {
                for (POCDMT000040Performer2 performer : procedure.getPerformerArray()) {
                    if (performer.getAssignedEntity() != null) {
                        ProcedurePerformer procPerformer = new ProcedurePerformer(KeyGenerator.generateKey(), procEntity.getId());
                        if (ArrayUtils.isNotEmpty(performer.getAssignedEntity().getIdArray())) {

                            boolean isSet = false;
                            for (II idElement : performer.getAssignedEntity().getIdArray()) {
                                // The first id is taken; a later one only replaces it when it is an NPI with an extension
                                if (isSet && !"2.16.840.1.113883.4.6".equals(idElement.getRoot())){
                                    continue;
                                }
                                if ("2.16.840.1.113883.4.6".equals(idElement.getRoot()) && !idElement.isSetExtension()){
                                    continue;
                                }
                                if (idElement.isSetRoot()) procPerformer.setRoot(idElement.getRoot());
                                if (idElement.isSetExtension()) procPerformer.setExtension((idElement.getExtension()));
                                isSet = true;
                            }
                        }

                        if (performer.getAssignedEntity().isSetCode()) {
                            CE codeObj = performer.getAssignedEntity().getCode();
                            if (codeObj.isSetCode() && StringUtils.isNotBlank(codeObj.getCode())) procPerformer.setCode(codeObj.getCode());
                            if (codeObj.isSetCodeSystem() && StringUtils.isNotBlank(codeObj.getCodeSystem())) procPerformer.setCodeSystem(codeObj.getCodeSystem());
                            if (codeObj.isSetCodeSystemName() && StringUtils.isNotBlank(codeObj.getCodeSystemName())) procPerformer.setCodeSystemName(codeObj.getCodeSystemName());
                            if (codeObj.isSetDisplayName() && StringUtils.isNotBlank(codeObj.getDisplayName())) procPerformer.setDisplayName(codeObj.getDisplayName());
                        }

                        POCDMT000040AssignedEntity assignedEntinty = performer.getAssignedEntity();
                        for (AD authAddress : assignedEntinty.getAddrArray()) {
                            procPerformer.getAddressList().add(getAddress(authAddress, procPerformer.getId()));
                        }

                        if (ArrayUtils.isNotEmpty(assignedEntinty.getTelecomArray())) {
                            procPerformer.setTelecomList(parseTelecomList(assignedEntinty.getTelecomArray(), procPerformer.getId()));
                        }

                        if (assignedEntinty.isSetAssignedPerson() && ArrayUtils.isNotEmpty(assignedEntinty.getAssignedPerson().getNameArray())) {
                            PN nameObj = assignedEntinty.getAssignedPerson().getNameArray()[0];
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
                                if (counter == 0 || "2.16.840.1.113883.4.2".equals(idElement.getRoot())){
                                    if (idElement.isSetRoot()) procPerformer.setOrgIdRoot(idElement.getRoot());
                                    if (idElement.isSetExtension()) procPerformer.setOrgIdExtension((idElement.getExtension()));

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

            // Author Parsing
            if (ArrayUtils.isNotEmpty(procedure.getAuthorArray()))  {
                for (POCDMT000040Author author : procedure.getAuthorArray()) {
                    Author authorEntity = new Author();
                    procEntity.getAuthor().add(authorEntity);
                    parseAuthor(author, authorEntity, false,sectionLogs, SectionName.PROCEDURE);
                }
            }

            // Participant Parsing
            if (ArrayUtils.isNotEmpty(procedure.getParticipantArray())) {
                for (POCDMT000040Participant2 participant : procedure.getParticipantArray()) {
                    // Product Section
                    if ("DEV".equalsIgnoreCase(participant.getTypeCode())) {
                        if (participant.getParticipantRole() != null && participant.getParticipantRole().isSetPlayingDevice()  && participant.getParticipantRole().getPlayingDevice().isSetCode() ) {
                            ProcedureProduct procProductObj = new ProcedureProduct(KeyGenerator.generateKey(), procEntity.getId());
                            if (ArrayUtils.isNotEmpty(participant.getParticipantRole().getIdArray())) {
                                procProductObj.setIdList(parseIdArray(participant.getParticipantRole().getIdArray()));
                            }
                            hl7OrgV3.CD productCode = participant.getParticipantRole().getPlayingDevice().getCode();

                            if (productCode.isSetCode() && StringUtils.isNotBlank(productCode.getCode())) procProductObj.setCode(productCode.getCode());
                            if (productCode.isSetCodeSystem() && StringUtils.isNotBlank(productCode.getCodeSystem())) procProductObj.setCodeSystem(productCode.getCodeSystem());
                            if (productCode.isSetCodeSystemName() && StringUtils.isNotBlank(productCode.getCodeSystemName())) procProductObj.setCodeSystemName(productCode.getCodeSystemName());
                            if (productCode.isSetDisplayName() && StringUtils.isNotBlank(productCode.getDisplayName())) procProductObj.setDisplayName(productCode.getDisplayName());

                            if (participant.getParticipantRole().isSetScopingEntity()) {
                                POCDMT000040Entity scopingEntity = participant.getParticipantRole().getScopingEntity();

                                if (scopingEntity != null && ArrayUtils.isNotEmpty(scopingEntity.getIdArray())) {
                                    procProductObj.setScopingEntityIds(parseIdArray(scopingEntity.getIdArray()));
                                }
                            }
                            procEntity.getProcedureProducts().add(procProductObj);
                        }

                        // Location Section
                    } else if ("LOC".equalsIgnoreCase(participant.getTypeCode())) {
                        if (participant.getParticipantRole() != null && participant.getParticipantRole().isSetCode()) {
                            ProcedureLocation procLocObj = new ProcedureLocation(KeyGenerator.generateKey(), procEntity.getId());
                            hl7OrgV3.CD locCode = participant.getParticipantRole().getCode();
                            if (locCode.isSetCode() && StringUtils.isNotBlank(locCode.getCode())) procLocObj.setCode(locCode.getCode());
                            if (locCode.isSetCodeSystem() && StringUtils.isNotBlank(locCode.getCodeSystem())) procLocObj.setCodeSystem(locCode.getCodeSystem());
                            if (locCode.isSetCodeSystemName() && StringUtils.isNotBlank(locCode.getCodeSystemName())) procLocObj.setCodeSystemName(locCode.getCodeSystemName());
                            if (locCode.isSetDisplayName() && StringUtils.isNotBlank(locCode.getDisplayName())) procLocObj.setDisplayName(locCode.getDisplayName());
                            if (ArrayUtils.isNotEmpty(participant.getParticipantRole().getAddrArray())) {
                                try{
                                    for (AD authAddress : participant.getParticipantRole().getAddrArray()) {
                                        procLocObj.getAddressList().add(getAddress(authAddress, procLocObj.getId()));
                                    }
                                } catch (XmlException e){
                                    logger.error("parseAuthor ---> Invalid Address : {}", PTFUtils.getStackTrace(e));
                                    errorList.add("Invalid Address : " + PTFUtils.getStackTrace(e));
                                }
                            }

                            if (ArrayUtils.isNotEmpty(participant.getParticipantRole().getTelecomArray())) {
                                procLocObj.setTelecomList(parseTelecomList(participant.getParticipantRole().getTelecomArray(), procLocObj.getId()));
                            }

                            if(participant.getParticipantRole().getPlayingEntity() != null && participant.getParticipantRole().getPlayingEntity().getClassCode().equals("PLC")){
                                POCDMT000040PlayingEntity playingEntity = participant.getParticipantRole().getPlayingEntity();
                                if(ArrayUtils.isNotEmpty(playingEntity.getNameArray()) && playingEntity.getNameArray(0)!=null && playingEntity.toString().contains("xml-fragment")){
                                    procLocObj.setPlayingEntityName(normalizeValue(playingEntity.getNameArray(0).toString()));
                                }
                            }
                            procEntity.getProcedureLocations().add(procLocObj);
                        }
                    }
                }
            }

            // Entry Relationship Parsing
            if (ArrayUtils.isNotEmpty(procedure.getEntryRelationshipArray())) {
                for (POCDMT000040EntryRelationship entryRel : procedure.getEntryRelationshipArray()) {
                    if (entryRel.isSetAct() && entryRel.getAct().getCode() != null) {
                        hl7OrgV3.CD actCodeObj = entryRel.getAct().getCode();
                        if (actCodeObj.isSetCode() && StringUtils.isNotBlank(actCodeObj.getCode())) procEntity.setInstructionCode(actCodeObj.getCode());
                        if (actCodeObj.isSetCodeSystem() && StringUtils.isNotBlank(actCodeObj.getCodeSystem())) procEntity.setInstructionCodeSystem(actCodeObj.getCodeSystem());
                        if (actCodeObj.isSetCodeSystemName() && StringUtils.isNotBlank(actCodeObj.getCodeSystemName())) procEntity.setInstructionCodeSystemName(actCodeObj.getCodeSystemName());
                        if (actCodeObj.isSetDisplayName() && StringUtils.isNotBlank(actCodeObj.getDisplayName())) procEntity.setInstructionDisplayName(actCodeObj.getDisplayName());
                    }

                    if (entryRel.isSetObservation() && entryRel.getTypeCode().toString().equalsIgnoreCase("RSON")) {
                        POCDMT000040Observation obsObj = entryRel.getObservation();
                        hl7OrgV3.CD obsCodeObj = obsObj.getCode();
                        ProcedureIndication procIndication = new ProcedureIndication(KeyGenerator.generateKey(), procEntity.getId());

                        if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
                            procIndication.setIdList(parseIdArray(obsObj.getIdArray()));
                        }

                        if ((obsCodeObj != null) && obsCodeObj.isSetCode()) {
                            procIndication.setProblemTypeCode(obsCodeObj.getCode());
                        }

                        if (ArrayUtils.isNotEmpty(obsObj.getValueArray()) && ((hl7OrgV3.CD) obsObj.getValueArray()[0].changeType(hl7OrgV3.CD.type)).isSetCode()) {
                            hl7OrgV3.CD codeObj = (hl7OrgV3.CD) obsObj.getValueArray()[0].changeType(hl7OrgV3.CD.type);
                            if (codeObj.isSetCode() && StringUtils.isNotBlank(codeObj.getCode())) procIndication.setCode(codeObj.getCode());
                            if (codeObj.isSetCodeSystem() && StringUtils.isNotBlank(codeObj.getCodeSystem())) procIndication.setCodeSystem(codeObj.getCodeSystem());
                            if (codeObj.isSetCodeSystemName() && StringUtils.isNotBlank(codeObj.getCodeSystemName())) procIndication.setCodeSystemName(codeObj.getCodeSystemName());
                            if (codeObj.isSetDisplayName() && StringUtils.isNotBlank(codeObj.getDisplayName())) procIndication.setDisplayName(codeObj.getDisplayName());
                        }

                        procEntity.getProcedureIndications().add(procIndication);
                    }
                }
            }
        } catch (Exception e) {
            logger.error("parseProcedures ---> setProcedureEntry : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseProcedures ---> setProcedureEntry : " + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.PROCEDURE);
        }
    }
}
