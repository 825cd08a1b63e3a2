/*
 * Wraps a SOAP port obtained through JAX-WS so callers can run remote patient, eligibility,
 * catalog-evaluation, user and enterprise operations. The Service, port and URL are static and
 * shared by every instance; the static initializer builds them from configured values with MTOM, a
 * host-limited default Authenticator and connect and request timeouts. Each public method first
 * calls validateD1PESConnection, which rebuilds the port if needed and pings it, then calls one
 * remote operation and adapts the result. Error handling varies by method: some print every
 * exception and return null or an empty list, while others turn ClientTransportException into
 * ConnectException and rethrow WebServiceException. The compressed variants unzip the first entry
 * of an attachment and unmarshal it with JAXB.
 */
package d1.ws;

import com.sun.xml.ws.client.ClientTransportException;

import d1.common.*;
import d1.compression.PatientCatalogEvaluationRecordForCMCompressedResp;
import d1.compression.PatientEligibilityForSimpleProgramsCompressed;
import d1.compression.PatientEligibilityForSimpleProgramsCompressedResp;
import d1.pes.types.CatalogCodeList;
import d1.pes.types.D1Ack;
import d1.pes.types.XMLOptions;

import java.io.IOException;
import java.net.Authenticator;
import java.net.ConnectException;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.activation.DataHandler;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.soap.MTOMFeature;

import org.hl7.v3.AllInfrastructureRootTemplateId;
import org.hl7.v3.AllInfrastructureRootTypeId;
import org.hl7.v3.CD;
import org.hl7.v3.CS;
import org.hl7.v3.CsBinaryDataEncoding;
import org.hl7.v3.CsNullFlavor;
import org.hl7.v3.ED;
import org.hl7.v3.II;
import org.hl7.v3.MCCIMT000100UV01Device;
import org.hl7.v3.MCCIMT000100UV01Receiver;
import org.hl7.v3.MCCIMT000100UV01Sender;
import org.hl7.v3.MCCIMT002300Message;
import org.hl7.v3.RCMRIN000002UV01;
import org.hl7.v3.RCMRIN000002UV01MCAIMT700201UV01ControlActProcess;
import org.hl7.v3.TS;

/**
 * Instances hold no state of their own, so any number of them share the one static port built at
 * class load.
 */
public class D1PESServiceUtil {
	/**
	 * The constants from here through CODE_SYSTEM_OID fill the header and control-act fields of
	 * the request built in evaluatePatient_hl7_v3_cda_r2.
	 */
	private static final String	XML_1_0								= "XML_1.0";
	private static final String	PLACEHOLDER_TEXT					= "string";
	private static final String	PLACEHOLDER_CODE					= "token";
	private static final String	TYPE_ID_ROOT						= "2.16.840.1.113883.1.3";
	private static final String	CREATION_TIME_VALUE					= "20070726103900";
	private static final String	INTERACTION_EXTENSION				= "1-976-245";
	private static final String	INTERACTION_ROOT					= "2.16.840.1.113883.19.3.2409";
	private static final String	PROCESSING_MODE_CODE				= "P";
	private static final String	ACCEPT_ACK_CODE						= "AL";
	private static final String	DEVICE_ID							= "D1DP";
	private static final String	MEDIA_TYPE_TEXT_PLAIN				= "text/plain";
	private static final String	MOOD_CODE							= "RQO";
	private static final String	CODE_DISPLAY_NAME					= "Evaluation And Management Note";
	private static final String	CODE_VALUE							= "34109-9";
	private static final String	CODE_SYSTEM_OID						= "2.16.840.1.113883.6.1";
	/**
	 * Read once from ConfigReader when the class loads, before the static initializer runs,
	 * because static initializers execute in textual order; a later change to the configuration is
	 * not picked up.
	 */
	private static final String	username							= ConfigReader.getUsername();
	private static final String	password							= ConfigReader.getPassword();
	private static final String	url									= ConfigReader.getWsUrl();
	private static final String	logFileName							= ConfigReader.getLogFileName();
	private final static String	EXT									= ".zip";
	private static final String	CCDA_FILENAME						= "saveCCDA.xml";
	private static final String	propose_header_elem					= "<ClinicalDocument xmlns=\"urn:hl7-org:v3\" xmlns:sdtc=\"urn:hl7-org:sdtc\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">";
	/**
	 * Passed to Service.create with the URL as the service's qualified name; the namespace and
	 * local part must match the service element the endpoint publishes, or creation fails.
	 */
	private static final QName	qname								= new QName("http://ws.d1/", "D1_PESService");
	/**
	 * Written only by rebuildPESConnection; localUrl is also read by CustomAuthenticator to decide
	 * which host receives credentials.
	 */
	private static Service		service;
	private static D1PES		d1pes;
	private static URL			localUrl;

	/**
	 * Installed as the JVM-wide default Authenticator, so it answers authentication challenges for
	 * every HTTP connection in the process, not only this service's.
	 */
	public static class CustomAuthenticator extends Authenticator {

		// Called when password authorization is needed
		@Override
		protected PasswordAuthentication getPasswordAuthentication() {
			// Answers only challenges from a server (not a proxy) whose host equals the configured
			// URL's host, compared without case; returning null tells the JDK no credentials are
			// offered, and localUrl being null means the connection was never built.
			if (getRequestorType() != Authenticator.RequestorType.SERVER || localUrl == null
					|| !localUrl.getHost().equalsIgnoreCase(getRequestingHost())) {
				return null;
			}
			// Builds fresh credentials on each challenge and also keeps them in the static
			// passwordAuthentication field.
			passwordAuthentication = new PasswordAuthentication(username, password.toCharArray());
			return passwordAuthentication;
		}
	}

	static {
		// Runs once when the class loads; rebuildPESConnection catches its own exceptions, so a
		// failure here leaves d1pes null and is retried on first use.
		rebuildPESConnection();
	}

	/**
	 * Gate for every remote call: returns a usable port or throws ConnectException with no
	 * message.
	 */
	private static D1PES validateD1PESConnection() throws ConnectException {
		// Lazy recovery: if the static initializer failed, the build is retried here on each call
		// until it succeeds.
		if (d1pes == null) {
			rebuildPESConnection();
		}
		// The ping costs one extra round trip per operation; any reply other than "Success"
		// (case-insensitive) counts as unreachable, while a transport failure during the ping
		// surfaces as whatever the port throws.
		if (d1pes != null && d1pes.pesPing().equalsIgnoreCase("Success")) {
			return d1pes;
		} else {
			throw new ConnectException();
		}
	}

	/**
	 * Not synchronized, so concurrent callers that find d1pes null may each rebuild and overwrite
	 * the shared static fields.
	 */
	private static void rebuildPESConnection() {
		try {
			System.out.println("Establishing PES Connection");
			// Installs a process-wide default Authenticator; it answers server authentication
			// requests from the configured service host with the configured username and password.
			Authenticator.setDefault(new CustomAuthenticator());
			// This URL is handed to Service.create as the document location from which JAX-WS
			// reads the service description, and its host is what CustomAuthenticator matches.
			localUrl = new URL(url);
			service = Service.create(localUrl, qname);
			// MTOM is enabled with a threshold of 50000 bytes: binary content at least that large
			// travels as an attachment, smaller content is inlined.
			MTOMFeature feature = new MTOMFeature(true, 50000);
			d1pes = service.getPort(D1PES.class, feature);
			// The port object doubles as a BindingProvider, whose request context carries per-port
			// properties such as the timeouts set below.
			Map<String, Object> requestContext = ((BindingProvider) d1pes).getRequestContext();
			// Timeouts are in milliseconds: 60 s to connect and 600 s (10 min) for a request;
			// these are the property names the JAX-WS RI runtime reads.
			requestContext.put("com.sun.xml.ws.connect.timeout", 60000);
			requestContext.put("com.sun.xml.ws.request.timeout", 600000);
		} catch (IOException e) {
			// A failure midway leaves earlier assignments in place, for example localUrl updated
			// while d1pes keeps its previous value, which may be null.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds the most recent credentials built by CustomAuthenticator; it is static, so it is
	 * shared across all instances and threads.
	 */
	static PasswordAuthentication	passwordAuthentication	= null;

	/**
	 * Sends a CDA document as an MTOM attachment with default options; any failure, including
	 * ConnectException, is printed and null is returned.
	 */
	public DataHandler submitPatientHl7V3CdaR2XmlOptionsMtom(DataHandler dh) {
		DataHandler retVal = null;
		try {
			XMLOptions xmlOptions = new XMLOptions();
			this.setDefaultXmlOptions(xmlOptions);
			retVal = D1PESServiceUtil.validateD1PESConnection().submitPatientHl7V3CdaR2XmlOptionsMtom(dh, xmlOptions);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}

	/**
	 * Every flag is set to false, and each call builds its own XMLOptions, so no option state is
	 * carried between requests.
	 */
	private void setDefaultXmlOptions(XMLOptions xmlOptions) {
		xmlOptions.setCypressTest(false);
		xmlOptions.setSaveRequest(false);
		xmlOptions.setSaveRequestMsg(false);
		xmlOptions.setSaveResponse(false);
		xmlOptions.setSaveResponseMsg(false);
		xmlOptions.setSaveRuleEvalTime(false);
		xmlOptions.setValidateRequest(false);
		xmlOptions.setValidateRequestMsg(false);
	}

	/**
	 * Same pattern as submitPatientHl7V3CdaR2XmlOptionsMtom but for the consolidated operation;
	 * returns null on any failure.
	 */
	public DataHandler submitConsolidatedPatientHl7V3CdaR2XmlOptionsMtom(DataHandler dh) {
		DataHandler retVal = null;
		try {
			XMLOptions xmlOptions = new XMLOptions();
			this.setDefaultXmlOptions(xmlOptions);
			retVal = D1PESServiceUtil.validateD1PESConnection()
					.submitConsolidatedPatientHl7V3CdaR2XmlOptionsMtom(dh, xmlOptions);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}

	/**
	 * Forwards the catalog code and attachment to evaluatePatientHl7V3CdaR2XmlOptionsMtom on the
	 * port; failures are printed and null is returned.
	 */
	public DataHandler evaluateConsolidatedPatientCatalogsMtom(String catalogCode, DataHandler dh) {
		DataHandler retVal = null;
		try {
			XMLOptions xmlOptions = new XMLOptions();
			this.setDefaultXmlOptions(xmlOptions);
			retVal = D1PESServiceUtil.validateD1PESConnection()
					.evaluatePatientHl7V3CdaR2XmlOptionsMtom(catalogCode, dh, xmlOptions);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}

	/**
	 * Builds an RCMRIN000002UV01 request around the caller's XML text, sends it with a catalog
	 * code, and returns the text value of the reply's first attachment; unlike most methods here,
	 * every exception propagates to the caller.
	 */
	public String evaluatePatient_hl7_v3_cda_r2(String catalogCode, String xml) throws Exception {
		MCCIMT002300Message retVal = null;
		String response = null;
		RCMRIN000002UV01 obj = new RCMRIN000002UV01();

		AllInfrastructureRootTemplateId temp = new AllInfrastructureRootTemplateId();
		// The NA null flavor marks the template id and the message id below as not applicable
		// rather than leaving them absent.
		temp.setNullFlavor(CsNullFlavor.NA);

		obj.getTemplateId().add(temp);

		II id = new II();
		id.setNullFlavor(CsNullFlavor.NA);
		obj.setId(id);
		obj.setITSVersion(XML_1_0);

		CS objCS = new CS();
		objCS.setCodeSystemVersion(PLACEHOLDER_TEXT);
		objCS.setCodeSystemName(PLACEHOLDER_TEXT);
		objCS.setCodeSystem(PLACEHOLDER_TEXT);
		objCS.setCode(PLACEHOLDER_CODE);
		// Inserting at index 0 places this realm code at the head of the list.
		obj.getRealmCode().add(0, objCS);

		AllInfrastructureRootTypeId typeId = new AllInfrastructureRootTypeId();
		typeId.setAssigningAuthorityName(PLACEHOLDER_TEXT);
		typeId.setExtension(PLACEHOLDER_TEXT);
		typeId.setRoot(TYPE_ID_ROOT);
		obj.setTypeId(typeId);

		TS ts = new TS();
		// The creation time is the fixed constant, not the current time, so every request carries
		// the same timestamp.
		ts.setValue(CREATION_TIME_VALUE);
		obj.setCreationTime(ts);

		II interaction = new II();
		interaction.setExtension(INTERACTION_EXTENSION);
		interaction.setRoot(INTERACTION_ROOT);
		obj.setInteractionId(interaction);

		// An empty CS is still set, so the processing code element is present but carries no
		// values.
		obj.setProcessingCode(new CS());

		// The setters below fill objProcessingModeCode with the processing mode code.
		CS objProcessingModeCode = new CS();
		objProcessingModeCode.setCodeSystemVersion(PLACEHOLDER_TEXT);
		objProcessingModeCode.setCodeSystemName(PLACEHOLDER_TEXT);
		objProcessingModeCode.setCodeSystem(PLACEHOLDER_TEXT);
		objProcessingModeCode.setCode(PROCESSING_MODE_CODE);
		obj.setProcessingModeCode(objProcessingModeCode);

		// ackCS carries the accept-ack code.
		CS ackCS = new CS();
		ackCS.setCode(ACCEPT_ACK_CODE);
		obj.setAcceptAckCode(ackCS);

		MCCIMT000100UV01Sender sender = new MCCIMT000100UV01Sender();
		MCCIMT000100UV01Device device = new MCCIMT000100UV01Device();
		AllInfrastructureRootTypeId deviceId = new AllInfrastructureRootTypeId();
		deviceId.setExtension(DEVICE_ID);
		deviceId.setRoot(DEVICE_ID);
		device.setTypeId(deviceId);
		sender.setDevice(device);
		obj.setSender(sender);

		MCCIMT000100UV01Receiver receiver = new MCCIMT000100UV01Receiver();
		// The same device object is attached to both sender and receiver, so both identify as
		// DEVICE_ID.
		receiver.setDevice(device);
		obj.getReceiver().add(receiver);

		ED ed = new ED();
		// The document travels inline as plain text inside the control act's text element, not as
		// an MTOM attachment.
		ed.setRepresentation(CsBinaryDataEncoding.TXT);
		ed.setValue(xml);
		ed.setMediaType(MEDIA_TYPE_TEXT_PLAIN);

		RCMRIN000002UV01MCAIMT700201UV01ControlActProcess controlActProcess = new RCMRIN000002UV01MCAIMT700201UV01ControlActProcess();
		// Added to the live list the getter returns, which is how JAXB-generated list properties
		// are populated.
		controlActProcess.getMoodCode().add(MOOD_CODE);
		CD code = new CD();

		code.setDisplayName(CODE_DISPLAY_NAME);
		code.setCode(CODE_VALUE);
		code.setCodeSystem(CODE_SYSTEM_OID);
		controlActProcess.setCode(code);
		controlActProcess.setText(ed);

		obj.setControlActProcess(controlActProcess);

		XMLOptions xmlOptions = new XMLOptions();
		this.setDefaultXmlOptions(xmlOptions);
		retVal = D1PESServiceUtil.validateD1PESConnection().evaluatePatientHl7V3CdaR2XmlOptions(catalogCode, obj,
				xmlOptions);

		// If the reply has no attachments, get(0) throws IndexOutOfBoundsException, which reaches
		// the caller.
		response = retVal.getAttachment().get(0).getText().getValue();

		return response;
	}

	/**
	 * Returns the acknowledgement description only when it contains "#_#"; otherwise, or when a
	 * non-transport exception is caught, it returns null.
	 */
	public String checkConsolidatedPatientEligibilityForCM(String catalogCode, String autoEnrollFlag,
			String enterpriseId, String practiceId, String patientId, String ppId) throws ConnectException {
		// Wall-clock start in milliseconds; the elapsed time is printed only on success.
		long startTime = new Date().getTime();
		String chronicConditionIds = null;
		D1Ack retVal = null;
		try {

			retVal = D1PESServiceUtil.validateD1PESConnection().checkConsolidatedPatientEligibilityForCMPatientId(
					catalogCode, autoEnrollFlag, enterpriseId, practiceId, patientId, ppId);
			String Description = retVal.getDESCRIPTION();
			// A null description makes contains throw NullPointerException, which the generic
			// catch prints, so the method then returns null.
			if (Description.contains("#_#")) {
				chronicConditionIds = Description;
			}
			long endTime = new Date().getTime();
			long totalTime = endTime - startTime;
			DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.sss");
			System.out.println(dateFormat
					.format(new Date()) + " PES checkConsolidatedPatientEligibilityForCM_PatientId  Client Called Time Taken: " + totalTime);

		} catch (ClientTransportException ex) {
			throw new ConnectException();
		} catch (WebServiceException ex) {
			throw ex;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chronicConditionIds;
	}

	/**
	 * Has no generic catch: ConnectException from the gate, WebServiceException and
	 * PatientNotFoundException_Exception all reach the caller.
	 */
	public List<PatientEligibilityForSimplePrograms> checkConsolidatedPatientEligibilityForSimpleProgram(
			String enterpriseId, String practiceId, String providerId, String patientId, String ppId)
					throws ConnectException, PatientNotFoundException_Exception {
		long startTime = new Date().getTime();
		PatientEligibilityForSimpleProgramsResp retVal = null;
		try {

			retVal = D1PESServiceUtil.validateD1PESConnection()
					.checkConsolidatedPatientEligibilityForSimpleProgramsPatientId(enterpriseId, practiceId, providerId,
							patientId, ppId);
			long endTime = new Date().getTime();
			long totalTime = endTime - startTime;
			DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.sss");
			System.out.println(dateFormat.format(
					new Date()) + " PES checkConsolidatedPatientEligibilityForSimpleProgram  Client Called time Taken: "
							+ totalTime);

		} catch (ClientTransportException ex) {
			throw new ConnectException();
		} catch (WebServiceException ex) {
			throw ex;
		} catch (PatientNotFoundException_Exception e) {
			throw e;
		}
		// An empty list is returned only when the port itself returned null.
		if (retVal != null) {
			return retVal.getPatientEligibilityForSimpleProgramsList();
		} else {
			return new ArrayList<PatientEligibilityForSimplePrograms>();
		}

	}

	/**
	 * Returns the port's string result, or null after printing any failure.
	 */
	public String pesAddUser(String pesUserName, String pesPassword, String enterpriseId, String roleName) {
		String retVal = null;
		try {
			retVal = D1PESServiceUtil.validateD1PESConnection().pesAddPesUser(pesUserName, pesPassword, enterpriseId,
					roleName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}

	/**
	 * Same pattern as pesAddUser: any failure is printed and null is returned.
	 */
	public String pesUpdateUser(String oldPesUserName, String pesUserName, String pesPassword, String enterpriseId) {
		String retVal = null;
		try {
			retVal = D1PESServiceUtil.validateD1PESConnection().pesUpdatePesUser(oldPesUserName, pesUserName,
					pesPassword, enterpriseId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}

	public String pesGetMaxEnterpriseChronicConditionId(String enterpriseId) {
		String retVal = null;
		try {
			retVal = D1PESServiceUtil.validateD1PESConnection().pesGetMaxEnterpriseChronicConditionId(enterpriseId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}

	/**
	 * The gate already pings once, so this performs two pings; a ConnectException from the gate
	 * passes through, and other runtime exceptions propagate unchecked.
	 */
	public void pingPES() throws ConnectException {
		try {
			D1PESServiceUtil.validateD1PESConnection().pesPing();
		} catch (ClientTransportException ex) {
			throw new ConnectException();
		}
	}

	/**
	 * Failures, including an unreachable service, are printed and yield null.
	 */
	public String pesCreateEnterprise(String enterpriseId, String enterpriseName, boolean autoEnrollPatient,
			String extension, String root, boolean isAuthorizedForCCM, int startIndexOfEnterpriseChronicCondition) {
		String retVal = null;
		try {
			retVal = D1PESServiceUtil.validateD1PESConnection().pesCreateEnterprise(enterpriseId, enterpriseName,
					autoEnrollPatient, extension, root, isAuthorizedForCCM, startIndexOfEnterpriseChronicCondition);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}

	public String pesUpdateEnterprise(String enterpriseId, String enterpriseName, boolean autoEnrollPatient,
			String extension, String root, boolean isAuthorizedForCCM, int startIndexOfEnterpriseChronicCondition) {
		String retVal = null;
		try {
			// The port's parameter order differs from this method's: extension and root come
			// before autoEnrollPatient there, so the arguments are reordered here.
			retVal = D1PESServiceUtil.validateD1PESConnection().pesUpdateEnterprise(enterpriseId, enterpriseName,
					extension, root, autoEnrollPatient, isAuthorizedForCCM, startIndexOfEnterpriseChronicCondition);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}

	/**
	 * Returns the port's string, or null after printing any failure.
	 */
	public String pesGetLatestNonConsolidatedCCD(String ppId) {
		String retVal = null;
		try {

			retVal = D1PESServiceUtil.validateD1PESConnection().pesGetLatestNonConsolidatedCCD(ppId);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}

	/**
	 * Same pattern as pesGetLatestNonConsolidatedCCD, with a log line before the call.
	 */
	public String pesGetConsolidatedCCD(String ppId) {
		String retVal = null;
		try {
			System.out.println("PES Client pesGetConsolidatedCCD() called");
			retVal = D1PESServiceUtil.validateD1PESConnection().pesGetConsolidatedCCD(ppId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}

	/**
	 * Catches every exception, including ConnectException, so an unreachable service looks the
	 * same as a patient with no programs: an empty list.
	 */
	public List<PatientEligibilityPrograms> getPatientProgramsForEligibilityEvaluation(String patientId, String ppId,
			String enterpriseId, String practiceId) {
		long startTime = new Date().getTime();
		PatientEligibilityProgramsResp retVal = null;
		try {

			retVal = D1PESServiceUtil.validateD1PESConnection().getPatientProgramsForEligibilityEvaluation(patientId,
					ppId, enterpriseId, practiceId);
			long endTime = new Date().getTime();
			long totalTime = endTime - startTime;
			DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.sss");
			System.out.println(dateFormat.format(
					new Date()) + " PES Client getPatientProgramsForEligibilityEvaluation() called Time taken :" + totalTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (retVal != null) {
			return retVal.getPatientEligibilityProgramsList();
		} else {
			return new ArrayList<PatientEligibilityPrograms>();
		}
	}

	/**
	 * Transport failures become ConnectException and other WebServiceExceptions propagate; any
	 * remaining exception is printed and yields an empty list.
	 */
	public List<PatientRecommendationCatalogs> getPatientRecommendationCatalogs(String patientId, String ppId,
			String enterpriseId, String practiceId, String chronicConditionIds, String eligibleSimpleProgramNames)
					throws ConnectException {
		long startTime = new Date().getTime();
		PatientRecommendationCatalogsResp retVal = null;
		try {
			retVal = D1PESServiceUtil.validateD1PESConnection()
					.getPatientRecommendationCatalogs(patientId, ppId, enterpriseId, practiceId, chronicConditionIds,
							eligibleSimpleProgramNames);
			long endTime = new Date().getTime();
			long totalTime = endTime - startTime;
			DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.sss");
			System.out.println(dateFormat
					.format(new Date()) + " PES Client getPatientRecommendationCatalogs() called Time Taken: " + totalTime);
		} catch (ClientTransportException ex) {
			throw new ConnectException();
		} catch (WebServiceException ex) {
			throw ex;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (retVal != null) {
			return retVal.getPatientRecommendationCatalogsList();
		} else {
			return new ArrayList<PatientRecommendationCatalogs>();
		}

	}

	/**
	 * Every failure is printed and yields an empty list.
	 */
	public List<PatientRecommendationCatalogs> getPatientHighCareGapsCatalogs(String patientId, String ppId,
			String enterpriseId, String practiceId) {
		PatientRecommendationCatalogsResp retVal = null;
		try {
			DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.sss");
			System.out.println(dateFormat.format(new Date()) + " PES Client getPatientHighCareGapsCatalogs() called");
			retVal = D1PESServiceUtil.validateD1PESConnection().getPatientHighCareGapsCatalogs(patientId, ppId,
					enterpriseId, practiceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (retVal != null) {
			return retVal.getPatientRecommendationCatalogsList();
		} else {
			return new ArrayList<PatientRecommendationCatalogs>();
		}
	}

	/**
	 * Logs start and end times around the call; transport failures become ConnectException, while
	 * all other exceptions, including other WebServiceExceptions, are printed and yield null.
	 */
	public DataHandler evaluatePatient_hl7_v3_cda_r2_patient_xmlOptions_mtom_ccm_Consolidated(String catalogCode,
			String ppId, String enterpriseId, String practiceId) throws ConnectException{
		long startTime = new Date().getTime();
		DataHandler retVal = null;
		try {
			DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.sss");
			System.out.println(dateFormat
					.format(new Date()) + " START PES evaluateConsolidatedPatientCatalogsMtom Submit Client Time Taken: ");
			XMLOptions xmlOptions = new XMLOptions();
			this.setDefaultXmlOptions(xmlOptions);
			retVal = D1PESServiceUtil.validateD1PESConnection()
					.evaluatePatientHl7V3CdaR2PatientXmlOptionsMtomCcmConsolidated(catalogCode, ppId, enterpriseId,
							practiceId, xmlOptions);
			long endTime = new Date().getTime();
			long totalTime = endTime - startTime;
			System.out.println(dateFormat
					.format(new Date()) + " END PES evaluateConsolidatedPatientCatalogsMtom Submit Client Time Taken: "
							+ totalTime);
		} catch (ClientTransportException ex) {
			throw new ConnectException();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}

	/**
	 * Returns the evaluation record, or null when a non-web-service exception is caught and
	 * printed.
	 */
	public PatientCatalogEvaluationRecordForCMResp evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Consolidated(
			CatalogCodeList catalogCodeList, String ppId) throws ConnectException{
		long startTime = new Date().getTime();
		PatientCatalogEvaluationRecordForCMResp retVal = null;
		try {
			DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.sss");
			System.out.println(dateFormat.format(new Date()) + " START PES"
					+ " evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Consolidated Submit Client Time Taken: ");
			XMLOptions xmlOptions = new XMLOptions();
			this.setDefaultXmlOptions(xmlOptions);

			retVal = D1PESServiceUtil.validateD1PESConnection()
					.evaluatePatientHl7V3CdaR2CatalogListXmlOptionsConsolidated(catalogCodeList, ppId, xmlOptions);
			long endTime = new Date().getTime();
			long totalTime = endTime - startTime;
			System.out.println(dateFormat.format(new Date()) + " END PES"
					+ " evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Consolidated Submit Client Time Taken: "
					+ totalTime);
		} catch (ClientTransportException ex) {
			throw new ConnectException();
		} catch (WebServiceException e) {
			// Timeouts are recognised by the text "Read timed out" in the cause or message, so a
			// request exceeding the 600 s request timeout is reported to callers as
			// ConnectException("Read Time out"), the same kind as an unreachable service.
			if((e.getCause()!=null && e.getCause().toString().contains("Read timed out")) ||
					(e.getMessage()!=null && e.getMessage().contains("Read timed out"))){
				throw new ConnectException("Read Time out");
			}
			else{
				throw e;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}


	/**
	 * Calls the compressed eligibility operation, unzips the first entry of the returned
	 * attachment and unmarshals it; a missing entry or an unmarshalling error is printed and
	 * yields an empty list.
	 */
	public List<PatientEligibilityForSimpleProgramsCompressed> checkPatientEligibilityForCJRBPCIProgramsCompressedParsed(
			String enterpriseId, String practiceId, String providerId, String patientId, String ppId)
					throws ConnectException{
		PatientEligibilityForSimpleProgramsCompressedResp patientEligibilityForSimpleProgramsCompressedResp = null;
		DataHandler dataHandler = null;
		ZipInputStream zin = null;
		try {
			dataHandler = D1PESServiceUtil.validateD1PESConnection()
					.checkConsolidatedPatientEligibilityForCJRBPCIProgramsCompressedPatientId(enterpriseId, practiceId,
							providerId, patientId, ppId);

			// The response is a zip archive; its first entry holds the XML payload
			zin = new ZipInputStream(dataHandler.getInputStream());
			// getNextEntry positions the stream at the first entry; reads then return only that
			// entry's bytes, so later entries are ignored.
			ZipEntry zipEntry = zin.getNextEntry();
			if (zipEntry == null) {
				// Thrown only to reach the generic catch below, which prints it and leads to the
				// empty-list return.
				throw new Exception("Response with no attachment!");
			}

			// The context is built from the d1.compression package on each call, which requires
			// that package to hold JAXB-generated classes or an index the runtime can find.
			JAXBContext contextObj = JAXBContext.newInstance("d1.compression");
			Unmarshaller unmarshaller = contextObj.createUnmarshaller();
			patientEligibilityForSimpleProgramsCompressedResp = (PatientEligibilityForSimpleProgramsCompressedResp) unmarshaller
					.unmarshal(zin);
		}catch (ClientTransportException ex) {
			throw new ConnectException();
		} catch (WebServiceException ex) {
			throw ex;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Closing the zip stream here runs on every path, including when an exception is
			// rethrown above.
			try {
				if (zin != null) {
					zin.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (patientEligibilityForSimpleProgramsCompressedResp != null) {
			return patientEligibilityForSimpleProgramsCompressedResp.getPatientEligibilityForSimpleProgramsCompressedList();
		} else {
			return new ArrayList<PatientEligibilityForSimpleProgramsCompressed>();
		}
	}

	/**
	 * Returns the raw zipped attachment without unpacking it; WebServiceException is not caught
	 * and propagates unchecked.
	 */
	public DataHandler checkPatientEligibilityForCJRBPCIProgramsCompressed(String enterpriseId, String practiceId,
			String providerId, String patientId, String ppId) throws ConnectException, PatientNotFoundException_Exception {
		DataHandler retVal = null;
		try {
			retVal = D1PESServiceUtil.validateD1PESConnection()
					.checkConsolidatedPatientEligibilityForCJRBPCIProgramsCompressedPatientId(enterpriseId, practiceId,
							providerId, patientId, ppId);
		} catch (ClientTransportException ex) {
			throw new ConnectException();
		} catch (PatientNotFoundException_Exception e) {
			throw e;
		}
		return retVal;
	}

	public List<PatientEligibilityForSimplePrograms> checkPatientEligibilityForCJRBPCIPrograms(String enterpriseId,
			String practiceId, String providerId, String patientId, String ppId) throws ConnectException, PatientNotFoundException_Exception {
		PatientEligibilityForSimpleProgramsResp response = null;
		List<PatientEligibilityForSimplePrograms> ppesList = null;
		try {
			response = D1PESServiceUtil.validateD1PESConnection()
					.checkConsolidatedPatientEligibilityForCJRBPCIProgramsPatientId(enterpriseId, practiceId,
							providerId, patientId, ppId);
			// If the port returns null, this line throws NullPointerException, which is not caught
			// and reaches the caller.
			ppesList = response.getPatientEligibilityForSimpleProgramsList();
		} catch (ClientTransportException ex) {
			throw new ConnectException();
		} catch (WebServiceException ex) {
			throw ex;
		} catch (PatientNotFoundException_Exception e) {
			throw e;
		}
		return ppesList;
	}

	/**
	 * Raw-attachment counterpart of the parsed method below; callers must unzip the result
	 * themselves.
	 */
	public DataHandler evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Compressed_Consolidated(
			CatalogCodeList catalogCodeList, String ppId) throws ConnectException, PatientNotFoundException_Exception {
		DataHandler retVal = null;
		try {
			XMLOptions xmlOptions = new XMLOptions();
			this.setDefaultXmlOptions(xmlOptions);
			retVal = D1PESServiceUtil.validateD1PESConnection()
					.evaluatePatientHl7V3CdaR2CatalogListXmlOptionsCompressedConsolidated(catalogCodeList, ppId,
							xmlOptions);
		} catch (ClientTransportException ex) {
			throw new ConnectException();
		} catch (WebServiceException ex) {
			throw ex;
		} catch (PatientNotFoundException_Exception e) {
			throw e;
		}
		return retVal;

	}

	/**
	 * Unzips the first entry of the compressed evaluation reply and unmarshals it; returns null
	 * when no entry is present or parsing fails, and maps read timeouts to ConnectException as the
	 * uncompressed variant does.
	 */
	public PatientCatalogEvaluationRecordForCMCompressedResp evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Compressed_Parsed_Consolidated(
			CatalogCodeList catalogCodeList, String ppId) throws ConnectException {
		long startTime = new Date().getTime();
		PatientCatalogEvaluationRecordForCMCompressedResp patientCatalogEvaluationRecordForCMCompressedResp = null;
		DataHandler dataHandler = null;
		ZipInputStream zin = null;
		try {
			DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.sss");
			System.out.println(dateFormat.format(new Date()) + " START PES"
					+ " evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Compressed_Consolidated Submit Client Time Taken: ");
			XMLOptions xmlOptions = new XMLOptions();
			this.setDefaultXmlOptions(xmlOptions);
			dataHandler = D1PESServiceUtil.validateD1PESConnection()
					.evaluatePatientHl7V3CdaR2CatalogListXmlOptionsCompressedConsolidated(catalogCodeList, ppId, xmlOptions);

			// The response is a zip archive; its first entry holds the XML payload
			zin = new ZipInputStream(dataHandler.getInputStream());
			ZipEntry zipEntry = zin.getNextEntry();
			if (zipEntry == null) {
				throw new Exception("Response with no attachment!");
			}

			// Here the JAXB context is built from the single response class rather than from the
			// whole package.
			JAXBContext contextObj = JAXBContext.newInstance(PatientCatalogEvaluationRecordForCMCompressedResp.class);
			Unmarshaller unmarshaller = contextObj.createUnmarshaller();
			patientCatalogEvaluationRecordForCMCompressedResp = (PatientCatalogEvaluationRecordForCMCompressedResp) unmarshaller
					.unmarshal(zin);

			long endTime = new Date().getTime();
			long totalTime = endTime - startTime;
			System.out.println(dateFormat.format(new Date()) + " END PES"
					+ " evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Compressed_Consolidated Submit Client Time Taken: "
					+ totalTime);
		}catch (ClientTransportException ex) {
			throw new ConnectException();
		} catch (WebServiceException e) {
			if((e.getCause()!=null && e.getCause().toString().contains("Read timed out")) ||
					(e.getMessage()!=null && e.getMessage().contains("Read timed out"))){
				throw new ConnectException("Read Time out");
			}
			else{
				throw e;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if (zin != null) {
					zin.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return patientCatalogEvaluationRecordForCMCompressedResp;
	}


	public static void main(String[] args) {
	}

}
