package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.FunctionalStatusObservation;
import com.altedor.ptf.common.ts.entity.FunctionalStatusOrganizer;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Instructions;
import com.altedor.ptf.common.ts.entity.MedicalEquipment;
import com.altedor.ptf.common.ts.entity.NonMedicinalSupplyActivity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Procedure;
import com.altedor.ptf.common.ts.entity.ProductInstance;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.SelfCareActivities;
import com.altedor.ptf.common.ts.entity.Translation;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.SectionStatus;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.IVLTS;
import hl7OrgV3.POCDMT000040Act;
import hl7OrgV3.POCDMT000040Component4;
import hl7OrgV3.POCDMT000040Device;
import hl7OrgV3.POCDMT000040Entry;
import hl7OrgV3.POCDMT000040InfrastructureRootTemplateId;
import hl7OrgV3.POCDMT000040Observation;
import hl7OrgV3.POCDMT000040Organizer;
import hl7OrgV3.POCDMT000040ParticipantRole;
import hl7OrgV3.POCDMT000040Procedure;
import hl7OrgV3.POCDMT000040Section;
import hl7OrgV3.POCDMT000040Supply;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1 implements Parser<ClinicalDocumentDocument1, Patient> {

    private static final Logger logger = LoggerFactory.getLogger(PlatCCDAParser_2_1.class);

    public static void parseCognitiveStatusProblemObservation(POCDMT000040Observation obsObj, Long parentID, List<FunctionalStatusObservation> functionalStatusObservations, List<SectionLog> sectionLogs) throws Exception {
        List<String> errorList = new ArrayList<String>(0);
        FunctionalStatusObservation functionalStatusObs = new FunctionalStatusObservation();
        functionalStatusObs.setId(KeyGenerator.generateKey());
        functionalStatusObs.setFunctionalStatusId(parentID);
        if (obsObj != null && obsObj.getIdArray() != null && (ArrayUtils.isNotEmpty(obsObj.getIdArray()))) {
            if (obsObj.getIdArray() != null && obsObj.getIdArray().length > 0) {
                for (int i = 0; i < obsObj.getIdArray().length; i++) {
                    if (StringUtils.isNotBlank(obsObj.getIdArray(i).getExtension()) && StringUtils.equals(obsObj.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418") && Product.PRODUCTS.getValue().contains(obsObj.getIdArray(i).getExtension())) {
                        functionalStatusObs.setCustomRoot("2.16.840.1.113883.3.6418");
                        functionalStatusObs.setCustomExtension(obsObj.getIdArray(i).getExtension());
                    }
                }
            }
        }

        if ((!(ArrayUtils.isEmpty(obsObj.getValueArray())))) {
            hl7OrgV3.CD valCD = (hl7OrgV3.CD) obsObj.getValueArray(0).changeType(hl7OrgV3.CD.type);

            if (!valCD.isSetNullFlavor() && valCD.isSetCode()) {
                if(valCD.isSetCode()) {
                    functionalStatusObs.setCode(valCD.getCode());
                }
                if(valCD.isSetCodeSystem()) {
                    functionalStatusObs.setCodeSystem(valCD.getCodeSystem());
                }
                if(valCD.isSetCodeSystemName()) {
                    functionalStatusObs.setCodeSystemName(valCD.getCodeSystemName());
                }
                if(valCD.isSetDisplayName()) {
                    functionalStatusObs.setDisplayName(valCD.getDisplayName());
                }
            }
        }

        if (obsObj.isSetEffectiveTime()) {
            IVLTS effTime = obsObj.getEffectiveTime();
            try {
                GenericEntity time = setEffectiveTime(effTime);
                functionalStatusObs.setLowTime(time.getLowTime());
                functionalStatusObs.setHighTime(time.getHighTime());
            } catch (Exception e) {
                logger.error("parseFunctionalStatus ---> Observation ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
            }
        }

        functionalStatusObservations.add(functionalStatusObs);
        PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.FUNCTIONAL_STATUS_COG_OBS);
    }

    public static void parseFunctionalStatusOrganizers(POCDMT000040Organizer organizer, Long parentID, List<FunctionalStatusOrganizer> funcStatusOrganizers, List<SectionLog> sectionLogs) throws Exception {
        List<String> errorList = new ArrayList<String>(0);
        if (organizer.getCode() != null) {
            hl7OrgV3.CD codeCD = organizer.getCode();
            if (!codeCD.isSetNullFlavor() && codeCD.isSetCode()) {
                FunctionalStatusOrganizer fsOrganizer = new FunctionalStatusOrganizer();
                if (ArrayUtils.isNotEmpty(organizer.getIdArray())) {
                    fsOrganizer.setIdList(parseIdArray(organizer.getIdArray()));
                }
                fsOrganizer.setId(KeyGenerator.generateKey());
                fsOrganizer.setFunctionalStatusId(parentID);
                
                if(codeCD.isSetCode() && StringUtils.isNotBlank(codeCD.getCode())) {
                    fsOrganizer.setCode(codeCD.getCode());
                }
                if(codeCD.isSetCodeSystem() && StringUtils.isNotBlank(codeCD.getCodeSystem())) {
                    fsOrganizer.setCodeSystem(codeCD.getCodeSystem());
                }
                if(codeCD.isSetCodeSystemName() && StringUtils.isNotBlank(codeCD.getCodeSystemName())) {
                    fsOrganizer.setCodeSystemName(codeCD.getCodeSystemName());
                }
                if(codeCD.isSetDisplayName() && StringUtils.isNotBlank(codeCD.getDisplayName())) {
                    fsOrganizer.setDisplayName(codeCD.getDisplayName());
                }

                if (ArrayUtils.isNotEmpty(organizer.getComponentArray())) {
                    POCDMT000040Component4[] subComponents = organizer.getComponentArray();
                    List<FunctionalStatusObservation> fsObservations = new ArrayList<>(0);
                    List<SelfCareActivities> selfCareActivities = new ArrayList<SelfCareActivities>(0);
                    for (POCDMT000040Component4 component : subComponents) {
                        if (component.isSetObservation()) {
                            POCDMT000040Observation compObs = component.getObservation();
                            if (ArrayUtils.isNotEmpty(compObs.getTemplateIdArray()) && compObs.getTemplateIdArray(0) != null && StringUtils.isNotBlank(compObs.getTemplateIdArray(0).getRoot())) {
                                POCDMT000040InfrastructureRootTemplateId tempId = compObs.getTemplateIdArray(0);
                                if (tempId.getRoot().equals("2.16.840.1.113883.10.20.22.4.67")) {
                                    parseFunctionalStatusObservation(component.getObservation(), fsOrganizer.getId(), fsObservations, sectionLogs);
                                } else if (tempId.getRoot().equals("2.16.840.1.113883.10.20.22.4.128")) {
                                    parseSelfCareActivities(component.getObservation(), fsOrganizer.getId(), selfCareActivities, sectionLogs);
                                }
                            }
                        }
                    }
                    if (CollectionUtils.isNotEmpty(fsObservations)) {
                        fsOrganizer.setFunctionalStatusObservations(new HashSet<FunctionalStatusObservation>(fsObservations));
                    }
                    if (CollectionUtils.isNotEmpty(selfCareActivities)) {
                        fsOrganizer.setSelfCareActivities(new HashSet<SelfCareActivities>(selfCareActivities));
                    }
                }
                funcStatusOrganizers.add(fsOrganizer);
                SectionLog sectionLog = PtfSectionLogUtil.validateSection(fsOrganizer, SectionName.FUNCTIONAL_STATUS_ORG);
                if (sectionLog != null) {
                    sectionLog.setSectionContents(organizer != null? organizer.toString() : null);
                    sectionLogs.add(sectionLog);
                }
            }
        }


    }

    /**
     * Parses the HL7V3 medical equipment section
     */
    protected void parseMedicalEquipment(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<String>(0);
        try {
            if (ArrayUtils.isNotEmpty(section.getEntryArray())) {
                MedicalEquipment medEquipObj = new MedicalEquipment(KeyGenerator.generateKey());
                for (POCDMT000040Entry entryObj : section.getEntryArray()) {
                    errorList = new ArrayList<String>(0);

                    if (entryObj.isSetProcedure()) {
                        POCDMT000040Procedure entryProcedure = entryObj.getProcedure();
                        Procedure procEntity = new Procedure(KeyGenerator.generateKey());
                        setProcedureEntry(entryProcedure, procEntity, sectionLogs);
                        medEquipObj.getProcedureActivities().add(procEntity);
                        SectionLog sectionLog = PtfSectionLogUtil.validateSection(procEntity, SectionName.PROCEDURE);
                        if (sectionLog != null) {
                            sectionLog.setSectionContents(entryProcedure != null? entryProcedure.toString() : null);
                            sectionLogs.add(sectionLog);
                        }
                    }

                    if (entryObj.isSetSupply()) {
                        NonMedicinalSupplyActivity nonMedSupplyActivity = new NonMedicinalSupplyActivity(KeyGenerator.generateKey(),
                                ((Record) patientEntity.getRecords().iterator().next()).getId());
                        POCDMT000040Supply entrySupplyObj = entryObj.getSupply();
                        if (entrySupplyObj != null && entrySupplyObj.getIdArray() != null && (ArrayUtils.isNotEmpty(entrySupplyObj.getIdArray()))) {
                            if (entrySupplyObj.getIdArray() != null && entrySupplyObj.getIdArray().length > 0) {
                                for (int i = 0; i < entrySupplyObj.getIdArray().length; i++) {
                                    if (StringUtils.isNotBlank(entrySupplyObj.getIdArray(i).getExtension()) && StringUtils.equals(entrySupplyObj.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418") && Product.PRODUCTS.getValue().contains(entrySupplyObj.getIdArray(i).getExtension())) {
                                        nonMedSupplyActivity.setCustomRoot("2.16.840.1.113883.3.6418");
                                        nonMedSupplyActivity.setCustomExtension(entrySupplyObj.getIdArray(i).getExtension());
                                    }
                                }
                            }
                        }
                        if (entrySupplyObj.getIdArray() != null) {
                            nonMedSupplyActivity.setIdList(parseIdArray(entrySupplyObj.getIdArray()));
                        }
                        if (ArrayUtils.isNotEmpty(entrySupplyObj.getEffectiveTimeArray())) {
                            IVLTS effTime = (IVLTS) entrySupplyObj.getEffectiveTimeArray(0).changeType(IVLTS.type);
                            try {
                                GenericEntity time = setEffectiveTime(effTime);
                                nonMedSupplyActivity.setLowTime(time.getLowTime());
                                nonMedSupplyActivity.setHighTime(time.getHighTime());
                            } catch (Exception e) {
                                logger.error("parseMedicalEquipment ---> Supply --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                                errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                            }
                        }
                        if (entrySupplyObj.isSetQuantity() && entrySupplyObj.getQuantity().isSetValue()) {
                            nonMedSupplyActivity.setQuantity(Double.parseDouble(entrySupplyObj.getQuantity().getValue().toString()));
                        }
                        if (entrySupplyObj.isSetStatusCode() && entrySupplyObj.getStatusCode().isSetCode()) {

                            CD code = new CD();
                            if(entrySupplyObj.getStatusCode().isSetCode() && StringUtils.isNotBlank(entrySupplyObj.getStatusCode().getCode())) {
                                code.setCode(entrySupplyObj.getStatusCode().getCode());
                            }
                            if(entrySupplyObj.getStatusCode().isSetCodeSystem() && StringUtils.isNotBlank(entrySupplyObj.getStatusCode().getCodeSystem())) {
                                code.setCodeSystem(entrySupplyObj.getStatusCode().getCodeSystem());
                            }
                            if(entrySupplyObj.getStatusCode().isSetCodeSystemName() && StringUtils.isNotBlank(entrySupplyObj.getStatusCode().getCodeSystemName())) {
                                code.setCodeSystemName(entrySupplyObj.getStatusCode().getCodeSystemName());
                            }
                            if(entrySupplyObj.getStatusCode().isSetDisplayName() && StringUtils.isNotBlank(entrySupplyObj.getStatusCode().getDisplayName())) {
                                code.setDisplayName(entrySupplyObj.getStatusCode().getDisplayName());
                            }
                            nonMedSupplyActivity.setStatusCode(code);
                        }
                        if (ArrayUtils.isNotEmpty(entrySupplyObj.getParticipantArray()) && (entrySupplyObj.getParticipantArray(0).getParticipantRole() != null)) {
                            ProductInstance productInstance = new ProductInstance(KeyGenerator.generateKey(), nonMedSupplyActivity.getId());
                            POCDMT000040ParticipantRole supplyParticipantRoleObj = entrySupplyObj.getParticipantArray(0).getParticipantRole();
                            if (supplyParticipantRoleObj.getIdArray() != null) {
                                productInstance.setIdList(parseIdArray(supplyParticipantRoleObj.getIdArray()));
                            }
                            if (supplyParticipantRoleObj.isSetPlayingDevice()) {
                                POCDMT000040Device prPlayingDeviceObj = supplyParticipantRoleObj.getPlayingDevice();
                                if (prPlayingDeviceObj.isSetCode() && prPlayingDeviceObj.getCode().isSetCode()) {

                                    CD code = new CD();
                                    if(prPlayingDeviceObj.getCode().isSetCode() && StringUtils.isNotBlank(prPlayingDeviceObj.getCode().getCode())) {
                                        code.setCode(prPlayingDeviceObj.getCode().getCode());
                                    }
                                    if(prPlayingDeviceObj.getCode().isSetCodeSystem() && StringUtils.isNotBlank(prPlayingDeviceObj.getCode().getCodeSystem())) {
                                        code.setCodeSystem(prPlayingDeviceObj.getCode().getCodeSystem());
                                    }
                                    if(prPlayingDeviceObj.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(prPlayingDeviceObj.getCode().getCodeSystemName())) {
                                        code.setCodeSystemName(prPlayingDeviceObj.getCode().getCodeSystemName());
                                    }
                                    if(prPlayingDeviceObj.getCode().isSetDisplayName() && StringUtils.isNotBlank(prPlayingDeviceObj.getCode().getDisplayName())) {
                                        code.setDisplayName(prPlayingDeviceObj.getCode().getDisplayName());
                                    }
                                    productInstance.setCode(code);

                                    for (hl7OrgV3.CD transObj : prPlayingDeviceObj.getCode().getTranslationArray()) {
                                        Translation medEquipTransObj = new Translation(KeyGenerator.generateKey(),
                                                nonMedSupplyActivity.getId());
                                        CD translationCode = new CD();
                                        if(transObj.isSetCode() && StringUtils.isNotBlank(transObj.getCode())) {
                                            translationCode.setCode(transObj.getCode());
                                        }
                                        if(transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem())) {
                                            translationCode.setCodeSystem(transObj.getCodeSystem());
                                        }
                                        if(transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName())) {
                                            translationCode.setCodeSystemName(transObj.getCodeSystemName());
                                        }
                                        if(transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName())) {
                                            translationCode.setDisplayName(transObj.getDisplayName());
                                        }
                                        medEquipTransObj.setTranslationCode(translationCode);

                                        nonMedSupplyActivity.getNonMedSplyTranslations().add(medEquipTransObj);
                                    }
                                }
                            }
                            if (supplyParticipantRoleObj.isSetScopingEntity()) {
                                if (supplyParticipantRoleObj.getScopingEntity().getIdArray() != null) {
                                    productInstance.setScopingEntityIds(parseIdArray(supplyParticipantRoleObj.getScopingEntity().getIdArray()));
                                }
                                if (supplyParticipantRoleObj.getScopingEntity().isSetDesc()) {
                                    productInstance.setScopingEntityDesc(normalizeValue(supplyParticipantRoleObj.getScopingEntity().getDesc().toString()));
                                }
                            }
                            nonMedSupplyActivity.setProductInstance(productInstance);
                        }
                        if (ArrayUtils.isNotEmpty(entrySupplyObj.getEntryRelationshipArray()) && entrySupplyObj.getEntryRelationshipArray(0).isSetAct()) {
                            POCDMT000040Act entryAct = entrySupplyObj.getEntryRelationshipArray(0).getAct();
                            if (entryAct.getCode().isSetCode()) {
                                Instructions intstruction = new Instructions();
                                if(entryAct.getCode().isSetCode() && StringUtils.isNotBlank(entryAct.getCode().getCode())) {
                                    intstruction.setCode(entryAct.getCode().getCode());
                                }
                                if(entryAct.getCode().isSetCodeSystem() && StringUtils.isNotBlank(entryAct.getCode().getCodeSystem())) {
                                    intstruction.setCodeSystem(entryAct.getCode().getCodeSystem());
                                }
                                if(entryAct.getCode().isSetCodeSystemName() && StringUtils.isNotBlank(entryAct.getCode().getCodeSystemName())) {
                                    intstruction.setCodeSystemName(entryAct.getCode().getCodeSystemName());
                                }
                                if(entryAct.getCode().isSetDisplayName() && StringUtils.isNotBlank(entryAct.getCode().getDisplayName())) {
                                    intstruction.setDisplayName(entryAct.getCode().getDisplayName());
                                }

                                nonMedSupplyActivity.setInstruction(intstruction);
                            }
                        }
                        medEquipObj.getNonMedicinalSupplyActivities().add(nonMedSupplyActivity);
                        SectionLog sectionLog = PtfSectionLogUtil.validateSection(nonMedSupplyActivity, SectionName.NON_MED_SPLY_ACTIVITY);
                        if (sectionLog != null) {
                            sectionLog.setSectionContents(nonMedSupplyActivity != null? nonMedSupplyActivity.toString() : null);
                            sectionLogs.add(sectionLog);
                        }
                    }
                }
                patientEntity.getMedicalEquipmentList().add(medEquipObj);
            }
        } catch (Exception e) {
            logger.error("parseMedicalEquipment ---> {}", PTFUtils.getStackTrace(e));
            errorList.add("parseMedicalEquipment ---> " + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs, "parseMedicalEquipment ---> " + PTFUtils.getStackTrace(e), SectionName.MEDICALEQUIPMENT, SectionStatus.EXCEPTION);
        }
    }

}
