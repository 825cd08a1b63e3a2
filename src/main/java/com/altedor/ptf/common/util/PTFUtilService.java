package com.altedor.ptf.common.util;

import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.code.service.DiseaseCodeService;
import com.altedor.ptf.common.config.service.ConfigService;
import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.exception.PTFException;
import com.altedor.ptf.common.portal.service.AutomationService;
import com.altedor.ptf.common.portal.service.ClientSideConfigService;
import com.altedor.ptf.common.portal.service.EmpiDataService;
import com.altedor.ptf.common.portal.service.MessageService;
import com.altedor.ptf.common.portal.service.MonitoringService;
import com.altedor.ptf.common.portal.service.UserPreferencesService;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.LookupBean;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.service.CMService;
import com.altedor.ptf.common.ts.service.CcdValidatorLoggingService;
import com.altedor.ptf.common.ts.service.ConsumerStateService;
import com.altedor.ptf.common.ts.service.DroolService;
import com.altedor.ptf.common.ts.service.FailedServiceFeedsService;
import com.altedor.ptf.common.ts.service.HL7DischargeCaseCMService;
import com.altedor.ptf.common.ts.service.NCQAService;
import com.altedor.ptf.common.ts.service.PESService;
import com.altedor.ptf.common.ts.service.PatientAttributedService;
import com.altedor.ptf.common.ts.service.PatientService;
import com.altedor.ptf.common.ts.service.PortalService;
import com.altedor.ptf.common.ts.service.PtfCommonService;
import com.altedor.ptf.common.ts.service.PtfQuarantineItemsService;
import com.altedor.ptf.common.ts.service.PtfSectionLogService;
import com.altedor.ptf.common.ts.service.SeedDataService;
import com.altedor.ptf.common.ts.service.WorkflowByEnrollmentLogService;
import com.altedor.ptf.common.ts.usmm.service.HL7v2MessageService;
import com.altedor.ptf.common.usmm.enums.USMMFileTypeEnum;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.demo.service.DemoService;
import com.altedor.ptf.npm.service.PatientClaimService;
import com.altedor.ptf.npm.service.RiskScoreService;

import hl7OrgV3.ClinicalDocumentDocument1;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Interface PTFUtilService.
 *
 */
public interface PTFUtilService {

	/**
	 * Find the patient matching the input patient
	 *
	 * @param inputPatient the input patient
	 * @param message collects the messages of the search
	 * @return the patient
	 * @throws PTFException 
	 */
	public Patient find(Patient inputPatient, StringBuilder message) throws PTFException;

	/**
	 * Find patient by enterprise ID and mrn
	 *
	 * @param enterprisID the enterprise ID
	 * @param mrn the mrn
	 * @return the patient
	 * @throws PTFException 
	 */
	public Patient findByEnterpriseAndMrn(String enterprisID, String mrn) throws PTFException;

	/**
	 * Save the patient as a new record
	 *
	 * @param patient the patient
	 * @throws PTFException 
	 */
	public void save(Patient patient) throws PTFException;

	/**
	 * Update patient record
	 *
	 * @param inputPatient the input patient
	 * @param existingPatient the existing patient 
	 * @param enterpriseMerging true if merging is done
	 * @throws PTFException 
	 */
	public void updatePatient(Patient inputPatient, Patient existingPatient, boolean enterpriseMerging) throws PTFException;

	/**
	 * Update patient record
	 *
	 * @param inputPatient the input patient 
	 * @param enterpriseMerging true if merging is done
	 * @return the patient
	 * @throws PTFException 
	 */
	public Patient updatePatient(Patient inputPatient, boolean enterpriseMerging) throws PTFException;

	/**
	 * Parse CCDA 2.1 content
	 *
	 * @param content the content
	 * @param warnings the warnings
	 * @param parameters the parameters
	 * @return the patient
	 * @throws PTFException 
	 */
	public Patient parseCCDA_2_1(String content, List<SectionLog> warnings, Map<MessageParameterKey, Object> parameters)
			throws PTFException;

	/**
	 * Parse QRDA 1 Format
	 * @param content the content
	 * @param warnings the warnings
	 * @return parsed patient
	 * @throws PTFException
	 */
	public Patient parseQRDA1(String content, List<SectionLog> warnings) throws PTFException;

	/**
	 * Parse hl7 v2.3
	 *
	 * @param content the content
	 * @return the patient
	 * @throws PTFException 
	 */
	public Patient parseHL7V2_2_3(String content) throws PTFException;

	/**
	 * Parse HL7V2 x format
	 *
	 * @param messageBean the message bean
	 * @param sectionLogList the section log list
	 * @return the patient
	 * @throws PTFException 
	 */
	public Patient parseHL7V2_X(MessageBean messageBean, List<SectionLog> sectionLogList) throws PTFException;

	/**
	 * Gets the Patient service.
	 *
	 * @return the patientService
	 */
	public PatientService getPatientService();

	/**
	 * Gets the CM service.
	 *
	 * @return the CMService
	 */
	public CMService getCMService();

	/**
	 * Gets the quarantine items service.
	 *
	 * @return the quarantine items service
	 */
	public PtfQuarantineItemsService getQuarantineItemsService();

	/**
	 * Gets the ptf section log service.
	 *
	 * @return the ptf section log service
	 */
	public PtfSectionLogService getPtfSectionLogService();
	
	/**
	 * Gets the consumer state service.
	 *
	 * @return the consumer state service
	 */
	public ConsumerStateService getConsumerStateService();

	/**
	 * Gets the ccd validator logging service.
	 *
	 * @return the ccd validator logging service
	 */
	public CcdValidatorLoggingService getCcdValidatorLoggingService();

	/**
	 * Gets the seed data service.
	 *
	 * @return the SeedDataService
	 */
	public SeedDataService getSeedDataService();

	/**
	 * Gets the HL7v2 message service.
	 *
	 * @return the HL7v2 message service
	 */
	public HL7v2MessageService getHl7v2MessageService();
	
	/**
	 * Gets the CM Service Properties.
	 *
	 * @return the CM Service Properties
	 */
	public Map<String, String> getCMServiceProperties();
	
	/**
	 * Generate CCD 2.1 XML
	 *
	 * @param patient the patient
	 * @param parameters the parameters
	 * @return XML content
	 * @throws PTFException 
	 */
	public String generateCCD_2_1(Patient patient, Map<MessageParameterKey, Object> parameters) throws PTFException;
	
	/**
	 * Generate CCD 2.1 XML with sections
	 *
	 * @param patient the patient
	 * @param parameters the parameters
	 * @param sections List of sections names to be included in CCDA
	 * @return XML content
	 * @throws PTFException 
	 */
	public String generateCCD_2_1(Patient patient, Map<MessageParameterKey, Object> parameters, List<String> sections) throws PTFException;
	
	/**
	 * Generate referral note 2.1
	 *
	 * @param patient the patient
	 * @param parameters the parameters
	 * @return XML content
	 * @throws PTFException 
	 */
	public String generateReferralNote_2_1(Patient patient, Map<MessageParameterKey, Object> parameters) throws PTFException;
	
	/**
	 * Generate PQRS XML 
	 *
	 * @param patient the patient
	 * @param recordId the record whose entries are written
	 * @param inputType the type of input enumeration
	 * @param enterpriseFromFileName the enterprise taken from the file name
	 * @param errorList collects the errors
	 * @return XML content
	 * @throws PTFException 
	 */
	public String generatePQRSXML(Patient patient, String recordId, InputType inputType, String enterpriseFromFileName,
			List<String> errorList) throws PTFException;

	/**
	 * Rule Validation Response/Request
	 *
	 * @param doc the clinical document
	 * @param isQrda1 true for a QRDA I document
	 * @param validatorResponse the validator response object
	 * @param enterprisePracticeMap the enterprise and practice ids
	 * @param enterpriseFromFile the enterprise taken from the file
	 * @throws PTFException 
	 */
	public void poValidateRequest(ClinicalDocumentDocument1 doc, boolean isQrda1, ValidatorResponse validatorResponse, Map<String, String> enterprisePracticeMap, String enterpriseFromFile) throws PTFException;
	
	/**
	 * Gets the config service.
	 *
	 * @return the config service
	 */
	public ConfigService getConfigService();

	/**
	 * Gets the config service.
	 *
	 * @param timeZone the time zone
	 * @return the config service
	 */
	public ConfigService getConfigService(String timeZone);

	/**
	 * Gets the PES service.
	 *
	 * @return the PES service
	 */
	public PESService getPESService();
	
	/**
	 * Gets the drool service.
	 *
	 * @return the drool service
	 */
	public DroolService getDroolService();

	/**
	 * Gets the patient claim service.
	 *
	 * @return the patient claim service
	 */
	public PatientClaimService getPatientClaimService();
	
	/**
	 * Validate flat file can be parsed or not
	 *
	 * @param content the content
	 * @param enterpriseFromFile the enterprise taken from the file
	 * @param internalIdMap collects the internal enterprise and practice ids
	 * @return the validator response
	 */
	public ValidatorResponse canParseFlatFile(String content, String enterpriseFromFile, Map<String, String> internalIdMap);
	
	/**
	 * Parse USMM file
	 *
	 * @param content the content
	 * @param properties the properties
	 * @param validatorResponses the validator responses
	 * @return the list
	 */
	public List<Patient> parseUSMMFile(String content, Map<MessageParameterKey, Object> properties,  Set<ValidatorResponse> validatorResponses);

	/**
	 * Parse USMM section file
	 *
	 * @param content the content
	 * @param fileType the file type
	 * @param enterpriseId the enterprise ID
	 * @param errorMap collects the errors
	 * @return the list
	 */
	public List<Patient> parseUSMMSectionFile(String content, USMMFileTypeEnum fileType, String enterpriseId, Map<String, List<String>> errorMap);

	/**
	 * Validate HL7 file can be parsed or not
	 *
	 * @param content the content
	 * @return the validator response
	 */
	public ValidatorResponse canParseHL7V23File(String content);

	/**
	 * Validate HL7V2x file can be parsed or not
	 *
	 * @param content the content
	 * @return the validator response
	 */
	public ValidatorResponse canParseHL7V2xFile(String content);

	/**
	 * Validate JSON content can be parsed or not
	 *
	 * @param content the content
	 * @return the validator response
	 */
	public ValidatorResponse canParseJSON(Patient content);
	
	/**
	 * Validate EPXML file can be parsed or not
	 *
	 * @param content the content
	 * @param properties the properties
	 * @return the validator response
	 */
	public ValidatorResponse canParseEPXML(String content, Map<String, String> properties);

	/**
	 * Parse flat file
	 *
	 * @param content the content
	 * @param warnings the warnings
	 * @param parameters the parameters
	 * @return the patient
	 */
	public Patient parseFlatFile(String content, List<SectionLog> warnings, Map<MessageParameterKey, Object> parameters);

	/**
	 * Parse EPXML file
	 *
	 * @param content the content
	 * @param warnings the warnings
	 * @param parameters the parameters
	 * @return the patient
	 */
	public Patient parseEPXML(String content, List<SectionLog> warnings, Map<MessageParameterKey, Object> parameters);

	/**
	 * Gets the Risk Score service.
	 *
	 * @return the risk score service
	 */
	public RiskScoreService getRiskScoreService();

	/**
	 * Checks whether this MRN is already used within the given enterprise and practice.
	 */
	boolean isMRNExist(String enterpriseId, String practiceId, String idExtension);

	/**
	 * Looks up a patient by name, date of birth, gender, MRN, enterprise and practice, and returns a
	 * String rather than a boolean.
	 */
	String isPatientWithDemographicsExists(String givenName, String lastName, String dateOfBirth, String gender, String idExtension, String enterpriseId, String practiceId);

	/**
	 * Returns users as lookup beans for selection lists.
	 */
	List<LookupBean> getUser();

	PtfCommonService getPtfCommonService();

	PortalService getPortalService();

	HL7DischargeCaseCMService getHL7DischargePatientCMService();

	PatientAttributedService getPatientAttributedService();

	/**
	 * Tells whether the enterprise uses patient attribution, which controls the attributed lookup
	 * and save methods below.
	 */
	boolean isAttributedEnterprise(String validEnterpriseID) throws Exception ;

	/**
	 * Finds the stored attributed patient matching the input, and inputType selects the matching
	 * rules for the source format.
	 */
	Patient findAttributedPatient(Patient patient, InputType inputType) throws PTFException ;

	/**
	 * Tests practicePpids, a single String that may carry several identifiers, against the
	 * enterprise.
	 */
	boolean isBPCIPractice(String enterpriseID, String practicePpids) throws PTFException ;

	/**
	 * Reports whether the enterprise is in the middle of a merge.
	 */
	boolean isEnterpriseMerging(String enterpriseID) throws PTFException ;

	/**
	 * Tells whether every practice may feed an attributed enterprise, instead of only listed ones.
	 */
	boolean isAllPracticesAllowedOnAttributedEnterprise(String enterpriseID) throws PTFException ;

	/**
	 * Decides from the enterprise and group whether normal processing is skipped for this input.
	 */
	boolean needToByPassBasedOnGroup(String enterpriseID, String groupID) throws PTFException ;

	/**
	 * Reports whether master patient index matching is turned on for the enterprise.
	 */
	boolean isMPIEnabled(String enterpriseId) throws PTFException ;

	/**
	 * Collects the MRN identifiers linked to the patient with this ppid.
	 */
	Set<ID> findMRNList(long ppid) throws PTFException ;

	/**
	 * Checks by ppid whether a patient record exists.
	 */
	boolean isPatientExists(long patientPPID) throws PTFException ;

	/**
	 * Returns the IDs of enterprises that use attribution.
	 */
	List<String> getAttributedEnterprise() throws PTFException ;

	NCQAService getNCQAService();

	ClientSideConfigService getClientSideConfigService();

	MonitoringService getMonitoringService();

	MessageService getMessageService();

	/**
	 * Finds a practice by its primary key and returns it as a String.
	 */
	String findPracticeByPK(long practicePPID) throws PTFException;

	WorkflowByEnrollmentLogService getWorkflowByEnrollmentLogService();

	/**
	 * Loads a patient by ppid.
	 */
	Patient findPatientByPpid(long patientId) throws PTFException;

	EmpiDataService getEmpiDataService();

	UserPreferencesService getUserPreferencesService();

	/**
	 * Finds a test patient by enterprise, practice and MRN.
	 */
	Patient findTestPatient(String enterpriseId, String practiceId, String mrn) throws PTFException;

	/**
	 * Deletes the data that automation runs created for one patient within an enterprise and
	 * practice.
	 */
	void deleteAutomationPatientData(String enterpriseId, String practiceId, long ppid)	throws PTFException ;

	/**
	 * Returns the IDs of the records of the patient with this PPID.
	 */
	List<Long> getRecordIdListByPPIDQry(String ppid) throws PTFException ;

	AutomationService getAutomationService();

	/**
	 * Sets the practice ID of the patient with the given ppid.
	 */
	void updatePracticeId(String practiceId, long ppid) throws PTFException ;

	/**
	 * Saves a patient under attribution rules; isUpdate updates an existing attributed patient
	 * instead of inserting one.
	 */
	void saveAttributedPatient(Patient patient, boolean isUpdate)
			throws PTFException ;

	DemoService getDemoService();
	
	/**
	 * Gets the FailedServiceFeeds service.
	 *
	 * @return the FailedServiceFeeds service
	 */
	public FailedServiceFeedsService getFailedServiceFeedsService();

	/**
	 * Gets the DiseaseCode service.
	 *
	 * @return the DiseaseCode service
	 */
	public DiseaseCodeService getDiseaseCodeService();
}
