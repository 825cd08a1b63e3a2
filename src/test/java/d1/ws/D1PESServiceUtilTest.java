/*
 * Checks the D1PESServiceUtil client against D1PESStandIn published at the configured address.
 * Enterprise E1 and the consolidated document of PP1 are set up once for the class. After each
 * test the shared service is published again, replacing any RecordingPES a test put in its place.
 * Covers MTOM submission, unzipping and unmarshalling of compressed answers, the ping sent before
 * each call, rebuilding of the static port, and the null, empty and exception results.
 */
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

import d1.compression.PatientEligibilityForSimpleProgramsCompressed;
import d1.pes.types.CatalogCodeList;
import d1.pes.types.XMLOptions;
import d1.ws.standin.D1PESStandIn;

public class D1PESServiceUtilTest {

	/**
	 * One instance for the whole class, so its E1 enterprise and PP1 document survive tests that
	 * publish another service in between.
	 */
	private static final D1PESStandIn	standIn	= new D1PESStandIn();
	private static Endpoint				endpoint;
	private final D1PESServiceUtil		util	= new D1PESServiceUtil();

	/** Answers like the stand-in, but records pings and calls and can fail its ping or send a given zip. */
	@WebService(serviceName = "D1_PESService", portName = "D1PESPort", targetNamespace = "http://ws.d1/", endpointInterface = "d1.ws.D1PES")
	public static class RecordingPES extends D1PESStandIn {
		/**
		 * Records operation names in the order they arrive; only the ping and the consolidated CCD
		 * fetch are recorded.
		 */
		final List<String>	calls	= new ArrayList<String>();
		String				ping	= "Success";
		/**
		 * Both compressed operations return this as it is; it stays null until a test sets it.
		 */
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
		// PP1 is stored only as consolidated; no non-consolidated document exists for it.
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

	/**
	 * Stops the current endpoint before publishing another, since all of them use one address; a
	 * null argument leaves nothing published.
	 */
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
			// \A matches only at the start of input, so next() returns the whole stream as one
			// token.
			return scanner.useDelimiter("\\A").next();
		}
	}

	private static CatalogCodeList catalogs(String... codes) {
		CatalogCodeList list = new CatalogCodeList();
		list.getCatalogCode().addAll(Arrays.asList(codes));
		return list;
	}

	@Test
	public void submittedDocumentsTravelAsMtomAndComeBack() throws Exception {
		// Over the client's 50000-byte threshold, so the document goes as an attachment.
		String large = ccd("PP2").replace("</ClinicalDocument>", new String(new char[60000]).replace('\0', ' ') + "</ClinicalDocument>");
		assertEquals("Stored document of patient PP2 with 2 problem(s)",
				read(util.submitPatientHl7V3CdaR2XmlOptionsMtom(dataHandler(large))));
		assertEquals(large, util.pesGetLatestNonConsolidatedCCD("PP2"));
		// PP2 was sent as non-consolidated, so it has no consolidated copy.
		assertNull(util.pesGetConsolidatedCCD("PP2"));
		assertEquals(ccd("PP1"), util.pesGetConsolidatedCCD("PP1"));
	}

	@Test
	public void compressedAnswersAreUnzippedAndUnmarshalled() throws Exception {
		List<PatientEligibilityForSimpleProgramsCompressed> programs = util
				.checkPatientEligibilityForCJRBPCIProgramsCompressedParsed("E1", "PR1", "", "P1", "PP1");
		assertEquals("Diabetes", programs.get(0).getProgramName());
		assertTrue(programs.get(0).isIsEligible());
		// I10 is one of PP1's problems, so the evaluation for catalog I10 reports
		// triggered="true".
		assertTrue(util.evaluatePatient_hl7_v3_cda_r2_CatalogList_xmlOptions_Compressed_Parsed_Consolidated(catalogs("I10"), "PP1")
				.getPatientCatalogEvaluationCompressedList().get(0).getResponseMessage().contains("triggered=\"true\""));
	}

	@Test
	public void anEmptyZipGivesNoResult() throws Exception {
		RecordingPES pes = new RecordingPES();
		// No zip entry can be read from 22 zero bytes, so the eligibility list comes back empty
		// and the evaluation comes back null.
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
		// The ping is sent first and then the operation.
		assertEquals(Arrays.asList("pesPing", "pesGetConsolidatedCCD"), pes.calls);
		pes.ping = "Maintenance";
		pes.calls.clear();
		// Once the ping answers something other than Success, the fetch isn't sent and null comes
		// back. pingPES itself throws ConnectException, so only two pings are logged.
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
		// Reflection clears the private static port d1pes, so the next call has to create a new
		// port.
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
		// From here on no service is published; the @After method publishes the shared one again.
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
