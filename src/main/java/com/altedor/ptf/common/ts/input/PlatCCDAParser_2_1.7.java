package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.data_quality.util.PtfSectionLogUtil;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsTranslation;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.CommonSectionParserUtil;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.SectionStatus;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.IVLTS;
import hl7OrgV3.POCDMT000040Component4;
import hl7OrgV3.POCDMT000040Entry;
import hl7OrgV3.POCDMT000040Organizer;
import hl7OrgV3.POCDMT000040Section;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatCCDAParser_2_1 extends PlatHL7V3Parser_2_1 implements Parser<ClinicalDocumentDocument1, Patient> {

    private static final Logger logger = LoggerFactory.getLogger(PlatCCDAParser_2_1.class);

    protected void parseResults(POCDMT000040Section section, Patient patientEntity, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>(0);
        try {
            for (POCDMT000040Entry entryObj : section.getEntryArray()) {
                Results objResult = new Results();
                objResult.setId(KeyGenerator.generateKey());

                if (entryObj.isSetOrganizer() && entryObj.getOrganizer() != null) {
                    parseResultOrganizer(entryObj, objResult, sectionLogs);
                    for (POCDMT000040Component4 compObj : entryObj.getOrganizer().getComponentArray()) {
                        parseResultsObservation(patientEntity, objResult, compObj, sectionLogs);
                    }
                }
                if (StringUtils.isNotBlank(objResult.getCode())) {
                    patientEntity.getResultsLst().add(objResult);
                } else {
                    logger.error("Result Obs rejected due to missing code");
                    errorList.add("Result Obs rejected due to missing code");
                }
            }
        } catch (Exception e) {
            logger.error("parseResultS ---> {}", PTFUtils.getStackTrace(e));
            errorList.add("parseResultS ---> " + PTFUtils.getStackTrace(e));
            PtfSectionLogUtil.addSectionLog(sectionLogs, "parseResultS ---> " + PTFUtils.getStackTrace(e), SectionName.RESULTS, SectionStatus.EXCEPTION);
        }
    }

    private void parseResultOrganizer(POCDMT000040Entry entryObj, Results objResult, List<SectionLog> sectionLogs) {
        List<String> errorList = new ArrayList<>(0);
        POCDMT000040Organizer obsEntryOrganizer = entryObj.getOrganizer();
        if(obsEntryOrganizer != null && obsEntryOrganizer.getIdArray() != null
                && ArrayUtils.isNotEmpty(obsEntryOrganizer.getIdArray()) &&
                obsEntryOrganizer.getIdArray().length > 0) {
            for (int i = 0; i < obsEntryOrganizer.getIdArray().length; i++) {
                if (StringUtils.isNotBlank(obsEntryOrganizer.getIdArray(i).getExtension()) &&
                        StringUtils.equals(obsEntryOrganizer.getIdArray(i).getRoot(), "2.16.840.1.113883.3.6418")
                        && Product.PRODUCTS.getValue().contains(obsEntryOrganizer.getIdArray(i).getExtension())) {
                    objResult.setCustomRoot("2.16.840.1.113883.3.6418");
                    objResult.setCustomExtension(obsEntryOrganizer.getIdArray(i).getExtension());
                }
            }
        }
        if(obsEntryOrganizer.isSetEffectiveTime()) {
            try {
                IVLTS effTime = obsEntryOrganizer.getEffectiveTime();
                GenericEntity time = setEffectiveTime(effTime);
                objResult.setLowTime(time.getLowTime());
                objResult.setHighTime(time.getHighTime());
            } catch (Exception e) {
                logger.error("parseResults ---> Organizer --->  Invalid Time : {}", PTFUtils.getStackTrace(e));
                errorList.add("Invalid Time : " + PTFUtils.getStackTrace(e));
            }
        }
        if (obsEntryOrganizer.getIdArray() != null) {
            objResult.setIdList(parseIdArray(obsEntryOrganizer.getIdArray()));
        }
        if (obsEntryOrganizer.getCode() != null) {
            if (obsEntryOrganizer.getCode().isSetCode()  && StringUtils.isNotBlank(obsEntryOrganizer.getCode().getCode())) {
                objResult.setCode(obsEntryOrganizer.getCode().getCode());
            }

            if (obsEntryOrganizer.getCode().isSetCodeSystem()&&StringUtils.isNotBlank(obsEntryOrganizer.getCode().getCodeSystem())) {
                objResult.setCodeSystem(obsEntryOrganizer.getCode().getCodeSystem());
            }
            if (obsEntryOrganizer.getCode().isSetCodeSystemName()&&StringUtils.isNotBlank(obsEntryOrganizer.getCode().getCodeSystemName())) {
                objResult.setCodeSystemName(obsEntryOrganizer.getCode().getCodeSystemName());
            }
            if (obsEntryOrganizer.getCode().isSetDisplayName()&&StringUtils.isNotBlank(obsEntryOrganizer.getCode().getDisplayName())) {
                objResult.setDisplayName(obsEntryOrganizer.getCode().getDisplayName());
            }
            boolean isSetEntityCode = false;
            boolean isDisplayNameEmpty = false;
            for (hl7OrgV3.CD entryCodeTranslationObj: obsEntryOrganizer.getCode().getTranslationArray()) {
                if (entryCodeTranslationObj.getCode() != null) {
                    ResultsTranslation objResultTranslation = new ResultsTranslation();
                    objResultTranslation.setId(KeyGenerator.generateKey());
                    objResultTranslation.setResultId(objResult.getId());
                    if (entryCodeTranslationObj.isSetCode() && StringUtils.isNotBlank(entryCodeTranslationObj.getCode())) {
                        objResultTranslation.setCode(entryCodeTranslationObj.getCode());
                    }
                    if (entryCodeTranslationObj.isSetCodeSystem() && StringUtils.isNotBlank(entryCodeTranslationObj.getCodeSystem())) {
                        objResultTranslation.setCodeSystem(entryCodeTranslationObj.getCodeSystem());
                    }
                    if (entryCodeTranslationObj.isSetCodeSystemName() && StringUtils.isNotBlank(entryCodeTranslationObj.getCodeSystemName())) {
                        objResultTranslation.setCodeSystemName(entryCodeTranslationObj.getCodeSystemName());
                    }
                    if (entryCodeTranslationObj.isSetDisplayName() && StringUtils.isNotBlank(entryCodeTranslationObj.getDisplayName())) {
                        objResultTranslation.setDisplayName(entryCodeTranslationObj.getDisplayName());
                    }
                    // The first usable translation takes the place of a missing organizer code
                    if (!PTFUtils.isNotBlank(objResult.getCode()) && StringUtils.isBlank(objResult.getDisplayName()) &&
                            PTFUtils.isNotBlank(objResultTranslation.getCode()) && !isSetEntityCode) {
                        objResult.setCode(objResultTranslation.getCode());
                        objResult.setCodeSystem(objResultTranslation.getCodeSystem());
                        objResult.setCodeSystemName(objResultTranslation.getCodeSystemName());
                        objResult.setDisplayName(objResultTranslation.getDisplayName());
                        isSetEntityCode = true;
                        continue;
                    }
                    objResult.getResultsTranslations().add(objResultTranslation);
                }
                isDisplayNameEmpty = setDisplayNameEmpty(objResult, entryCodeTranslationObj, isDisplayNameEmpty);
            }

            if (StringUtils.isBlank(objResult.getCode()) && StringUtils.isNotBlank(objResult.getDisplayName())) {
                objResult.setCode("UNK");
            }
        }

        if (obsEntryOrganizer.getStatusCode() != null && obsEntryOrganizer.getStatusCode().isSetCode()) {
            objResult.setResultStatusCode(CommonSectionParserUtil.parseCSSec(obsEntryOrganizer.getStatusCode()));
        }

        PtfSectionLogUtil.addSectionLog(sectionLogs, errorList, SectionName.RESULTS);
    }
}
