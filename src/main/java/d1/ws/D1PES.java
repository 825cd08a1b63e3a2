package d1.ws;

import javax.activation.DataHandler;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import org.hl7.v3.MCCIMT002300Message;
import org.hl7.v3.RCMRIN000002UV01;

import d1.common.PatientCatalogEvaluationRecordForCMResp;
import d1.common.PatientEligibilityForSimpleProgramsResp;
import d1.common.PatientEligibilityProgramsResp;
import d1.common.PatientRecommendationCatalogsResp;
import d1.pes.types.CatalogCodeList;
import d1.pes.types.D1Ack;
import d1.pes.types.XMLOptions;

/**
 * Port type D1PES of the Patient Eligibility Service D1_PESService: the operations the PES client
 * calls. Binary content (CDA documents, zipped responses) travels as MTOM attachments.
 */
@WebService(name = "D1PES", targetNamespace = "http://ws.d1/")
public interface D1PES {

	String pesPing();

	String pesGetLatestNonConsolidatedCCD(@WebParam(name = "ppId") String ppId);

	String pesGetConsolidatedCCD(@WebParam(name = "ppId") String ppId);

	/**
	 * The parameter order differs from pesUpdateEnterprise: here autoEnrollPatient follows
	 * enterpriseName and comes before extension and root.
	 */
	String pesCreateEnterprise(@WebParam(name = "enterpriseId") String enterpriseId,
			@WebParam(name = "enterpriseName") String enterpriseName,
			@WebParam(name = "autoEnrollPatient") boolean autoEnrollPatient,
			@WebParam(name = "extension") String extension, @WebParam(name = "root") String root,
			@WebParam(name = "isAuthorizedForCCM") boolean isAuthorizedForCCM,
			@WebParam(name = "startIndexOfEnterpriseChronicCondition") int startIndexOfEnterpriseChronicCondition);

	/**
	 * Takes the same seven values as pesCreateEnterprise, but autoEnrollPatient comes after root
	 * instead of after enterpriseName.
	 */
	String pesUpdateEnterprise(@WebParam(name = "enterpriseId") String enterpriseId,
			@WebParam(name = "enterpriseName") String enterpriseName, @WebParam(name = "extension") String extension,
			@WebParam(name = "root") String root, @WebParam(name = "autoEnrollPatient") boolean autoEnrollPatient,
			@WebParam(name = "isAuthorizedForCCM") boolean isAuthorizedForCCM,
			@WebParam(name = "startIndexOfEnterpriseChronicCondition") int startIndexOfEnterpriseChronicCondition);

	String pesAddPesUser(@WebParam(name = "pesUserName") String pesUserName,
			@WebParam(name = "pesPassword") String pesPassword, @WebParam(name = "enterpriseId") String enterpriseId,
			@WebParam(name = "roleName") String roleName);

	/**
	 * Takes the previous user name alongside the new one and, unlike pesAddPesUser, sends no
	 * roleName.
	 */
	String pesUpdatePesUser(@WebParam(name = "oldPesUserName") String oldPesUserName,
			@WebParam(name = "pesUserName") String pesUserName, @WebParam(name = "pesPassword") String pesPassword,
			@WebParam(name = "enterpriseId") String enterpriseId);

	String pesGetMaxEnterpriseChronicConditionId(@WebParam(name = "enterpriseId") String enterpriseId);

	/**
	 * operationName gives the wire name, with underscores, which differs from the Java name. Both
	 * the CDA document and the reply are DataHandler streams, so neither is bound to Java types
	 * here.
	 */
	@WebMethod(operationName = "submitPatient_hl7_v3_cda_r2_xmlOptions_mtom")
	DataHandler submitPatientHl7V3CdaR2XmlOptionsMtom(@WebParam(name = "cdaStream") DataHandler cdaStream,
			@WebParam(name = "xmlOptions") XMLOptions xmlOptions);

	/**
	 * Same shape as the submit operation above, with both the document and the reply as
	 * DataHandler streams, but under the consolidated operation name.
	 */
	@WebMethod(operationName = "submitConsolidatedPatient_hl7_v3_cda_r2_xmlOptions_mtom")
	DataHandler submitConsolidatedPatientHl7V3CdaR2XmlOptionsMtom(@WebParam(name = "cdaStream") DataHandler cdaStream,
			@WebParam(name = "xmlOptions") XMLOptions xmlOptions);

	/**
	 * Like the submit operation, but it sends a catalogCode element ahead of the document stream.
	 */
	@WebMethod(operationName = "evaluatePatient_hl7_v3_cda_r2_xmlOptions_mtom")
	DataHandler evaluatePatientHl7V3CdaR2XmlOptionsMtom(@WebParam(name = "catalogCode") String catalogCode,
			@WebParam(name = "cdaStream") DataHandler cdaStream, @WebParam(name = "xmlOptions") XMLOptions xmlOptions);

	@WebMethod(operationName = "evaluatePatient_hl7_v3_cda_r2_xmlOptions")
	@WebResult(name = "MCCI_MT002300Message")
	MCCIMT002300Message evaluatePatientHl7V3CdaR2XmlOptions(@WebParam(name = "catalogCode") String catalogCode,
			@WebParam(name = "RCMR_IN000002UV01", targetNamespace = "urn:hl7-org:v3") RCMRIN000002UV01 rcmrin000002UV01,
			@WebParam(name = "xmlOptions") XMLOptions xmlOptions);

	/**
	 * The wrapper annotations name the d1.ws classes that hold the request and response elements.
	 * Here autoEnrollFlag is a String, unlike the boolean autoEnrollPatient of the enterprise
	 * operations.
	 */
	@WebMethod(operationName = "checkConsolidatedPatientEligibilityForCM_PatientId")
	@RequestWrapper(localName = "checkConsolidatedPatientEligibilityForCM_PatientId", targetNamespace = "http://ws.d1/", className = "d1.ws.CheckConsolidatedPatientEligibilityForCMPatientId")
	@ResponseWrapper(localName = "checkConsolidatedPatientEligibilityForCM_PatientIdResponse", targetNamespace = "http://ws.d1/", className = "d1.ws.CheckConsolidatedPatientEligibilityForCMPatientIdResponse")
	D1Ack checkConsolidatedPatientEligibilityForCMPatientId(@WebParam(name = "catalogCode") String catalogCode,
			@WebParam(name = "autoEnrollFlag") String autoEnrollFlag, @WebParam(name = "enterpriseId") String enterpriseId,
			@WebParam(name = "practiceId") String practiceId, @WebParam(name = "patientId") String patientId,
			@WebParam(name = "ppId") String ppId);

	/**
	 * It declares the not-found fault, so callers must catch PatientNotFoundException_Exception;
	 * getFaultInfo on that exception gives the detail with its message.
	 */
	@WebMethod(operationName = "checkConsolidatedPatientEligibilityForSimplePrograms_PatientId")
	@WebResult(name = "consolidatedPatientEligibilityForSimplePrograms")
	@RequestWrapper(localName = "checkConsolidatedPatientEligibilityForSimplePrograms_PatientId", targetNamespace = "http://ws.d1/", className = "d1.ws.CheckConsolidatedPatientEligibilityForSimpleProgramsPatientId")
	@ResponseWrapper(localName = "checkConsolidatedPatientEligibilityForSimplePrograms_PatientIdResponse", targetNamespace = "http://ws.d1/", className = "d1.ws.CheckConsolidatedPatientEligibilityForSimpleProgramsPatientIdResponse")
	PatientEligibilityForSimpleProgramsResp checkConsolidatedPatientEligibilityForSimpleProgramsPatientId(
			@WebParam(name = "enterpriseId") String enterpriseId, @WebParam(name = "practiceId") String practiceId,
			@WebParam(name = "providerId") String providerId, @WebParam(name = "patientId") String patientId,
			@WebParam(name = "ppId") String ppId) throws PatientNotFoundException_Exception;

	/**
	 * Takes the same five identifiers and returns the same response type as the simple-programs
	 * check, under its own operation and request wrapper names.
	 */
	@WebMethod(operationName = "checkConsolidatedPatientEligibilityForCJRBPCIPrograms_PatientId")
	@WebResult(name = "consolidatedPatientEligibilityForCJRBPCIPrograms")
	@RequestWrapper(localName = "checkConsolidatedPatientEligibilityForCJRBPCIPrograms_PatientId", targetNamespace = "http://ws.d1/", className = "d1.ws.CheckConsolidatedPatientEligibilityForCJRBPCIProgramsPatientId")
	PatientEligibilityForSimpleProgramsResp checkConsolidatedPatientEligibilityForCJRBPCIProgramsPatientId(
			@WebParam(name = "enterpriseId") String enterpriseId, @WebParam(name = "practiceId") String practiceId,
			@WebParam(name = "providerId") String providerId, @WebParam(name = "patientId") String patientId,
			@WebParam(name = "ppId") String ppId) throws PatientNotFoundException_Exception;

	/**
	 * Takes the same request as the check above, but the result comes back as a DataHandler
	 * attachment instead of a PatientEligibilityForSimpleProgramsResp, so the caller reads and
	 * unpacks the stream itself.
	 */
	@WebMethod(operationName = "checkConsolidatedPatientEligibilityForCJRBPCIProgramsCompressed_PatientId")
	@WebResult(name = "patientEligibilityForSimpleProgramsCompressedRespWrapper")
	@RequestWrapper(localName = "checkConsolidatedPatientEligibilityForCJRBPCIProgramsCompressed_PatientId", targetNamespace = "http://ws.d1/", className = "d1.ws.CheckConsolidatedPatientEligibilityForCJRBPCIProgramsCompressedPatientId")
	@ResponseWrapper(localName = "checkConsolidatedPatientEligibilityForCJRBPCIProgramsCompressed_PatientIdResponse", targetNamespace = "http://ws.d1/", className = "d1.ws.CheckConsolidatedPatientEligibilityForCJRBPCIProgramsCompressedPatientIdResponse")
	DataHandler checkConsolidatedPatientEligibilityForCJRBPCIProgramsCompressedPatientId(
			@WebParam(name = "enterpriseId") String enterpriseId, @WebParam(name = "practiceId") String practiceId,
			@WebParam(name = "providerId") String providerId, @WebParam(name = "patientId") String patientId,
			@WebParam(name = "ppId") String ppId) throws PatientNotFoundException_Exception;

	/**
	 * The order here is patientId and ppId, then enterpriseId and practiceId. The eligibility
	 * checks above send enterpriseId and practiceId first and the patient identifiers last.
	 */
	PatientEligibilityProgramsResp getPatientProgramsForEligibilityEvaluation(
			@WebParam(name = "patientId") String patientId, @WebParam(name = "ppId") String ppId,
			@WebParam(name = "enterpriseId") String enterpriseId, @WebParam(name = "practiceId") String practiceId);

	/**
	 * chronicConditionIds and eligibleSimpleProgramNames each travel as one string element. The
	 * interface fixes no separator or format for the values inside them.
	 */
	PatientRecommendationCatalogsResp getPatientRecommendationCatalogs(@WebParam(name = "patientId") String patientId,
			@WebParam(name = "ppId") String ppId, @WebParam(name = "enterpriseId") String enterpriseId,
			@WebParam(name = "practiceId") String practiceId,
			@WebParam(name = "chronicConditionIds") String chronicConditionIds,
			@WebParam(name = "eligibleSimpleProgramNames") String eligibleSimpleProgramNames);

	/**
	 * Takes the same four identifiers, in the same order, as
	 * getPatientProgramsForEligibilityEvaluation.
	 */
	PatientRecommendationCatalogsResp getPatientHighCareGapsCatalogs(@WebParam(name = "patientId") String patientId,
			@WebParam(name = "ppId") String ppId, @WebParam(name = "enterpriseId") String enterpriseId,
			@WebParam(name = "practiceId") String practiceId);

	/**
	 * Unlike the other MTOM evaluations, no document is sent: the patient is named by ppId
	 * together with enterpriseId and practiceId, and only the reply is a DataHandler.
	 */
	@WebMethod(operationName = "evaluatePatient_hl7_v3_cda_r2_patient_xmlOptions_mtom_ccm_Consolidated")
	DataHandler evaluatePatientHl7V3CdaR2PatientXmlOptionsMtomCcmConsolidated(
			@WebParam(name = "catalogCode") String catalogCode, @WebParam(name = "ppId") String ppId,
			@WebParam(name = "enterpriseId") String enterpriseId, @WebParam(name = "practiceId") String practiceId,
			@WebParam(name = "xmlOptions") XMLOptions xmlOptions);

	/**
	 * Sends a CatalogCodeList instead of a single catalogCode, and the reply comes back typed
	 * rather than as a stream.
	 */
	@WebMethod(operationName = "evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Consolidated")
	PatientCatalogEvaluationRecordForCMResp evaluatePatientHl7V3CdaR2CatalogListXmlOptionsConsolidated(
			@WebParam(name = "catalogCodeList") CatalogCodeList catalogCodeList, @WebParam(name = "ppId") String ppId,
			@WebParam(name = "xmlOptions") XMLOptions xmlOptions);

	/**
	 * The compressed twin of the call above has the same parameters, but its reply is a
	 * DataHandler. Of the pair, only this form declares the not-found fault.
	 */
	@WebMethod(operationName = "evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Compressed_Consolidated")
	DataHandler evaluatePatientHl7V3CdaR2CatalogListXmlOptionsCompressedConsolidated(
			@WebParam(name = "catalogCodeList") CatalogCodeList catalogCodeList, @WebParam(name = "ppId") String ppId,
			@WebParam(name = "xmlOptions") XMLOptions xmlOptions) throws PatientNotFoundException_Exception;

}
