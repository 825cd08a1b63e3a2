/*
 * Tests parseCCDA_2_1 and parseQRDA1 of PTFUtilServiceImpl against the ccda.xml and qrda1.xml
 * resources. Each variant comes from ccda, which applies literal search and replace pairs after
 * asserting every search text is present. If a resource change removes a target, the test
 * therefore fails with that text instead of silently checking the unedited document. parse
 * collects SectionLog entries into the per-instance logs list, and errors joins the error lists of
 * one section, so a test can check both the returned Patient and what was logged.
 */
package com.altedor.ptf.common.ts.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;

import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.exception.PTFException;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.SectionStatus;

/** C-CDA 2.1 and QRDA I documents parsed through the library's start; variants are string edits of ccda/ccda.xml. */
public class PlatCCDAParser_2_1Test {

	public static String read(String name) {
		InputStream in = PlatCCDAParser_2_1Test.class.getResourceAsStream("/ccda/" + name);
		try (Scanner s = new Scanner(in, "UTF-8")) {
			// The \A delimiter matches only the start of input, so next returns the whole stream
			// as one token; an empty resource would make next throw. try-with-resources closes the
			// Scanner and with it the stream.
			return s.useDelimiter("\\A").next();
		}
	}

	/**
	 * Edits come in pairs, even index the search text and odd index its replacement, applied in
	 * order so later pairs see earlier results; an odd count would index past the end. For
	 * example, ccda("POCD_HD000040", "POCD_HD000099") changes the document type.
	 */
	public static String ccda(String... edits) {
		String xml = read("ccda.xml");
		for (int i = 0; i < edits.length; i += 2) {
			assertTrue(edits[i], xml.contains(edits[i]));
			// String.replace changes every occurrence, not just the first.
			xml = xml.replace(edits[i], edits[i + 1]);
		}
		return xml;
	}

	/**
	 * JUnit 4 makes a new instance for each test method, so each test starts with an empty list;
	 * several parses in one method share it unless it is cleared, as header does.
	 */
	final List<SectionLog> logs = new ArrayList<>();

	Patient parse(String xml) throws PTFException {
		// The null third argument passes no message parameters.
		return PTFUtilServiceImpl.getInstance().parseCCDA_2_1(xml, logs, null);
	}

	/**
	 * Appends each matching log's error list in its toString form, such as [a, b][c], so callers
	 * test with contains rather than equality.
	 */
	String errors(SectionName section) {
		StringBuilder all = new StringBuilder();
		for (SectionLog log : logs) {
			if (log.getSectionName() == section) {
				all.append(log.getErrorList());
			}
		}
		return all.toString();
	}

	@Test
	public void parseCCDA_2_1FillsTheHeaderAndEverySection() throws Exception {
		Patient p = parse(ccda());
		// The logs are the failure message, so any unexpected entry is shown.
		assertTrue(logs.toString(), logs.isEmpty());
		assertEquals("I12-MRN-1", p.getIdExtension());
		assertEquals("Twelve", p.getLastName());
		assertEquals("19750501", p.getDateOfBirth());
		assertEquals("123-45-6789", p.getSsnExt());
		assertEquals("I12-PRAC", p.getProviderOrganization().getPracticeExtension());
		assertEquals("I12-ENT", p.getProviderOrganization().getEnterpriseExtension());
		assertEquals("I12-SET", p.getRecords().iterator().next().getSetIdExt());
		assertEquals("Good Health Clinic", p.getAuthorList().get(0).getAssignedAuthor().getRepresentedOrganization().getName().get(0));
		assertEquals("Good Health Records", p.getCustodian().getName());
		assertEquals("Seven", p.getLegalAuthenticator().getLastName());
		// The expected Date goes through the same parseHL7Date, so both sides use one conversion
		// and time zone.
		assertEquals(FormatVal.parseHL7Date("20200315110000"), p.getEncompassingEncounter().getHighTime());

		Problems problem = p.getProblems().get(0);
		assertEquals("59621000", problem.getCode());
		assertEquals("I10", problem.getProblemTranslations().get(0).getCode());
		assertEquals("55561003", problem.getStatusCode().getCode());
		Medication medication = p.getMedications().get(0);
		assertEquals("314076", medication.getCode());
		assertEquals("C38288", medication.getRouteCode().getCode());
		Allergies allergy = p.getAllergies().get(0);
		assertEquals("7980", allergy.getCode());
		assertEquals("#alg1", allergy.getProductTextReference());
		assertEquals("#rx1", allergy.getReactionTextReference());
		assertEquals("6736007", allergy.getAllergyReactionObservations().get(0).getSeverityCode().getCode());
		ResultsObservation result = p.getResultsLst().get(0).getResultsObservations().get(0);
		assertEquals("13.2", result.getResultValue());
		assertEquals("15.5", result.getObsReferenceRange().get(0).getHighValue());
		assertEquals("8480-6", p.getVitalSignsList().get(0).getVitalsignsTypeCode().getCode());
		assertEquals("L123", p.getImmunizationsLst().get(0).getLotNumberText());
		assertEquals("73761001", p.getProcedures().get(0).getCode());
		assertEquals("59621000", p.getEncounters().get(0).getEncounterIndications().get(0).getCode());
		assertEquals("266919005", p.getSocialHistoryList().get(0).getResultCode());
		assertEquals("165245003", p.getFunctionalStatus().getFunctionalStatusObservations().get(0).getValue().getResultCode());
		assertEquals("99214", p.getPocEncounterList().get(0).getCode());
		assertEquals("4548-4", p.getPocObservationList().get(0).getCode());
		assertEquals("Progress Note", p.getCcdaMiscNotes().get(0).getNoteType());
		assertTrue(p.getPlanAndAssessmentList().get(0).getPlanAndAssessmentText().startsWith("Blood pressure & diet"));
	}

	@Test
	public void aMedicationOrderStartsItsWidthBeforeItsEnd() throws Exception {
		// Inserts a supply entry after the consumable with high 20240110 and width 2 days, but no
		// low.
		Patient p = parse(ccda("</manufacturedProduct></consumable>", "</manufacturedProduct></consumable><entryRelationship typeCode=\"REFR\"><supply classCode=\"SPLY\" moodCode=\"INT\">"
				+ "<templateId root=\"2.16.840.1.113883.10.20.22.4.17\"/><effectiveTime xsi:type=\"IVL_TS\"><high value=\"20240110\"/><width value=\"2\" unit=\"d\"/></effectiveTime></supply></entryRelationship>"));
		// The low time is derived as high minus width: 20240110 less 2 days gives 20240108.
		assertEquals(FormatVal.parseHL7Date("20240108"), p.getMedications().get(0).getMedicationOrders().get(0).getLowTime());
	}

	@Test
	public void parseQRDA1ReadsTheHeaderTheSectionsSharedWithCcdaAndThePatientDataEntries() throws Exception {
		// parseQRDA1 takes no message parameter argument.
		Patient p = PTFUtilServiceImpl.getInstance().parseQRDA1(read("qrda1.xml"), logs);
		assertTrue(logs.toString(), logs.isEmpty());
		assertEquals("I12-QMRN-1", p.getIdExtension());
		assertEquals("I12-CUST", p.getCustodian().getIdList().get(0).getExtension());
		assertEquals("59621000", p.getProblems().get(0).getCode());
		// the entries of the Patient Data Section, chosen by their QRDA I templateIds
		Date visit = FormatVal.parseHL7Date("20190301");
		assertEquals("99213", p.getEncounters().get(0).getCode());
		assertEquals(visit, p.getEncounters().get(0).getLowTime());
		// Index 0 is the problem from the section shared with C-CDA; index 1 comes from the
		// Patient Data Section entry.
		assertEquals("E11.65", p.getProblems().get(1).getCode());
		assertEquals(visit, p.getProblems().get(1).getLowTime());
		ResultsObservation result = p.getResultsLst().get(0).getResultsObservations().get(0);
		assertEquals("4548-4", result.getCode());
		assertEquals(visit, result.getLowTime());
		// Value and unit are joined only for the comparison, 9.6 and %.
		assertEquals("9.6 %", result.getResultValue() + " " + result.getResultUnit());
		assertEquals("860975", p.getMedications().get(0).getCode());
		assertTrue(p.getMedications().get(0).isAdministered());
		assertEquals("73761001", p.getProcedures().get(0).getCode());
		assertEquals("140", p.getImmunizationsLst().get(0).getCode());
	}

	@Test
	public void header() throws Exception {
		try {
			// An unknown document type must make parse throw; fail catches the case where it
			// returns.
			parse(ccda("POCD_HD000040", "POCD_HD000099"));
			fail();
		} catch (PTFException e) {
			// The first log is the HEADER log with EXCEPTION status, written before the exception
			// leaves parse.
			assertEquals(SectionStatus.EXCEPTION, logs.get(0).getRowStatus());
			assertTrue(errors(SectionName.HEADER), errors(SectionName.HEADER).contains("Invalid document type"));
		}
		// Cleared so that errors below sees only the second parse.
		logs.clear();
		// Removes the patient id element, shortens the SSN to 12345 and puts a dashed date where a
		// record time value stood.
		Patient p = parse(ccda("<id root=\"2.16.840.1.113883.19.5.99\" extension=\"I12-MRN-1\"/>", "",
				"123456789", "12345", "value=\"20200315103000\"", "value=\"2020-03-15\""));
		// Without the MRN element, the id root falls back to this fixed value and the extension to
		// the patient's own id.
		assertEquals("2.16.840.1.113883.3.6418", p.getIdRoot());
		assertEquals(String.valueOf(p.getId()), p.getIdExtension());
		// An invalid SSN keeps its root but loses its extension, and the bad value is logged.
		assertEquals("2.16.840.1.113883.4.1", p.getSsnRoot());
		assertNull(p.getSsnExt());
		assertNull(p.getRecords().iterator().next().getRecordDate());
		assertTrue(errors(SectionName.HEADER), errors(SectionName.HEADER).contains("Invalid SSN : 12345"));
		assertTrue(errors(SectionName.HEADER).contains("Invalid recordDate : 2020-03-15"));
		// a telecom with neither use nor value leaves the rest of the patient read
		assertEquals("Eve", parse(ccda("<telecom use=\"HP\" value=\"tel:+1(555)555-2003\"/>", "<telecom/>")).getGivenName());
	}

	@Test
	public void problems() throws Exception {
		// Three edits: the observation value gets null flavor OTH, the observation's own
		// effectiveTime is removed, and the act's becomes low 17000101 with high 20190101. The
		// search texts include exact newlines and indentation, so they must match the resource's
		// whitespace.
		Problems problem = parse(ccda("<value xsi:type=\"CD\" code=\"59621000\" codeSystem=\"2.16.840.1.113883.6.96\" displayName=\"Essential hypertension\">",
				"<value xsi:type=\"CD\" nullFlavor=\"OTH\">", "<effectiveTime><low value=\"20180101\"/></effectiveTime>\n     <value", "<value",
				"<effectiveTime><low value=\"20180101\"/></effectiveTime>\n    <entryRelationship", "<effectiveTime><low value=\"17000101\"/><high value=\"20190101\"/></effectiveTime>\n    <entryRelationship"))
				.getProblems().get(0);
		// the translation stands in for the null-flavored code
		assertEquals("I10", problem.getCode());
		assertEquals("Essential (primary) hypertension", problem.getDisplayName());
		// The translation used as the code is moved out of the translation list, not copied.
		assertTrue(problem.getProblemTranslations().isEmpty());
		// without its own time the observation takes the act's; a year before 1753 is dropped
		assertNull(problem.getLowTime());
		// The act's high time is taken while its low time is dropped.
		assertEquals(FormatVal.parseHL7Date("20190101"), problem.getHighTime());
	}

	@Test
	public void results() throws Exception {
		// The organizer code keeps only its display name, and its low and high times become the
		// single value March.
		Patient p = parse(ccda("code=\"57021-8\" codeSystem=\"2.16.840.1.113883.6.1\" displayName", "displayName",
				"<low value=\"20200310\"/><high value=\"20200310\"/>", "<low value=\"March\"/>"));
		Results result = p.getResultsLst().get(0);
		// a display name without a code gives the code UNK; a bad time is logged and left out
		assertEquals("UNK", result.getCode());
		assertNull(result.getLowTime());
		// The bad time is logged under RESULTS while the result itself is kept.
		assertTrue(errors(SectionName.RESULTS).contains("Invalid Time"));
		// a null-flavored organizer code takes its first translation
		assertEquals("58410-2", parse(ccda("<code code=\"57021-8\" codeSystem=\"2.16.840.1.113883.6.1\" displayName=\"CBC W Auto Differential panel\"/>",
				"<code nullFlavor=\"UNK\"><translation code=\"58410-2\" codeSystem=\"2.16.840.1.113883.6.1\"/></code>")).getResultsLst().get(0).getCode());
	}

	@Test
	public void vitalSigns() throws Exception {
		// a vital sign without code is rejected and logged
		Patient p = parse(ccda("<code code=\"8480-6\" codeSystem=\"2.16.840.1.113883.6.1\" displayName=\"Systolic blood pressure\"/>", "<code nullFlavor=\"UNK\"/>"));
		assertTrue(p.getVitalSignsList().isEmpty());
		assertTrue(errors(SectionName.VITALSIGNS).contains("Vital sign rejected due to missing code"));
	}

	@Test
	public void immunizationsAndEncounters() throws Exception {
		// The immunization code gets a null flavor, and the encounter code becomes null flavor OTH
		// with its translation kept.
		Patient p = parse(ccda("<code code=\"140\" codeSystem=\"2.16.840.1.113883.12.292\" displayName=\"Influenza, seasonal, injectable, preservative free\"/>", "<code nullFlavor=\"UNK\"/>",
				"code code=\"99213\" codeSystem=\"2.16.840.1.113883.6.12\" displayName=\"Office visit\"><translation", "code nullFlavor=\"OTH\"><translation"));
		// an immunization whose vaccine code has a null flavor is left out
		assertTrue(p.getImmunizationsLst().isEmpty());
		// the first coded translation fills an encounter that has neither code nor display name
		assertEquals("AMB", p.getEncounters().get(0).getCode());
		// The translation that supplied the code is removed from the list.
		assertTrue(p.getEncounters().get(0).getEncounterTranslation().isEmpty());
	}

	@Test
	public void notesAndNarrativeReferences() throws Exception {
		// a note's time comes from its caption; without one the note is dropped
		assertTrue(parse(ccda("03/15/2020 10:30 AM", "03/15/2020")).getCcdaMiscNotes().isEmpty());
		// The unedited caption, author name plus date and time, becomes the sender name.
		assertEquals("Dr Seven 03/15/2020 10:30 AM", parse(ccda()).getCcdaMiscNotes().get(0).getSenderName());
		// an assessment and plan entry takes the text of the table row it references
		assertTrue(parse(ccda("<reference value=\"#ap1\"/>", "<reference value=\"#ap2\"/>")).getPlanAndAssessmentList().isEmpty());
	}
}
