package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.AllergyReactionObservation;
import com.altedor.ptf.common.ts.entity.AllergyTranslation;
import com.altedor.ptf.common.ts.entity.Author;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.CommonSectionParserUtil;
import com.altedor.ptf.data_quality.entity.SectionLog;
import hl7OrgV3.CE;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.IVLTS;
import hl7OrgV3.POCDMT000040Act;
import hl7OrgV3.POCDMT000040Author;
import hl7OrgV3.POCDMT000040Entry;
import hl7OrgV3.POCDMT000040EntryRelationship;
import hl7OrgV3.POCDMT000040InfrastructureRootTemplateId;
import hl7OrgV3.POCDMT000040Observation;
import hl7OrgV3.POCDMT000040Participant2;
import hl7OrgV3.POCDMT000040PlayingEntity;
import hl7OrgV3.POCDMT000040Section;
import hl7OrgV3.XActRelationshipEntryRelationship;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1 implements Parser<ClinicalDocumentDocument1, Patient> {
    private static final Logger logger = LoggerFactory.getLogger(PlatCCDAParser_2_1.class);

    /**
     * This method is to parse Allergies
     *
     * @param section  is the containing Allergies details
     * @param patientEntity - Patient Instance to setAllergies, AllergyTranslations and ReactionObservations
     * @param sectionLogs   collects the section errors
     */
    protected void parseAllergies(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>(0);

        try {
            List<Allergies> allergies = patientEntity.getAllergies();
            if (section != null && section.getEntryArray() != null) {
                for (int i = 0; i < section.getEntryArray().length; i++) {
                    errorList = new ArrayList<>(0);
                    if (section.getEntryArray(i) == null || section.getEntryArray(i).getAct() == null)
                        continue;
                    Allergies allergy = new Allergies();

                    allergies.add(allergy);
                    allergy.setId(KeyGenerator.generateKey());
                    POCDMT000040Entry entry = section.getEntryArray(i);
                    POCDMT000040Act act = entry.getAct();
                    allergy.setStatusCode(act.getStatusCode().getCode());
                    String lowTime = "";
                    String highTime = "";
                    if (act.getEffectiveTime() != null) {
                        try {
                            GenericEntity time = setEffectiveTime(act.getEffectiveTime());
                            allergy.setActLowtime(time.getLowTime());
                            if (("completed").equals(act.getStatusCode().getCode()) && act.getEffectiveTime().isSetHigh() && act.getEffectiveTime().getHigh().isSetValue()) {
                                time.setHighTime(FormatVal.parseHL7Date(act.getEffectiveTime().getHigh().getValue()));
                            }
                            allergy.setActHightime(time.getHighTime());
                        } catch (Exception e) {
                            logger.error("parseAllergies ---> Act ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                            errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                        }
                    }
                    if (!ArrayUtils.isEmpty(act.getIdArray()))
                        allergy.setIdList(parseIdArray(act.getIdArray()));
                    if (!ArrayUtils.isEmpty(act.getAuthorArray())) {
                        for (POCDMT000040Author author : act.getAuthorArray()) {
                            Author authorObj = new Author();
                            parseAuthor(author, authorObj, false, sectionLogs, SectionName.ALLERGY);
                            allergy.getAuthors().add(authorObj);
                        }
                    }

                    if (!ArrayUtils.isEmpty(act.getEntryRelationshipArray())) {
                        for (int j = 0; j < act.getEntryRelationshipArray().length; j++) {
                            POCDMT000040EntryRelationship entryRelationship = act.getEntryRelationshipArray(j);
                            if (entryRelationship == null || entryRelationship.getObservation() == null
                                    || !XActRelationshipEntryRelationship.SUBJ.equals(entryRelationship.getTypeCode()))
                                continue;
                            POCDMT000040Observation observation = entryRelationship.getObservation();
                            if (!ArrayUtils.isEmpty(observation.getIdArray())) {
                                allergy.setObsIdList(parseIdArray(observation.getIdArray()));
                            }
                            if (observation.isSetNegationInd()) {
                                allergy.setNegationInd(observation.getNegationInd());
                            }
                            if (observation != null && observation.getIdArray() != null) {
                                if (observation.getIdArray().length > 0){
                                    for( int k = 0; k < observation.getIdArray().length; k++) {
                                        if (StringUtils.isNotBlank(observation.getIdArray(k).getExtension()) &&  StringUtils.equals(observation.getIdArray(k).getRoot(), "2.16.840.1.113883.3.6418")
                                                && Product.PRODUCTS.getValue().contains(observation.getIdArray(k).getExtension())) {
                                            allergy.setCustomRoot("2.16.840.1.113883.3.6418");
                                            allergy.setCustomExtension(observation.getIdArray(k).getExtension());
                                        }
                                    }
                                }
                            }
                            lowTime = "";
                            highTime = "";

                            if (observation.getEffectiveTime() != null) {
                                try {
                                    GenericEntity time = setEffectiveTime(observation.getEffectiveTime());
                                    allergy.setAdverseEventLowtime(time.getLowTime());
                                    allergy.setAdverseEventHightime(time.getHighTime());
                                } catch (Exception e) {
                                    logger.error("parseAllergies ---> Observation --->  Invalid Time :" + PTFUtils.getStackTrace(e));
                                    errorList.add("Invalid Time :" + PTFUtils.getStackTrace(e));
                                }
                            }
                            if (observation.getValueArray() != null && observation.getValueArray().length > 0 && observation.getValueArray(0) != null) {
                                hl7OrgV3.CD allergyType = (hl7OrgV3.CD) observation.getValueArray(0).changeType(hl7OrgV3.CD.type);
                                if (allergyType != null) {
                                    if (allergyType.isSetCode() && StringUtils.isNotBlank(allergyType.getCode())) {
                                        allergy.setTypeCode(allergyType.getCode());
                                    }
                                    if (allergyType.isSetCodeSystem() && StringUtils.isNotBlank(allergyType.getCodeSystem())) {
                                        allergy.setTypeCodeSystem(allergyType.getCodeSystem());
                                    }
                                    if (allergyType.isSetCodeSystemName() && StringUtils.isNotBlank(allergyType.getCodeSystemName())) {
                                        allergy.setTypeCodeSystemName(allergyType.getCodeSystemName());
                                    }
                                    if (allergyType.isSetDisplayName() && StringUtils.isNotBlank(allergyType.getDisplayName())) {
                                        allergy.setTypeDisplayName(allergyType.getDisplayName());
                                    }
                                }
                            }
                            if (!ArrayUtils.isEmpty(observation.getAuthorArray())) {
                                for (POCDMT000040Author author : observation.getAuthorArray()) {
                                    Author authorObj = new Author();
                                    parseAuthor(author, authorObj, false, sectionLogs, SectionName.ALLERGY);
                                    allergy.getObsAuthors().add(authorObj);
                                }
                            }

                            if (!ArrayUtils.isEmpty(observation.getEntryRelationshipArray()) && observation.getEntryRelationshipArray().length > 0) {
                                for (int erCount = 0; erCount < observation.getEntryRelationshipArray().length; erCount++) {
                                    POCDMT000040EntryRelationship observationEr = observation.getEntryRelationshipArray(erCount);
                                    if (observationEr == null || observationEr.getObservation() == null)
                                        continue;
                                    POCDMT000040Observation erObservation = observationEr.getObservation();
                                    if (erObservation.getTemplateIdArray() != null && erObservation.getTemplateIdArray().length > 0) {
                                        POCDMT000040InfrastructureRootTemplateId templateId = erObservation.getTemplateIdArray(0);
                                        if (templateId != null && StringUtils.isNotBlank(templateId.getRoot())) {
                                            String templateIdStr = templateId.getRoot().trim();
                                            switch (templateIdStr) {
                                                case "2.16.840.1.113883.10.20.22.4.9":
                                                    if (erObservation.getValueArray() != null && erObservation.getValueArray().length > 0 && erObservation.getValueArray(0) != null) {
                                                        CE ce = (CE) erObservation.getValueArray(0).changeType(CE.type);
                                                        AllergyReactionObservation allergyReactionObservation = new AllergyReactionObservation();
                                                        allergyReactionObservation.setId(KeyGenerator.generateKey());
                                                        allergyReactionObservation.setAllergyId(allergy.getId());
                                                        if (erObservation.getIdArray() != null) {
                                                            allergyReactionObservation.setIdList(parseIdArray(erObservation.getIdArray()));
                                                        }
                                                        allergy.getAllergyReactionObservations().add(allergyReactionObservation);
                                                        if (ce.isSetCode() && StringUtils.isNotBlank(ce.getCode())) {
                                                            allergyReactionObservation.setCode(ce.getCode());
                                                        }
                                                        if (ce.isSetCodeSystem() && StringUtils.isNotBlank(ce.getCodeSystem())) {
                                                            allergyReactionObservation.setCodeSystem(ce.getCodeSystem());
                                                        }
                                                        if (ce.isSetCodeSystemName() && StringUtils.isNotBlank(ce.getCodeSystemName())) {
                                                            allergyReactionObservation.setCodeSystemName(ce.getCodeSystemName());
                                                        }
                                                        if (ce.isSetDisplayName() && StringUtils.isNotBlank(ce.getDisplayName())) {
                                                            allergyReactionObservation.setDisplayName(ce.getDisplayName());
                                                        }
                                                        if (erObservation.isSetText() && erObservation.getText().isSetReference()) {
                                                            allergy.setReactionTextReference(erObservation.getText().getReference().getValue());
                                                        }
                                                        // the severity code of a nested 2.16.840.1.113883.10.20.22.4.8 observation
                                                        // is kept on the reaction observation
                                                        for (POCDMT000040EntryRelationship entryRelObs : erObservation.getEntryRelationshipArray()) {
                                                            if (entryRelObs.isSetObservation()) {
                                                                for (POCDMT000040InfrastructureRootTemplateId entryRelObsTemplateId : entryRelObs.getObservation().getTemplateIdArray()) {
                                                                    if (entryRelObsTemplateId.getRoot().equals("2.16.840.1.113883.10.20.22.4.8")) {
                                                                        CE sevCe = (CE) entryRelObs.getObservation().getValueArray(0).changeType(CE.type);
                                                                        if (StringUtils.isNotBlank(sevCe.getCode())) {
                                                                            allergyReactionObservation.setSeverityCode(CommonSectionParserUtil.parseCESec(sevCe));
                                                                        }
                                                                    }
                                                                }
                                                                if (entryRelObs.getObservation().isSetText() && entryRelObs.getObservation().getText().isSetReference()) {
                                                                    allergy.setSeverityTextReference(entryRelObs.getObservation().getText().getReference().getValue());
                                                                }
                                                            }
                                                        }
                                                        if (erObservation.isSetEffectiveTime()) {

                                                            try {
                                                                IVLTS effTime = erObservation.getEffectiveTime();
                                                                GenericEntity time = setEffectiveTime(effTime);
                                                                allergyReactionObservation.setLowtime(time.getLowTime());
                                                                allergyReactionObservation.setHightime(time.getHighTime());

                                                            } catch (Exception e) {
                                                                logger.error("parseAllergies ---> Observation ---> Invalid Time --->  : {}" + PTFUtils.getStackTrace(e));
                                                                errorList.add("Invalid Time --->  : " + PTFUtils.getStackTrace(e));
                                                            }
                                                        }

                                                    }
                                                    break;
                                                case "2.16.840.1.113883.10.20.22.4.8":
                                                    if (erObservation.getValueArray() != null && erObservation.getValueArray().length > 0 && erObservation.getValueArray(0) != null) {
                                                        CE ce = (CE) erObservation.getValueArray(0).changeType(CE.type);
                                                        if (StringUtils.isNotBlank(ce.getCode())) {
                                                            allergy.setSeverityCode(CommonSectionParserUtil.parseCESec(ce));
                                                        }
                                                    }
                                                    break;
                                                case "2.16.840.1.113883.10.20.22.4.28":
                                                    if (erObservation.getValueArray() != null && erObservation.getValueArray().length > 0 && erObservation.getValueArray(0) != null) {
                                                        CE ce = (CE) erObservation.getValueArray(0).changeType(CE.type);
                                                        if (StringUtils.isNotBlank(ce.getCode())) {
                                                            CD actStatus = new CD();
                                                            setStatusCode(ce, actStatus);
                                                            allergy.setActStatus(actStatus);
                                                        }
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (observation.getParticipantArray() != null && observation.getParticipantArray().length > 0) {
                                for (int k = 0; k < observation.getParticipantArray().length; k++) {
                                    POCDMT000040Participant2 participant2observation = observation.getParticipantArray(k);
                                    if (participant2observation != null && "CSM".equals(participant2observation.getTypeCode())
                                            && participant2observation.getParticipantRole() != null
                                            && "MANU".equals(participant2observation.getParticipantRole().getClassCode())
                                            && participant2observation.getParticipantRole().getPlayingEntity() != null
                                            && "MMAT".equals(participant2observation.getParticipantRole().getPlayingEntity().getClassCode())) {
                                        POCDMT000040PlayingEntity playingEntity = participant2observation.getParticipantRole().getPlayingEntity();
                                        if (null != playingEntity && playingEntity.isSetCode()) {
                                            hl7OrgV3.CD code = playingEntity.getCode();

                                            if (code.isSetCode() && StringUtils.isNotBlank(code.getCode())) {
                                                allergy.setCode(code.getCode());
                                            }
                                            if (code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem())) {
                                                allergy.setCodeSystem(code.getCodeSystem());
                                            }
                                            if (code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName())) {
                                                allergy.setCodeSystemName(code.getCodeSystemName());
                                            }
                                            if (code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName())) {
                                                allergy.setDisplayName(code.getDisplayName());
                                            }

                                            if (!ArrayUtils.isEmpty(code.getTranslationArray())) {
                                                boolean isSetEntityCode = false;
                                                boolean isDisplayNameEmpty = false;
                                                for (hl7OrgV3.CD translation : code.getTranslationArray()) {
                                                    if (translation != null && StringUtils.isNotBlank(translation.getCode())) {
                                                        AllergyTranslation allergyTranslation = new AllergyTranslation(KeyGenerator.generateKey(), allergy.getId());
                                                        allergyTranslation.setCode(translation.getCode());
                                                        if (translation.isSetCodeSystem() && StringUtils.isNotBlank(translation.getCodeSystem())) {
                                                            allergyTranslation.setCodeSystem(translation.getCodeSystem());
                                                        }
                                                        if (translation.isSetCodeSystemName() && StringUtils.isNotBlank(translation.getCodeSystemName())) {
                                                            allergyTranslation.setCodeSystemName(translation.getCodeSystemName());
                                                        }
                                                        if (translation.isSetDisplayName() && StringUtils.isNotBlank(translation.getDisplayName())) {
                                                            allergyTranslation.setDisplayName(translation.getDisplayName());
                                                        }
                                                        if (!PTFUtils.isNotBlank(allergy.getCode()) && StringUtils.isBlank(allergy.getDisplayName()) && PTFUtils.isNotBlank(translation.getCode()) && !isSetEntityCode) {

                                                            allergy.setCode(translation.getCode());
                                                            allergy.setCodeSystem(translation.getCodeSystem());
                                                            allergy.setCodeSystemName(translation.getCodeSystemName());
                                                            allergy.setDisplayName(translation.getDisplayName());

                                                            isSetEntityCode = true;
                                                            continue;
                                                        }
                                                        allergy.getAllergyTranslation().add(allergyTranslation);
                                                    }
                                                    isDisplayNameEmpty = setDisplayNameEmpty(allergy, translation, isDisplayNameEmpty);
                                                }

                                            }
                                            if (playingEntity.getCode().isSetOriginalText() && playingEntity.getCode().getOriginalText().isSetReference()) {
                                                allergy.setProductTextReference(playingEntity.getCode().getOriginalText().getReference().getValue());
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("parseAllergies ---> : {}", PTFUtils.getStackTrace(e));
            errorList.add("parseAllergies ---> " + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ALLERGY);
        }
    }
}
