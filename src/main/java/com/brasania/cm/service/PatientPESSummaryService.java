package com.brasania.cm.service;

import com.brasania.cm.dao.PesDao;
import com.brasania.cm.util.FormatValues;
import com.bea.xml.XmlException;
import com.altedor.ptf.common.ts.entity.Patient;

import d1.compression.PatientCatalogEvaluationRecordForCMCompressedResp;
import d1.compression.PatientEligibilityForSimpleProgramsCompressed;
import d1.compression.PatientEligibilityForSimpleProgramsCompressedResp;
import d1.pes.types.CatalogCodeList;
import d1.ws.D1PESServiceUtil;
import d1.common.PatientCatalogEvaluationRecordForCMResp;
import d1.common.PatientEligibilityForSimplePrograms;
import d1.common.PatientEligibilityPrograms;
import d1.common.PatientRecommendationCatalogs;

import hl7OrgV3.ClinicalDocumentDocument1;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.activation.DataHandler;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Service;

/**
 * This class provides below D1 Webservice Functionalities 
 * 1. Patient information using CCDA format
 * 2. Evaluate patient enrollment eligibility based on clinical information
 * 3. Provides Care Gaps based on catalog recommendations
 *
 */
@Service
@PropertySource("classpath:cmapplication.properties")
public class PatientPESSummaryService {

    private static final Logger _logger = LoggerFactory.getLogger(PatientPESSummaryService.class);

    @Autowired
    PesDao cmPesDao;

    /**
     * This method provides non-consolidated CCDA from PES
     * @param ppId  - Security identifier that should be used to access PES data for a specific member.
     * @throws XmlException
     * @throws Exception
     * @return pt - Patient - Retrieve non consolidated CCDA from PES.
     */
    public Patient getNonConsolidatedCCDAFromPES(String ppId) throws XmlException, Exception {
        String ccda = null;
        ClinicalDocumentDocument1 newCdaDoc = null;
        Patient pt = null;
        // An empty or null response raises an exception, but a response that parses to no document
        // returns null instead.
        String pesResponse = this.cmPesDao.getNonConsolidatedCCD(ppId);
        if (pesResponse != null && !pesResponse.isEmpty()) {
            ccda = pesResponse;
            if (!FormatValues.isEmpty(ccda)) {
                // Parse failures are passed to the caller, unlike getPatientFromCCD, which
                // swallows them.
                newCdaDoc = ClinicalDocumentDocument1.Factory.parse(ccda);
            }
            if (newCdaDoc != null) {
                pt = PatientBL.platformParser.parse(newCdaDoc, new ArrayList(0));
            }
        } else {
            throw new Exception("PES Response: Error Getting CCD From  PES");
        }
        return pt;
    }


    /**
     * This method provides non-consolidated CCDA as String from PES
     * @param ppId  - is a Security identifier that should be used to access PES data for a specific member.
     * @return ccda - String - Retrieve non-consolidated CCDA from PES.
     */
    public String getNonConsolidatedCCDAAsString(String ppId) {

        return this.cmPesDao.getNonConsolidatedCCD(ppId);
    }


    /** This method allows getting consolidated CCDA from PES
     * @param ppId  - is a Security identifier that should be used to access PES data for a specific member.
     * @return pesResponse - String - Retrieve consolidated CCDA from PES.
     */
    public String getConsolidatedCCDAFromPES(String ppId) throws XmlException, Exception {
        return this.cmPesDao.getConsolidatedCCD(ppId);
    }

    /** This method provides the list of programs that a patient is currently enrolled and a list of programs that a patient may eligible for enrollment.
     * @param patientId  The PESID if available.
     * @param ppId  Security identifier that should be used to access PES data for a specific member.
     * @param practiceId  Patient belongs to which practice.
     * @param enterpriseId  Patient belongs to which enterprise.
     * @return programList
     */

    public List<PatientEligibilityPrograms> getPatientProgramsForEligibilityEvaluation(String patientId, String ppId, String practiceId, String enterpriseId) throws XmlException, Exception {

     return this.cmPesDao.getPatientProgramsForEligibilityEvaluation(patientId, ppId, practiceId, enterpriseId);

    }

    /** This method provides eligibility information for the patient based on the consolidated CCDA.
     * @param catalogCode
     * @param autoEnrollFlag
     * @param enterpriseId - Pateint belongs to which enterprise.
     * @param practiceId - Patient belongs to which practice.
     * @param patientKey - Medical Record Number or Patient Quest ID.
     * @param ppId  - Security identifier that should be used to access PES data for a specific member.
     * @param objD1PESServiceUtil
     * @return chronicConditionIds
     */
    public String checkConsolidatedPatientEligibilityForCM(String catalogCode, String autoEnrollFlag, String enterpriseId, String practiceId,
                                                           String patientKey, String ppId, D1PESServiceUtil objD1PESServiceUtil) throws XmlException, ConnectException, Exception {
        String chronicConditionIds = null;

        chronicConditionIds = objD1PESServiceUtil.checkConsolidatedPatientEligibilityForCM(catalogCode,
                                                                                           autoEnrollFlag,
                                                                                           enterpriseId,
                                                                                           practiceId,
                                                                                           patientKey,
                                                                                           ppId);
        return chronicConditionIds;
    }

    /** This method provides eligibility information for the patient based on the consolidated CCDA for Simple Programs.
     * @param enterpriseId - Pateint belongs to which enterprise
     * @param practiceId - Patient belongs to which practice.
     * @param patientKey - Medical Record Number or Patient Quest ID.
     * @param objD1PESServiceUtil
     * @param ppId - Security identifier that should be used to access PES data for a specific member.
     * @return programList List<PatientEligibilityForSimplePrograms>
     */
    public List<PatientEligibilityForSimplePrograms> checkConsolidatedPatientEligibilityForSimpleProgram(
                                                                                                          String enterpriseId, String practiceId, String patientKey,
                                                                                                          D1PESServiceUtil objD1PESServiceUtil, String ppId) throws XmlException, ConnectException, Exception {
        List<PatientEligibilityForSimplePrograms> programList = null;
        programList = objD1PESServiceUtil.checkConsolidatedPatientEligibilityForSimpleProgram(enterpriseId, practiceId,
                                                                                              "", patientKey, ppId);
        return programList;
    }

    /** This method provides eligibility information for CJR and BPCI Programs.
     * @param enterpriseId - Pateint belongs to which enterprise
     * @param practiceId - Patient belongs to which practice.
     * @param patientKey - Medical Record Number or Patient Quest ID.
     * @param objD1PESServiceUtil
     * @param ppId - Security identifier that should be used to access PES data for a specific member.
     * @return programList List<PatientEligibilityForSimplePrograms>
     */
    public List<PatientEligibilityForSimplePrograms> checkPatientEligibilityForCJRBPCIProgram(String enterpriseId,
                                                                                              String practiceId, String patientKey, D1PESServiceUtil objD1PESServiceUtil,
                                                                                              String ppId) throws XmlException, ConnectException, Exception {
        return objD1PESServiceUtil.checkPatientEligibilityForCJRBPCIPrograms(enterpriseId, practiceId, "", patientKey,
                                                                             ppId);
    }


    /** This method provides eligibility information for CJR and BPCI Programs Compressed List.
     * @param  d1CompressionContext it will be the context for the compression model
     * @param enterpriseId - Pateint belongs to which enterprise
     * @param practiceId - Patient belongs to which practice.
     * @param patientKey - Medical Record Number or Patient Quest ID.
     * @param objD1PESServiceUtil
     * @param ppId - Security identifier that should be used to access PES data for a specific member.
     * @return programListCompressed , List<PatientEligibilityForSimpleProgramsCompressed>
     */
    public List<PatientEligibilityForSimpleProgramsCompressed> checkPatientEligibilityForCJRBPCIProgramsCompressed(JAXBContext d1CompressionContext,
                                                                                                                  String enterpriseId, String practiceId, String patientKey, D1PESServiceUtil objD1PESServiceUtil,
                                                                                                                  String ppId) throws XmlException, ConnectException, Exception {
        PatientEligibilityForSimpleProgramsCompressedResp patientEligibilityForSimpleProgramsCompressedResp = null;
        DataHandler dataHandler = null;
        ZipInputStream zin = null;
        try {
            long tp = 0;
            long requestStartTime = new Date().getTime();
            // The result is expected to be a zip stream; only the first entry is read, and any
            // later entries are ignored.
            dataHandler = objD1PESServiceUtil.checkPatientEligibilityForCJRBPCIProgramsCompressed(enterpriseId,
                                                                                                  practiceId, "", patientKey,
                                                                                                  ppId);
            // Both timings use wall-clock milliseconds; for example, a start time of 1000 and an
            // end time of 1350 are logged as 350.
            tp = new Date().getTime();
            _logger.info("PSS checkPatientEligibilityForCJRBPCIProgramsCompressed request time taken: " + (tp - requestStartTime) +
                         " miliseconds for patient: " + patientKey);

            requestStartTime = new Date().getTime();
            zin = new ZipInputStream(dataHandler.getInputStream());
            // No entry means the response had no attachment, and this is raised as an error, not
            // returned as an empty result.
            ZipEntry entry = zin.getNextEntry();
            if (entry != null) {
                Unmarshaller unmarshaller = d1CompressionContext.createUnmarshaller();
                patientEligibilityForSimpleProgramsCompressedResp =
                    (PatientEligibilityForSimpleProgramsCompressedResp)unmarshaller.unmarshal(zin);
            } else {
                throw new Exception("ppid: " + ppId +
                                    " error on checkPatientEligibilityForCJRBPCIProgramsCompressed -> Response with no attachment!");
            }
            tp = new Date().getTime();
            _logger.info("PSS checkPatientEligibilityForCJRBPCIProgramsCompressed Unmarshalling time taken: " + (tp - requestStartTime) +
                         " miliseconds for patient: " + patientKey);
        } catch (Exception e) {
            throw e;
        } finally {
            // A failure while closing is printed and then dropped, so it never hides the result or
            // the original exception.
            try {
                if (zin != null) {
                    zin.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // Only a null unmarshal result leads to an empty list; an error always throws instead.
        if (patientEligibilityForSimpleProgramsCompressedResp != null) {
            return patientEligibilityForSimpleProgramsCompressedResp.getPatientEligibilityForSimpleProgramsCompressedList();
        } else
            return new ArrayList();

    }

    /** This method provides care gaps based on the consolidated CCDA.
     * @param  d1CompressionContext it will be the context for the compression model
     * @param objD1PESServiceUtil
     * @param catalogCodeList - holds ordered list of recommendation catalogue code.
     * @param ppId - Security identifier that should be used to access PES data for a specific member.
     * @return PatientCatalogEvaluationRecordForCMCompressedResp
     */
    public PatientCatalogEvaluationRecordForCMCompressedResp evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Compressed_Consolidated(JAXBContext d1CompressionContext,
                                                                                                                                          D1PESServiceUtil objD1PESServiceUtil,
                                                                                                                                          CatalogCodeList catalogCodeList,
                                                                                                                                          String ppId) throws Exception {
        PatientCatalogEvaluationRecordForCMCompressedResp patientCatalogEvaluationRecordForCMCompressedResp = null;
        DataHandler dataHandler = null;
        ZipInputStream zin = null;
        try {
            long tp = 0;
            long requestStartTime = new Date().getTime();
            dataHandler =
                    objD1PESServiceUtil.evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Compressed_Consolidated(catalogCodeList,
                                                                                                                     ppId);
            tp = new Date().getTime();
            _logger.info("PSS evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Compressed_Consolidated request time taken: " +
                         (tp - requestStartTime) + " miliseconds for ppid: " + ppId);

            requestStartTime = new Date().getTime();
            // Same zip handling as the CJR/BPCI method: only the first entry is read, and a
            // missing entry raises an exception.
            zin = new ZipInputStream(dataHandler.getInputStream());
            ZipEntry entry = zin.getNextEntry();
            if (entry != null) {
                Unmarshaller unmarshaller = d1CompressionContext.createUnmarshaller();
                patientCatalogEvaluationRecordForCMCompressedResp =
                    (PatientCatalogEvaluationRecordForCMCompressedResp)unmarshaller.unmarshal(zin);
            } else
                throw new Exception("ppid: " + ppId +
                                    " error on evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Compressed_Consolidated -> Response with no attachment!");
            tp = new Date().getTime();
            _logger.info("PSS evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Compressed_Consolidated Unmarshalling time taken: " +
                         (tp - requestStartTime) + " miliseconds for ppid: " + ppId);
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                if (zin != null) {
                    zin.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // Unlike the CJR/BPCI method, this may return null rather than an empty value.
        return patientCatalogEvaluationRecordForCMCompressedResp;
    }

    /**This method determines the list of high care gaps which may exist
     * in the patient health record fragments held within the PES.
     * @param patientId It is an unique identifier such as PESID.
     * @param ppId It is a Security identifier that should be used to access PES data for a specific member.
     * @param practiceId Patient belongs to which practice.
     * @param enterpriseId Patient belongs to which enterprise.
     * @param objD1PESServiceUtil
     * @return List<PatientRecommendationCatalogs>
     */
    public List<PatientRecommendationCatalogs> getPatientHighCareGapsCatalogs(String patientId, String ppId,
                                                                              String practiceId, String enterpriseId,
                                                                              D1PESServiceUtil objD1PESServiceUtil) throws XmlException,
                                                                                                                          Exception {
        List<PatientRecommendationCatalogs> patientRecommendationCatalogsList = null;

        // The enterprise and practice ids are passed in the opposite order to this method's own
        // parameters.
        patientRecommendationCatalogsList = objD1PESServiceUtil.getPatientHighCareGapsCatalogs(patientId, ppId,
                                                                                               enterpriseId, practiceId);
        return patientRecommendationCatalogsList;

    }


    /** This method determines the list of care gaps based on the input list of conditions
     * in the patient health record fragments held within the PES.
     * @param patientKey
     * @param ppId
     * @param practiceId
     * @param enterpriseId
     * @param chronicConditionIds This is a comma separated String. Holds the list of chronic condition ids separated by comma, this is results of eligibility ids.
     * @param eligibleSimpleProgramNames This is a comma separated String. Holds the list of simple program names, this is also results of eligibility program names.
     * @param objD1PESServiceUtil
     * @return List<PatientRecommendationCatalogs>
     */

    public List<PatientRecommendationCatalogs> getPatientRecommendationCatalogs(String patientKey, String ppId,
                                                                                String practiceId, String enterpriseId,
                                                                                String chronicConditionIds,
                                                                                String eligibleSimpleProgramNames,
                                                                                D1PESServiceUtil objD1PESServiceUtil) throws XmlException,
                                                                                                                            ConnectException,
                                                                                                                            Exception {
        List<PatientRecommendationCatalogs> patientRecommendationCatalogsList = null;

        // Fetched through the DAO, so the objD1PESServiceUtil argument is not used here.
        patientRecommendationCatalogsList = cmPesDao.getPatientRecommendationCatalogs(patientKey, ppId, enterpriseId,
                                                                                      practiceId, chronicConditionIds,
                                                                                      eligibleSimpleProgramNames);
        System.out.println("chronic condition Ids:" + chronicConditionIds);
        _logger.info("chronic condition Ids:" + chronicConditionIds);
        System.out.println("Eligible Program Names:" + eligibleSimpleProgramNames);
        _logger.info("Eligible Program Names:" + eligibleSimpleProgramNames);

        return patientRecommendationCatalogsList;

    }


    /**
     * compressed version of getNonConsolidatedCCDAAsString
     * @param ppId
     * @return byte[]
     */
    public byte[] getCompressedNonConsolidatedCCD(String ppId) throws Exception {
        return this.cmPesDao.getCompressedNonConsolidatedCCD(ppId);
    }


    /**
     * Never throws: any parse error is logged and null is returned, and null is also returned for
     * empty input.
     */
    public Patient getPatientFromCCD(String ccd) {
        ClinicalDocumentDocument1 newCdaDoc = null;
        Patient pt = null;
        try {
            if (!FormatValues.isEmpty(ccd)) {
                newCdaDoc = ClinicalDocumentDocument1.Factory.parse(ccd);
            }
            if (newCdaDoc != null) {
                pt = PatientBL.platformParser.parse(newCdaDoc, new ArrayList(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
            _logger.error(e.getMessage());
        }
        return pt;
    }


    /**
     * evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Consolidated with key
     * @param objD1PESServiceUtil
     * @param catalogCodeList - holds ordered list of recommendation catalogue code.
     * @param ppId  - Security identifier that should be used to access PES data for a specific member.
     * @return PatientCatalogEvaluationRecordForCMResp
     */
    public PatientCatalogEvaluationRecordForCMResp evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Consolidated(D1PESServiceUtil objD1PESServiceUtil,
                                                                                                                      CatalogCodeList catalogCodeList,
                                                                                                                      String ppId) throws Exception {
        return objD1PESServiceUtil.evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Consolidated(catalogCodeList,
                                                                                                     ppId);
    }
}
