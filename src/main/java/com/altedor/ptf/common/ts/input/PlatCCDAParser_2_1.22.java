package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Instructions;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.MedicationDispense;
import com.altedor.ptf.common.ts.entity.MedicationIndication;
import com.altedor.ptf.common.ts.entity.MedicationInformation;
import com.altedor.ptf.common.ts.entity.MedicationOrder;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ValueBean;
import com.altedor.ptf.common.ts.exception.ParseException;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.CommonSectionParserUtil;
import com.altedor.ptf.data_quality.entity.SectionLog;
import hl7OrgV3.ANY;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.IVLTS;
import hl7OrgV3.POCDMT000040Act;
import hl7OrgV3.POCDMT000040EntryRelationship;
import hl7OrgV3.POCDMT000040InfrastructureRootTemplateId;
import hl7OrgV3.POCDMT000040Observation;
import hl7OrgV3.POCDMT000040SubstanceAdministration;
import hl7OrgV3.POCDMT000040Supply;
import hl7OrgV3.PQ;
import hl7OrgV3.SXCMTS;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1 implements Parser<ClinicalDocumentDocument1, Patient> {
    private static final Logger logger = LoggerFactory.getLogger(PlatCCDAParser_2_1.class);

    private void setEntryRelationData(Medication medicationBean, POCDMT000040SubstanceAdministration subsAdmin, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>(0);
        try {
            for (POCDMT000040EntryRelationship entryRelationship : subsAdmin.getEntryRelationshipArray()) {
                if ("RSON".equalsIgnoreCase(entryRelationship.getTypeCode().toString())
                        && entryRelationship.isSetObservation() && entryRelationship.getObservation() != null) {
                    setMedicationIndication(medicationBean, entryRelationship.getObservation());
                } else if ("REFR".equalsIgnoreCase(entryRelationship.getTypeCode().toString())) {
                    if (entryRelationship.getSupply() != null
                            && entryRelationship.getSupply().getTemplateIdArray() != null && entryRelationship.getSupply().getTemplateIdArray().length > 0) {
                        POCDMT000040InfrastructureRootTemplateId templateId = entryRelationship.getSupply().getTemplateIdArray(0);
                        if (templateId != null && "2.16.840.1.113883.10.20.22.4.17".equals(templateId.getRoot())) {//Medication order
                            POCDMT000040Supply supply = entryRelationship.getSupply();

                            MedicationOrder medicationOrder = new MedicationOrder(KeyGenerator.generateKey(), medicationBean.getId());

                            if (entryRelationship.getSupply().getIdArray() != null) {
                                medicationOrder.setIdList(parseIdArray(entryRelationship.getSupply().getIdArray()));
                            }
                            if (supply.getStatusCode() != null && StringUtils.isNotBlank(supply.getStatusCode().getCode())) {
                                medicationOrder.setStatusCode(supply.getStatusCode().getCode());
                            }

                            if (ArrayUtils.isNotEmpty(supply.getEffectiveTimeArray()) && supply.getEffectiveTimeArray()[0] != null) {
                                SXCMTS sxcmts = supply.getEffectiveTimeArray()[0];
                                IVLTS medTime = (IVLTS) sxcmts.changeType(IVLTS.type);
                                if (medTime.isSetHigh() && medTime.getHigh().isSetValue()) {
                                    try {
                                        Date highTime = FormatVal.parseHL7Date(medTime.getHigh().getValue());
                                        medicationOrder.setHightime(highTime);
                                    } catch (Exception e) {
                                        logger.error("parseMedications ---> setEntryRelationData -->Invalid HighTime : {}", medTime.getHigh().getValue());
                                        errorList.add("Invalid HighTime : " + medTime.getHigh().getValue());
                                    }
                                    if (medTime.getWidth() != null) {
                                        PQ pq = medTime.getWidth();
                                        if (pq.isSetValue()) {
                                            medicationOrder.setWidthValue(Integer.parseInt(pq.getValue().toString()));
                                        }
                                        if (pq.isSetUnit()) {
                                            medicationOrder.setWidthUnit(pq.getUnit());
                                        }
                                    }
                                    if (medicationOrder.getWidthUnit() != null && medicationOrder.getWidthValue() != null && medicationOrder.getHightime() != null) {
                                        try {
                                            Date lowTime = CommonSectionParserUtil.calculateLowTime(medicationOrder.getWidthValue(),
                                                    medicationOrder.getWidthUnit(), medicationOrder.getHightime());
                                            medicationOrder.setLowTime(lowTime);
                                        } catch (java.text.ParseException e) {
                                            logger.error("parseMedications ---> setEntryRelationData --> Invalid LowTime  : {}", PTFUtils.getStackTrace(e));
                                            errorList.add("Invalid LowTime : " + PTFUtils.getStackTrace(e));
                                        }
                                    }
                                }
                            }
                            if (supply.isSetRepeatNumber() && supply.getRepeatNumber().isSetValue()) {
                                medicationOrder.setRepeatNumber(supply.getRepeatNumber().getValue().byteValue());
                            }
                            if (supply.isSetQuantity() && !supply.getQuantity().isSetNullFlavor()) {
                                medicationOrder.setQuantity(Double.parseDouble(supply.getQuantity().getValue().toString()));
                            }
                            if (supply.getProduct() != null && supply.getProduct().getManufacturedProduct() != null
                                    && supply.getProduct().getManufacturedProduct().getManufacturedMaterial() != null
                                    && ArrayUtils.isNotEmpty(supply.getProduct().getManufacturedProduct().getTemplateIdArray())
                                    && supply.getProduct().getManufacturedProduct().getTemplateIdArray(0).getRoot().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.23")
                                    && supply.getProduct().getManufacturedProduct().getManufacturedMaterial().isSetCode()) {
                                MedicationInformation medInfo = setSupplyMediationInformation(supply, medicationBean.getId(), false, "2.16.840.1.113883.10.20.22.4.23");
                                medicationOrder.setMedicationInformation(medInfo);
                            } else if (supply.getProduct() != null && supply.getProduct().getManufacturedProduct().getManufacturedMaterial() != null
                                    && ArrayUtils.isNotEmpty(supply.getProduct().getManufacturedProduct().getTemplateIdArray())
                                    && supply.getProduct().getManufacturedProduct().getTemplateIdArray(0).getRoot().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.54")
                                    && supply.getProduct().getManufacturedProduct().getManufacturedMaterial().isSetCode()) {
                                MedicationInformation medInfo = setSupplyMediationInformation(supply, medicationBean.getId(), true, "2.16.840.1.113883.10.20.22.4.54");
                                medicationOrder.setMedicationInformation(medInfo);
                            }
                            if (supply.getAuthorArray() != null && supply.getAuthorArray().length > 0
                                    && supply.getAuthorArray(0) != null && supply.getAuthorArray(0).getTime() != null) {
                                parseAuthor(supply.getAuthorArray(0), medicationOrder.getAuthor(), false, sectionLogs, SectionName.MEDICATION);
                                try {
                                    Date prescriptionDate = FormatVal.parseHL7Date(supply.getAuthorArray(0).getTime().getValue());
                                    medicationOrder.setPrescriptionDate(prescriptionDate);
                                } catch (Exception e) {
                                    logger.error("parseMedications ---> setEntryRelationData --> Invalid Prescription Date : {}",
                                            supply.getAuthorArray(0).getTime().getValue());
                                    errorList.add("Invalid Prescription Date : " + supply.getAuthorArray(0).getTime().getValue());
                                }
                            }

                            if (ArrayUtils.isNotEmpty(supply.getEntryRelationshipArray())
                                    && supply.getEntryRelationshipArray(0) != null
                                    && supply.getEntryRelationshipArray(0).isSetAct()) {
                                POCDMT000040Act act = supply.getEntryRelationshipArray(0).getAct();
                                if (ArrayUtils.isNotEmpty(act.getTemplateIdArray())
                                        && act.getTemplateIdArray()[0] != null && "2.16.840.1.113883.10.20.22.4.20"
                                        .equals(act.getTemplateIdArray()[0].getRoot())) {
                                    medicationOrder.setInstruction(parseActInstructions(act, medicationOrder.getId()));
                                }
                            }

                            medicationBean.getMedicationOrders().add(medicationOrder);
                        } else if (templateId != null && "2.16.840.1.113883.10.20.22.4.18".equals(templateId.getRoot())) {//Dispense
                            POCDMT000040Supply supply = entryRelationship.getSupply();
                            MedicationDispense dispense = new MedicationDispense();
                            dispense.setId(KeyGenerator.generateKey());
                            dispense.setMedicationId(medicationBean.getId());
                            medicationBean.getMedicationDispenses().add(dispense);
                            if (supply.getIdArray() != null) {
                                dispense.setIdList(parseIdArray(supply.getIdArray()));
                            }

                            if (supply.getStatusCode() != null && StringUtils.isNotBlank(supply.getStatusCode().getCode())) {
                                dispense.setStatusCode(supply.getStatusCode().getCode());
                            }

                            if (supply.getEffectiveTimeArray() != null && supply.getEffectiveTimeArray().length > 0
                                    && supply.getEffectiveTimeArray(0) != null
                                    && StringUtils.isNotBlank(supply.getEffectiveTimeArray(0).getValue())) {
                                try {
                                    Date dispenseDate = FormatVal.parseHL7Date(supply.getEffectiveTimeArray(0).getValue());
                                    dispense.setDispenseDate(dispenseDate);
                                } catch (Exception e) {
                                    logger.error("parseMedications ---> setEntryRelationData --> Invalid Dispense Date : {}",
                                            supply.getEffectiveTimeArray(0).getValue());
                                    errorList.add("Invalid Dispense Date : " + supply.getEffectiveTimeArray(0).getValue());
                                }
                            }

                            if (supply.isSetRepeatNumber() && supply.getRepeatNumber().isSetValue()) {
                                dispense.setRepeatNumber(supply.getRepeatNumber().getValue().byteValue());
                            }
                            if (supply.isSetQuantity() && supply.getQuantity().isSetValue()) {
                                dispense.setQuantity(Double.parseDouble(supply.getQuantity().getValue().toString()));
                            }

                            if (supply.getProduct() != null && supply.getProduct().getManufacturedProduct().getTemplateIdArray(0).getRoot().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.23")
                                    && supply.getProduct().getManufacturedProduct().getManufacturedMaterial().isSetCode()) {
                                MedicationInformation medInfo = setSupplyMediationInformation(supply, medicationBean.getId(), false, "2.16.840.1.113883.10.20.22.4.23");
                                dispense.setMedicationInformation(medInfo);
                            } else if (supply.getProduct() != null && supply.getProduct().getManufacturedProduct().getTemplateIdArray(0).getRoot().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.54")
                                    && supply.getProduct().getManufacturedProduct().getManufacturedMaterial().isSetCode()) {
                                MedicationInformation medInfo = setSupplyMediationInformation(supply, medicationBean.getId(), true, "2.16.840.1.113883.10.20.22.4.54");
                                dispense.setMedicationInformation(medInfo);
                            }

                            if (ArrayUtils.isNotEmpty(supply.getPerformerArray())
                                    && supply.getPerformerArray(0) != null) {
                                parsePerformerAssignedEntity(supply.getPerformerArray(0).getAssignedEntity(), dispense.getAssignedEntity(), sectionLogs);
                            }

                        }
                    }
                } else if ("SUBJ".equalsIgnoreCase(entryRelationship.getTypeCode().toString())) {
                    if (entryRelationship.getAct() != null) {
                        POCDMT000040Act act = entryRelationship.getAct();
                        if (ArrayUtils.isNotEmpty(act.getTemplateIdArray()) && act.getTemplateIdArray()[0] != null &&
                                "2.16.840.1.113883.10.20.22.4.20".equals(act.getTemplateIdArray()[0].getRoot())) {
                            medicationBean.setInstruction(parseActInstructions(act, medicationBean.getId()));
                        }
                    }

                } else if ("COMP".equalsIgnoreCase(entryRelationship.getTypeCode().toString())) {
                    if (entryRelationship.getSubstanceAdministration() != null &&
                            entryRelationship.getSubstanceAdministration().getTemplateIdArray(0).getRoot() != null &&
                            StringUtils.equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.147", entryRelationship.getSubstanceAdministration()
                                    .getTemplateIdArray(0).getRoot())) {
                        Instructions freeTexSigIns = new Instructions(KeyGenerator.generateKey(), medicationBean.getId());
                        freeTexSigIns.setInstructionIdList(parseIdArray(entryRelationship.getSubstanceAdministration().getTemplateIdArray()));
                        hl7OrgV3.CD actCodeObj = entryRelationship.getSubstanceAdministration().getCode();
                        if (actCodeObj.isSetCode() && StringUtils.isNotBlank(actCodeObj.getCode())) {
                            freeTexSigIns.setCode(actCodeObj.getCode());
                        }
                        if (actCodeObj.isSetCodeSystem() && StringUtils.isNotBlank(actCodeObj.getCodeSystem())) {
                            freeTexSigIns.setCodeSystem(actCodeObj.getCodeSystem());
                        }
                        if (actCodeObj.isSetCodeSystemName() && StringUtils.isNotBlank(actCodeObj.getCodeSystemName())) {
                            freeTexSigIns.setCodeSystemName(actCodeObj.getCodeSystemName());
                        }
                        if (actCodeObj.isSetDisplayName() && StringUtils.isNotBlank(actCodeObj.getDisplayName())) {
                            freeTexSigIns.setDisplayName(actCodeObj.getDisplayName());
                        }
                        if (entryRelationship.getSubstanceAdministration().getText() != null) {
                            freeTexSigIns.setText(normalizeValue(entryRelationship.getSubstanceAdministration().getText().toString()).trim());
                            if (entryRelationship.getSubstanceAdministration().getText().getReference() != null
                                    && entryRelationship.getSubstanceAdministration().getText().getReference().isSetValue()) {
                                freeTexSigIns.setRefValue(entryRelationship.getSubstanceAdministration().getText().getReference().getValue());
                            }
                        }
                        freeTexSigIns.setResourceId(KeyGenerator.generateKey());
                        medicationBean.getFreeTextSig().add(freeTexSigIns);
                    }
                }
            }
        } catch (Exception e) {
            logger.error("parseMedications ---> setEntryRelationData : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseMedications ---> setEntryRelationData : " + PTFUtils.getStackTrace(e));
        } finally {
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.MEDICATION);
        }
    }

    private void setMedicationIndication(Medication medicationBean, POCDMT000040Observation observation) throws Exception {
        MedicationIndication indication = new MedicationIndication();
        indication.setId(KeyGenerator.generateKey());
        indication.setMedicationId(medicationBean.getId());

        if (observation.getIdArray() != null) {
            indication.setIdList(parseIdArray(observation.getIdArray()));
        }

        hl7OrgV3.CD cd = (hl7OrgV3.CD) observation.getCode().changeType(hl7OrgV3.CD.type);
        if (cd.isSetCode() && StringUtils.isNotBlank(cd.getCode())) {
            indication.setProblemTypeCode(cd.getCode());
            String codeValue = cd.getCode();
            indication.setCode(codeValue);
        }
        if (cd.isSetCodeSystem() && StringUtils.isNotBlank(cd.getCodeSystem())) {
            indication.setCodeSystem(cd.getCodeSystem());
        }
        if (cd.isSetDisplayName() && StringUtils.isNotBlank(cd.getDisplayName())) {
            indication.setDisplayName(cd.getDisplayName());
        }
        if (cd.isSetCodeSystemName() && StringUtils.isNotBlank(cd.getCodeSystemName())) {
            indication.setCodeSystemName(cd.getCodeSystemName());
        }


        if (observation.getEffectiveTime() != null && observation.isSetEffectiveTime()) {
            IVLTS effTime = observation.getEffectiveTime();
            GenericEntity time = setEffectiveTime(effTime);
            indication.setLowTime(time.getLowTime());
            indication.setHighTime(time.getHighTime());
        }

        if (ArrayUtils.isNotEmpty(observation.getValueArray())) {
            for (ANY value : observation.getValueArray()) {
                if (value != null) {
                    hl7OrgV3.CD code = (hl7OrgV3.CD) value.changeType(hl7OrgV3.CD.type);
                    ValueBean valueObj = new ValueBean();
                    if (code.isSetCode() && StringUtils.isNotBlank(code.getCode())) {
                        String codeValue = code.getCode();
                        valueObj.setResultCode(codeValue);
                    }
                    if (code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem())) {
                        valueObj.setResultCodeSystem(code.getCodeSystem());
                    }
                    if (code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName())) {
                        valueObj.setResultDisplayName(code.getDisplayName());
                    }
                    if (code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName())) {
                        valueObj.setResultCodeSystemName(code.getCodeSystemName());
                    }
                    indication.setValue(valueObj);
                }
            }
        }
        medicationBean.getMedicationIndications().add(indication);
    }

    private Instructions parseActInstructions(POCDMT000040Act act, long parentId) {
        Instructions instruction = new Instructions(KeyGenerator.generateKey(), parentId);
        if (act.getIdArray() != null) {
            instruction.setInstructionIdList(parseIdArray(act.getIdArray()));
        }
        hl7OrgV3.CD actCodeObj = act.getCode();
        if (actCodeObj.isSetCode() && StringUtils.isNotBlank(actCodeObj.getCode())) {
            instruction.setCode(actCodeObj.getCode());
        }
        if (actCodeObj.isSetCodeSystem() && StringUtils.isNotBlank(actCodeObj.getCodeSystem())) {
            instruction.setCodeSystem(actCodeObj.getCodeSystem());
        }
        if (actCodeObj.isSetCodeSystemName() && StringUtils.isNotBlank(actCodeObj.getCodeSystemName())) {
            instruction.setCodeSystemName(actCodeObj.getCodeSystemName());
        }
        if (actCodeObj.isSetDisplayName() && StringUtils.isNotBlank(actCodeObj.getDisplayName())) {
            instruction.setDisplayName(actCodeObj.getDisplayName());
        }
        if (act.getText() != null) {
            instruction.setText(normalizeValue(act.getText().toString()));
            if (act.getText().getReference() != null && act.getText().getReference().isSetValue()) {
                instruction.setRefValue(act.getText().getReference().getValue());
            }
        }
        return instruction;
    }
}
