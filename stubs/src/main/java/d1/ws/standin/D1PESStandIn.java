// Stand-in for the Patient Eligibility Service (PES) server D1_PESService, which can't be had here:
// a JAX-WS endpoint implementing d1.ws.D1PES, published with MTOM at the address the setting wsUrl
// of config.properties gives. It keeps what it is sent in memory and answers each operation from it:
// a patient's problems are the coded values of the problem observations (templateId
// 2.16.840.1.113883.10.20.22.4.4) of the problem section (LOINC 11450-4) of the CDA document stored
// for that patient (recordTarget/patientRole/id/@extension).
package d1.ws.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.activation.DataHandler;
import javax.jws.WebService;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;
import javax.xml.ws.Endpoint;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.soap.MTOMFeature;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.hl7.v3.ED;
import org.hl7.v3.MCCIMT002300Attachment;
import org.hl7.v3.MCCIMT002300Message;
import org.hl7.v3.RCMRIN000002UV01;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.sun.xml.ws.util.ByteArrayDataSource;

import d1.common.PatientCatalogEvaluationRecordForCM;
import d1.common.PatientCatalogEvaluationRecordForCMResp;
import d1.common.PatientEligibilityForSimplePrograms;
import d1.common.PatientEligibilityForSimpleProgramsResp;
import d1.common.PatientEligibilityPrograms;
import d1.common.PatientEligibilityProgramsResp;
import d1.common.PatientRecommendationCatalogs;
import d1.common.PatientRecommendationCatalogsResp;
import d1.compression.PatientCatalogEvaluationRecordForCMCompressed;
import d1.compression.PatientCatalogEvaluationRecordForCMCompressedResp;
import d1.compression.PatientEligibilityForSimpleProgramsCompressed;
import d1.compression.PatientEligibilityForSimpleProgramsCompressedResp;
import d1.pes.types.AckTypeCode;
import d1.pes.types.CatalogCodeList;
import d1.pes.types.D1Ack;
import d1.pes.types.XMLOptions;
import d1.ws.ConfigReader;
import d1.ws.D1PES;
import d1.ws.PatientNotFoundException;
import d1.ws.PatientNotFoundException_Exception;

@WebService(serviceName = "D1_PESService", portName = "D1PESPort", targetNamespace = "http://ws.d1/", endpointInterface = "d1.ws.D1PES")
public class D1PESStandIn implements D1PES {

	private static final String	SUCCESS		= "Success";
	private static final String	SEPARATOR	= "#_#";
	private static final String	PROBLEMS	= "//*[local-name()='section'][*[local-name()='code']/@code='11450-4']//*[local-name()='observation'][*[local-name()='templateId']/@root='2.16.840.1.113883.10.20.22.4.4']/*[local-name()='value'][@code]";
	private static final String	PATIENT_ID	= "string(//*[local-name()='recordTarget']/*[local-name()='patientRole']/*[local-name()='id']/@extension)";

	private final Map<String, Enterprise>	enterprises		= new ConcurrentHashMap<String, Enterprise>();
	/** user name to {password, enterpriseId, roleName} */
	private final Map<String, String[]>		users			= new ConcurrentHashMap<String, String[]>();
	private final Map<String, String>		documents		= new ConcurrentHashMap<String, String>();
	private final Map<String, String>		consolidated	= new ConcurrentHashMap<String, String>();

	/** An enterprise numbers the chronic conditions it meets from its start index on. */
	private static class Enterprise {
		String					name, extension, root;
		boolean					autoEnrollPatient, authorizedForCCM;
		int						startIndex;
		Map<String, Integer>	conditionIds	= new LinkedHashMap<String, Integer>();

		synchronized String conditionId(String code) {
			Integer id = conditionIds.get(code);
			if (id == null) {
				id = startIndex + conditionIds.size() + 1;
				conditionIds.put(code, id);
			}
			return id.toString();
		}
	}

	/** Publishes the service at the configured address (the WSDL address without its query). */
	public static Endpoint publish(D1PES pes) {
		Endpoint endpoint = Endpoint.create(pes, new MTOMFeature());
		endpoint.publish(ConfigReader.getWsUrl().replaceFirst("\\?.*$", ""));
		return endpoint;
	}

	public static void main(String[] args) {
		publish(new D1PESStandIn());
		System.out.println("PES stand-in serving " + ConfigReader.getWsUrl());
	}

	public String pesPing() {
		return SUCCESS;
	}

	public String pesGetLatestNonConsolidatedCCD(String ppId) {
		return documents.get(ppId);
	}

	public String pesGetConsolidatedCCD(String ppId) {
		return consolidated.get(ppId);
	}

	public String pesCreateEnterprise(String enterpriseId, String enterpriseName, boolean autoEnrollPatient,
			String extension, String root, boolean isAuthorizedForCCM, int startIndexOfEnterpriseChronicCondition) {
		if (enterprises.containsKey(enterpriseId)) {
			return "Enterprise " + enterpriseId + " already exists";
		}
		enterprises.put(enterpriseId, new Enterprise());
		return pesUpdateEnterprise(enterpriseId, enterpriseName, extension, root, autoEnrollPatient,
				isAuthorizedForCCM, startIndexOfEnterpriseChronicCondition);
	}

	public String pesUpdateEnterprise(String enterpriseId, String enterpriseName, String extension, String root,
			boolean autoEnrollPatient, boolean isAuthorizedForCCM, int startIndexOfEnterpriseChronicCondition) {
		Enterprise enterprise = enterprises.get(enterpriseId);
		if (enterprise == null) {
			return "Enterprise " + enterpriseId + " not found";
		}
		enterprise.name = enterpriseName;
		enterprise.extension = extension;
		enterprise.root = root;
		enterprise.autoEnrollPatient = autoEnrollPatient;
		enterprise.authorizedForCCM = isAuthorizedForCCM;
		enterprise.startIndex = startIndexOfEnterpriseChronicCondition;
		return SUCCESS;
	}

	public String pesAddPesUser(String pesUserName, String pesPassword, String enterpriseId, String roleName) {
		if (!enterprises.containsKey(enterpriseId)) {
			return "Enterprise " + enterpriseId + " not found";
		}
		if (users.putIfAbsent(pesUserName, new String[] { pesPassword, enterpriseId, roleName }) != null) {
			return "User " + pesUserName + " already exists";
		}
		return SUCCESS;
	}

	public String pesUpdatePesUser(String oldPesUserName, String pesUserName, String pesPassword, String enterpriseId) {
		String[] user = users.remove(oldPesUserName);
		if (user == null) {
			return "User " + oldPesUserName + " not found";
		}
		users.put(pesUserName, new String[] { pesPassword, enterpriseId, user[2] });
		return SUCCESS;
	}

	public String pesGetMaxEnterpriseChronicConditionId(String enterpriseId) {
		Enterprise enterprise = enterprises.get(enterpriseId);
		return enterprise == null ? null : String.valueOf(enterprise.startIndex + enterprise.conditionIds.size());
	}

	public DataHandler submitPatientHl7V3CdaR2XmlOptionsMtom(DataHandler cdaStream, XMLOptions xmlOptions) {
		return store(documents, read(cdaStream));
	}

	public DataHandler submitConsolidatedPatientHl7V3CdaR2XmlOptionsMtom(DataHandler cdaStream, XMLOptions xmlOptions) {
		return store(consolidated, read(cdaStream));
	}

	public DataHandler evaluatePatientHl7V3CdaR2XmlOptionsMtom(String catalogCode, DataHandler cdaStream,
			XMLOptions xmlOptions) {
		return attachment(evaluation(catalogCode, read(cdaStream)));
	}

	public MCCIMT002300Message evaluatePatientHl7V3CdaR2XmlOptions(String catalogCode, RCMRIN000002UV01 request,
			XMLOptions xmlOptions) {
		return message(evaluation(catalogCode, request.getControlActProcess().getText().getValue()));
	}

	/**
	 * In an enterprise authorized for CCM, two or more chronic conditions make a patient eligible:
	 * their ids come back joined.
	 */
	public D1Ack checkConsolidatedPatientEligibilityForCMPatientId(String catalogCode, String autoEnrollFlag,
			String enterpriseId, String practiceId, String patientId, String ppId) {
		String document = consolidated.get(ppId);
		Enterprise enterprise = enterprises.get(enterpriseId);
		if (document == null || enterprise == null) {
			return ack(AckTypeCode.AE, "404", (document == null ? "Patient " + ppId : "Enterprise " + enterpriseId)
					+ " not found");
		}
		if (!enterprise.authorizedForCCM) {
			return ack(AckTypeCode.AE, "403", "Enterprise " + enterpriseId + " is not authorized for CCM");
		}
		List<String> ids = new ArrayList<String>();
		for (String[] problem : problems(document)) {
			ids.add(enterprise.conditionId(problem[0]));
		}
		return ack(AckTypeCode.AA, "200",
				ids.size() > 1 ? String.join(SEPARATOR, ids) : "Not eligible: " + ids.size() + " chronic condition(s)");
	}

	/** One simple program per problem of the consolidated document. */
	public PatientEligibilityForSimpleProgramsResp checkConsolidatedPatientEligibilityForSimpleProgramsPatientId(
			String enterpriseId, String practiceId, String providerId, String patientId, String ppId)
			throws PatientNotFoundException_Exception {
		PatientEligibilityForSimpleProgramsResp resp = new PatientEligibilityForSimpleProgramsResp();
		resp.setD1Ack(ack(AckTypeCode.AA, "200", SUCCESS));
		resp.setEnterpriseId(enterpriseId);
		resp.setPracticeId(practiceId);
		resp.setProviderId(providerId);
		resp.setPatientId(patientId);
		for (String[] problem : problems(consolidated(ppId))) {
			PatientEligibilityForSimplePrograms program = new PatientEligibilityForSimplePrograms();
			program.setCatalogCode(problem[0]);
			program.setProgramCode(problem[0]);
			program.setProgramName(problem[1]);
			program.setEligible(true);
			program.setTriggeredRulesCount(1);
			program.setPracticeId(practiceId);
			resp.getPatientEligibilityForSimpleProgramsList().add(program);
		}
		return resp;
	}

	public PatientEligibilityForSimpleProgramsResp checkConsolidatedPatientEligibilityForCJRBPCIProgramsPatientId(
			String enterpriseId, String practiceId, String providerId, String patientId, String ppId)
			throws PatientNotFoundException_Exception {
		return checkConsolidatedPatientEligibilityForSimpleProgramsPatientId(enterpriseId, practiceId, providerId,
				patientId, ppId);
	}

	public DataHandler checkConsolidatedPatientEligibilityForCJRBPCIProgramsCompressedPatientId(String enterpriseId,
			String practiceId, String providerId, String patientId, String ppId)
			throws PatientNotFoundException_Exception {
		PatientEligibilityForSimpleProgramsResp resp = checkConsolidatedPatientEligibilityForCJRBPCIProgramsPatientId(
				enterpriseId, practiceId, providerId, patientId, ppId);
		PatientEligibilityForSimpleProgramsCompressedResp compressed = new PatientEligibilityForSimpleProgramsCompressedResp();
		compressed.setD1Ack(resp.getD1Ack());
		compressed.setEnterpriseId(enterpriseId);
		compressed.setPracticeId(practiceId);
		compressed.setProviderId(providerId);
		compressed.setPatientId(patientId);
		for (PatientEligibilityForSimplePrograms program : resp.getPatientEligibilityForSimpleProgramsList()) {
			PatientEligibilityForSimpleProgramsCompressed entry = new PatientEligibilityForSimpleProgramsCompressed();
			entry.setCatalogCode(program.getCatalogCode());
			entry.setProgramCode(program.getProgramCode());
			entry.setProgramName(program.getProgramName());
			entry.setIsEligible(program.isEligible());
			entry.setTriggeredRulesCount(program.getTriggeredRulesCount());
			entry.setPracticeId(practiceId);
			compressed.getPatientEligibilityForSimpleProgramsCompressedList().add(entry);
		}
		return zip(compressed);
	}

	public PatientEligibilityProgramsResp getPatientProgramsForEligibilityEvaluation(String patientId, String ppId,
			String enterpriseId, String practiceId) {
		PatientEligibilityProgramsResp resp = new PatientEligibilityProgramsResp();
		Enterprise enterprise = enterprises.get(enterpriseId);
		for (String[] problem : problems(consolidated.get(ppId))) {
			PatientEligibilityPrograms program = new PatientEligibilityPrograms();
			program.setPatientId(patientId);
			program.setPpId(ppId);
			program.setEnterpriseId(enterpriseId);
			program.setPracticeId(practiceId);
			program.setProgramName(problem[1]);
			program.setCatalogCode(problem[0]);
			program.setAutoEnrolled(enterprise != null && enterprise.autoEnrollPatient);
			resp.getPatientEligibilityProgramsList().add(program);
		}
		return resp;
	}

	/** The catalogs of the patient's problems whose condition id or program name was asked for. */
	public PatientRecommendationCatalogsResp getPatientRecommendationCatalogs(String patientId, String ppId,
			String enterpriseId, String practiceId, String chronicConditionIds, String eligibleSimpleProgramNames) {
		List<String> wanted = new ArrayList<String>();
		wanted.addAll(Arrays.asList(String.valueOf(chronicConditionIds).split(SEPARATOR + "|,")));
		wanted.addAll(Arrays.asList(String.valueOf(eligibleSimpleProgramNames).split(",")));
		PatientRecommendationCatalogsResp resp = getPatientHighCareGapsCatalogs(patientId, ppId, enterpriseId, practiceId);
		List<PatientRecommendationCatalogs> catalogs = resp.getPatientRecommendationCatalogsList();
		for (int i = catalogs.size() - 1; i >= 0; i--) {
			if (!wanted.contains(catalogs.get(i).getChronicConditionId())
					&& !wanted.contains(catalogs.get(i).getProgramName())) {
				catalogs.remove(i);
			}
		}
		return resp;
	}

	/** A catalog for each problem of the consolidated document, with its enterprise condition id. */
	public PatientRecommendationCatalogsResp getPatientHighCareGapsCatalogs(String patientId, String ppId,
			String enterpriseId, String practiceId) {
		PatientRecommendationCatalogsResp resp = new PatientRecommendationCatalogsResp();
		Enterprise enterprise = enterprises.get(enterpriseId);
		for (String[] problem : problems(enterprise == null ? null : consolidated.get(ppId))) {
			PatientRecommendationCatalogs catalog = new PatientRecommendationCatalogs();
			catalog.setPatientId(patientId);
			catalog.setPpId(ppId);
			catalog.setEnterpriseId(enterpriseId);
			catalog.setPracticeId(practiceId);
			catalog.setProgramName(problem[1]);
			catalog.setCatalogCode(problem[0]);
			catalog.setChronicConditionId(enterprise.conditionId(problem[0]));
			resp.getPatientRecommendationCatalogsList().add(catalog);
		}
		return resp;
	}

	public DataHandler evaluatePatientHl7V3CdaR2PatientXmlOptionsMtomCcmConsolidated(String catalogCode, String ppId,
			String enterpriseId, String practiceId, XMLOptions xmlOptions) {
		String document = consolidated.get(ppId);
		return document == null ? null : attachment(evaluation(catalogCode, document));
	}

	public PatientCatalogEvaluationRecordForCMResp evaluatePatientHl7V3CdaR2CatalogListXmlOptionsConsolidated(
			CatalogCodeList catalogCodeList, String ppId, XMLOptions xmlOptions) {
		PatientCatalogEvaluationRecordForCMResp resp = new PatientCatalogEvaluationRecordForCMResp();
		String document = consolidated.get(ppId);
		for (String catalogCode : document == null ? new ArrayList<String>() : catalogCodeList.getCatalogCode()) {
			PatientCatalogEvaluationRecordForCM record = new PatientCatalogEvaluationRecordForCM();
			record.setCatalogCode(catalogCode);
			record.setResponseMessage(message(evaluation(catalogCode, document)));
			resp.getPatientCatalogEvaluationRecordForCMList().add(record);
		}
		return resp;
	}

	public DataHandler evaluatePatientHl7V3CdaR2CatalogListXmlOptionsCompressedConsolidated(
			CatalogCodeList catalogCodeList, String ppId, XMLOptions xmlOptions) throws PatientNotFoundException_Exception {
		String document = consolidated(ppId);
		PatientCatalogEvaluationRecordForCMCompressedResp resp = new PatientCatalogEvaluationRecordForCMCompressedResp();
		for (String catalogCode : catalogCodeList.getCatalogCode()) {
			PatientCatalogEvaluationRecordForCMCompressed record = new PatientCatalogEvaluationRecordForCMCompressed();
			record.setCatalogCode(catalogCode);
			record.setResponseMessage(evaluation(catalogCode, document));
			resp.getPatientCatalogEvaluationCompressedList().add(record);
		}
		return zip(resp);
	}

	private String consolidated(String ppId) throws PatientNotFoundException_Exception {
		String document = consolidated.get(ppId);
		if (document == null) {
			PatientNotFoundException fault = new PatientNotFoundException();
			fault.setMessage("Patient " + ppId + " not found");
			throw new PatientNotFoundException_Exception(fault.getMessage(), fault);
		}
		return document;
	}

	private DataHandler store(Map<String, String> store, String document) {
		String ppId = patientId(document);
		store.put(ppId, document);
		return attachment("Stored document of patient " + ppId + " with " + problems(document).size() + " problem(s)");
	}

	/** The catalog is triggered when one of the document's problems carries its code. */
	private String evaluation(String catalogCode, String document) {
		List<String> codes = new ArrayList<String>();
		for (String[] problem : problems(document)) {
			codes.add(problem[0]);
		}
		return "<evaluation catalogCode=\"" + catalogCode + "\" patientId=\"" + patientId(document)
				+ "\" triggered=\"" + codes.contains(catalogCode) + "\" problems=\"" + String.join(" ", codes) + "\"/>";
	}

	/** {code, displayName} of each problem of the document; none for no document. */
	private List<String[]> problems(String document) {
		List<String[]> problems = new ArrayList<String[]>();
		if (document != null) {
			NodeList values = (NodeList) xpath(PROBLEMS, document, XPathConstants.NODESET);
			for (int i = 0; i < values.getLength(); i++) {
				Element value = (Element) values.item(i);
				problems.add(new String[] { value.getAttribute("code"), value.getAttribute("displayName") });
			}
		}
		return problems;
	}

	private static String patientId(String document) {
		return (String) xpath(PATIENT_ID, document, XPathConstants.STRING);
	}

	private static Object xpath(String expression, String document, QName type) {
		try {
			return XPathFactory.newInstance().newXPath().evaluate(expression,
					new InputSource(new StringReader(document)), type);
		} catch (XPathExpressionException e) {
			throw new WebServiceException("Not a readable CDA document", e);
		}
	}

	private static D1Ack ack(AckTypeCode type, String code, String description) {
		D1Ack ack = new D1Ack();
		ack.setTYPE(type);
		ack.setCODE(code);
		ack.setDESCRIPTION(description);
		return ack;
	}

	private static MCCIMT002300Message message(String text) {
		ED ed = new ED();
		ed.setValue(text);
		MCCIMT002300Attachment attachment = new MCCIMT002300Attachment();
		attachment.setText(ed);
		MCCIMT002300Message message = new MCCIMT002300Message();
		message.getAttachment().add(attachment);
		return message;
	}

	private static String read(DataHandler dataHandler) {
		try (InputStream in = dataHandler.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new WebServiceException(e);
		}
	}

	private static DataHandler attachment(String text) {
		return new DataHandler(new ByteArrayDataSource(text.getBytes(StandardCharsets.UTF_8), "text/xml"));
	}

	/** The response marshalled as the one entry of a zip archive. */
	private static DataHandler zip(Object response) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("response.xml"));
			JAXBContext.newInstance("d1.compression").createMarshaller().marshal(response, zip);
			zip.closeEntry();
		} catch (IOException | JAXBException e) {
			throw new WebServiceException(e);
		}
		return new DataHandler(new ByteArrayDataSource(bytes.toByteArray(), "application/zip"));
	}

}
