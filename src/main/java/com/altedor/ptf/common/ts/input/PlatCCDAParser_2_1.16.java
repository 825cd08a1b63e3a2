package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Assessment;
import com.altedor.ptf.common.ts.entity.AssessmentScaleSupportingObservation;
import com.altedor.ptf.common.ts.entity.CustomAssessment;
import com.altedor.ptf.common.ts.entity.FunctionalStatus;
import com.altedor.ptf.common.ts.entity.FunctionalStatusObservation;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.TableContent;
import com.altedor.ptf.common.ts.entity.ValueBean;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.DateParser;
import com.altedor.ptf.data_quality.entity.SectionLog;
import hl7OrgV3.ANY;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.INT;
import hl7OrgV3.IVLPQ;
import hl7OrgV3.IVLTS;
import hl7OrgV3.POCDMT000040Entry;
import hl7OrgV3.POCDMT000040Observation;
import hl7OrgV3.POCDMT000040Organizer;
import hl7OrgV3.POCDMT000040Section;
import hl7OrgV3.PQ;
import hl7OrgV3.REAL;
import hl7OrgV3.ST;
import hl7OrgV3.StrucDocItem;
import hl7OrgV3.StrucDocList;
import hl7OrgV3.StrucDocTable;
import hl7OrgV3.StrucDocTbody;
import hl7OrgV3.StrucDocTd;
import hl7OrgV3.StrucDocText;
import hl7OrgV3.StrucDocTh;
import hl7OrgV3.StrucDocTr;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1 implements Parser<ClinicalDocumentDocument1, Patient> {

    private static final Logger logger = LoggerFactory.getLogger(PlatCCDAParser_2_1.class);


    /**
     * Identify and parse the assessment scale supporting observations
     *
     * @param obsObj
     * @param assessmentScaleSupObservations
     */
    public static void parseAssessmentScaleSupportingObservation(POCDMT000040Observation obsObj, Long parentID, List<AssessmentScaleSupportingObservation> assessmentScaleSupObservations,
                                                                 List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<String>(0);
        if (obsObj != null && obsObj.getCode() != null) {
            hl7OrgV3.CD codeCD = obsObj.getCode();
            if (!codeCD.isSetNullFlavor() && codeCD.isSetCode()) {
                AssessmentScaleSupportingObservation assessScalSupOBS = new AssessmentScaleSupportingObservation();
                assessScalSupOBS.setId(KeyGenerator.generateKey());
                assessScalSupOBS.setAssessmentScaleObservationId(parentID);
                if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
                    assessScalSupOBS.setIdList(parseIdArray(obsObj.getIdArray()));
                }
                if (codeCD.isSetCode() && StringUtils.isNotBlank(codeCD.getCode())) {
                    assessScalSupOBS.setCode(codeCD.getCode());
                }
                if (codeCD.isSetCodeSystem() && StringUtils.isNotBlank(codeCD.getCodeSystem())) {
                    assessScalSupOBS.setCodeSystem(codeCD.getCodeSystem());
                }
                if (codeCD.isSetCodeSystemName() && StringUtils.isNotBlank(codeCD.getCodeSystemName())) {
                    assessScalSupOBS.setCodeSystemName(codeCD.getCodeSystemName());
                }
                if (codeCD.isSetDisplayName() && StringUtils.isNotBlank(codeCD.getDisplayName())) {
                    assessScalSupOBS.setDisplayName(codeCD.getDisplayName());
                }
                assessScalSupOBS.setValue(setResultValue(obsObj.getValueArray(), errorList));
                assessmentScaleSupObservations.add(assessScalSupOBS);
                SectionLog sectionLog = PtfSectionLogUtil.validateSection(assessScalSupOBS, SectionName.Mental_STATUS_OBS);
                if (sectionLog != null) {
                    sectionLog.setSectionContents(obsObj.toString());
                    sectionLogs.add(sectionLog);
                }
            }
        }
    }


    public static ValueBean setResultValue(ANY[] valueArr, List<String> errorList) {
        ValueBean value = null;
        if (ArrayUtils.isNotEmpty(valueArr) && valueArr[0] != null) {
            value = new ValueBean();
            ANY valueObj = valueArr[0];
            String resultType = valueObj.schemaType().getShortJavaName();
            value.setResultType(resultType);
            if ("CD".equals(resultType) || "CE".equals(resultType)) {
                hl7OrgV3.CD valueXml = (hl7OrgV3.CD) valueObj.changeType(hl7OrgV3.CD.type);
                if (valueXml.isSetCode() && StringUtils.isNotBlank(valueXml.getCode())) {
                    value.setResultCode(valueXml.getCode());
                }
                if (valueXml.isSetCodeSystem() && StringUtils.isNotBlank(valueXml.getCodeSystem())) {
                    value.setResultCodeSystem(valueXml.getCodeSystem());
                }
                if (valueXml.isSetCodeSystemName() && StringUtils.isNotBlank(valueXml.getCodeSystemName())) {
                    value.setResultCodeSystemName(valueXml.getCodeSystemName());
                }
                if (valueXml.isSetDisplayName() && StringUtils.isNotBlank(valueXml.getDisplayName())) {
                    value.setResultDisplayName(valueXml.getDisplayName());
                }
            } else if ("PQ".equals(resultType)) {
                PQ valueXml = (PQ) valueObj.changeType(PQ.type);
                try {
                    if (valueXml.isSetValue() && valueXml.getValue() != null) {
                        value.setResultValue(valueXml.getValue().toString());
                    }
                } catch (Exception e) {
                    logger.error("parseResults ---> Invalid ResultValue : {}", PTFUtils.getStackTrace(e));
                    errorList.add("Invalid ResultValue : " + PTFUtils.getStackTrace(e));
                }
                if (valueXml.isSetUnit() && StringUtils.isNotBlank(valueXml.getUnit())) {
                    value.setResultUnit(valueXml.getUnit());
                }
            } else if ("REAL".equals(resultType)) {
                REAL valueXml = (REAL) valueObj.changeType(REAL.type);
                try {
                    if (valueXml.isSetValue() && valueXml.getValue() != null) {
                        value.setResultValue(valueXml.getValue().toString());
                    }
                } catch (Exception e) {
                    logger.error("parseResults ---> Invalid ResultValue : {}", PTFUtils.getStackTrace(e));
                    errorList.add("Invalid ResultValue : " + PTFUtils.getStackTrace(e));
                }
            } else if ("INT".equals(resultType)) {
                INT valueXml = (INT) valueObj.changeType(INT.type);
                try {
                    if (valueXml.isSetValue() && valueXml.getValue() != null) {
                        value.setResultValue(valueXml.getValue().toString());
                    }
                } catch (Exception e) {
                    logger.error("parseResults ---> Invalid ResultValue : {}", PTFUtils.getStackTrace(e));
                    errorList.add("Invalid ResultValue : " + PTFUtils.getStackTrace(e));
                }
            } else if ("ST".equals(resultType)) {
                ST valueXml = (ST) valueObj.changeType(ST.type);
                if (valueXml != null && valueXml.toString().contains("xml-fragment")) {
                    value.setResultText(normalizeValue(valueXml.toString()));
                }
            } else if ("IVLPQ".equals(resultType)) {
                IVLPQ valueIVLPQ = (IVLPQ) valueObj.changeType(IVLPQ.type);
                if (valueIVLPQ.isSetLow() || valueIVLPQ.isSetHigh()) {
                    if (valueIVLPQ.getHigh() != null) {
                        if (valueIVLPQ.getHigh().isSetValue()) {
                            value.setHighValue(valueIVLPQ.getHigh().getValue().toString());
                        }
                        if (valueIVLPQ.getHigh().isSetUnit()) {
                            value.setHighUnit(valueIVLPQ.getHigh().getUnit());
                        }
                    }
                    if (valueIVLPQ.getLow() != null) {
                        if (valueIVLPQ.getLow().isSetValue()) {
                            value.setLowValue(valueIVLPQ.getLow().getValue().toString());

                        }
                        if (valueIVLPQ.getLow().isSetUnit()) {
                            value.setLowUnit(valueIVLPQ.getLow().getUnit());
                        }
                    }
                }
            }
        }
        return value;
    }


    /**
     * Identify and parse the functionalStatus section
     *
     * @param section
     * @param patientEntity
     */
    public static void parseFunctionalStatus(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<String>(0);
        if (!section.isSetNullFlavor()) {
            try {
                FunctionalStatus functionalStatus = null;
                if (ArrayUtils.isNotEmpty(section.getEntryArray())) {
                    functionalStatus = new FunctionalStatus();
                    functionalStatus.setId(KeyGenerator.generateKey());
                    for (POCDMT000040Entry entryObj : section.getEntryArray()) {
                        errorList = new ArrayList<String>(0);
                        if (entryObj.isSetObservation()) {
                            POCDMT000040Observation obsObj = entryObj.getObservation();
                            if (ArrayUtils.isNotEmpty(obsObj.getTemplateIdArray()) && obsObj.getTemplateIdArray(0) != null && StringUtils.isNotBlank(obsObj.getTemplateIdArray(0).getRoot())) {
                                obsObj.getTemplateIdArray(0).getRoot();
                                String obsTempRoot = obsObj.getTemplateIdArray(0).getRoot();
                                if (obsTempRoot.equals("2.16.840.1.113883.10.20.22.4.67")) {
                                    parseFunctionalStatusObservation(obsObj, functionalStatus.getId(), functionalStatus.getFunctionalStatusObservations(), sectionLogs);
                                } else if (obsTempRoot.equals("2.16.840.1.113883.10.20.22.4.73")) {
                                    parseFunctionalStatusObservation(obsObj, functionalStatus.getId(), functionalStatus.getCognitiveStatusObservations(), sectionLogs);
                                } else if (obsTempRoot.equals("2.16.840.1.113883.10.20.22.4.68")) {
                                    parseFunctionalStatusObservation(obsObj, functionalStatus.getId(), functionalStatus.getFunctionalStatusProbObservations(), sectionLogs);
                                }
                            }
                        } else if (entryObj.isSetOrganizer()) {
                            POCDMT000040Organizer organizer = entryObj.getOrganizer();
                            parseFunctionalStatusOrganizers(organizer, functionalStatus.getId(), functionalStatus.getFunctionalStatusOrganizers(), sectionLogs);
                        }
                    }
                    patientEntity.setFunctionalStatus(functionalStatus);
                }
            } catch (Exception e) {
                logger.error("parseFunctionalStatus ---> {}", PTFUtils.getStackTrace(e));
                errorList.add("parseFunctionalStatus ---> " + PTFUtils.getStackTrace(e));
            } finally {
                PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.FUNCTIONAL_STATUS);
            }
        }
    }


    /**
     * Identify and parse the assessment section
     *
     * @param section
     * @param patientEntity
     */
    public static void parseAssessment(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<String>(0);
        try {
            errorList = new ArrayList<String>(0);
            if (section.isSetText()) {
                String titleStr = null;
                if (section.isSetTitle()) {
                    ST title = section.getTitle();
                    if (StringUtils.isNotBlank(title.xmlText())) {
                        titleStr = normalizeValue(title.xmlText());
                    }
                }
                StrucDocText txt = section.getText();
                if (txt != null) {
                    if (ArrayUtils.isNotEmpty(txt.getTableArray())) {
                        List<String> colHeaderList =null;
                        List<Assessment> assessementList = new ArrayList<Assessment>(0);
                        Assessment assessment = null;
                        StrucDocTable table = txt.getTableArray(0);
                        if(table.isSetThead() && ArrayUtils.isNotEmpty(table.getThead().getTrArray())){
                            colHeaderList = new ArrayList<String>(0);
                            StrucDocTr tr = table.getThead().getTrArray(0);
                            if(ArrayUtils.isNotEmpty(tr.getThArray())){
                                for(StrucDocTh th : tr.getThArray()){
                                    String colHeader = normalizeValue(th.xmlText()).trim();
                                    colHeaderList.add(colHeader);
                                }
                            }
                            if(CollectionUtils.isNotEmpty(colHeaderList) && ArrayUtils.isNotEmpty(table.getTbodyArray())){
                                StrucDocTbody tBody = table.getTbodyArray(0);
                                if(ArrayUtils.isNotEmpty(tBody.getTrArray())){
                                    List<CustomAssessment> customAssessmentList = new ArrayList<CustomAssessment>(0);
                                    Date previousDate = null;
                                    for(StrucDocTr bodyTr : tBody.getTrArray()){
                                        if(ArrayUtils.isNotEmpty(bodyTr.getTdArray())){
                                            int columnNumber = 0;
                                            CustomAssessment customAssessment = null;
                                            for(StrucDocTd bodyTd : bodyTr.getTdArray()){
                                                if(columnNumber<colHeaderList.size()){
                                                    TableContent td = new TableContent();
                                                    String data = bodyTd.toString();
                                                    data = data.replace("xmlns:urn=\"urn:hl7-org:v3\"","");
                                                    data = data.replace("urn:","");
                                                    String columnContent = removeHtmlTags(data);
                                                    if(StringUtils.isNotBlank(columnContent)){
                                                        if("Encounter Date".equalsIgnoreCase(colHeaderList.get(columnNumber))){
                                                            Date encDate = DateParser.getDate(columnContent);
                                                            previousDate = encDate;
                                                            if(assessment == null){
                                                                assessment = new Assessment();
                                                            }
                                                            if(!encDate.equals(assessment.getAssessmentDate())){
                                                                if(CollectionUtils.isNotEmpty(customAssessmentList)){
                                                                    assessment.setTitle(titleStr);
                                                                    assessment.getCustomAssessment().addAll(customAssessmentList);
                                                                    assessementList.add(assessment);
                                                                    customAssessmentList = new ArrayList<CustomAssessment>(0);
                                                                }
                                                                assessment = new Assessment();
                                                                assessment.setTitle(titleStr);
                                                                assessment.setAssessmentDate(encDate);
                                                            }
                                                            td.setHeader("Encounter Date");
                                                            td.setData(columnContent);
                                                            if(customAssessment == null){
                                                                customAssessment = new CustomAssessment();
                                                            }
                                                            customAssessment.setEncounterDate(td);
                                                        }else if("Diagnosis".equalsIgnoreCase(colHeaderList.get(columnNumber))){
                                                            td.setHeader("Diagnosis");
                                                            td.setData(columnContent);
                                                            if(customAssessment == null){
                                                                customAssessment = new CustomAssessment();
                                                            }
                                                            customAssessment.setDiagnosis(td);
                                                        }else if("Notes".equalsIgnoreCase(colHeaderList.get(columnNumber))){
                                                            td.setHeader("Notes");
                                                            td.setData(columnContent);
                                                            if(customAssessment == null){
                                                                customAssessment = new CustomAssessment();
                                                            }
                                                            customAssessment.setNotes(td);
                                                        }
                                                    }else{
                                                        if("Encounter Date".equalsIgnoreCase(colHeaderList.get(columnNumber)) && previousDate != null && StringUtils.isBlank(columnContent)){
                                                            if(CollectionUtils.isNotEmpty(customAssessmentList)){
                                                                assessment.setTitle(titleStr);
                                                                assessment.getCustomAssessment().addAll(customAssessmentList);
                                                                assessementList.add(assessment);
                                                                customAssessmentList = new ArrayList<CustomAssessment>(0);
                                                            }
                                                            assessment = new Assessment();
                                                            assessment.setTitle(titleStr);
                                                            previousDate = null;
                                                        }
                                                    }
                                                    columnNumber++;
                                                }
                                            }
                                            if(customAssessment != null && (customAssessment.getDiagnosis() != null || customAssessment.getNotes() != null)){
                                                customAssessmentList.add(customAssessment);
                                            }
                                        }
                                    }
                                    if(assessment == null){
                                        assessment = new Assessment();
                                        assessment.setTitle(titleStr);
                                    }
                                    assessment.getCustomAssessment().addAll(customAssessmentList);
                                    assessementList.add(assessment);
                                }
                            }
                        }
                        patientEntity.getAssessmentList().addAll(assessementList);
                    } else {
                        String text = null;
                        if (ArrayUtils.isNotEmpty(txt.getListArray())) {
                            for (StrucDocList list : txt.getListArray()) {
                                if (list != null && ArrayUtils.isNotEmpty(list.getItemArray())) {
                                    Assessment assessment = new Assessment();
                                    for (StrucDocItem item : list.getItemArray()) {
                                        if (item != null) {
                                            text = normalizeValue(item.toString());
                                            if (StringUtils.isNotBlank(text)) {
                                                assessment.setTitle(titleStr);
                                                if (StringUtils.isNotBlank(assessment.getText())) {
                                                    assessment.setText(assessment.getText() + "\n" + text);
                                                } else {
                                                    assessment.setText(text);
                                                }
                                            }
                                        }
                                    }
                                    if (StringUtils.isNotBlank(assessment.getText())) {
                                        patientEntity.setAssessment(assessment);
                                    }
                                }
                            }
                        } else {
                            text = normalizeValue(txt.toString());
                            if (StringUtils.isNotBlank(text)) {
                                Assessment assessment = new Assessment();
                                assessment.setTitle(titleStr);
                                assessment.setText(normalizeValue(txt.toString()));
                                patientEntity.setAssessment(assessment);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("parseAssessment ---> {}", PTFUtils.getStackTrace(e));
            errorList.add("parseAssessment ---> " + PTFUtils.getStackTrace(e));
        } finally {
            PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.ASSESSMENT);
        }
    }


    /**
     * Identify and parse the functional status supporting observations
     *
     * @param obsObj
     * @param parentID
     * @param functionalStatusObservations
     * @throws Exception
     */
    public static void parseFunctionalStatusObservation(POCDMT000040Observation obsObj, Long parentID, List<FunctionalStatusObservation> functionalStatusObservations, List<SectionLog> sectionLogs) throws Exception {
        List<String> errorList = new ArrayList<String>(0);
        FunctionalStatusObservation functionalStatusObs = new FunctionalStatusObservation();
        functionalStatusObs.setId(KeyGenerator.generateKey());
        functionalStatusObs.setFunctionalStatusId(parentID);
        if (ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
            functionalStatusObs.setIdList(parseIdArray(obsObj.getIdArray()));
        }
        if (obsObj != null && obsObj.getIdArray() != null && ArrayUtils.isNotEmpty(obsObj.getIdArray())) {
            if (obsObj.getIdArray().length > 0) {
                for (int i = 0; i < obsObj.getIdArray().length; i++) {
                    if (StringUtils.isNotBlank(obsObj.getIdArray(i).getExtension())) {
                        if (StringUtils.equals(obsObj.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418")) {
                            if (Product.PRODUCTS.getValue().contains(obsObj.getIdArray(i).getExtension())) {
                                functionalStatusObs.setCustomRoot("2.16.840.1.113883.3.6418");
                                functionalStatusObs.setCustomExtension(obsObj.getIdArray(i).getExtension());
                            }
                        }
                    }
                }
            }
        }
        if (obsObj.getCode() != null && obsObj.getCode().isSetCode() && StringUtils.isNotBlank(obsObj.getCode().getCode())) {
            hl7OrgV3.CD code = obsObj.getCode();
            functionalStatusObs.setCode(code.getCode());
            if (code.isSetCodeSystem() && StringUtils.isNotBlank(code.getCodeSystem())) {
                functionalStatusObs.setCodeSystem(code.getCodeSystem());
            }
            if (code.isSetCodeSystemName() && StringUtils.isNotBlank(code.getCodeSystemName())) {
                functionalStatusObs.setCodeSystemName(code.getCodeSystemName());
            }
            if (code.isSetDisplayName() && StringUtils.isNotBlank(code.getDisplayName())) {
                functionalStatusObs.setDisplayName(code.getDisplayName());
            }
        }
        if (obsObj.isSetStatusCode()) {
            functionalStatusObs.setStatus(obsObj.getStatusCode().getCode());
        }
        functionalStatusObs.setValue(setResultValue(obsObj.getValueArray(), errorList));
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
        SectionLog sectionLog = PtfSectionLogUtil.validateSection(functionalStatusObs, SectionName.FUNCTIONAL_STATUS_OBS);
        if (sectionLog != null) {
            sectionLog.setSectionContents(obsObj != null ? obsObj.toString() : null);
            sectionLogs.add(sectionLog);
        }
    }


}
