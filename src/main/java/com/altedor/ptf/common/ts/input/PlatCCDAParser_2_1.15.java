package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.AssessmentScaleObservation;
import com.altedor.ptf.common.ts.entity.Author;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.CodeBean;
import com.altedor.ptf.common.ts.entity.EntryReference;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.GoalsObservation;
import com.altedor.ptf.common.ts.entity.MentalStatusObservation;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PriorityPreference;
import com.altedor.ptf.common.ts.entity.SelfCareActivities;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.data_quality.entity.SectionLog;
import hl7OrgV3.CE;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.IVLTS;
import hl7OrgV3.POCDMT000040Act;
import hl7OrgV3.POCDMT000040Author;
import hl7OrgV3.POCDMT000040EntryRelationship;
import hl7OrgV3.POCDMT000040Observation;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1 implements Parser<ClinicalDocumentDocument1, Patient> {
    private static final Logger logger = LoggerFactory.getLogger(PlatCCDAParser_2_1.class);

    public static void parseMentalStatusObservation(POCDMT000040Observation obsObj, Long parentID, List<MentalStatusObservation> mentalStatusObservations, List<SectionLog> sectionLogs) throws Exception {
        List<String> errorList = new ArrayList<>(0);
        if (!ArrayUtils.isEmpty(obsObj.getValueArray()) && !obsObj.getValueArray(0).isSetNullFlavor() && obsObj.getValueArray(0) != null) {
            MentalStatusObservation ob = new MentalStatusObservation();
            ob.setId(KeyGenerator.generateKey());
            ob.setMentalStatusId(parentID);
            if (obsObj != null && ArrayUtils.isNotEmpty(obsObj.getIdArray()) && obsObj.getIdArray().length > 0) {
                for (int i = 0; i < obsObj.getIdArray().length; i++) {
                    if (StringUtils.isNotBlank(obsObj.getIdArray(i).getExtension()) && StringUtils.equals(obsObj.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418") && Product.PRODUCTS.getValue().contains(obsObj.getIdArray(i).getExtension())) {
                        ob.setCustomRoot("2.16.840.1.113883.3.6418");
                        ob.setCustomExtension(obsObj.getIdArray(i).getExtension());
                    }
                }
            }
            if (obsObj.getCode() != null && obsObj.getCode().isSetCode()) {
                hl7OrgV3.CD code = obsObj.getCode();
                if (StringUtils.isNotBlank(code.getCode()))
                    ob.setCode(code.getCode());
                if (code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem()))
                    ob.setCodeSystem(code.getCodeSystem());
                if (code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName()))
                    ob.setCodeSystemName(code.getCodeSystemName());
                if (code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName()))
                    ob.setDisplayName(code.getDisplayName());
            }
            if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
                ob.setIdList(parseIdArray(obsObj.getIdArray()));
            }
            if (obsObj.isSetStatusCode()) {
                ob.setStatus(obsObj.getStatusCode().getCode());
            }
            ob.setValue(setResultValue(obsObj.getValueArray(), errorList));
            if (obsObj.isSetEffectiveTime()) {
                IVLTS effTime = obsObj.getEffectiveTime();
                try {
                    GenericEntity time = setEffectiveTime(effTime);
                    ob.setLowTime(time.getLowTime());
                    ob.setHighTime(time.getHighTime());
                } catch (Exception e) {
                    logger.error("parseMentalStatus ---> Mental Status Observation ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                    errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                }
            }
            //Parse Assessment Scale Observation (Template ID = 2.16.840.1.113883.10.20.22.4.69)
            if (ArrayUtils.isNotEmpty(obsObj.getEntryRelationshipArray())) {
                for (POCDMT000040EntryRelationship entryRel : obsObj.getEntryRelationshipArray()) {
                    if (entryRel.isSetObservation() && ArrayUtils.isNotEmpty(entryRel.getObservation().getTemplateIdArray()) && entryRel.getObservation().getTemplateIdArray(0).getRoot().equals("2.16.840.1.113883.10.20.22.4.69")) {
                        parseAssessmentScaleObservation(entryRel.getObservation(), ob.getId(), ob.getaScaleObs(), sectionLogs);
                    }
                }
            }
            if (ArrayUtils.isNotEmpty(obsObj.getAuthorArray())) {
                for (POCDMT000040Author author : obsObj.getAuthorArray()) {
                    com.altedor.ptf.common.ts.entity.Author a = new com.altedor.ptf.common.ts.entity.Author();
                    ob.getAuthor().add(a);
                    parseAuthor(author, a, false, sectionLogs, SectionName.Mental_STATUS_OBS);
                }
            }
            //Parse Reference Range
            parseReferenceRange(obsObj, ob.getReferenceRange(), sectionLogs);
            mentalStatusObservations.add(ob);
            SectionLog sectionLog = PtfSectionLogUtil.validateSection(ob, SectionName.Mental_STATUS_OBS);
            if (sectionLog != null) {
                sectionLog.setSectionContents(obsObj != null ? obsObj.toString() : null);
                sectionLogs.add(sectionLog);
            }
        }
    }

    public static void parseGoalsObservation(POCDMT000040Observation obsObj, Long parentID, List<GoalsObservation> goalObservations, List<SectionLog> sectionLogs) throws Exception {
        List<String> errorList = new ArrayList<>(0);
        GoalsObservation ob = new GoalsObservation();
        ob.setId(KeyGenerator.generateKey());
        ob.setGoalsId(parentID);
        if (obsObj != null && obsObj.getIdArray() != null && ArrayUtils.isNotEmpty(obsObj.getIdArray()) && obsObj.getIdArray().length > 0) {
            for (int i = 0; i < obsObj.getIdArray().length; i++) {
                if (StringUtils.isNotBlank(obsObj.getIdArray(i).getExtension()) && StringUtils.equals(obsObj.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418") && Product.PRODUCTS.getValue().contains(obsObj.getIdArray(i).getExtension())) {
                    ob.setCustomRoot("2.16.840.1.113883.3.6418");
                    ob.setCustomExtension(obsObj.getIdArray(i).getExtension());
                }
            }
        }
        if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
            ob.setIdList(parseIdArray(obsObj.getIdArray()));
        }
        // parse Observation Code
        if (obsObj.getCode() != null && obsObj.getCode().isSetCode()) {
            hl7OrgV3.CD valCD = obsObj.getCode();
            if (valCD.isSetCode() && StringUtils.isNotBlank(valCD.getCode()))
                ob.setCode(valCD.getCode());
            if (valCD.isSetCodeSystem() && StringUtils.isNotBlank(valCD.getCodeSystem()))
                ob.setCodeSystem(valCD.getCodeSystem());
            if (valCD.isSetCodeSystemName() && StringUtils.isNotBlank(valCD.getCodeSystemName()))
                ob.setCodeSystemName(valCD.getCodeSystemName());
            if (valCD.isSetDisplayName() && StringUtils.isNotBlank(valCD.getDisplayName()))
                ob.setDisplayName(valCD.getDisplayName());
        }
        //parse Observation value
        ob.setValueCode(setResultValue(obsObj.getValueArray(), errorList));
        // Parse Effective Time
        if (obsObj.isSetEffectiveTime()) {
            IVLTS effTime = obsObj.getEffectiveTime();
            try {
                GenericEntity time = setEffectiveTime(effTime);
                ob.setLowTime(time.getLowTime());
                ob.setHighTime(time.getHighTime());
            } catch (Exception e) {
                logger.error("parseGoals ---> Goals Observation ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
            }
        }
        // Parse Preference Entry(Observation) (Template ID = 2.16.840.1.113883.10.20.22.4.143)
        // or Entry Reference (Template ID = 2.16.840.1.113883.10.20.22.4.122)
        if (ArrayUtils.isNotEmpty(obsObj.getEntryRelationshipArray())) {
            for (POCDMT000040EntryRelationship entryRel : obsObj.getEntryRelationshipArray()) {
                if (entryRel.isSetObservation()) {
                    if (ArrayUtils.isNotEmpty(entryRel.getObservation().getTemplateIdArray()) && entryRel.getObservation().getTemplateIdArray(0) != null) {
                        String root = entryRel.getObservation().getTemplateIdArray(0).getRoot();
                        if (StringUtils.isNotBlank(root) && root.equals("2.16.840.1.113883.10.20.22.4.143")) {
                            parsePriorityPreference(entryRel.getObservation(), ob.getId(), ob.getPreferences(), sectionLogs);
                        }
                    }
                } else if (entryRel.isSetAct() && ArrayUtils.isNotEmpty(entryRel.getAct().getTemplateIdArray()) && entryRel.getAct().getTemplateIdArray(0) != null) {
                    String root = entryRel.getAct().getTemplateIdArray(0).getRoot();
                    if (StringUtils.isNotBlank(root) && root.equals("2.16.840.1.113883.10.20.22.4.122")) {
                        parseEntryReference(entryRel.getAct(), ob.getId(), ob.getReferences(), sectionLogs);
                    }
                }
            }
        }
        if (ArrayUtils.isNotEmpty(obsObj.getAuthorArray())) {
            for (POCDMT000040Author author : obsObj.getAuthorArray()) {
                Author a = new Author();
                ob.getAuthor().add(a);
                parseAuthor(author, a, false, sectionLogs, SectionName.GOAL_OBS);
            }
        }
        goalObservations.add(ob);
        SectionLog sectionLog = PtfSectionLogUtil.validateSection(ob, SectionName.GOAL_OBS);
        if (sectionLog != null) {
            sectionLog.setSectionContents(obsObj != null ? obsObj.toString() : null);
            sectionLogs.add(sectionLog);
        }
    }


    public static void parsePriorityPreference(POCDMT000040Observation obsObj, Long parentID, List<PriorityPreference> preferences, List<SectionLog> sectionLogs) throws Exception {
        List<String> errorList = new ArrayList<>(0);
        PriorityPreference pp = new PriorityPreference();
        pp.setId(KeyGenerator.generateKey());
        pp.setParentId(parentID);
        if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
            pp.setIdList(parseIdArray(obsObj.getIdArray()));
        }
        //parse Observation value
        pp.setValueCode(setResultValue(obsObj.getValueArray(), errorList));
        // Parse Effective Time
        if (obsObj.isSetEffectiveTime()) {
            IVLTS effTime = obsObj.getEffectiveTime();
            try {
                GenericEntity time = setEffectiveTime(effTime);
                pp.setLowTime(time.getLowTime());
                pp.setHighTime(time.getHighTime());
            } catch (Exception e) {
                logger.error("parseGoals ---> Goals Observation ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
            }
        }
        if (ArrayUtils.isNotEmpty(obsObj.getAuthorArray())) {
            for (POCDMT000040Author author : obsObj.getAuthorArray()) {
                Author a = new Author();
                pp.getAuthor().add(a);
                parseAuthor(author, a, false, sectionLogs, SectionName.GOAL_OBS);
            }
        }
        preferences.add(pp);
        PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.GOAL_OBS);
    }

    public static void parseEntryReference(POCDMT000040Act obsAct, Long parentID, List<EntryReference> references, List<SectionLog> sectionLogs) throws Exception {
        EntryReference ob = new EntryReference();
        ob.setId(KeyGenerator.generateKey());
        ob.setParentId(parentID);
        if (ArrayUtils.isNotEmpty(obsAct.getIdArray())) {
            ob.setIdList(parseIdArray(obsAct.getIdArray()));
        }
        references.add(ob);
    }

    public static void parseSelfCareActivities(POCDMT000040Observation obsObj, Long parentID, List<SelfCareActivities> selfCareActivities, List<SectionLog> sectionLogs) throws Exception {
        List<String> errorList = new ArrayList<>(0);
        SelfCareActivities ob = new SelfCareActivities();
        ob.setId(KeyGenerator.generateKey());
        ob.setParentId(parentID);
        if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
            ob.setIdList(parseIdArray(obsObj.getIdArray()));
        }
        if (obsObj.getCode() != null && obsObj.getCode().isSetCode()) {
            hl7OrgV3.CD code = obsObj.getCode();
            if (code.isSetCode() && StringUtils.isNotBlank(code.getCode()))
                ob.setCode(code.getCode());
            if (code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem()))
                ob.setCodeSystem(code.getCodeSystem());
            if (code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName()))
                ob.setCodeSystemName(code.getCodeSystemName());
            if (code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName()))
                ob.setDisplayName(code.getDisplayName());
        }
        if (!ArrayUtils.isEmpty(obsObj.getValueArray())) {
            hl7OrgV3.CD valCD = (hl7OrgV3.CD) obsObj.getValueArray(0).changeType(hl7OrgV3.CD.type);
            if (!valCD.isSetNullFlavor() && valCD.isSetCode()) {
                com.altedor.ptf.common.ts.entity.CD cd = new com.altedor.ptf.common.ts.entity.CD();
                if (valCD.isSetCode() && StringUtils.isNotBlank(valCD.getCode()))
                    cd.setCode(valCD.getCode());
                if (valCD.isSetCodeSystem() && StringUtils.isNotBlank(valCD.getCodeSystem()))
                    cd.setCodeSystem(valCD.getCodeSystem());
                if (valCD.isSetCodeSystemName() && StringUtils.isNotBlank(valCD.getCodeSystemName()))
                    cd.setCodeSystemName(valCD.getCodeSystemName());
                if (valCD.isSetDisplayName() && StringUtils.isNotBlank(valCD.getDisplayName()))
                    cd.setDisplayName(valCD.getDisplayName());
                ob.setValueCode(cd);
            }
        }
        if (obsObj.isSetEffectiveTime()) {
            IVLTS effTime = obsObj.getEffectiveTime();
            try {
                GenericEntity time = setEffectiveTime(effTime);
                ob.setLowTime(time.getLowTime());
                ob.setHighTime(time.getHighTime());
            } catch (Exception e) {
                logger.error("parseSelfCareActivities ---> Self Care Activities ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
            }
        }
        selfCareActivities.add(ob);
        PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.HEADER);
    }

    public static void parseAssessmentScaleObservation(POCDMT000040Observation obsObj, Long parentID, List<AssessmentScaleObservation> assessmentScaleObservations, List<SectionLog> sectionLogs) throws Exception {
        List<String> errorList = new ArrayList<>(0);
        if (obsObj.getCode() != null) {
            hl7OrgV3.CD codeCD = obsObj.getCode();
            if (!codeCD.isSetNullFlavor() && codeCD.isSetCode()) {
                AssessmentScaleObservation assessScalOBS = new AssessmentScaleObservation();
                assessScalOBS.setId(KeyGenerator.generateKey());
                assessScalOBS.setMentalStatusId(parentID);
                if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
                    assessScalOBS.setIdList(parseIdArray(obsObj.getIdArray()));
                }
                if (codeCD.isSetCode() && StringUtils.isNotBlank(codeCD.getCode()))
                    assessScalOBS.setCode(codeCD.getCode());
                if (codeCD.isSetCodeSystem() && StringUtils.isNotBlank(codeCD.getCodeSystem()))
                    assessScalOBS.setCodeSystem(codeCD.getCodeSystem());
                if (codeCD.isSetCodeSystemName() && StringUtils.isNotBlank(codeCD.getCodeSystemName()))
                    assessScalOBS.setCodeSystemName(codeCD.getCodeSystemName());
                if (codeCD.isSetDisplayName() && StringUtils.isNotBlank(codeCD.getDisplayName()))
                    assessScalOBS.setDisplayName(codeCD.getDisplayName());
                if (obsObj.isSetEffectiveTime()) {
                    IVLTS effTime = obsObj.getEffectiveTime();
                    try {
                        GenericEntity time = setEffectiveTime(effTime);
                        assessScalOBS.setLowTime(time.getLowTime());
                        assessScalOBS.setHighTime(time.getHighTime());
                    } catch (Exception e) {
                        logger.error("parseMentalStatus ---> Assessment Scale Observation ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                        errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                    }
                }
                if (obsObj.isSetStatusCode()) {
                    assessScalOBS.setStatus(obsObj.getStatusCode().getCode());
                }
                assessScalOBS.setValue(setResultValue(obsObj.getValueArray(), errorList));
                // Interpretation Observation Code
                if (ArrayUtils.isNotEmpty(obsObj.getInterpretationCodeArray())) {
                    for (CE interpretationCode : obsObj.getInterpretationCodeArray()) {
                        com.altedor.ptf.common.ts.entity.CodeBean codeBean = new com.altedor.ptf.common.ts.entity.CodeBean();
                        com.altedor.ptf.common.ts.entity.CD code = new com.altedor.ptf.common.ts.entity.CD();

                        if (interpretationCode.isSetCode() && StringUtils.isNotBlank(interpretationCode.getCode()))
                            code.setCode(interpretationCode.getCode());
                        if (interpretationCode.isSetCodeSystem() && StringUtils.isNotBlank(interpretationCode.getCodeSystem()))
                            code.setCodeSystem(interpretationCode.getCodeSystem());
                        if (interpretationCode.isSetCodeSystemName() && StringUtils.isNotBlank(interpretationCode.getCodeSystemName()))
                            code.setCodeSystemName(interpretationCode.getCodeSystemName());
                        if (interpretationCode.isSetDisplayName() && StringUtils.isNotBlank(interpretationCode.getDisplayName()))
                            code.setDisplayName(interpretationCode.getDisplayName());

                        //Parse interpretation Code(translation)
                        if (ArrayUtils.isNotEmpty(interpretationCode.getTranslationArray())) {
                            for (hl7OrgV3.CD transCode : interpretationCode.getTranslationArray()) {
                                com.altedor.ptf.common.ts.entity.CD translationCode = new com.altedor.ptf.common.ts.entity.CD();
                                if (transCode.isSetCode() && StringUtils.isNotBlank(transCode.getCode()))
                                    translationCode.setCode(transCode.getCode());
                                if (transCode.isSetCodeSystem() && StringUtils.isNotBlank(transCode.getCodeSystem()))
                                    translationCode.setCodeSystem(transCode.getCodeSystem());
                                if (transCode.isSetCodeSystemName() && StringUtils.isNotBlank(transCode.getCodeSystemName()))
                                    translationCode.setCodeSystemName(transCode.getCodeSystemName());
                                if (transCode.isSetDisplayName() && StringUtils.isNotBlank(transCode.getDisplayName()))
                                    translationCode.setDisplayName(transCode.getDisplayName());
                                codeBean.getTranslation().add(translationCode);
                            }
                        }
                        codeBean.setCode(code);
                        assessScalOBS.getInterpretationCode().add(codeBean);
                    }
                }
                if (ArrayUtils.isNotEmpty(obsObj.getAuthorArray())) {
                    for (POCDMT000040Author author : obsObj.getAuthorArray()) {
                        Author a = new Author();
                        assessScalOBS.getAuthor().add(a);
                        parseAuthor(author, a, false, sectionLogs, SectionName.Mental_STATUS_OBS);
                    }
                }
                //Parse EntryRelationship (Template ID = 2.16.840.1.113883.10.20.22.4.86)
                if (ArrayUtils.isNotEmpty(obsObj.getEntryRelationshipArray())) {
                    for (POCDMT000040EntryRelationship entryRel : obsObj.getEntryRelationshipArray()) {
                        // Ass Scale Supporting Observation (Template ID = 2.16.840.1.113883.10.20.22.4.86)
                        if (entryRel.isSetObservation() && ArrayUtils.isNotEmpty(entryRel.getObservation().getTemplateIdArray()) && entryRel.getObservation().getTemplateIdArray(0).getRoot().equals("2.16.840.1.113883.10.20.22.4.86")) {
                            parseAssessmentScaleSupportingObservation(entryRel.getObservation(), assessScalOBS.getId(), assessScalOBS.getAssObs(), sectionLogs);
                        }
                    }
                }
                //Parse Reference Range
                parseReferenceRange(obsObj, assessScalOBS.getReferenceRange(), sectionLogs);
                assessmentScaleObservations.add(assessScalOBS);
                SectionLog sectionLog = PtfSectionLogUtil.validateSection(assessScalOBS, SectionName.Mental_STATUS_OBS);
                if (sectionLog != null) {
                    sectionLog.setSectionContents(obsObj != null ? obsObj.toString() : null);
                    sectionLogs.add(sectionLog);
                }
            }
        }
    }

}
