package d1.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import javax.activation.DataHandler;
import javax.jws.WebService;
import javax.xml.ws.Endpoint;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.xml.ws.util.ByteArrayDataSource;

import d1.common.PatientEligibilityForSimplePrograms;
import d1.common.PatientEligibilityPrograms;
import d1.common.PatientRecommendationCatalogs;
import d1.compression.PatientEligibilityForSimpleProgramsCompressed;
import d1.pes.types.CatalogCodeList;
import d1.pes.types.XMLOptions;
import d1.ws.standin.D1PESStandIn;

public class D1PESServiceUtilTest {

	private static final D1PESStandIn	standIn	= new D1PESStandIn();
	private static Endpoint				endpoint;
	private final D1PESServiceUtil		util	= new D1PESServiceUtil();

	/** Answers like the stand-in, but records pings and calls and can fail its ping or send a given zip. */
	@WebService(serviceName = "D1_PESService", portName = "D1PESPort", targetNamespace = "http://ws.d1/", endpointInterface = "d1.ws.D1PES")
	public static class RecordingPES extends D1PESStandIn {
		final List<String>	calls	= new ArrayList<String>();
		String				ping	= "Success";
		DataHandler			zip;

		public String pesPing() {
			calls.add("pesPing");
			return ping;
		}

		public String pesGetConsolidatedCCD(String ppId) {
			calls.add("pesGetConsolidatedCCD");
			return super.pesGetConsolidatedCCD(ppId);
		}

		public DataHandler checkConsolidatedPatientEligibilityForCJRBPCIProgramsCompressedPatientId(String enterpriseId,
				String practiceId, String providerId, String patientId, String ppId) {
			return zip;
		}

		public DataHandler evaluatePatientHl7V3CdaR2CatalogListXmlOptionsCompressedConsolidated(
				CatalogCodeList catalogCodeList, String ppId, XMLOptions xmlOptions) {
			return zip;
		}
	}

	@BeforeClass
	public static void startService() {
		serve(standIn);
		D1PESServiceUtil util = new D1PESServiceUtil();
		assertEquals("Success", util.pesCreateEnterprise("E1", "North", true, "ext", "root", true, 100));
		util.submitConsolidatedPatientHl7V3CdaR2XmlOptionsMtom(dataHandler(ccd("PP1")));
	}

	@After
	public void restoreService() {
		serve(standIn);
	}

	@AfterClass
	public static void stopService() {
		serve(null);
	}

	private static void serve(D1PES pes) {
		if (endpoint != null) {
			endpoint.stop();
		}
		endpoint = pes == null ? null : D1PESStandIn.publish(pes);
	}

	/** A CDA document of patient ppId with two problems, diabetes (E11.9) and hypertension (I10). */
	private static String ccd(String ppId) {
		return "<ClinicalDocument xmlns=\"urn:hl7-org:v3\"><recordTarget><patientRole><id extension=\"" + ppId
				+ "\"/></patientRole></recordTarget><component><structuredBody><component><section><code code=\"11450-4\"/>"
				+ "<entry><observation><templateId root=\"2.16.840.1.113883.10.20.22.4.4\"/>"
				+ "<value code=\"E11.9\" displayName=\"Diabetes\"/></observation></entry>"
				+ "<entry><observation><templateId root=\"2.16.840.1.113883.10.20.22.4.4\"/>"
				+ "<value code=\"I10\" displayName=\"Hypertension\"/></observation></entry>"
				+ "</section></component></structuredBody></component></ClinicalDocument>";
	}

	private static DataHandler dataHandler(String text) {
		return new DataHandler(new ByteArrayDataSource(text.getBytes(StandardCharsets.UTF_8), "text/xml"));
	}

	private static String read(DataHandler dataHandler) throws IOException {
		try (Scanner scanner = new Scanner(dataHandler.getInputStream(), "UTF-8")) {
			return scanner.useDelimiter("\\A").next();
		}
	}

	private static CatalogCodeList catalogs(String... codes) {
		CatalogCodeList list = new CatalogCodeList();
		list.getCatalogCode().addAll(Arrays.asList(codes));
		return list;
	}

	@Test
	public void enterpriseAndUserOperationsReturnTheServiceAnswer() throws Exception {
		util.pingPES();
		assertEquals("Success", util.pesCreateEnterprise("E2", "South", false, "x", "r", true, 500));
		assertEquals("Enterprise E2 already exists", util.pesCreateEnterprise("E2", "South", false, "x", "r", true, 500));
		assertEquals("Success", util.pesUpdateEnterprise("E2", "South", false, "x", "r", true, 700));
		assertEquals("700", util.pesGetMaxEnterpriseChronicConditionId("E2"));
		assertEquals("Success", util.pesAddUser("ann", "pw", "E2", "admin"));
		assertEquals("Success", util.pesUpdateUser("ann", "anna", "pw2", "E2"));
		assertEquals("User ann not found", util.pesUpdateUser("ann", "bob", "pw", "E2"));
	}

	@Test
	public void submittedDocumentsTravelAsMtomAndComeBack() throws Exception {
		// Over the client's 50000-byte threshold, so the document goes as an attachment.
		String large = ccd("PP2").replace("</ClinicalDocument>", new String(new char[60000]).replace('\0', ' ') + "</ClinicalDocument>");
		assertEquals("Stored document of patient PP2 with 2 problem(s)",
				read(util.submitPatientHl7V3CdaR2XmlOptionsMtom(dataHandler(large))));
		assertEquals(large, util.pesGetLatestNonConsolidatedCCD("PP2"));
		assertNull(util.pesGetConsolidatedCCD("PP2"));
		assertEquals(ccd("PP1"), util.pesGetConsolidatedCCD("PP1"));
	}

	@Test
	public void eligibilityFollowsTheConsolidatedDocument() throws Exception {
		assertEquals("101#_#102", util.checkConsolidatedPatientEligibilityForCM("CCM", "Y", "E1", "PR1", "P1", "PP1"));
		List<PatientEligibilityForSimplePrograms> simple = util.checkConsolidatedPatientEligibilityForSimpleProgram("E1",
				"PR1", "", "P1", "PP1");
		assertEquals("Hypertension", simple.get(1).getProgramName());
		assertTrue(simple.get(1).isEligible());
		assertEquals(2, util.checkPatientEligibilityForCJRBPCIPrograms("E1", "PR1", "", "P1", "PP1").size());
		List<PatientEligibilityPrograms> programs = util.getPatientProgramsForEligibilityEvaluation("P1", "PP1", "E1", "PR1");
		assertEquals("E11.9", programs.get(0).getCatalogCode());
		assertTrue(programs.get(0).isAutoEnrolled());
	}

	@Test
	public void evaluationsComeBackAsMessageAttachmentsAndRecords() throws Exception {
		assertEquals("<evaluation catalogCode=\"I10\" patientId=\"PP3\" triggered=\"true\" problems=\"E11.9 I10\"/>",
				util.evaluatePatient_hl7_v3_cda_r2("I10", ccd("PP3")));
		assertTrue(read(util.evaluateConsolidatedPatientCatalogsMtom("J45", dataHandler(ccd("PP3")))).contains("triggered=\"false\""));
		assertTrue(read(util.evaluatePatient_hl7_v3_cda_r2_patient_xmlOptions_mtom_ccm_Consolidated("E11.9", "PP1", "E1", "PR1"))
				.contains("patientId=\"PP1\" triggered=\"true\""));
		assertTrue(util.evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Consolidated(catalogs("J45", "I10"), "PP1")
				.getPatientCatalogEvaluationRecordForCMList().get(1).getResponseMessage().getAttachment().get(0).getText()
				.getValue().contains("catalogCode=\"I10\" patientId=\"PP1\" triggered=\"true\""));
	}

	@Test
	public void careGapCatalogsCarryTheEnterpriseConditionIds() throws Exception {
		List<PatientRecommendationCatalogs> gaps = util.getPatientHighCareGapsCatalogs("P1", "PP1", "E1", "PR1");
		assertEquals(2, gaps.size());
		assertEquals("101", gaps.get(0).getChronicConditionId());
		List<PatientRecommendationCatalogs> asked = util.getPatientRecommendationCatalogs("P1", "PP1", "E1", "PR1", "102", "");
		assertEquals(1, asked.size());
		assertEquals("I10", asked.get(0).getCatalogCode());
	}

	@Test
	public void compressedAnswersAreUnzippedAndUnmarshalled() throws Exception {
		List<PatientEligibilityForSimpleProgramsCompressed> programs = util
				.checkPatientEligibilityForCJRBPCIProgramsCompressedParsed("E1", "PR1", "", "P1", "PP1");
		assertEquals("Diabetes", programs.get(0).getProgramName());
		assertTrue(programs.get(0).isIsEligible());
		assertTrue(util.evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Compressed_Parsed_Consolidated(catalogs("I10"), "PP1")
				.getPatientCatalogEvaluationCompressedList().get(0).getResponseMessage().contains("triggered=\"true\""));
	}

	@Test
	public void anEmptyZipGivesNoResult() throws Exception {
		RecordingPES pes = new RecordingPES();
		pes.zip = new DataHandler(new ByteArrayDataSource(new byte[22], "application/zip"));
		serve(pes);
		assertTrue(util.checkPatientEligibilityForCJRBPCIProgramsCompressedParsed("E1", "PR1", "", "P1", "PP1").isEmpty());
		assertNull(util.evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Compressed_Parsed_Consolidated(catalogs("I10"), "PP1"));
	}

	@Test
	public void eachCallIsPrecededByAPingAndAFailedPingStopsIt() throws Exception {
		RecordingPES pes = new RecordingPES();
		serve(pes);
		util.pesGetConsolidatedCCD("PP1");
		assertEquals(Arrays.asList("pesPing", "pesGetConsolidatedCCD"), pes.calls);
		pes.ping = "Maintenance";
		pes.calls.clear();
		assertNull(util.pesGetConsolidatedCCD("PP1"));
		try {
			util.pingPES();
			fail();
		} catch (ConnectException expected) {
		}
		assertEquals(Arrays.asList("pesPing", "pesPing"), pes.calls);
	}

	@Test
	public void aLostPortIsRebuiltOnTheNextCall() throws Exception {
		Field port = D1PESServiceUtil.class.getDeclaredField("d1pes");
		port.setAccessible(true);
		port.set(null, null);
		assertEquals(ccd("PP1"), util.pesGetConsolidatedCCD("PP1"));
		assertNotNull(port.get(null));
	}

	@Test
	public void anUnknownPatientOrAStoppedServiceEndsInTheExceptionPath() throws Exception {
		try {
			util.checkConsolidatedPatientEligibilityForSimpleProgram("E1", "PR1", "", "P9", "PP9");
			fail();
		} catch (PatientNotFoundException_Exception expected) {
			assertEquals("Patient PP9 not found", expected.getFaultInfo().getMessage());
		}
		serve(null);
		// The first call also drops the kept-alive connection, so the second one is refused.
		assertTrue(util.getPatientHighCareGapsCatalogs("P1", "PP1", "E1", "PR1").isEmpty());
		try {
			util.checkConsolidatedPatientEligibilityForSimpleProgram("E1", "PR1", "", "P1", "PP1");
			fail();
		} catch (ConnectException expected) {
		}
	}

}
