package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Author;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Immunization;
import com.altedor.ptf.common.ts.entity.ImmunizationDispense;
import com.altedor.ptf.common.ts.entity.ImmunizationIndication;
import com.altedor.ptf.common.ts.entity.ImmunizationOrder;
import com.altedor.ptf.common.ts.entity.ImmunizationTranslation;
import com.altedor.ptf.common.ts.entity.MedicationInformation;
import com.altedor.ptf.common.ts.entity.ParticipantDrugVehicle;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Performer;
import com.altedor.ptf.common.ts.entity.RepresentedOrganization;
import com.altedor.ptf.common.ts.entity.ValueBean;
import com.altedor.ptf.common.ts.exception.ParseException;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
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
import hl7OrgV3.POCDMT000040Entry;
import hl7OrgV3.POCDMT000040EntryRelationship;
import hl7OrgV3.POCDMT000040Observation;
import hl7OrgV3.POCDMT000040Organization;
import hl7OrgV3.POCDMT000040Participant2;
import hl7OrgV3.POCDMT000040Performer2;
import hl7OrgV3.POCDMT000040Section;
import hl7OrgV3.POCDMT000040SubstanceAdministration;
import hl7OrgV3.POCDMT000040Supply;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1 implements Parser<ClinicalDocumentDocument1, Patient> {

    private static final Logger logger = LoggerFactory.getLogger(PlatCCDAParser_2_1.class);

    protected void parseImmunizations(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<String>(0);
        try {
            for (POCDMT000040Entry entryObj : section.getEntryArray()) {
                if (entryObj.isSetSubstanceAdministration()) {
                    errorList = new ArrayList<String>(0);
                    POCDMT000040SubstanceAdministration subAdmin = entryObj.getSubstanceAdministration();
                    Immunization immuObj = new Immunization(KeyGenerator.generateKey());
                    if (entryObj == null || !ArrayUtils.isNotEmpty(subAdmin.getIdArray()) || subAdmin.getIdArray().length < 1) {
                    } else {
                        for (int i = 0; i < subAdmin.getIdArray().length; i++)
                            if (StringUtils.isNotBlank(subAdmin.getIdArray(i).getExtension()) && StringUtils.equals(subAdmin.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418") && Product.PRODUCTS.getValue().contains(subAdmin.getIdArray(i).getExtension())) {
                                immuObj.setCustomRoot("2.16.840.1.113883.3.6418");
                                immuObj.setCustomExtension(subAdmin.getIdArray(i).getExtension());
                            }
                    }
                    immuObj.setMoodCode(subAdmin.getMoodCode().toString());
                    immuObj.setNegationInd(subAdmin.getNegationInd());
                    if (subAdmin.getIdArray() != null)
                        immuObj.setIdList(parseIdArray(subAdmin.getIdArray()));
                    if (subAdmin.getStatusCode() != null && subAdmin.getStatusCode().isSetCode() && StringUtils.isNotBlank(subAdmin.getStatusCode().getCode()))
                        immuObj.setStatusCode(subAdmin.getStatusCode().getCode());
                    if (ArrayUtils.isNotEmpty(subAdmin.getEffectiveTimeArray())) {
                        IVLTS effTime = (IVLTS) subAdmin.getEffectiveTimeArray()[0].changeType(IVLTS.type);
                        if (effTime != null) {
                            try {
                                GenericEntity time = setEffectiveTime(effTime);
                                immuObj.setLowTime(time.getLowTime());
                                immuObj.setHighTime(time.getHighTime());
                            } catch (Exception e) {
                                logger.error("parseImmunizations ---> SubstanceAdministration --->  Invalid Time :{}", PTFUtils.getStackTrace(e));
                                errorList.add("parseImmunizations ---> SubstanceAdministration ---> Invalid Time : " + PTFUtils.getStackTrace(e));
                            }
                        }
                    }
                    if (subAdmin.isSetRouteCode() && subAdmin.getRouteCode().isSetCode())
                        immuObj.setRouteCode(CommonSectionParserUtil.parseCESec(subAdmin.getRouteCode()));
                    if (subAdmin.isSetDoseQuantity() && subAdmin.getDoseQuantity().isSetValue())
                        if (subAdmin.getDoseQuantity().getValue() != null) {
                            try {
                                if (StringUtils.isNotEmpty(subAdmin.getDoseQuantity().getValue().toString())) {
                                    immuObj.setDoseValue(new BigDecimal(subAdmin.getDoseQuantity().getValue().toString()));
                                }
                            } catch (Exception e) {
                                logger.info("parseImmunization ---> Invalid Dose Quantity : {}", subAdmin.getDoseQuantity().getValue().toString());
                                errorList.add("Invalid Dose Quantity : " + subAdmin.getDoseQuantity().getValue().toString());
                            }
                            if (subAdmin.getDoseQuantity().isSetUnit() && StringUtils.isNotEmpty(subAdmin.getDoseQuantity().getUnit()))
                                immuObj.setDoseUnit(subAdmin.getDoseQuantity().getUnit());
                        }
                    if (subAdmin.isSetAdministrationUnitCode() && subAdmin.getAdministrationUnitCode().isSetCode())
                        immuObj.setAdministrationCode(CommonSectionParserUtil.parseCESec(subAdmin.getAdministrationUnitCode()));
                    if (subAdmin.getConsumable() != null && subAdmin.getConsumable().getManufacturedProduct() != null && subAdmin.getConsumable().getManufacturedProduct().isSetManufacturedMaterial()) {
                        if (subAdmin.getConsumable().getManufacturedProduct().getManufacturedMaterial().isSetCode()) {
                            CE code = subAdmin.getConsumable().getManufacturedProduct().getManufacturedMaterial().getCode();
                            if (code == null || code.isSetNullFlavor())
                                continue;
                            if (code.isSetCode() && StringUtils.isNotBlank(code.getCode()))
                                immuObj.setCode(code.getCode());
                            if (code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem()))
                                immuObj.setCodeSystem(code.getCodeSystem());
                            if (code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName()))
                                immuObj.setDisplayName(code.getDisplayName());
                            if (code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName()))
                                immuObj.setCodeSystemName(code.getCodeSystemName());
                            if (ArrayUtils.isNotEmpty(code.getTranslationArray())) {
                                boolean isSetEntityCode = false;
                                boolean isDisplayNameEmpty = false;
                                for (hl7OrgV3.CD transObj : code.getTranslationArray()) {
                                    ImmunizationTranslation immuTransObj = new ImmunizationTranslation(KeyGenerator.generateKey(), immuObj.getId());
                                    if (transObj.isSetCode() && StringUtils.isNotBlank(transObj.getCode()))
                                        immuTransObj.setCode(transObj.getCode());
                                    if (transObj.isSetCodeSystem() && StringUtils.isNotBlank(transObj.getCodeSystem()))
                                        immuTransObj.setCodeSystem(transObj.getCodeSystem());
                                    if (transObj.isSetCodeSystemName() && StringUtils.isNotBlank(transObj.getCodeSystemName()))
                                        immuTransObj.setCodeSystemName(transObj.getCodeSystemName());
                                    if (transObj.isSetDisplayName() && StringUtils.isNotBlank(transObj.getDisplayName()))
                                        immuTransObj.setDisplayName(transObj.getDisplayName());
                                    // The first coded translation stands in for a missing main code
                                    if (!PTFUtils.isNotBlank(immuObj.getCode()) && StringUtils.isBlank(immuObj.getDisplayName()) && PTFUtils.isNotBlank(immuTransObj.getCode())) {
                                        if (!isSetEntityCode) {
                                            immuObj.setCode(immuTransObj.getCode());
                                            immuObj.setCodeSystem(immuTransObj.getCodeSystem());
                                            immuObj.setCodeSystemName(immuTransObj.getCodeSystemName());
                                            immuObj.setDisplayName(immuTransObj.getDisplayName());
                                            isSetEntityCode = true;
                                        } else {
                                            immuObj.getImmunizationTranslations().add(immuTransObj);
                                            isDisplayNameEmpty = setDisplayNameEmpty(immuObj, transObj, isDisplayNameEmpty);
                                        }
                                    } else {
                                        immuObj.getImmunizationTranslations().add(immuTransObj);
                                        isDisplayNameEmpty = setDisplayNameEmpty(immuObj, transObj, isDisplayNameEmpty);
                                    }
                                }
                            }
                            if (subAdmin.getConsumable().getManufacturedProduct().getManufacturedMaterial().isSetLotNumberText())
                                immuObj.setLotNumberText(normalizeValue(subAdmin.getConsumable().getManufacturedProduct().getManufacturedMaterial().getLotNumberText().xmlText()));
                            POCDMT000040Organization organization = subAdmin.getConsumable().getManufacturedProduct().getManufacturerOrganization();
                            if (organization != null && ArrayUtils.isNotEmpty(organization.getNameArray()) && organization.getNameArray(0) != null) {
                                List<String> names = new ArrayList<String>();
                                names.add(normalizeValue(organization.getNameArray(0).toString()));
                                immuObj.setMaunfacturedOrganizationName(names);
                            }
                        }
                    }
                    for (POCDMT000040EntryRelationship entryRel : subAdmin.getEntryRelationshipArray()) {
                        if (entryRel.isSetObservation()) {
                            POCDMT000040Observation obsObj = entryRel.getObservation();
                            if (ArrayUtils.isNotEmpty(obsObj.getTemplateIdArray()) && obsObj.getTemplateIdArray()[0].isSetRoot()) {
                                hl7OrgV3.CD obsCodeObj = obsObj.getCode();
                                String root = obsObj.getTemplateIdArray()[0].getRoot();
                                if (root.equals("2.16.840.1.113883.10.20.22.4.53")) {
                                    if (obsCodeObj != null && obsCodeObj.isSetCode())
                                        immuObj.setRefusalCode(CommonSectionParserUtil.parseCDSec(obsCodeObj));
                                    if (obsObj.getIdArray() != null)
                                        immuObj.setRefusalReasonIdList(parseIdArray(obsObj.getIdArray()));
                                } else if (entryRel.getTypeCode().toString().equalsIgnoreCase("RSON")) {
                                    ImmunizationIndication immuIndication = new ImmunizationIndication(KeyGenerator.generateKey(), immuObj.getId());
                                    if (obsObj.getIdArray() != null)
                                        immuIndication.setIdList(parseIdArray(obsObj.getIdArray()));
                                    if (obsCodeObj != null && obsCodeObj.isSetCode() && StringUtils.isNotBlank(obsCodeObj.getCode())) {
                                        immuIndication.setProblemTypeCode(obsCodeObj.getCode());
                                        immuIndication.setCode(obsCodeObj.getCode());
                                        if (obsCodeObj.isSetCodeSystem() && StringUtils.isNotBlank(obsCodeObj.getCodeSystem()))
                                            immuIndication.setCodeSystem(obsCodeObj.getCodeSystem());
                                        if (obsCodeObj.isSetCodeSystemName() && StringUtils.isNotBlank(obsCodeObj.getCodeSystemName()))
                                            immuIndication.setCodeSystemName(obsCodeObj.getCodeSystemName());
                                        if (obsCodeObj.isSetDisplayName() && StringUtils.isNotBlank(obsCodeObj.getDisplayName()))
                                            immuIndication.setDisplayName(obsCodeObj.getDisplayName());
                                    }
                                    if (ArrayUtils.isNotEmpty(obsObj.getValueArray()) && ((hl7OrgV3.CD) obsObj.getValueArray()[0].changeType(hl7OrgV3.CD.type)).isSetCode()) {
                                        ValueBean valueObj = new ValueBean();
                                        hl7OrgV3.CD codeObj = (hl7OrgV3.CD) obsObj.getValueArray()[0].changeType(hl7OrgV3.CD.type);
                                        String resultType = obsObj.schemaType().getShortJavaName();
                                        valueObj.setResultType(resultType);
                                        if (codeObj.isSetCode())
                                            valueObj.setResultCode(codeObj.getCode());
                                        if (codeObj.isSetCodeSystem() && StringUtils.isNotBlank(codeObj.getCodeSystem()))
                                            valueObj.setResultCodeSystem(codeObj.getCodeSystem());
                                        if (codeObj.isSetCodeSystemName() && StringUtils.isNotBlank(codeObj.getCodeSystemName()))
                                            valueObj.setResultCodeSystemName(codeObj.getCodeSystemName());
                                        if (codeObj.isSetDisplayName() && StringUtils.isNotBlank(codeObj.getDisplayName()))
                                            valueObj.setResultDisplayName(codeObj.getDisplayName());
                                        immuIndication.setValue(valueObj);
                                    }
                                    if (obsObj.getEffectiveTime() != null && obsObj.isSetEffectiveTime()) {
                                        IVLTS effTime = obsObj.getEffectiveTime();
                                        GenericEntity time = setEffectiveTime(effTime);
                                        immuIndication.setLowTime(time.getLowTime());
                                        immuIndication.setHighTime(time.getHighTime());
                                    }
                                    immuObj.getImmunizationIndications().add(immuIndication);
                                }
                            }
                        }
                        if (entryRel.isSetSupply() && entryRel.getSupply().getMoodCode() != null) {
                            POCDMT000040Supply supply = entryRel.getSupply();
                            String moodCode = entryRel.getSupply().getMoodCode().toString();
                            if (moodCode.equalsIgnoreCase("INT")) {
                                ImmunizationOrder immuOrder = new ImmunizationOrder(KeyGenerator.generateKey(), immuObj.getId());
                                if (supply.getIdArray() != null)
                                    immuOrder.setIdList(parseIdArray(supply.getIdArray()));
                                if (supply.getStatusCode() != null && StringUtils.isNotBlank(supply.getStatusCode().getCode()))
                                    immuOrder.setStatusCode(supply.getStatusCode().getCode());
                                if (ArrayUtils.isNotEmpty(supply.getEffectiveTimeArray())) {
                                    IVLTS effTime = (IVLTS) supply.getEffectiveTimeArray(0).changeType(IVLTS.type);
                                    try {
                                        if (effTime.isSetWidth()) {
                                            if (effTime.getWidth().isSetValue())
                                                immuOrder.setWidthValue(Integer.valueOf(effTime.getWidth().getValue().toString()));
                                            if (effTime.getWidth().isSetUnit())
                                                immuOrder.setWidthUnit(effTime.getWidth().getUnit());
                                        }
                                        if (effTime.isSetHigh())
                                            immuOrder.setHightime(FormatVal.parseHL7Date(effTime.getHigh().getValue()));
                                        // Low time is derived from the high time minus the width
                                        if (immuOrder.getWidthUnit() != null && immuOrder.getWidthValue() != null && immuOrder.getHightime() != null) {
                                            Date lowTime = CommonSectionParserUtil.calculateLowTime(immuOrder.getWidthValue(), immuOrder.getWidthUnit(), immuOrder.getHightime());
                                            immuOrder.setLowTime(lowTime);
                                        }
                                    } catch (java.text.ParseException e) {
                                        logger.error("parseImmunization ---> setLowTime : {}", PTFUtils.getStackTrace(e));
                                        errorList.add("parseImmunization ---> setLowTime : " + PTFUtils.getStackTrace(e));
                                    }
                                }
                                if (supply.isSetRepeatNumber() && supply.getRepeatNumber().isSetValue())
                                    immuOrder.setRepeatNumber(supply.getRepeatNumber().getValue().byteValue());
                                if (supply.isSetQuantity() && supply.getQuantity().isSetValue())
                                    immuOrder.setQuantity(Double.parseDouble(supply.getQuantity().getValue().toString()));
                                if (ArrayUtils.isNotEmpty(supply.getAuthorArray()) && (supply.getAuthorArray())[0].getTime() != null) {
                                    parseAuthor(supply.getAuthorArray(0), immuOrder.getAuthor(), false, sectionLogs, SectionName.IMMUNIZATION);
                                    immuOrder.setPrescriptionDate(FormatVal.parseHL7Date((supply.getAuthorArray())[0].getTime().getValue()));
                                }
                                if (supply.getProduct() != null && supply.getProduct().getManufacturedProduct().getManufacturedMaterial() != null && ArrayUtils.isNotEmpty(supply.getProduct().getManufacturedProduct().getTemplateIdArray()) && supply.getProduct().getManufacturedProduct().getTemplateIdArray(0).getRoot().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.23") && supply.getProduct().getManufacturedProduct().getManufacturedMaterial().isSetCode()) {
                                    MedicationInformation medInfo = setSupplyMediationInformationForImmunization(supply, immuObj.getId(), false, "2.16.840.1.113883.10.20.22.4.23");
                                    immuOrder.setMedicationInformation(medInfo);
                                } else if (supply.getProduct() != null && supply.getProduct().getManufacturedProduct().getManufacturedMaterial() != null && ArrayUtils.isNotEmpty(supply.getProduct().getManufacturedProduct().getTemplateIdArray()) && supply.getProduct().getManufacturedProduct().getTemplateIdArray(0).getRoot().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.54") && supply.getProduct().getManufacturedProduct().getManufacturedMaterial().isSetCode()) {
                                    MedicationInformation medInfo = setSupplyMediationInformationForImmunization(supply, immuObj.getId(), true, "2.16.840.1.113883.10.20.22.4.54");
                                    immuOrder.setMedicationInformation(medInfo);
                                }
                                if (ArrayUtils.isNotEmpty(supply.getEntryRelationshipArray()) && supply.getEntryRelationshipArray(0) != null)
                                    if (supply.getEntryRelationshipArray(0).isSetAct()) {
                                        POCDMT000040Act act = supply.getEntryRelationshipArray(0).getAct();
                                        if (ArrayUtils.isNotEmpty(act.getTemplateIdArray()) && act.getTemplateIdArray()[0] != null && "2.16.840.1.113883.10.20.22.4.20".equals(act.getTemplateIdArray()[0].getRoot()))
                                            immuOrder.setInstruction(parseActInstructions(act, immuOrder.getId()));
                                    }
                                immuObj.getImmunizationOrders().add(immuOrder);
                            } else if (moodCode.equalsIgnoreCase("EVN")) {
                                ImmunizationDispense immuDispense = new ImmunizationDispense(KeyGenerator.generateKey(), immuObj.getId());
                                if (supply.getIdArray() != null)
                                    immuDispense.setIdList(parseIdArray(supply.getIdArray()));
                                if (supply.getStatusCode() != null && StringUtils.isNotBlank(supply.getStatusCode().getCode()))
                                    immuDispense.setStatusCode(supply.getStatusCode().getCode());
                                if (ArrayUtils.isNotEmpty(supply.getEffectiveTimeArray())) {
                                    IVLTS effTime = (IVLTS) supply.getEffectiveTimeArray(0).changeType(IVLTS.type);
                                    if (effTime != null)
                                        try {
                                            GenericEntity time = setEffectiveTime(effTime);
                                            immuDispense.setHightime(time.getHighTime());
                                        } catch (Exception e) {
                                            logger.error("parseImmunizations ---> Supply --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                                            errorList.add("Invalid Time :" + PTFUtils.getStackTrace(e));
                                        }
                                }
                                if (supply.isSetRepeatNumber() && supply.getRepeatNumber().isSetValue() &&
                                        supply.getRepeatNumber().getValue() != null)
                                    immuDispense.setRepeatNumber(supply.getRepeatNumber().getValue().byteValue());
                                if (supply.isSetQuantity() && supply.getQuantity().isSetValue() &&
                                        supply.getQuantity().getValue() != null)
                                    immuDispense.setQuantity(Double.parseDouble(supply.getQuantity().getValue().toString()));
                                if (supply.getProduct() != null && supply.getProduct().getManufacturedProduct().getTemplateIdArray(0).getRoot().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.23") && supply.getProduct().getManufacturedProduct().getManufacturedMaterial().isSetCode()) {
                                    MedicationInformation medInfo = setSupplyMediationInformation(supply, immuObj.getId(), false, "2.16.840.1.113883.10.20.22.4.23");
                                    immuDispense.setMedicationInformation(medInfo);
                                } else if (supply.getProduct() != null && supply.getProduct().getManufacturedProduct().getTemplateIdArray(0).getRoot().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.54") && supply.getProduct().getManufacturedProduct().getManufacturedMaterial().isSetCode()) {
                                    MedicationInformation medInfo = setSupplyMediationInformation(supply, immuObj.getId(), true, "2.16.840.1.113883.10.20.22.4.54");
                                    immuDispense.setMedicationInformation(medInfo);
                                }
                                if (ArrayUtils.isNotEmpty(supply.getPerformerArray()) && supply.getPerformerArray(0) != null)
                                    parsePerformerAssignedEntity((supply.getPerformerArray(0)).getAssignedEntity(), immuDispense.getAssignedEntity(), sectionLogs);
                                immuObj.getImmunizationDispenses().add(immuDispense);
                            }
                        }
                        if (entryRel.isSetAct() && entryRel.getAct().getCode() != null && entryRel.getTypeCode() != null && !StringUtils.equals(entryRel.getTypeCode().toString(), "COMP")) {
                            POCDMT000040Act act = entryRel.getAct();
                            immuObj.setInstruction(parseActInstructions(act, immuObj.getId()));
                        }
                    }
                    if (ArrayUtils.isNotEmpty(subAdmin.getParticipantArray()))
                        for (POCDMT000040Participant2 part : subAdmin.getParticipantArray()) {
                            if (part.getParticipantRole() == null || !part.getParticipantRole().isSetPlayingEntity() || !part.getParticipantRole().getPlayingEntity().isSetCode())
                                continue;
                            CE codeObj = part.getParticipantRole().getPlayingEntity().getCode();
                            ParticipantDrugVehicle participantDrug = new ParticipantDrugVehicle();
                            if (codeObj.isSetCode() && StringUtils.isNotBlank(codeObj.getCode()))
                                participantDrug.setDrugVehicleCode(codeObj.getCode());
                            if (codeObj.isSetCodeSystem() && StringUtils.isNotBlank(codeObj.getCodeSystem()))
                                participantDrug.setDrugVehicleCodeSystem(codeObj.getCodeSystem());
                            if (codeObj.isSetCodeSystemName() && StringUtils.isNotBlank(codeObj.getCodeSystemName()))
                                participantDrug.setDrugVehicleCodeSystemName(codeObj.getCodeSystemName());
                            if (codeObj.isSetDisplayName() && StringUtils.isNotBlank(codeObj.getDisplayName()))
                                participantDrug.setDrugVehicleDisplayName(codeObj.getDisplayName());
                            if (ArrayUtils.isNotEmpty(part.getParticipantRole().getPlayingEntity().getNameArray()))
                                participantDrug.setParticipantName(normalizeValue(part.getParticipantRole().getPlayingEntity().getNameArray(0).toString()));
                            immuObj.getParticipantDrugVehicle().add(participantDrug);
                        }
                    if (ArrayUtils.isNotEmpty(subAdmin.getPerformerArray()))
                        for (POCDMT000040Performer2 performer : subAdmin.getPerformerArray()) {
                            if (performer.getAssignedEntity() != null) {
                                Performer perf = new Performer(KeyGenerator.generateKey(), immuObj.getId());
                                if (ArrayUtils.isNotEmpty(performer.getAssignedEntity().getIdArray())) {
                                    boolean isSet = false;
                                    // Takes the first id, but an id with root 2.16.840.1.113883.4.6 and an extension wins
                                    for (II idElement : performer.getAssignedEntity().getIdArray()) {
                                        if ((!isSet || "2.16.840.1.113883.4.6".equals(idElement.getRoot())) &&
                                                (!"2.16.840.1.113883.4.6".equals(idElement.getRoot()) ||
                                                        idElement.isSetExtension())) {
                                            if (idElement.isSetRoot())
                                                perf.setRoot(idElement.getRoot());
                                            if (idElement.isSetExtension())
                                                perf.setExtension(idElement.getExtension());
                                            isSet = true;
                                        }
                                    }
                                }
                                if (performer.getAssignedEntity().isSetCode()) {
                                    CE codeObj = performer.getAssignedEntity().getCode();
                                    if (codeObj.isSetCode() && StringUtils.isNotBlank(codeObj.getCode()))
                                        perf.setCode(codeObj.getCode());
                                    if (codeObj.isSetCodeSystem() && StringUtils.isNotBlank(codeObj.getCodeSystem()))
                                        perf.setCodeSystem(codeObj.getCodeSystem());
                                    if (codeObj.isSetCodeSystemName() && StringUtils.isNotBlank(codeObj.getCodeSystemName()))
                                        perf.setCodeSystemName(codeObj.getCodeSystemName());
                                    if (codeObj.isSetDisplayName() && StringUtils.isNotBlank(codeObj.getDisplayName()))
                                        perf.setDisplayName(codeObj.getDisplayName());
                                }
                                POCDMT000040AssignedEntity assignedEntinty = performer.getAssignedEntity();
                                for (AD authAddress : assignedEntinty.getAddrArray())
                                    perf.getAddressList().add(getAddress(authAddress, perf.getId()));
                                if (ArrayUtils.isNotEmpty(assignedEntinty.getTelecomArray()))
                                    perf.setTelecomList(parseTelecomList(assignedEntinty.getTelecomArray(), perf.getId()));
                                if (assignedEntinty.isSetAssignedPerson() && ArrayUtils.isNotEmpty(assignedEntinty.getAssignedPerson().getNameArray())) {
                                    PN nameObj = assignedEntinty.getAssignedPerson().getNameArray()[0];
                                    if (ArrayUtils.isNotEmpty(nameObj.getGivenArray()))
                                        perf.setPersonGivenName(normalizeValue(nameObj.getGivenArray()[0].xmlText()));
                                    if (ArrayUtils.isNotEmpty(nameObj.getFamilyArray()))
                                        perf.setPersonLastName(normalizeValue(nameObj.getFamilyArray()[0].xmlText()));
                                }
                                if (assignedEntinty.isSetRepresentedOrganization()) {
                                    POCDMT000040Organization repOrgObj = assignedEntinty.getRepresentedOrganization();
                                    int counter = 0;
                                    for (II idElement : repOrgObj.getIdArray()) {
                                        if (counter == 0 || "2.16.840.1.113883.4.2".equals(idElement.getRoot())) {
                                            if (idElement.isSetRoot())
                                                perf.setOrgIdRoot(idElement.getRoot());
                                            if (idElement.isSetExtension())
                                                perf.setOrgIdExtension(idElement.getExtension());
                                        }
                                        counter++;
                                    }
                                    if (ArrayUtils.isNotEmpty(repOrgObj.getNameArray()))
                                        perf.setOrgName(normalizeValue(repOrgObj.getNameArray()[0].xmlText()));
                                    RepresentedOrganization representedOrganization = new RepresentedOrganization();
                                    for (AD authAddress : repOrgObj.getAddrArray())
                                        representedOrganization.getAddresses().add(getAddress(authAddress, perf.getId()));
                                    if (ArrayUtils.isNotEmpty(repOrgObj.getTelecomArray()))
                                        representedOrganization.getTelecoms().addAll(parseTelecomList(repOrgObj.getTelecomArray(), perf.getId()));
                                    perf.setRepresentedOrganization(representedOrganization);
                                }
                                immuObj.setPerformer(perf);
                                break;
                            }
                        }
                    if (ArrayUtils.isNotEmpty(subAdmin.getAuthorArray()))
                        for (POCDMT000040Author author : subAdmin.getAuthorArray()) {
                            Author authorObj = new Author();
                            parseAuthor(author, authorObj, false, sectionLogs, SectionName.IMMUNIZATION);
                            immuObj.getAuthors().add(authorObj);
                        }
                    if (ArrayUtils.isNotEmpty(subAdmin.getPreconditionArray()))
                        immuObj.getPreconditions().addAll(parsePreConditions(subAdmin.getPreconditionArray()));
                    patientEntity.getImmunizationsLst().add(immuObj);
                }
            }
        } catch (Exception e) {
            logger.error("parseImmunizations ---> {}", PTFUtils.getStackTrace(e));
            errorList.add("parseImmunizations ---> " + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs, "parseImmunizations ---> " + PTFUtils.getStackTrace(e), SectionName.IMMUNIZATION, SectionStatus.EXCEPTION);
        }
    }

}
