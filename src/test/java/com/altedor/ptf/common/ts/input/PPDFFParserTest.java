/*
 * Tests the PPDFF pipe-delimited flat-file path of PTFUtilServiceImpl. canParseFlatFile checks the
 * header lines and counts data quality per section into a ValidatorResponse. parseFlatFile then
 * builds a Patient and appends SectionLog entries to a list the caller supplies. Every test starts
 * from the one resource read in seed and makes variants by string replacement, often through with,
 * so each assertion depends on exact substrings of that resource. PlatEPParserTest calls seed and
 * read as well, which is why both stay static and package-visible.
 */
package com.altedor.ptf.common.ts.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.SectionStatus;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** PPDFF flat files through PTFUtilServiceImpl: the header check, the data quality and the parse. */
public class PPDFFParserTest {

	/**
	 * This singleton is shared by every test, and seed reaches its JdbcTemplate through the seed
	 * data service, so the rows land in whatever database the singleton is configured with.
	 */
	private static final PTFUtilService PTF = PTFUtilServiceImpl.getInstance();
	/**
	 * Holds the unedited resource; each test's replace or with call returns a new String, so the
	 * tests do not depend on their order.
	 */
	private static String ppdff;

	@BeforeClass
	public static void seed() throws Exception {
		ppdff = read("/flatfile/ppdff.txt");
		JdbcTemplate db = PTF.getSeedDataService().getSeedDataDAO().getJdbcTemplate();
		// The count guard inserts only when I14-ENT is absent, so repeated runs and the second
		// call from PlatEPParserTest add no duplicate rows. The last values, E14M and P14M, are
		// the ids the alias tests write into documents and expect to map to I14-ENT and I14-PRAC.
		if (db.queryForObject("SELECT COUNT(*) FROM DBO.Enterprise_Hierarchy WHERE HierarchyId = 'I14-ENT'", Integer.class) == 0)
			db.update("INSERT INTO DBO.Enterprise_Hierarchy VALUES"
				+ " ('I14-ENT', 'Ent 14', NULL, 1, 'Enterprise', 'E14M'), ('I14-PRAC', 'Practice 14', 'I14-ENT', 2, 'Practice', 'P14M')");
	}

	static String read(String resource) throws Exception {
		// The leading slash resolves the path from the classpath root; the whole file is decoded
		// as UTF-8, and a missing resource makes getResource return null so toURI throws.
		return new String(Files.readAllBytes(Paths.get(PPDFFParserTest.class.getResource(resource).toURI())), "UTF-8");
	}

	/** The file with the line of the given section replaced (null drops it). */
	static String with(String file, String section, String line) {
		// (?m) lets ^ and $ match at every line, so only the first line starting with the section
		// name and a pipe is matched, without its line break. A null line leaves an empty line in
		// its place; the replacement goes through regex replacement, so a $ or backslash in it
		// would be read as a group reference or escape.
		return file.replaceFirst("(?m)^" + section + "\\|.*$", line == null ? "" : line);
	}

	@Test
	public void flatFileIsCheckedThenParsedSectionBySection() {
		// E14 is the enterprise id the file is checked against; the empty map is filled only when
		// ids resolve through Enterprise_Hierarchy.
		ValidatorResponse response = PTF.canParseFlatFile(ppdff, "E14", new HashMap<>());
		assertTrue(response.isValidDocument());
		assertEquals("E14", response.getEnterpriseId());
		assertEquals("MRN14-1", response.getMrn());
		// Sixteen summary entries keyed by section name, such as Problem, whose one resource line
		// gives a total of 1.
		assertEquals(16, response.getDataQualitySummary().size());
		assertEquals(1, response.getDataQualitySummary().get("Problem").getTotalCount());
		assertTrue(response.getSectionLogList().isEmpty());

		List<SectionLog> logs = new ArrayList<>();
		// Null params carry no INTERNAL_ID_MAP, so organization ids stay as written in the file,
		// P14 here.
		Patient patient = PTF.parseFlatFile(ppdff, logs, null);
		assertEquals("MRN14-1", patient.getIdExtension());
		assertEquals("01151970", patient.getDateOfBirth());
		assertEquals("123-45-6789", patient.getSsnExt());
		assertEquals("P14", patient.getProviderOrganization().getPracticeRoot());
		// Twenty-four section lists, each expected to hold exactly one entry built from one
		// resource line.
		for (List<?> section : new List<?>[] { patient.getPayerList(), patient.getEncounters(), patient.getProblems(), patient.getMedications(),
				patient.getProcedures(), patient.getAllergies(), patient.getImmunizationsLst(), patient.getSocialHistoryList(),
				patient.getFamilyHistoryList(), patient.getVitalSignsList(), patient.getMedicalEquipmentList(), patient.getPocObservationList(),
				patient.getPocProcedureList(), patient.getPocEncounterList(), patient.getSecureMessagingList(), patient.getEducationResourcesList(),
				patient.getTransitionSummaryList(), patient.getElectronicPatientAccessList(), patient.getMedicationReconciliationList(),
				patient.getPhysicalExamList(), patient.getHistoryOfPresentIllness(), patient.getChiefComplaint(), patient.getReviewOfSystems(),
				patient.getNotes() }) {
			assertEquals(1, section.size());
		}
		assertEquals(2, patient.getResultsLst().size()); // the result and the assessment
		// the provider named for encounter ENC14 becomes the encounter's performer
		assertEquals(2, patient.getEncounters().get(0).getEncounterPerformers().size());
		assertTrue(logs.isEmpty());
	}

	@Test
	public void missingOrRepeatedHeaderSectionIsRefused() {
		ValidatorResponse response = PTF.canParseFlatFile(with(ppdff, "Practice", null), "E14", new HashMap<>());
		assertFalse(response.isValidDocument());
		SectionLog log = response.getSectionLogList().get(0);
		// Exactly one error, in the exact wording, filed under HEADER with the whole document
		// DISCARDED.
		assertEquals(Collections.singletonList("Practice line should be exactly 1 --- [Practice] <1..1>"), log.getErrorList());
		assertEquals(SectionName.HEADER, log.getSectionName());
		assertEquals(SectionStatus.DISCARDED, log.getRowStatus());

		// A second Patient line appended at the end; the expected text, with its double space and
		// <1..*>, is matched verbatim.
		response = PTF.canParseFlatFile(ppdff + "Patient|MRN14-2\n", "E14", new HashMap<>());
		assertEquals("Patient line should be exactly 1  --- [Patient] <1..*>", response.getSectionLogList().get(0).getErrorList().get(0));
	}

	@Test
	public void headerFieldsAreChecked() {
		// The replacement Patient line has an unparsable date of birth (month 15) and an empty
		// gender field.
		String file = with(ppdff, "Patient", "Patient|MRN14-3||Ada||Lovelace|||1970-15-01|||||||||||||||");
		ValidatorResponse response = PTF.canParseFlatFile(file.replace("DOC14-1|20240105", "DOC14-1|2024-99-99"), "E14", new HashMap<>());
		assertFalse(response.isValidDocument());
		List<String> errors = response.getSectionLogList().get(0).getErrorList();
		// containsAll accepts further errors and any order.
		assertTrue(errors.containsAll(Arrays.asList("DocumentDate is missing or not valid", "dob is not valid", "Gender is missing")));
		// An invalid date of birth leaves getDob null rather than a partial value.
		assertNull(response.getDob());
	}

	@Test
	public void dataQualityCountsRowsMissingTimeOrCode() {
		// The Problem line loses its time and code, and the allergy loses its code 7980.
		ValidatorResponse response = PTF.canParseFlatFile(with(ppdff, "Problem", "Problem|||Diabetes|||||||")
				.replace("Allergy|7980|", "Allergy||"), "E14", new HashMap<>());
		// Rows missing time or code do not refuse the document; they yield one INCOMPLETE log
		// each, two here.
		assertTrue(response.isValidDocument());
		assertEquals(1, response.getDataQualitySummary().get("Problem").getMissingTimeCount());
		assertEquals(2, response.getSectionLogList().size());
		for (SectionLog log : response.getSectionLogList()) {
			assertEquals(SectionStatus.INCOMPLETE, log.getRowStatus());
		}
	}

	@Test
	public void linesFailingTheirSectionRulesAreDropped() {
		// Each edit breaks one section: a vital unit kg, a pacemaker quantity "two", a problem
		// month 13, a note whose line number is "two" plus one whose number is 0, a dose "five",
		// and a physical exam line cut short.
		String file = with(ppdff, "VitalSign", "VitalSign|8480-6||Systolic|20240105||128|kg")
				.replace("Cardiac pacemaker|20220101||1", "Cardiac pacemaker|20220101||two")
				.replace("Diabetes mellitus type 2|20230101|", "Diabetes mellitus type 2|2023-13-01|")
				.replace("Note|N14|1|", "Note|N15|two|Patient doing well|20240105|NOTE15|Progress||||||\nNote|N14|0|")
				.replace("Amlodipine 5 MG|20240105||false|true|5|", "Amlodipine 5 MG|20240105||false|true|five|")
				.replace("|PE14|||General", "|PE14||");
		List<SectionLog> logs = new ArrayList<>();
		Patient patient = PTF.parseFlatFile(file, logs, null);
		assertTrue(patient.getVitalSignsList().isEmpty()); // unit not one of the code's
		assertTrue(patient.getMedicalEquipmentList().isEmpty()); // quantity not a number
		assertTrue(patient.getProblems().isEmpty()); // date not a date
		assertTrue(patient.getNotes().isEmpty()); // line number below 1 or not a number
		assertTrue(patient.getPhysicalExamList().isEmpty()); // too few elements
		assertNull(patient.getMedications().get(0).getDoseValue()); // kept, the dose logged
		// get() throws if no MEDICATION log exists, failing the test instead of passing silently.
		SectionLog dose = logs.stream().filter(log -> log.getSectionName() == SectionName.MEDICATION).findFirst().get();
		assertTrue(dose.getErrorList().get(0).startsWith("error as doseValue is not number"));
		for (SectionName dropped : new SectionName[] { SectionName.VITALSIGNS, SectionName.PROBLEMS, SectionName.NOTE }) {
			assertTrue(logs.stream().anyMatch(log -> log.getSectionName() == dropped)); // its log is kept
		}
	}

	@Test
	public void enterpriseAndPracticeAliasesAreMappedThroughThePortal() {
		// The file now uses the aliases E14M and P14M, and the encounter line's last field names
		// P14M as its facility.
		String file = ppdff.replace("Enterprise|E14|", "Enterprise|E14M|").replace("Practice|P14|", "Practice|P14M|")
				.replace("Office visit|20240105|20240105||||||", "Office visit|20240105|20240105||||||P14M");
		Map<String, String> internalIdMap = new HashMap<>();
		// Validation writes each resolved alias into the map under alias plus _ENT or _PRAC, as in
		// E14M_ENT to I14-ENT.
		assertTrue(PTF.canParseFlatFile(file, "E14M", internalIdMap).isValidDocument());
		assertEquals("I14-ENT", internalIdMap.get("E14M_ENT"));
		assertEquals("I14-PRAC", internalIdMap.get("P14M_PRAC"));

		Map<MessageParameterKey, Object> params = new HashMap<>();
		params.put(MessageParameterKey.INTERNAL_ID_MAP, internalIdMap);
		// The map from validation reaches the parser through INTERNAL_ID_MAP, which swaps aliases
		// for internal ids in the organization and encounter.
		Patient patient = PTF.parseFlatFile(file, new ArrayList<>(), params);
		assertEquals("I14-ENT", patient.getProviderOrganization().getEnterpriseRoot());
		assertEquals("I14-PRAC", patient.getProviderOrganization().getPracticeRoot());
		assertEquals("I14-PRAC", patient.getEncounters().get(0).getServicingFacility());

		// a pair the portal does not know maps nothing and is kept as given
		internalIdMap.clear();
		// The map is cleared first so the emptiness check sees only what this call adds.
		assertTrue(PTF.canParseFlatFile(ppdff, "E14", internalIdMap).isValidDocument());
		assertTrue(internalIdMap.isEmpty());
	}
}
