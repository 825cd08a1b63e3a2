/*
 * Runs sample messages of each v2.x family through the shared service's canParseHL7V2xFile and
 * parseHL7V2_X, and checks which parser's mapping reached the Patient. Each test starts from a
 * resource file and applies ordered text swaps to vary the event, the version or a single field.
 * The parse helper asserts that canParse accepts before parsing, while assertRefused checks the
 * error canParse reports. Seed rows are loaded once before the class; they feed the event
 * configuration, facility crosswalk and restricted MRN look-ups that several cases rely on.
 */
package com.altedor.ptf.common.ts.input;

import static com.altedor.ptf.common.ts.input.HL7v2TestMessages.SERVICE;
import static com.altedor.ptf.common.ts.input.HL7v2TestMessages.bean;
import static com.altedor.ptf.common.ts.input.HL7v2TestMessages.errors;
import static com.altedor.ptf.common.ts.input.HL7v2TestMessages.message;
import static com.altedor.ptf.common.ts.input.HL7v2TestMessages.parse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.PTFMessageFeed;
import com.altedor.ptf.common.exception.PTFException;
import com.altedor.ptf.common.ts.entity.Appointment;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.exception.ParseException;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.data_quality.enums.MissingElement;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** HL7 v2.x messages through PTFUtilServiceImpl: canParseHL7V2xFile, then parseHL7V2_X, one test a family. */
public class PlatHL7V2xParserTest {

	/**
	 * Runs before any test, so the look-ups the v2.x path consults hold the seed rows.
	 */
	@BeforeClass
	public static void seed() throws Exception {
		HL7v2TestMessages.seed();
	}

	/**
	 * The message type kept on the first record, which shows the structure the parse settled on.
	 */
	private static String type(Patient patient) {
		return patient.getRecords().iterator().next().getMessageType();
	}

	/**
	 * Same check as in the v2.3 test, but through the v2.x canParse.
	 */
	private static void assertRefused(String message, String error) {
		ValidatorResponse response = SERVICE.canParseHL7V2xFile(message);
		assertFalse(response.isValidDocument());
		assertTrue(errors(response), errors(response).contains(error));
	}

	@Test
	public void adtEventsGoThroughADTGenericParser() throws Exception {
		// A34 to A36 are left out of this loop; merges are covered in the next test.
		for (String event : new String[] { "A01", "A02", "A03", "A04", "A05", "A06", "A07", "A08", "A11", "A13", "A28", "A31" }) {
			// Each event is written into both MSH-9 and EVN-1 so the two agree.
			Patient patient = parse(message("adt.hl7", "ADT^A01", "ADT^" + event, "EVN|A01", "EVN|" + event), new ArrayList<>());
			assertEquals("ADT^" + event, type(patient));
			assertEquals(event, patient.getEventType().getEventType());
			assertEquals("13MRN1", patient.getIdExtension());
			assertEquals("Doe", patient.getLastName());
			assertEquals("V13001", patient.getEncounters().get(0).getExternalResourceId());
			assertEquals("I10", patient.getProblems().get(0).getCode());
			assertEquals("70618", patient.getAllergies().get(0).getCode());
		}
	}

	@Test
	public void mergesReadTheSurvivingPatient() throws Exception {
		// A40 comes in the A39 structure (PID inside its PATIENT group), A34 with PID at the top
		for (String type : new String[] { "ADT^A40^ADT_A39", "ADT^A34" }) {
			// Only MSH-9 changes: the same body is read once as an A40 in the A39 structure and
			// once as an A34.
			Patient patient = parse(message("merge.hl7", "ADT^A40^ADT_A39", type), new ArrayList<>());
			assertEquals("13MRN1", patient.getIdExtension());
			assertEquals("Jane", patient.getGivenName());
		}
		// the rewritten message keeps an empty segment empty
		assertEquals("13MRN1", parse(message("merge.hl7", "\rEVN", "\r\rEVN"), new ArrayList<>()).getIdExtension());
	}

	@Test
	public void ormGoesThroughORM2xParser() throws Exception {
		Patient patient = parse(message("orm.hl7"), new ArrayList<>());
		// The type keeps all three MSH-9 components as sent.
		assertEquals("ORM^O01^ORM_O01", type(patient));
		assertEquals("13MRN1", patient.getIdExtension());
		assertEquals("I", patient.getEncounters().get(0).getEncClass());
		assertEquals("I10", patient.getProblems().get(0).getCode());
		assertEquals("8302-2", patient.getVitalSignsList().get(0).getCode());
	}

	@Test
	public void oruR01ResultsStayUnderTheirOrder() throws Exception {
		Patient patient = parse(message("oru_r01.hl7"), new ArrayList<>());
		// Exactly one result shows that the OBX did not become a second result of its own.
		assertEquals(1, patient.getResultsLst().size());
		Results result = patient.getResultsLst().get(0);
		assertEquals("2345-7", result.getCode());
		assertEquals(FormatVal.parseHL7Date("20240105090000"), result.getLowTime());
		assertEquals("completed", result.getResultStatusCode().getCode());
		assertEquals("95", result.getResultsObservations().get(0).getResultValue());
		assertEquals("mg/dL", result.getResultsObservations().get(0).getResultUnit());
	}

	@Test
	public void oruR30KeepsTheEmbeddedPdf() throws Exception {
		// Index 0 is the OBX observation and index 1 the ZX1 document.
		List<ResultsObservation> observations = parse(message("oru_r30.hl7"), new ArrayList<>()).getResultsLst().get(0).getResultsObservations();
		assertEquals("ZX1 Lab Report", observations.get(1).getCode());
		assertEquals("JVBERi0xLjQKJSVFT0YK", observations.get(1).getBase64Document());
		// With no OBR service and no OBX, the PDF gets a result of its own, dated by the message
		Patient patient = parse(message("oru_r30.hl7", "OBR|1|13ORD3||11502-2^Lab report^LN|||20240105090000", "OBR|1|13ORD3",
				"OBX|1|ST|11502-2^Lab report^LN||see attached||||||F", ""), new ArrayList<>());
		// With OBR cut after its order number and the OBX line deleted, the PDF is the only
		// observation, at index 0.
		assertEquals(FormatVal.parseHL7Date("20240105103000"), patient.getResultsLst().get(0).getLowTime());
		assertEquals("JVBERi0xLjQKJSVFT0YK", patient.getResultsLst().get(0).getResultsObservations().get(0).getBase64Document());
		// An ordering provider whose ID is not a number keeps the OBX and the PDF
		assertEquals(2, parse(message("oru_r30.hl7", "|||20240105090000", "|||20240105090000|||||||||DR13^Welby^Marcus"),
				new ArrayList<>()).getResultsLst().get(0).getResultsObservations().size());
		// Without a ZX1 segment only the OBX is read
		assertEquals(1, parse(message("oru_r30.hl7", "ZX1|Lab|Report||data:application/octet-stream;base64,JVBERi0xLjQKJSVFT0YK", ""),
				new ArrayList<>()).getResultsLst().get(0).getResultsObservations().size());
	}

	@Test
	public void rdeOrdersBecomeMedications() throws Exception {
		// O11 of v2.5.1 goes through RDE2xParser, O01 of v2.3 through RDE23Parser
		for (String[] swaps : new String[][] { {}, { "RDE^O11^RDE_O11", "RDE^O01", "2.5.1", "2.3" } }) {
			Medication medication = parse(message("rde.hl7", swaps), new ArrayList<>()).getMedications().get(0);
			assertEquals("197361", medication.getCode());
			// The dose value 5 and the unit mg are joined; toPlainString avoids scientific
			// notation.
			assertEquals("5mg", medication.getDoseValue().toPlainString() + medication.getDoseUnit());
			assertEquals("PO", medication.getRouteCode().getCode());
			assertEquals(FormatVal.parseHL7Date("20240205"), medication.getHighTime());
			assertEquals("13RX1", medication.getMedicationOrders().get(0).getExternalResourceId());
			// A delta of 0 means the quantity must be exactly 30.
			assertEquals(30, medication.getMedicationDispenses().get(0).getQuantity(), 0);
		}
		// A decimal dispense amount is kept by RDE23Parser too
		Medication decimal = parse(message("rde.hl7", "RDE^O11^RDE_O11", "RDE^O01", "2.5.1", "2.3", "|30||2", "|2.5||2"), new ArrayList<>()).getMedications().get(0);
		assertEquals(2.5, decimal.getMedicationDispenses().get(0).getQuantity(), 0);
		// A dose that is not a number fails the parse instead of leaving the patient half filled
		try {
			// "five" in the give amount makes new BigDecimal throw; RDE2xParser wraps that as
			// IllegalStateException, and the service wraps it again as PTFException.
			parse(message("rde.hl7", "|5||mg", "|five||mg"), new ArrayList<>());
			fail();
		} catch (PTFException e) {
			assertTrue(e.getCause() instanceof IllegalStateException);
		}
	}

	@Test
	public void siuS12ToS17BookTheAppointmentAndS16IsRefused() throws Exception {
		// S16 is left out of the loop, since it is refused at the end of this test.
		for (String event : new String[] { "S12", "S13", "S14", "S15", "S17" }) {
			Patient patient = parse(message("siu.hl7", "SIU^S12", "SIU^" + event), new ArrayList<>());
			assertEquals("SIU^" + event, type(patient));
			Appointment appointment = patient.getAppointments().get(0);
			assertEquals("13APT1", appointment.getAppointmentID());
			assertEquals("Booked", appointment.getAppointmentStatus().getCode());
			assertEquals(FormatVal.parseHL7Date("20240110090000"), appointment.getStartDateTime());
			assertEquals(1, appointment.getProviders().size());
		}
		assertRefused(message("siu.hl7", "SIU^S12", "SIU^S16"), "SIU_S16 is not supported.");
	}

	@Test
	public void canParseRefusesWithTheResponseItBuilds() throws Exception {
		// Each swap here breaks one check: the MSH segment name, an unsupported MDM type, an
		// unsupported ORU event, an unknown version, and an RDE O11 under version 2.3.
		assertRefused(message("adt.hl7", "MSH|", "XXX|"), "Message encoding is not recognized");
		assertRefused(message("adt.hl7", "ADT^A01", "MDM^T02"), "Message type is not supported : MDM");
		assertRefused(message("adt.hl7", "ADT^A01", "ORU^R05"), "ORU_R05 is not supported.");
		assertRefused(message("adt.hl7", "2.5.1", "9.9"), "Un-supported version:9.9");
		assertRefused(message("rde.hl7", "2.5.1", "2.3"), "RDE_O11 message is not supported in version : 2.3");
		// Renaming PID hides the MRN; the refusal also lists MRN among the first section log's
		// missing elements.
		String noPid = message("adt.hl7", "PID|", "ZZZ|");
		assertRefused(noPid, "Mrn is missing");
		ValidatorResponse response = SERVICE.canParseHL7V2xFile(noPid);
		assertTrue(response.getSectionLogList().get(0).getMissingElementList().contains(MissingElement.MRN.getValue()));
		// parse repeats canParse and throws for what it refuses
		MessageBean bean = new MessageBean();
		// This bean skips canParse, so no event or feed type is set; parse runs the check itself,
		// and the refused message ends as PTFException with a ParseException cause.
		bean.setHeader("ENT13_rawhl7v2_13.hl7");
		bean.setBodyContent(noPid);
		bean.setMessageFeed(new PTFMessageFeed());
		try {
			SERVICE.parseHL7V2_X(bean, new ArrayList<>());
			fail();
		} catch (PTFException e) {
			assertTrue(e.getCause() instanceof ParseException);
		}
	}

	@Test
	public void eventConfigurationPicksThePreferredEvent() throws Exception {
		// MSH-9 names A04 with an explicit ADT_A01 structure; the configuration picks A04 as the
		// feed type and keeps event and structure as the multi events.
		ValidatorResponse response = SERVICE.canParseHL7V2xFile(message("adt.hl7", "ADT^A01", "ADT^A04^ADT_A01"));
		assertEquals("A04", response.getFeedType());
		assertEquals("A04^ADT_A01", response.getMultiEvents());
		// the parse rewrites MSH-9 to the preferred event and leaves the empty MSH-8 empty
		MessageBean bean = bean(message("adt.hl7", "ADT^A01", "ADT^A04^ADT_A01"));
		// The body is rewritten on the bean itself, so after parse it carries MSH-9
		// ADT^A04^ADT_A04 next to the original message date.
		assertEquals("ADT^A04^ADT_A04", type(SERVICE.parseHL7V2_X(bean, new ArrayList<>())));
		assertTrue(bean.getBodyContent(), bean.getBodyContent().contains("|20240105103000||ADT^A04^ADT_A04|"));
		// An unconfigured structure, and a configured event without a valid preferred event, each
		// refuse with the table named.
		assertRefused(message("adt.hl7", "ADT^A01", "ADT^A02^ADT_A99"), "not configured in table[PAT.HL7v2_EVENTS_CONFIGURATION] : ADT^A02^ADT_A99");
		assertRefused(message("adt.hl7", "ADT^A01", "ADT^A05^ADT_A99"), "preferred event is not correctly configured in table[PAT.HL7v2_EVENTS_CONFIGURATION] : A05");
		// A06 sent in the A07 structure is settled by the patient class: O gives A07, I keeps A06
		assertEquals("A07", SERVICE.canParseHL7V2xFile(message("adt.hl7", "ADT^A01", "ADT^A06^ADT_A07", "PV1|1|I", "PV1|1|O")).getFeedType());
		assertEquals("A06", SERVICE.canParseHL7V2xFile(message("adt.hl7", "ADT^A01", "ADT^A06^ADT_A07")).getFeedType());
	}
}
