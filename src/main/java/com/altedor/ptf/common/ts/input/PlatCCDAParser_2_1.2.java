package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
import com.altedor.ptf.common.ts.entity.FamilyHistoryTranslation;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Translation;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.CommonSectionParserUtil;
import com.altedor.ptf.data_quality.entity.SectionLog;
import hl7OrgV3.CE;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.IVLTS;
import hl7OrgV3.POCDMT000040Component4;
import hl7OrgV3.POCDMT000040EntryRelationship;
import hl7OrgV3.POCDMT000040Observation;
import hl7OrgV3.POCDMT000040Section;
import hl7OrgV3.POCDMT000040Subject;
import hl7OrgV3.PQ;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1 implements Parser<ClinicalDocumentDocument1, Patient> {

    private static final Logger logger = LoggerFactory.getLogger(PlatCCDAParser_2_1.class);

    /**
     * Parses the family history section into the patient's family history list.
     */
    public static void parseFamilyHistory(POCDMT000040Section section, Patient patient, List<SectionLog> sectionLogs) {

        List<String> errorList = new ArrayList<>(0);

        try {
            List<FamilyHistory> familyHistoryList = patient.getFamilyHistoryList();

            if (section != null && section.getEntryArray() != null) {
                for (int j = 0; j < section.getEntryArray().length; j++) {
                    FamilyHistory familyHistory = new FamilyHistory();
                    familyHistory.setId(KeyGenerator.generateKey());

                    if (section.getEntryArray(j).isSetOrganizer()) {

                        // The relatedSubject code is taken from the Organizer's subject
                        if (section.getEntryArray(j).getOrganizer().isSetSubject()) {
                            POCDMT000040Subject subject = section.getEntryArray(j).getOrganizer().getSubject();
                            if (subject.getRelatedSubject() != null) {
                                CE code = subject.getRelatedSubject().getCode();
                                familyHistory.setRelatedSubjectCode(CommonSectionParserUtil.parseCESec(code));

                                // relatedSubject code translations
                                if(subject.getRelatedSubject().isSetCode() && ArrayUtils.isNotEmpty(subject.getRelatedSubject().getCode().getTranslationArray())) {
                                    for (hl7OrgV3.CD translation : subject.getRelatedSubject().getCode().getTranslationArray()) {
                                        FamilyHistoryTranslation translationObj = new FamilyHistoryTranslation();

                                        if (translation.isSetCode() && StringUtils.isNotBlank(translation.getCode())) {
                                            translationObj.setCode(translation.getCode());
                                        }
                                        if (translation.isSetCodeSystem() && StringUtils.isNotBlank(translation.getCodeSystem())) {
                                            translationObj.setCodeSystem(translation.getCodeSystem());
                                        }
                                        if (translation.isSetCodeSystemName() && StringUtils.isNotBlank(translation.getCodeSystemName())) {
                                            translationObj.setCodeSystemName(translation.getCodeSystemName());
                                        }
                                        if (translation.isSetDisplayName() && StringUtils.isNotBlank(translation.getDisplayName())) {
                                            translationObj.setDisplayName(translation.getDisplayName());
                                        }
                                        familyHistory.getRelatedSubjectTranslation().add(translationObj);
                                    }
                                }

                                if (subject.getRelatedSubject().isSetSubject()) {
                                    if (subject.getRelatedSubject().getSubject().isSetAdministrativeGenderCode()) {
                                        CE adminCode = subject.getRelatedSubject().getSubject().getAdministrativeGenderCode();
                                        familyHistory.setRelatedSubjectGenderCode(CommonSectionParserUtil.parseCESec(adminCode));
                                    }

                                    if (subject.getRelatedSubject().getSubject().isSetBirthTime() && subject.getRelatedSubject().getSubject().getBirthTime().isSetValue()) {
                                        try {
                                            Date birthTime = FormatVal.parseHL7Date(subject.getRelatedSubject().getSubject().getBirthTime().getValue());
                                            familyHistory.setBirthtime(birthTime);
                                        } catch (java.text.ParseException e) {
                                            logger.error("parseFamilyHistory  --> Invalid birthTime : {}", subject.getRelatedSubject().getSubject().getBirthTime().getValue());
                                            errorList.add("Invalid birthTime : " + subject.getRelatedSubject().getSubject().getBirthTime().getValue());
                                        }
                                    }
                                    if (subject.getRelatedSubject().getSubject().isSetDeceasedTime() && subject.getRelatedSubject().getSubject().getDeceasedTime().isSetValue()) {
                                        try {
                                            Date deceasedTime = FormatVal.parseHL7Date(subject.getRelatedSubject().getSubject().getDeceasedTime().getValue());
                                            familyHistory.setDeceasedTime(deceasedTime);
                                            familyHistory.setDeceased(true);
                                        } catch (java.text.ParseException e) {
                                            logger.error("parseFamilyHistory ---> Invalid DeceasedTime : {}", subject.getRelatedSubject().getSubject().getDeceasedTime().getValue());
                                            errorList.add("Invalid DeceasedTime : " + subject.getRelatedSubject().getSubject().getDeceasedTime().getValue());
                                        }
                                    }

                                    if (!familyHistory.isDeceased()) {
                                        if (subject.getRelatedSubject().getSubject().isSetDeceasedInd()) {
                                            familyHistory.setDeceased(subject.getRelatedSubject().getSubject().getDeceasedInd().getValue());
                                        } else {
                                            familyHistory.setDeceased(false);
                                        }
                                    }
                                }
                            }
                        }

                        familyHistory.setIdList(parseIdArray(section.getEntryArray(j).getOrganizer().getIdArray()));

                        if (ArrayUtils.isNotEmpty(section.getEntryArray(j).getOrganizer().getComponentArray())) {
                            for (POCDMT000040Component4 entryComponent : section.getEntryArray(j).getOrganizer().getComponentArray()) {
                                //Reinitialize list
                                errorList = new ArrayList<>(0);

                                if (entryComponent.isSetObservation()) {
                                    FamilyHistoryObservation familyHistoryObservation = new FamilyHistoryObservation(KeyGenerator.generateKey(), familyHistory.getId());
                                    POCDMT000040Observation observation = entryComponent.getObservation();

                                    if (ArrayUtils.isNotEmpty(observation.getIdArray())) {
                                        for (int i = 0; i < observation.getIdArray().length; i++) {
                                            if (StringUtils.isNotBlank(observation.getIdArray(i).getExtension()) && StringUtils.equals(observation.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418")) {
                                                if (Product.PRODUCTS.getValue().contains(observation.getIdArray(i).getExtension())) {
                                                    familyHistoryObservation.setCustomRoot("2.16.840.1.113883.3.6418");
                                                    familyHistoryObservation.setCustomExtension(observation.getIdArray(i).getExtension());
                                                }
                                            }
                                        }
                                    }

                                    familyHistoryObservation.setIdList(parseIdArray(observation.getIdArray()));
                                    familyHistoryObservation.setNegationInd(observation.getNegationInd());

                                    if (observation.isSetEffectiveTime()) {
                                        IVLTS familyHistoryTime = observation.getEffectiveTime();
                                        try {
                                            GenericEntity time = setEffectiveTime(familyHistoryTime);
                                            familyHistoryObservation.setLowTime(time.getLowTime());
                                            familyHistoryObservation.setHighTime(time.getHighTime());
                                        } catch (java.text.ParseException e) {
                                            logger.error("parseFamilyHistory ---> Observation ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                                            errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));

                                        }
                                    }

                                    if (observation.getCode() != null) {
                                        hl7OrgV3.CD code = observation.getCode();

                                        familyHistoryObservation.setProblemTypeCode(CommonSectionParserUtil.parseCDSec(code));

                                        if(ArrayUtils.isNotEmpty(code.getTranslationArray())) {
                                            Translation problemTypeTranslation = null;
                                            for (hl7OrgV3.CD translation : code.getTranslationArray()) {
                                                problemTypeTranslation = new Translation(KeyGenerator.generateKey(), familyHistoryObservation.getId());
                                                CD transCode = new CD();

                                                if (translation.isSetCode() && StringUtils.isNotBlank(translation.getCode())) {
                                                    transCode.setCode(translation.getCode());
                                                }
                                                if (translation.isSetCodeSystem() && StringUtils.isNotBlank(translation.getCodeSystem())) {
                                                    transCode.setCodeSystem(translation.getCodeSystem());
                                                }
                                                if (translation.isSetCodeSystemName() && StringUtils.isNotBlank(translation.getCodeSystemName())) {
                                                    transCode.setCodeSystemName(translation.getCodeSystemName());
                                                }
                                                if (translation.isSetDisplayName() && StringUtils.isNotBlank(translation.getDisplayName())) {
                                                    transCode.setDisplayName(translation.getDisplayName());
                                                }
                                                problemTypeTranslation.setTranslationCode(transCode);
                                                familyHistoryObservation.getProblemTypeTranslation().add(problemTypeTranslation);
                                            }
                                        }
                                    }

                                    if (ArrayUtils.isNotEmpty(observation.getValueArray())) {
                                        hl7OrgV3.CD familyHistoryObservationValue = (hl7OrgV3.CD) observation.getValueArray(0).changeType(hl7OrgV3.CD.type);

                                        if (familyHistoryObservationValue.isSetCode() && StringUtils.isNotBlank(familyHistoryObservationValue.getCode())) {
                                            familyHistoryObservation.setCode(familyHistoryObservationValue.getCode());
                                        }
                                        if (familyHistoryObservationValue.isSetCodeSystem() && StringUtils.isNotBlank(familyHistoryObservationValue.getCodeSystem())) {
                                            familyHistoryObservation.setCodeSystem(familyHistoryObservationValue.getCodeSystem());
                                        }
                                        if (familyHistoryObservationValue.isSetCodeSystemName() && StringUtils.isNotBlank(familyHistoryObservationValue.getCodeSystemName())) {
                                            familyHistoryObservation.setCodeSystemName(familyHistoryObservationValue.getCodeSystemName());
                                        }
                                        if (familyHistoryObservationValue.isSetDisplayName() && StringUtils.isNotBlank(familyHistoryObservationValue.getDisplayName())) {
                                            familyHistoryObservation.setDisplayName(familyHistoryObservationValue.getDisplayName());
                                        }

                                        if (ArrayUtils.isNotEmpty(familyHistoryObservationValue.getTranslationArray())) {
                                            for (hl7OrgV3.CD translation : familyHistoryObservationValue.getTranslationArray()) {
                                                FamilyHistoryTranslation familyHistoryTranslation = new FamilyHistoryTranslation(KeyGenerator.generateKey(), familyHistoryObservation.getId());
                                                if (translation.isSetCode() && StringUtils.isNotBlank(translation.getCode())) {
                                                    familyHistoryTranslation.setCode(translation.getCode());
                                                }
                                                if (translation.isSetCodeSystem() && StringUtils.isNotBlank(translation.getCodeSystem())) {
                                                    familyHistoryTranslation.setCodeSystem(translation.getCodeSystem());
                                                }
                                                if (translation.isSetCodeSystemName() && StringUtils.isNotBlank(translation.getCodeSystemName())) {
                                                    familyHistoryTranslation.setCodeSystemName(translation.getCodeSystemName());
                                                }
                                                if (translation.isSetDisplayName() && StringUtils.isNotBlank(translation.getDisplayName())) {
                                                    familyHistoryTranslation.setDisplayName(translation.getDisplayName());
                                                }
                                                familyHistoryObservation.getFamilyHistoryTranslation().add(familyHistoryTranslation);
                                            }
                                        }
                                    }

                                    for (POCDMT000040EntryRelationship entryRelationship : observation.getEntryRelationshipArray()) {
                                    /*
                                     * Entry relationships carry the age observation and the death observation
                                     */
                                        if (entryRelationship.isSetObservation() && ArrayUtils.isNotEmpty(entryRelationship.getObservation().getTemplateIdArray())
                                                && entryRelationship.getObservation().getTemplateIdArray(0) != null
                                                && ArrayUtils.isNotEmpty(entryRelationship.getObservation().getValueArray())
                                                && entryRelationship.getObservation().getValueArray(0) != null) {

                                            if (StringUtils.equalsIgnoreCase(entryRelationship.getObservation().getTemplateIdArray(0).getRoot(), "2.16.840.1.113883.10.20.22.4.31")) {
                                                PQ ageValueXml = (PQ) entryRelationship.getObservation().getValueArray(0).changeType(PQ.type);
                                                if (ageValueXml.isSetValue()) {
                                                    familyHistoryObservation.setRelatedSubjectAge(ageValueXml.getValue().toString());
                                                }
                                                if (ageValueXml.isSetUnit()) {
                                                    familyHistoryObservation.setRelatedSubjectAgeUnit(ageValueXml.getUnit());
                                                }
                                            } else if (StringUtils.equalsIgnoreCase(entryRelationship.getObservation().getTemplateIdArray(0).getRoot(), "2.16.840.1.113883.10.20.22.4.47")) {
                                                familyHistoryObservation.setDeathObsIdList((parseIdArray(entryRelationship.getObservation().getIdArray())));
                                                familyHistoryObservation.setDeathCause(true);
                                            }
                                        }
                                    }
                                    familyHistory.getFamilyHistoryObservations().add(familyHistoryObservation);
                                }
                            }
                        }
                    }
                    familyHistoryList.add(familyHistory);
                }
            }
        } catch (Exception e) {
            logger.error("parseFamilyHistory ---> {}", PTFUtils.getStackTrace(e));
            errorList.add("parseFamilyHistory ---> " + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.FAMILY_HISTORY_OBS);
        }
    }

}
