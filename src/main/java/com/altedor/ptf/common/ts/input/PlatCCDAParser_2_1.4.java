package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Author;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.HealthStatus;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ProblemTranslation;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.CommonSectionParserUtil;
import com.altedor.ptf.common.utils.D1Constants;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.SectionStatus;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.IVLTS;
import hl7OrgV3.POCDMT000040Act;
import hl7OrgV3.POCDMT000040Author;
import hl7OrgV3.POCDMT000040Entry;
import hl7OrgV3.POCDMT000040EntryRelationship;
import hl7OrgV3.POCDMT000040InfrastructureRootTemplateId;
import hl7OrgV3.POCDMT000040Observation;
import hl7OrgV3.POCDMT000040Section;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1 implements Parser<ClinicalDocumentDocument1, Patient> {

    private static final Logger logger = LoggerFactory.getLogger(PlatCCDAParser_2_1.class);

    /**
     * Parses the history of past illness section
     */
    protected void parseHistoryOfPastIllness(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>(0);
        try {
            // Entry of Type "EntryType" from the xsd - which should be a Problem Observation
            for (POCDMT000040Entry entryObj : section.getEntryArray()) {
                errorList = new ArrayList<>(0);
                Problems problem = new Problems();
                problem.setId(KeyGenerator.generateKey());

                if (entryObj.isSetObservation()) {
                    POCDMT000040Observation obsObj = entryObj.getObservation();
                    // Set Custom Code if it exists
                    if (obsObj != null && ArrayUtils.isNotEmpty(obsObj.getIdArray()) && obsObj.getIdArray().length > 0) {
                        // Get Custom Code Extension
                        for (int k = 0; k < obsObj.getIdArray().length; k++) {
                            if (StringUtils.isNotBlank(obsObj.getIdArray(k).getExtension()) && StringUtils.equals(obsObj.getIdArray(k).getRoot(), "2.16.840.1.113883.3.6418") && Product.PRODUCTS.getValue().contains(obsObj.getIdArray(k).getExtension())) {
                                problem.setCustomRoot("2.16.840.1.113883.3.6418");
                                problem.setCustomExtension(obsObj.getIdArray(k).getExtension());
                            }
                        }
                    }
                    // required
                    if (obsObj.getCode() != null) {
                        hl7OrgV3.CD problemTypeCode = obsObj.getCode();
                        if (problemTypeCode.isSetCode()) {
                            problem.setProblemTypeCode(CommonSectionParserUtil.parseCDSec(problemTypeCode));
                        }
                    }
                    //required
                    IVLTS effTime=null;
                    if (obsObj.isSetEffectiveTime()) {
                        effTime = obsObj.getEffectiveTime();

                        try {
                            GenericEntity time = setEffectiveTime(effTime);
                            problem.setLowTime(time.getLowTime());
                            problem.setHighTime(time.getHighTime());
                        }catch (Exception e){
                            logger.error("parseHistoryOfPastIllness ---> Observation ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                            errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
                        }
                    }

                    //required
                    if(obsObj.isSetStatusCode() && obsObj.getStatusCode().isSetCode() && StringUtils.isNotBlank(obsObj.getStatusCode().getCode())) {
                        if (obsObj.getStatusCode().getCode().equalsIgnoreCase("active")) {
                            problem.setStatusCode(new CD("55561003", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "active"));
                        }
                        else {
                            problem.setStatusCode(new CD("73425007", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "Inactive"));
                        }
                    }
                    if ((problem.getLowTime() != null && problem.getHighTime() == null)) {
                        problem.setStatusCode(new CD("55561003", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "active"));
                    }
                    else if(problem.getLowTime() != null && problem.getHighTime() != null) {
                        problem.setStatusCode(new CD("73425007", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "Inactive"));
                    }

                    // Value
                    if (ArrayUtils.isNotEmpty(obsObj.getValueArray()) && obsObj.getValueArray()[0] != null) {
                        hl7OrgV3.CD problemCode = null;
                        try {
                            problemCode = hl7OrgV3.CD.Factory.parse(obsObj.getValueArray(0).xmlText());
                        } catch (XmlException e) {
                            logger.error("parseHistoryofPastIllness ---> Invalid ProblemCode ---> {}", PTFUtils.getStackTrace(e));
                            errorList.add("parseHistoryofPastIllness ---> Invalid ProblemCode ---> " + PTFUtils.getStackTrace(e));
                        }
                        if (problemCode != null) {
                            if (problemCode.isSetCode() && StringUtils.isNotBlank(problemCode.getCode())) {
                                problem.setCode(problemCode.getCode());
                            }
                            if (problemCode.isSetCodeSystem() && StringUtils.isNotBlank(problemCode.getCodeSystem())) {
                                problem.setCodeSystem(problemCode.getCodeSystem());
                            }
                            if (problemCode.isSetDisplayName() && StringUtils.isNotBlank(problemCode.getDisplayName())) {
                                problem.setDisplayName(problemCode.getDisplayName());
                            }
                            if (problemCode.isSetCodeSystemName() && StringUtils.isNotBlank(problemCode.getCodeSystemName())) {
                                problem.setCodeSystemName(problemCode.getCodeSystemName());
                            }
                            if (ArrayUtils.isNotEmpty(problemCode.getTranslationArray())) {
                                boolean isSetEntityCode = false;
                                boolean isDisplayNameEmpty = false;
                                for (hl7OrgV3.CD translation : problemCode.getTranslationArray()) {
                                    if (translation.isSetCode() && StringUtils.isNotBlank(translation.getCode())) {
                                        ProblemTranslation problemTranslation = new ProblemTranslation();
                                        problemTranslation.setId(KeyGenerator.generateKey());
                                        problemTranslation.setProblemId(problem.getId());
                                        problemTranslation.setCode(translation.getCode());
                                        if (translation.isSetCodeSystem() && StringUtils.isNotBlank(translation.getCodeSystem())) {
                                            problemTranslation.setCodeSystem(translation.getCodeSystem());
                                        }
                                        if (translation.isSetCodeSystemName() && StringUtils.isNotBlank(translation.getCodeSystemName())) {
                                            problemTranslation.setCodeSystemName(translation.getCodeSystemName());
                                        }
                                        if (translation.isSetDisplayName() && StringUtils.isNotBlank(translation.getDisplayName())) {
                                            problemTranslation.setDisplayName(translation.getDisplayName());
                                        }
                                        if(!PTFUtils.isNotBlank(problem.getCode()) && StringUtils.isBlank(problem.getDisplayName()) && PTFUtils.isNotBlank(problemTranslation.getCode()) && !isSetEntityCode){
                                            problem.setCode(problemTranslation.getCode());
                                            problem.setCodeSystem(problemTranslation.getCodeSystem());
                                            problem.setCodeSystemName(problemTranslation.getCodeSystemName());
                                            problem.setDisplayName(problemTranslation.getDisplayName());
                                            isSetEntityCode = true;
                                            continue;
                                        }
                                        problem.getProblemTranslations().add(problemTranslation);
                                    }
                                    isDisplayNameEmpty = setDisplayNameEmpty(problem, translation, isDisplayNameEmpty);
                                }
                            }
                        }

                    }
                    // Add problem object to Patient
                    patientEntity.getProblems().add(problem);
                    SectionLog sectionLog = PtfSectionLogUtil.validateSection(problem, SectionName.PROBLEMS);
                    if (sectionLog != null) {
                        sectionLog.setSectionContents(entryObj != null ? entryObj.toString() : null);
                        sectionLogs.add(sectionLog);
                    }
                }
            }
        } catch (Exception e) {
            logger.error("parseHistoryofPastIllness ---> {}", PTFUtils.getStackTrace(e));
            errorList.add("parseHistoryofPastIllness ---> " + PTFUtils.getStackTrace(e));
        }
    }

    /**
     * Parses the problems section
     */
    public static void parseProblems(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>(0);
        try {
            if (!section.isSetNullFlavor()) {
                // Entry of Type "EntryType" from the xsd - which should be a Problem Concern Act
                for (POCDMT000040Entry entryObj : section.getEntryArray()) {
                    errorList = new ArrayList<>(0);
                    Problems problem = new Problems();
                    problem.setId(KeyGenerator.generateKey());

                    if (entryObj.isSetAct()) {
                        // Set Problem Effective Time
                        if (entryObj.getAct().isSetEffectiveTime()) {
                            IVLTS effTime = entryObj.getAct().getEffectiveTime();
                            try {
                                GenericEntity time = setEffectiveTime(effTime);
                                problem.setActLowTime(time.getLowTime());
                                problem.setActHighTime(time.getHighTime());
                            }catch (Exception e) {
                                logger.error("parseProblems ---> Act --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                                errorList.add("Invalid Time :" + PTFUtils.getStackTrace(e));
                            }
                        }
                        if (ArrayUtils.isNotEmpty(entryObj.getAct().getIdArray())) {
                            problem.setIdList(parseIdArray(entryObj.getAct().getIdArray()));
                        }

                        POCDMT000040Act actObj = entryObj.getAct();
                        if (actObj.isSetPriorityCode() && actObj.getPriorityCode().isSetCode()) {
                            problem.setPriorityCode(CommonSectionParserUtil.parseCESec(actObj.getPriorityCode()));
                        }

                        // Set Problem Status Code
                        if(actObj.isSetStatusCode() && actObj.getStatusCode().isSetCode() && StringUtils.isNotBlank(actObj.getStatusCode().getCode())) {
                            if (actObj.getStatusCode().getCode().equalsIgnoreCase("active")) {
                                problem.setStatusCode(new CD("55561003", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "active"));
                            }
                            else {
                                problem.setStatusCode(new CD("73425007", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "Inactive"));
                            }
                        }

                        if (ArrayUtils.isNotEmpty(actObj.getEntryRelationshipArray())) {
                            for (POCDMT000040EntryRelationship entryRelationship : actObj.getEntryRelationshipArray()) {
                                // Entry Relationship that has Entry of Type "EntryType" from the xsd - which should be a Problem Observation
                                if (entryRelationship.isSetObservation()) {
                                    POCDMT000040Observation obsObj = entryRelationship.getObservation();
                                    // Set Custom Code if it exists
                                    if (obsObj != null && ArrayUtils.isNotEmpty(obsObj.getIdArray()) && obsObj.getIdArray().length > 0) {
                                        for (int i = 0; i < obsObj.getIdArray().length; i++) {
                                            if (StringUtils.isNotBlank(obsObj.getIdArray(i).getExtension()) && StringUtils.equals(obsObj.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418") && Product.PRODUCTS.getValue().contains(obsObj.getIdArray(i).getExtension())) {
                                                problem.setCustomRoot("2.16.840.1.113883.3.6418");
                                                problem.setCustomExtension(obsObj.getIdArray(i).getExtension());
                                            }
                                        }
                                    }
                                    if(obsObj.isSetNegationInd()){
                                        problem.setNegationInd(obsObj.getNegationInd());
                                    }
                                    if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
                                        problem.setEntryRelObsIDs(parseIdArray(obsObj.getIdArray()));
                                    }

                                    // required
                                    if (obsObj.getCode() != null) {
                                        hl7OrgV3.CD problemTypeCode = obsObj.getCode();
                                        if (problemTypeCode.isSetCode()) {
                                            problem.setProblemTypeCode(CommonSectionParserUtil.parseCDSec(problemTypeCode));
                                        }
                                        if(ArrayUtils.isNotEmpty(problemTypeCode.getTranslationArray())){
                                            for (hl7OrgV3.CD cdTrans:problemTypeCode.getTranslationArray()) {
                                                problem.getProblemTypeCodeTranslations().add(CommonSectionParserUtil.parseCDSec(cdTrans));
                                            }
                                        }
                                    }

                                    // Set Problem Time
                                    IVLTS effTime=null;
                                    if (obsObj.isSetEffectiveTime()) {
                                        effTime = obsObj.getEffectiveTime();
                                        try {
                                            GenericEntity time = setEffectiveTime(effTime);
                                            problem.setLowTime(time.getLowTime());
                                            problem.setHighTime(time.getHighTime());
                                        } catch (Exception e) {
                                            logger.error("parseProblems ---> Observation ---> Invalid Time : {}", PTFUtils.getStackTrace(e));
                                            errorList.add("Invalid Time :" + PTFUtils.getStackTrace(e));
                                        }
                                    }

                                    if (problem.getLowTime() == null && problem.getHighTime() == null) {
                                        problem.setLowTime(problem.getActLowTime());
                                        problem.setHighTime(problem.getActHighTime());
                                    }

                                    //required
                                    // Set Problem Status Code
                                    if ((problem.getLowTime() != null && problem.getHighTime() == null)) {
                                        problem.setStatusCode(new CD("55561003", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "active"));
                                    }
                                    else if(problem.getLowTime() != null && problem.getHighTime() != null) {
                                        problem.setStatusCode(new CD("73425007", D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, "Inactive"));
                                    }

                                    // Value
                                    if (ArrayUtils.isNotEmpty(obsObj.getValueArray()) && obsObj.getValueArray()[0] != null) {
                                        hl7OrgV3.CD problemCode = null;
                                        try {
                                            problemCode = hl7OrgV3.CD.Factory.parse(obsObj.getValueArray(0).xmlText());
                                        }catch (XmlException e) {
                                            logger.error("parseProblems ---> Invalid ProblemCode : {}", PTFUtils.getStackTrace(e));
                                            errorList.add("parseProblems ---> Invalid ProblemCode : " + PTFUtils.getStackTrace(e));
                                        }

                                        if (problemCode.isSetCode() && StringUtils.isNotBlank(problemCode.getCode())) {
                                            problem.setCode(problemCode.getCode());
                                        }
                                        if (problemCode.isSetCodeSystem() && StringUtils.isNotBlank(problemCode.getCodeSystem())) {
                                            problem.setCodeSystem(problemCode.getCodeSystem());
                                        }
                                        if (problemCode.isSetDisplayName() && StringUtils.isNotBlank(problemCode.getDisplayName())) {
                                            problem.setDisplayName(problemCode.getDisplayName());
                                        }
                                        if (problemCode.isSetCodeSystemName() && StringUtils.isNotBlank(problemCode.getCodeSystemName())) {
                                            problem.setCodeSystemName(problemCode.getCodeSystemName());
                                        }
                                        if (ArrayUtils.isNotEmpty(problemCode.getTranslationArray())) {
                                            boolean isSetEntityCode = false;
                                            boolean isDisplayNameEmpty = false;
                                            for (hl7OrgV3.CD translation : problemCode.getTranslationArray()) {
                                                if (translation.isSetCode() && StringUtils.isNotBlank(translation.getCode())) {
                                                    ProblemTranslation problemTranslation = new ProblemTranslation();
                                                    problemTranslation.setId(KeyGenerator.generateKey());
                                                    problemTranslation.setProblemId(problem.getId());
                                                    problemTranslation.setCode(translation.getCode());
                                                    if (translation.isSetCodeSystem() && StringUtils.isNotBlank(translation.getCodeSystem())) {
                                                        problemTranslation.setCodeSystem(translation.getCodeSystem());
                                                    }
                                                    if (translation.isSetCodeSystemName() && StringUtils.isNotBlank(translation.getCodeSystemName())) {
                                                        problemTranslation.setCodeSystemName(translation.getCodeSystemName());
                                                    }
                                                    if (translation.isSetDisplayName() && StringUtils.isNotBlank(translation.getDisplayName())) {
                                                        problemTranslation.setDisplayName(translation.getDisplayName());
                                                    }
                                                    if(!PTFUtils.isNotBlank(problem.getCode()) && StringUtils.isBlank(problem.getDisplayName()) && PTFUtils.isNotBlank(problemTranslation.getCode()) && !isSetEntityCode){
                                                        problem.setCode(problemTranslation.getCode());
                                                        problem.setCodeSystem(problemTranslation.getCodeSystem());
                                                        problem.setCodeSystemName(problemTranslation.getCodeSystemName());
                                                        problem.setDisplayName(problemTranslation.getDisplayName());
                                                        isSetEntityCode = true;
                                                        continue;
                                                    }
                                                    problem.getProblemTranslations().add(problemTranslation);
                                                }
                                                isDisplayNameEmpty = setDisplayNameEmpty(problem, translation, isDisplayNameEmpty);
                                            }
                                        }
                                    }
                                    if(ArrayUtils.isNotEmpty(obsObj.getAuthorArray())){
                                        for (POCDMT000040Author author : obsObj.getAuthorArray()) {
                                            Author authorObj = new Author();
                                            parseAuthor(author, authorObj, false, sectionLogs, SectionName.PROBLEMS);
                                            problem.getAuthors().add(authorObj);
                                        }
                                    }

                                    if (ArrayUtils.isNotEmpty(obsObj.getEntryRelationshipArray())) {
                                        for (POCDMT000040EntryRelationship innerEntryRelationship : obsObj.getEntryRelationshipArray()) {
                                            if (innerEntryRelationship.isSetObservation()) {
                                                POCDMT000040Observation innerObsObj = innerEntryRelationship.getObservation();
                                                if (innerObsObj.getCode() != null && innerObsObj.getCode().isSetCode()) {
                                                    switch (innerObsObj.getCode().getCode()){
                                                        case "33999-4":
                                                            if (ArrayUtils.isNotEmpty(innerObsObj.getValueArray()) && innerObsObj.getValueArray()[0] != null) {
                                                                hl7OrgV3.CD statusCode = (hl7OrgV3.CD) innerObsObj.getValueArray(0).changeType(hl7OrgV3.CD.type);
                                                                if (statusCode.isSetCode()) {
                                                                    problem.setStatusCode(CommonSectionParserUtil.parseCDSec(statusCode));
                                                                }
                                                            }
                                                            break;
                                                        case "SEV":
                                                            if(ArrayUtils.isNotEmpty(innerObsObj.getValueArray()) && innerObsObj.getValueArray()[0] != null) {
                                                                hl7OrgV3.CD severityCode = (hl7OrgV3.CD) innerObsObj.getValueArray(0).changeType(hl7OrgV3.CD.type);
                                                                if(severityCode.isSetCode()){
                                                                    problem.setSeverityCode(CommonSectionParserUtil.parseCDSec(severityCode));
                                                                }
                                                            }
                                                            break;
                                                        case "445518008":
                                                            if (ArrayUtils.isNotEmpty(innerObsObj.getValueArray()) && innerObsObj.getValueArray()[0] != null) {
                                                                problem.setAgeObservationValue(setResultValue(innerObsObj.getValueArray(), errorList));
                                                            }
                                                            break;
                                                        case "11323-3":
                                                            if (ArrayUtils.isNotEmpty(innerObsObj.getValueArray()) && innerObsObj.getValueArray()[0] != null) {
                                                                List<HealthStatus> healthStatusObs = new ArrayList<>();
                                                                parseHealthStatusObservation(innerObsObj, problem.getId(), healthStatusObs, sectionLogs);
                                                                if (CollectionUtils.isNotEmpty(healthStatusObs) && healthStatusObs.get(0) != null) {
                                                                    problem.setHealthStatus(healthStatusObs.get(0));
                                                                }
                                                            }
                                                            break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Add problem object to Patient
                        patientEntity.getProblems().add(problem);
                    } else if(entryObj.isSetObservation() && entryObj.getObservation() != null){
                        POCDMT000040Observation entryOBS = entryObj.getObservation();
                        if(ArrayUtils.isNotEmpty(entryOBS.getTemplateIdArray()) && entryOBS.getTemplateIdArray(0) != null) {
                            POCDMT000040InfrastructureRootTemplateId tempID = entryOBS.getTemplateIdArray(0);
                            if(tempID.getRoot().equals("2.16.840.1.113883.10.20.22.4.5")) {
                                List<HealthStatus> healthStatusObs = new ArrayList<>();
                                parseHealthStatusObservation(entryOBS, null, healthStatusObs, sectionLogs);
                                if (CollectionUtils.isNotEmpty(healthStatusObs) && healthStatusObs.get(0) != null) {
                                    patientEntity.setHealthStatus(healthStatusObs.get(0));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("parseProblems ---> {}", PTFUtils.getStackTrace(e));
            errorList.add("parseProblems ---> {}" + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs, "parseProblems ---> {}" + PTFUtils.getStackTrace(e), SectionName.PROBLEMS, SectionStatus.EXCEPTION);
        }
    }

}
