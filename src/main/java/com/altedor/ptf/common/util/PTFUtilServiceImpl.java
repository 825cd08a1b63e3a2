/*
 * Acts as one entry point that turns incoming clinical documents and flat files into Patient
 * objects, generates CCD, referral-note and PQRS XML from them, and hands out Spring-managed
 * platform services. Callers get the single instance through getInstance. Its holder class builds
 * the Spring context from applicationContext.xml on first use. Each service getter then fetches
 * its bean from that context the first time it is asked, by name or for the common service by
 * type, and caches it in a static field. The CCDA, QRDA1, CCD, referral-note and PQRS objects are
 * built once and shared, while the HL7, EP XML, flat-file and USMM parsers are created anew on
 * each call.
 */
package com.altedor.ptf.common.util;

import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.code.service.DiseaseCodeService;
import com.altedor.ptf.common.config.service.ConfigService;
import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.exception.PTFException;
import com.altedor.ptf.common.exception.PTFProcessException;
import com.altedor.ptf.common.portal.service.AutomationService;
import com.altedor.ptf.common.portal.service.ClientSideConfigService;
import com.altedor.ptf.common.portal.service.EmpiDataService;
import com.altedor.ptf.common.portal.service.MessageService;
import com.altedor.ptf.common.portal.service.MonitoringService;
import com.altedor.ptf.common.portal.service.UserPreferencesService;
import com.altedor.ptf.common.ts.entity.HierarchyFields;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.LookupBean;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.RuleInfo;
import com.altedor.ptf.common.ts.entity.UserHierarchy;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.input.PPDFFParser;
import com.altedor.ptf.common.ts.input.PlatCCDAParser_2_1;
import com.altedor.ptf.common.ts.input.PlatEPParser;
import com.altedor.ptf.common.ts.input.PlatHL7V23Parser;
import com.altedor.ptf.common.ts.input.PlatHL7V2xParser;
import com.altedor.ptf.common.ts.input.PlatQRDA1Parser;
import com.altedor.ptf.common.ts.input.usmm.USMMDemoGraphicsParser;
import com.altedor.ptf.common.ts.input.usmm.USMMSectionParser;
import com.altedor.ptf.common.ts.output.PlatCCDGenerator_2_1;
import com.altedor.ptf.common.ts.output.PlatPQRSGenerator;
import com.altedor.ptf.common.ts.output.ReferralNoteGenerator_2_1;
import com.altedor.ptf.common.ts.service.AppConfigService;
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
import com.altedor.ptf.common.ts.validator.PTFValidator;
import com.altedor.ptf.common.usmm.enums.USMMFileTypeEnum;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.demo.service.DemoService;
import com.altedor.ptf.npm.service.PatientClaimService;
import com.altedor.ptf.npm.service.RiskScoreService;

import hl7OrgV3.ClinicalDocumentDocument1;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * PTFUtilServiceImpl contains PPDFF, EPXML, HL7V2, HL7V2.X, CCDA v2.1, QRDA1 parsers, USMM Parser, USMM Section Parser and JSON validator.
 * It also holds references to the service APIs of the Platform modules, looked up lazily from the application context.
 *
 */
public class PTFUtilServiceImpl implements PTFUtilService {

	/**
	 * Shared Spring context, created by the singleton holder's static block. Every lazy getter
	 * below reads it, so it must be set before any of them runs; calling getInstance first
	 * guarantees this.
	 */
	private static ApplicationContext context;
	/**
	 * Static caches for beans fetched on demand. Each stays null until its getter first runs, then
	 * holds that bean for the life of the class and is shared by every caller.
	 */
	private static PatientService patientService;
	private static CMService cmService;
	private static PtfQuarantineItemsService quarantineItemsService;
	private static PtfSectionLogService ptfSectionLogService;
	private static ConsumerStateService consumerStateService;
	private static PatientClaimService patientClaimService;
	private static ConfigService configService;
	private static PESService pesService;
	private static DroolService droolService;
	private static SeedDataService seedDataService;
	private static HL7v2MessageService hl7v2MessageService;
	private static RiskScoreService riskScoreService;
	private static CcdValidatorLoggingService ccdValidatorLoggingService;
	private static AppConfigService appConfigService;
	private static PtfCommonService ptfCommonService;
	private static PortalService portalService;
	private static HL7DischargeCaseCMService hl7DischargeCaseCMService;
	private static PatientAttributedService patientAttributedService;
	private static NCQAService ncqaService;
	
	/**
	 * Parsers and generators built once in the static block below instead of being looked up in
	 * Spring. The same instances serve every call and are also returned by the static getters
	 * further down.
	 */
	private static PlatCCDAParser_2_1 platCCDAParser_2_1;
	private static PlatQRDA1Parser platQRDA1Parser;
	private static PlatCCDGenerator_2_1 ccdGenerator_2_1;
	private static ReferralNoteGenerator_2_1 referralNoteGenerator_2_1;
	private static PlatPQRSGenerator platPQRSGenerator;
	private static EmpiDataService empiDataService;
	private static UserPreferencesService userPreferencesService;
	private static AutomationService automationService;
	private static DemoService demoService;
	private static FailedServiceFeedsService failedServiceFeedsService;
    private static DiseaseCodeService diseaseCodeService;
	
	/**
	 * Per-instance logger. Field initializers run before the constructor body, so the constructor
	 * can already use it.
	 */
	private final Logger logger = LoggerFactory.getLogger(PTFUtilServiceImpl.class);
	
	static {
		// Runs when this class is initialized, which happens before the holder class loads and so
		// before the Spring context exists. These objects are plain instances and do not depend on
		// the context.
		platCCDAParser_2_1 = new PlatCCDAParser_2_1();
		platQRDA1Parser = new PlatQRDA1Parser();
		ccdGenerator_2_1 = new PlatCCDGenerator_2_1();
		referralNoteGenerator_2_1 = new ReferralNoteGenerator_2_1();
		platPQRSGenerator = new PlatPQRSGenerator();
	}
    /**
     * More lazily cached beans, filled by their getters in the same check-then-fetch way as the
     * fields above.
     */
    private static ClientSideConfigService clientSideConfigService;
    private static MessageService messageService;
    private static MonitoringService monitoringService;
    private static WorkflowByEnrollmentLogService workflowByEnrollmentLogService;
    
    /**
     * Private, so the only instance is the one the holder creates. When this logs, the holder has
     * already built the context.
     */
    private PTFUtilServiceImpl () {
		logger.info("Platform application context is initialized...");
	}
	
	/**
	 * The first call loads SingletonPTFService, which builds the context and the instance. The JVM
	 * runs class initialization once, so later calls return the same object without any locking.
	 */
	public static PTFUtilService getInstance() {
		return SingletonPTFService.INSTANCE ;
	}
	
	/**
	 * Initialization-on-demand holder: nothing in it runs until getInstance first reads INSTANCE.
	 */
	private static class SingletonPTFService {
		private static final PTFUtilService INSTANCE ;
		static {
			// An existing context is kept. On first load the field is null, so
			// applicationContext.xml is read from the classpath. An exception here surfaces as
			// ExceptionInInitializerError, and later calls to getInstance then fail with
			// NoClassDefFoundError.
			if (context == null) {
				context = new ClassPathXmlApplicationContext("applicationContext.xml");
			}
			// Created after the context, so the getters, which dereference context, work as soon
			// as getInstance returns.
			INSTANCE = new PTFUtilServiceImpl();
		}
	}

	/**
	 * Stores the patient through the patient service. Any exception, checked or not, goes to
	 * PTFUtils.translateToPTFExcetion and its result is thrown; most of the patient-service
	 * wrappers below follow this pattern.
	 */
	@Override
	public void save(Patient patient) throws PTFException {
		try {
			getPatientService().save(patient);
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}
	
	@Override
	public void saveAttributedPatient(Patient patient, boolean isupdate) throws PTFException {
		try {
			// The isupdate flag reaches upsertPatientAttribute unchanged. This class does not
			// decide between insert and update.
			getPatientService().upsertPatientAttribute(patient, isupdate);
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}
	
	@Override
	public boolean isEnterpriseMerging(String enterpriseId) throws PTFException {
		// The false starting value is returned only when the service itself answers false. A
		// service failure never turns into false; it always becomes a translated exception. The
		// three checks that follow behave the same way.
		boolean retVal = false;
		try {
			retVal = getPatientService().isEnterpriseMerging(enterpriseId);
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
		return retVal;
	}
	
	@Override
	public boolean isMPIEnabled(String enterpriseId) throws PTFException {
		boolean retVal = false;
		try {
			retVal = getPatientService().isMPIEnabled(enterpriseId);
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
		return retVal;
	}
	
	@Override
	public boolean isAllPracticesAllowedOnAttributedEnterprise(String enterpriseId) throws PTFException {
		boolean retVal = false;
		try {
			retVal = getPatientService().isAllPracticesAllowedOnAttributedEnterprise(enterpriseId);
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
		return retVal;
	}
	
	@Override
	public boolean needToByPassBasedOnGroup(String enterpriseId, String group) throws PTFException {
		boolean retVal = false;
		try {
			// The enterprise and group strings go to the service as given, with no null or empty
			// check here.
			retVal = getPatientService().needToByPassBasedOnGroup(enterpriseId, group);
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
		return retVal;
	}
	
	@Override
	public Patient parseCCDA_2_1(String inputStr, List<SectionLog> sectionLogList,  Map<MessageParameterKey, Object> certificationParams) throws PTFException {
		// Parsing the XML string and mapping the document share one try block. A malformed string
		// and a mapping failure are both logged with their full stack trace and rethrown as
		// PTFProcessException, so callers cannot tell them apart by exception type.
		ClinicalDocumentDocument1 inputDoc = null;
		Patient patient = null;
		try {
			inputDoc = ClinicalDocumentDocument1.Factory.parse(inputStr);
			// The shared 2.1 parser receives the caller's sectionLogList and certificationParams
			// as passed.
			patient = platCCDAParser_2_1.parse(inputDoc, sectionLogList, certificationParams);
		} catch (Exception e) {
			logger.error("can not parse inputDoc : {}", PTFUtils.getStackTrace(e));
			throw new PTFProcessException(e);
		}
		return patient;
	}
	
	@Override
	public Patient parseHL7V2_2_3(String inputStr) throws PTFException {
		// A new HL7 v2.3 parser is made per call. It gets a fresh empty list instead of
		// caller-supplied section logs, so nothing it puts there reaches the caller. Every
		// exception becomes PTFProcessException without being logged.
		PlatHL7V23Parser platHL7V23Parser = new PlatHL7V23Parser();
		Patient patient = null;
		try {
			patient = platHL7V23Parser.parse(inputStr, new ArrayList<>(0));
		} catch (Exception  e) {
			throw new PTFProcessException(e);
		}
		return patient;
	}
	
	@Override
	public Patient parseHL7V2_X(MessageBean message, List<SectionLog> sectionLogs) throws PTFException {
		PlatHL7V2xParser platHL7V2xParser = new PlatHL7V2xParser();
		Patient patient = null;
		try {
			// Unlike the v2.3 path, the caller's own sectionLogs list is the one handed to the
			// parser.
			patient = platHL7V2xParser.parse(message, sectionLogs);
		} catch (Exception  e) {
			throw new PTFProcessException(e);
		}
		return patient;
	}

	@Override
	public PtfQuarantineItemsService getQuarantineItemsService() {
		// Check-then-fetch: the bean is looked up by name only while the cache is null. A name
		// missing from the context makes getBean throw on first use rather than at startup. The
		// other by-name getters work the same way.
		if (quarantineItemsService == null) {
			quarantineItemsService = (PtfQuarantineItemsService) context.getBean("ptfQuarantineItemsService");
		}
		return quarantineItemsService;
	}

	@Override
	public ConsumerStateService getConsumerStateService() {
		if (consumerStateService == null) {
			consumerStateService = (ConsumerStateService) context.getBean("consumerStateService");
	    }
		return consumerStateService;
	}
	
	@Override
	public PtfSectionLogService getPtfSectionLogService() {
		if (ptfSectionLogService == null) {
			ptfSectionLogService = (PtfSectionLogService) context.getBean("ptfSectionLogService");
		}
		return ptfSectionLogService;
	}
	
	@Override
	public CcdValidatorLoggingService getCcdValidatorLoggingService() {
		if (ccdValidatorLoggingService == null) {
			ccdValidatorLoggingService = (CcdValidatorLoggingService) context.getBean("ccdValidatorLoggingService");
		}
		return ccdValidatorLoggingService;
	}

	@Override
	public SeedDataService getSeedDataService() {
		if (seedDataService == null) {
			seedDataService = (SeedDataService) context.getBean("seedDataService");
		}
		return seedDataService;
	}

	@Override
	public PatientService getPatientService() {
		if (patientService == null) {
			patientService = (PatientService) context.getBean("patientService");
		}
		return patientService;
	}

	@Override
	public CMService getCMService() {
		if (cmService == null) {
			cmService = (CMService) context.getBean("cmService");
	    }
		return cmService;
	}

	@Override
	public HL7DischargeCaseCMService getHL7DischargePatientCMService() {
		if (hl7DischargeCaseCMService == null) {
			hl7DischargeCaseCMService = (HL7DischargeCaseCMService) context.getBean("hl7DischargeCaseCMService");
	    }
		return hl7DischargeCaseCMService;
	}
	
	@Override
	public PatientAttributedService getPatientAttributedService() {
		if (patientAttributedService == null) {
			patientAttributedService = (PatientAttributedService) context.getBean("patientAttributedService");
	    }
		return patientAttributedService;
	}

	@Override
	public PortalService getPortalService() {
		if (portalService == null) {
			portalService = (PortalService) context.getBean("portalService");
	    }
		return portalService;
	}

	@Override
	public String generateCCD_2_1(Patient patient, Map<MessageParameterKey, Object> certificationParams) throws PTFException {
		String generatedCCDA = null;
		try {
			// Selects the generator overload. A map with entries goes to generate(patient,
			// params); null or an empty map both take generate(patient). For example, passing
			// Collections.emptyMap() produces the same output as passing null.
			if (certificationParams != null && !MapUtils.isEmpty(certificationParams)) {
				generatedCCDA = ccdGenerator_2_1.generate(patient, certificationParams).xmlText();
			} else {
				generatedCCDA = ccdGenerator_2_1.generate(patient).xmlText();
			}
		} catch (Exception e) {
			// On failure the stack trace goes to standard error, not to the logger, before the
			// exception is wrapped.
			e.printStackTrace();
			throw new PTFProcessException(e);
		}
		return generatedCCDA;
	}

	/**
	 * Only the sections named are written. The values left out are logged; on failure, the full
	 * stack trace is logged and the exception rethrown.
	 */
	@Override
	public String generateCCD_2_1(Patient patient, Map<MessageParameterKey, Object> certificationParams, List<String> sections)
			throws PTFException {
		String generatedCCDA = null;
		// Collects problems the generator reports without stopping. They are logged one by one
		// only after generate succeeds. If generate throws, the method exits first and whatever
		// was collected is not logged.
		List<String> errorList = new ArrayList<>();
		try {
			// Unlike the two-argument overload, certificationParams is passed as given, even when
			// null or empty.
			generatedCCDA = ccdGenerator_2_1.generate(patient, certificationParams, errorList, sections).xmlText();
		} catch (Exception e) {
			logger.error("generateCCD_2_1 ---> {}", PTFUtils.getStackTrace(e));
			throw new PTFProcessException(e);
		}
		errorList.forEach(error -> logger.error("generateCCD_2_1 ---> {}", error));
		return generatedCCDA;
	}

	@Override
	public String generateReferralNote_2_1(Patient patient, Map<MessageParameterKey, Object> certificationParams) throws PTFException {
		String generatedReferralNote = null;
		try {
			// Same choice as the two-argument CCD method. Certification parameters are used only
			// when the map has at least one entry; otherwise the one-argument generate runs.
			if (certificationParams != null && !MapUtils.isEmpty(certificationParams)) {
				generatedReferralNote = referralNoteGenerator_2_1.generate(patient, certificationParams).xmlText();
			} else {
				generatedReferralNote = referralNoteGenerator_2_1.generate(patient).xmlText();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new PTFProcessException(e);
		}
		return generatedReferralNote;
	}
	
	@Override
	public ConfigService getConfigService() {
		if (configService == null) {
			configService = (ConfigService) context.getBean("configService");
		}
		return configService;
	}

	@Override
	public ConfigService getConfigService(String timeZone) {
		if (configService == null) {
			// The time zone reaches getBean only if no ConfigService is cached yet. Once either
			// overload has filled the shared field, later calls return that bean and the argument
			// has no effect. For example, calling getConfigService() and then getConfigService
			// with any zone returns the bean built without a zone.
			configService = (ConfigService) context.getBean("configService", timeZone);
		}
		return configService;
	}
	
	@Override
	public PESService getPESService() {
		if (pesService == null) {
			pesService = (PESService) context.getBean("pesService");
	    }
		return pesService;
	}
	
	@Override
	public DroolService getDroolService() {
		if (droolService == null) {
			droolService = (DroolService) context.getBean("droolService");
	    }
		return droolService;
	}
	
	@Override
	public PatientClaimService getPatientClaimService() {
		if (patientClaimService == null) {
			patientClaimService = (PatientClaimService) context.getBean("patientClaimService");
	    }
		return patientClaimService;
	}

	@Override
	public String generatePQRSXML(Patient patient, String recordId, InputType inputType, String enterpriseFromFileName, List<String> errorList)
			throws PTFException {
		// errorList must be non-null, because the catch block adds to it. On failure only the
		// message, not the stack trace, is logged. The message is also appended to the caller's
		// list with the prefix 'generatePQRSXML --> ' before PTFProcessException is thrown, so the
		// list holds a record even if the caller only catches the exception.
		String pqrsXml = null;
		try {
			pqrsXml = platPQRSGenerator.generate(patient, recordId, inputType, enterpriseFromFileName, errorList);
		} catch (Exception e) {
			logger.error("generatePQRSXML --> {}", e.getMessage());
			errorList.add("generatePQRSXML --> "+ e.getMessage());
			throw new PTFProcessException(e);
		}
		return pqrsXml;
	}

	@Override
	public void poValidateRequest(ClinicalDocumentDocument1 reqDoc, boolean isQrda1, ValidatorResponse validatorResponse, Map<String, String> enterprisePracticeMap,
			String enterpriseFromFile) throws PTFException {
		
		try {
			// Nothing is returned. The outcome reaches the caller only through the objects passed
			// in or through an exception. On failure a fixed message without the cause is logged,
			// and the exception is wrapped in a plain PTFException rather than
			// PTFProcessException.
			PTFValidator.validateDocumentRequest(reqDoc, isQrda1, validatorResponse, enterprisePracticeMap, enterpriseFromFile);
		} catch (Exception e) {
			logger.error("poValidateRequest --> Error Parsing Clinical Document");
			throw new PTFException(e);
		}
	}

	@Override
	public Patient parseQRDA1(String inputStr, List<SectionLog> sectionLogList) throws PTFException {
		ClinicalDocumentDocument1 inputDoc = null;
		Patient patient = null;
		// Same parse-then-map flow as parseCCDA_2_1, using the shared QRDA1 parser and without
		// certification parameters.
		try {
			inputDoc = ClinicalDocumentDocument1.Factory.parse(inputStr);
			patient = platQRDA1Parser.parse(inputDoc, sectionLogList);
		} catch (Exception e) {
			logger.error("can not parse inputDoc : {}", PTFUtils.getStackTrace(e));
			throw new PTFProcessException(e);
		}
		return patient;
	}
	
	@Override
	public ValidatorResponse canParseFlatFile(String data, String enterpriseFromFile, Map<String, String> internalIdMap) {
		// Validation-only call on a new flat-file parser. Nothing here catches exceptions, so a
		// runtime failure reaches the caller unchanged; the other canParse and USMM methods behave
		// the same way.
		PPDFFParser ppdffParser = new PPDFFParser();
		return ppdffParser.canParse(data, enterpriseFromFile, internalIdMap);
	}

	@Override
	public List<Patient> parseUSMMFile(String data, Map<MessageParameterKey, Object> optionalParameters, Set<ValidatorResponse> validatorList) {
		// Validation results are gathered in the caller's Set, so responses that compare equal are
		// kept only once.
		USMMDemoGraphicsParser usmmParser = new USMMDemoGraphicsParser();
		return usmmParser.parse(data, validatorList, optionalParameters);
	}
	
	@Override
	public List<Patient> parseUSMMSectionFile(String data, USMMFileTypeEnum usmmSection, String enterpriseId, Map<String, List<String>> errorMap) {
		// A new section parser per call receives the file type, the enterprise and the caller's
		// errorMap as given.
		USMMSectionParser usmmSectionParser = new USMMSectionParser();
		return usmmSectionParser.parse(data, usmmSection, enterpriseId, errorMap);
	}
	
	@Override
	public ValidatorResponse canParseHL7V23File(String data) {
		PlatHL7V23Parser platHL7V23Parser = new PlatHL7V23Parser();
		// Passes null for the last two canParse arguments. The flat-file variant fills those with
		// an enterprise and an internal id map.
		return platHL7V23Parser.canParse(data, null, null);
	}
	
	@Override
	public ValidatorResponse canParseHL7V2xFile(String data) {
		PlatHL7V2xParser platHL7V2xParser = new PlatHL7V2xParser();
		return platHL7V2xParser.canParse(data, null, null);
	}
	
	@Override
	public ValidatorResponse canParseJSON(Patient patient) {
		// Checks an already built Patient rather than raw text, through the static validator.
		return PTFValidator.validateJsonRequest(patient);
	}
	
	@Override
	public ValidatorResponse canParseEPXML(String data, Map<String, String> internalIdMap) {
		PlatEPParser platEPParser = new PlatEPParser();
		// Only the internal id map is supplied here; the enterprise argument stays null.
		return platEPParser.canParse(data, null, internalIdMap);
	}
	
	@Override
	public Patient parseFlatFile(String data, List<SectionLog> sectionLogs, Map<MessageParameterKey, Object> optionalParameter) {
		PPDFFParser ppdffParser = new PPDFFParser();
		// Unlike the CCDA and QRDA1 parse methods, exceptions are neither logged nor wrapped here.
		return ppdffParser.parse(data, sectionLogs, optionalParameter);
	}
	
	@Override
	public Patient parseEPXML(String data, List<SectionLog> sectionLogs, Map<MessageParameterKey, Object> optionalParameter) {
		PlatEPParser platEPParser = new PlatEPParser();
		return platEPParser.parse(data, sectionLogs, optionalParameter);
	}
	
	@Override
	public RiskScoreService getRiskScoreService() {
		if (riskScoreService == null) {
			riskScoreService = (RiskScoreService) context.getBean("riskScoreService");
	    }
		return riskScoreService;
	}
	
	@Override
	public HL7v2MessageService getHl7v2MessageService() {
		if (hl7v2MessageService == null) {
			hl7v2MessageService = (HL7v2MessageService) context.getBean("hL7v2MessageService");
	    }
		return hl7v2MessageService;
	}
	
	@Override
	public boolean isMRNExist (String enterpriseId, String practiceid, String idExtension) {
		// This and several delegates below pass the patient service's result, and any runtime
		// exception, straight through without translation.
		return getPatientService().isMRNExist(enterpriseId, practiceid, idExtension);
	}
	
	@Override
	public String isPatientWithDemographicsExists (String givenName, String lastName, String dateOfBirth, String gender, String idExtension, String enterpriseId, String practiceId) {
		// Returns the service's String as is, even though the name reads like a yes-or-no check.
		return getPatientService().isPatientWithDemographicsExists(givenName, lastName, dateOfBirth, gender, idExtension, enterpriseId, practiceId);
	}
	
	@Override
	public List<LookupBean> getUser() {
		// Goes through the static getAppConfigService, so it shares that cached bean.
		return getAppConfigService().getUser();
	}
	
	@Override
	public Map<String, String> getCMServiceProperties() {
		return getAppConfigService().getCMServiceProperties();
	}
	
	/**
	 * The static parser and generator accessors need no Spring context. They work even before
	 * getInstance has ever been called.
	 */
	public static PlatCCDAParser_2_1 getPlatCCDAParser_2_1() {
		return platCCDAParser_2_1;
	}
	
	public static PlatQRDA1Parser getPlatQRDA1Parser() {
		return platQRDA1Parser;
	}
	
	public static ReferralNoteGenerator_2_1 getReferralNoteGenerator_2_1() {
		return referralNoteGenerator_2_1;
	}
	
	public static PlatPQRSGenerator getPlatPQRSGenerator() {
		return platPQRSGenerator;
	}
	
	/**
	 * Static, unlike the other service getters, so it can be called without an instance. It still
	 * reads context, which stays null until getInstance has run once; before that, getBean would
	 * be called on null.
	 */
	public static AppConfigService getAppConfigService() {
		if (appConfigService == null) {
			appConfigService = (AppConfigService) context.getBean("appConfigService");
	    }
		return appConfigService;
	}
	
    /**
     * Manual check of the PES service. It builds the singleton and context, then prints the three
     * level flags of one user's hierarchy, the practices of an enterprise, the providers of a
     * practice, and the rules for an empty catalog code.
     */
    public static void main(String [] args) {
        PTFUtilService obj = getInstance();
        UserHierarchy userHierarchy = obj.getPESService().getUserHierarchy("42390");
        System.out.println(userHierarchy.isEnterpriseLevel()+"||"+userHierarchy.isPracticeLevel()+"||"+userHierarchy.isProviderLevel());

        List<HierarchyFields> practices = obj.getPESService().findPracticesByEnterpriseId("XY");
        System.out.println(practices);

        List<HierarchyFields> providers = obj.getPESService().findProvidersByPracticeId("VHS");
        System.out.println(providers);

        List<RuleInfo> rules = obj.getPESService().findRulesByCatalogCode("");
        System.out.println(rules);
    }

	@Override
	public PtfCommonService getPtfCommonService() {
		if(ptfCommonService == null) {
			// Looked up by type instead of by name, so the context must offer a single matching
			// PtfCommonService bean; Spring throws otherwise.
			ptfCommonService = context.getBean(PtfCommonService.class);
		}
		return ptfCommonService;
	}

	@Override
	public boolean isAttributedEnterprise(String enterpriseId) throws Exception {
		// Declared to throw Exception, so callers must handle any checked exception the service
		// raises, not only PTFException.
		return getPatientService().isAttributedEnterprise(enterpriseId);
	}

	@Override
	public List<String> getAttributedEnterprise() throws  PTFException {
		return getPatientService().getAttributedEnterprise();
	}

	@Override
	public Patient findAttributedPatient(Patient patient, InputType inputType) throws PTFException {
		try {
			return getPatientService().findAttributedPatient(patient, inputType);
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	@Override
	public boolean isBPCIPractice(String enterpriseId, String practiceId) throws PTFException {
		// Answers from the service's isAttributedPractice check for the given enterprise and
		// practice pair.
		return getPatientService().isAttributedPractice(enterpriseId, practiceId);
	}

	@Override
	public Patient find(Patient patient, StringBuilder message) throws PTFException {
		Patient patientFromDB = null;
		try {
			// The caller's StringBuilder goes to the service by reference. Anything the service
			// writes into it is visible to the caller afterwards.
			patientFromDB = getPatientService().find(patient, message);
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
		return patientFromDB;
	}

	@Override
	public void updatePatient(Patient patient, Patient patientFromDB, boolean enterpriseMerging) throws PTFException {
		try {
			// This overload takes the database copy from the caller and returns nothing. The one
			// below passes only the incoming patient and returns what the service gives back.
			getPatientService().updatePatient(patient, patientFromDB, enterpriseMerging);
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	@Override
	public Patient updatePatient(Patient patient, boolean enterpriseMerging) throws PTFException {
		Patient dbPatient = null;
		try {
			dbPatient = getPatientService().updatePatient(patient, enterpriseMerging);
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
		return dbPatient;
	}

	@Override
	public void updatePracticeId(String practiceId, long ppid) throws PTFException {
		try {
			getPatientService().updatePracticeId(practiceId, ppid);
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
	}

	@Override
	public Set<ID> findMRNList(long id) throws PTFException {
		Set<ID> mrnList = new HashSet<>(0);
		try {
			// The empty set assigned above is replaced by the service result, or discarded when an
			// exception is thrown. The returned value is exactly what getMRNList returns.
			mrnList = getPatientService().getMRNList(id);
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
		return mrnList;
	}

	@Override
	public boolean isPatientExists(long id) throws PTFException {
		boolean isPatientExists = false;
		try {
			isPatientExists = getPatientService().isPatientExists(id);
		} catch (Exception e) {
			throw PTFUtils.translateToPTFExcetion(e);
		}
		return isPatientExists;
	}
	
	@Override
	public Patient findByEnterpriseAndMrn(String enterpriseId, String mrn) throws PTFException {
		return getPatientService().findByEnterpriseAndMrn(enterpriseId, mrn);
	}

	@Override
	public NCQAService getNCQAService() {
		if (ncqaService == null) {
			ncqaService = (NCQAService) context.getBean("ncqaService");
	    }
		return ncqaService;
	}
	
	@Override
	public Patient findPatientByPpid(long id) throws PTFException {
		// Only ParseException is caught: its stack trace is printed and null is returned. Callers
		// therefore get null both when that exception occurs and when the service itself returns
		// null. Other exceptions propagate unchanged.
		try {
			return getPatientService().findPatientByPpid(id);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public ClientSideConfigService getClientSideConfigService() {
		if (clientSideConfigService == null) {
			clientSideConfigService = (ClientSideConfigService) context.getBean("clientSideConfigService");
	    }
		return clientSideConfigService;
	}
	
	@Override
	public MonitoringService getMonitoringService() {
		if (monitoringService == null) {
			monitoringService = (MonitoringService) context.getBean("monitoringService");
		}
		return monitoringService;
	}

	@Override
	public MessageService getMessageService() {
		if (messageService == null) {
			messageService = (MessageService) context.getBean("messageService");
		}
		return messageService;
	}

	@Override
	public String findPracticeByPK(long id) throws PTFException {
		return getPatientService().findPracticeByPK(id);
	}

	@Override
	public WorkflowByEnrollmentLogService getWorkflowByEnrollmentLogService() {
		if (workflowByEnrollmentLogService == null) {
			workflowByEnrollmentLogService = (WorkflowByEnrollmentLogService) context.getBean("workflowByEnrollmentLogService");
		}
		return workflowByEnrollmentLogService;
	}

	@Override
	public EmpiDataService getEmpiDataService() {
		if (empiDataService == null) {
			empiDataService = (EmpiDataService) context.getBean("empiDataService");
	    }
		return empiDataService;
	}

	@Override
	public UserPreferencesService getUserPreferencesService() {
		if (userPreferencesService == null) {
			userPreferencesService = (UserPreferencesService) context.getBean("userPreferencesService");
	    }
		return userPreferencesService;
	}
	
	@Override
	public Patient findTestPatient(String enterpriseId, String practiceId, String mrn) throws PTFException {
		return getPatientService().findTestPatient(enterpriseId, practiceId, mrn);
	}

	@Override
	public void deleteAutomationPatientData(String enterpriseId, String practiceId, long ppid) throws PTFException {
		// Deletion is scoped by enterprise, practice and ppid together. All three go to the
		// service unchecked.
		getPatientService().deleteAutomationPatientData(enterpriseId, practiceId, ppid);
	}

	@Override
	public List<Long> getRecordIdListByPPIDQry(String ppid) throws PTFException {
		// The ppid is a String here, unlike the long taken by findPatientByPpid and
		// isPatientExists.
		return getPatientService().getRecordIdListByPPIDQry(ppid);
	}
	
	@Override
	public AutomationService getAutomationService() {
		if (automationService == null) {
			automationService = (AutomationService) context.getBean("automationService");
	    }
		return automationService;
	}
	
	@Override
	public DemoService getDemoService() {
		if (demoService == null) {
			demoService = (DemoService) context.getBean("demoService");
		}
		return demoService;
	}

	@Override
	public FailedServiceFeedsService getFailedServiceFeedsService() {
		if (failedServiceFeedsService == null) {
			failedServiceFeedsService = (FailedServiceFeedsService) context.getBean("failedServiceFeedsService");
		}
		return failedServiceFeedsService;
	}

    @Override
    public DiseaseCodeService getDiseaseCodeService() {
        if (diseaseCodeService == null) {
            // Same lazy by-name lookup as the other getters. The cached bean is shared by every
            // caller of the singleton.
            diseaseCodeService = (DiseaseCodeService) context.getBean("diseaseCodeService");
        }
        return diseaseCodeService;
    }
}
