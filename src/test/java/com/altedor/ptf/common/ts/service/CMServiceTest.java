/*
 * Drives CMService's save methods, taken from the PTFUtilServiceImpl singleton, and reads the
 * outcome straight from the CM tables through the seed DAO's JdbcTemplate. Each test writes under
 * its own patient key (1000101 to 1000107), so rows from different tests never meet in the
 * single-row reads. Each test expects the errors list to stay empty unless a failure is the point.
 * Sections are built with entity(), saved, then checked column by column with read(). The last two
 * tests start a local HTTP server, point the cm.extension.api.url setting at it, and record what
 * the CM index update sends.
 */
package com.altedor.ptf.common.ts.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altedor.ptf.common.CMMessageBean;
import com.altedor.ptf.common.enums.Channel;
import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.*;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.StreamUtils;

/** CMService's section saves and CM index update through the context's cmService, read back from the CM tables. */
public class CMServiceTest {

	/**
	 * Root that marks an entry as CM-owned; together with extension CM, the tests expect such
	 * entries to be dropped rather than saved.
	 */
	private static final String CM_ROOT = "2.16.840.1.113883.3.6418";

	/**
	 * JUnit 4 makes a new test instance per method, so errors starts empty in every test, while cm
	 * and db come from the same shared singleton.
	 */
	private final CMService cm = PTFUtilServiceImpl.getInstance().getCMService();
	private final JdbcTemplate db = PTFUtilServiceImpl.getInstance().getSeedDataService().getSeedDataDAO().getJdbcTemplate();
	private final List<String> errors = new ArrayList<>();

	/**
	 * Fills the fields most save methods need: code, resource id and a fixed low time of epoch
	 * millis 1500000000000. It returns the same object so an entry can be built inline.
	 */
	private static <T extends GenericEntity> T entity(T entity, String code, long resourceId) {
		entity.setCode(code);
		entity.setResourceId(resourceId);
		entity.setLowTime(new Date(1500000000000L));
		return entity;
	}

	/**
	 * Concatenates the column, the table and any extra clauses into the SQL, binding only the
	 * patient key. queryForObject fails unless exactly one row matches, so each read also asserts
	 * a single row. Columns may be expressions such as Code + ' ' + ProviderId, joined by the
	 * database.
	 */
	private String read(String column, String table, int patientKey, String... and) {
		return db.queryForObject("SELECT " + column + " FROM " + table + " WHERE Patient_Key = ? " + String.join(" ", and), String.class, patientKey);
	}

	@Test
	public void clinicalSectionsAreSaved() throws Exception {
		int key = 1000101;
		Problems problem = entity(new Problems(), "I10P", 1);
		ProblemTranslation translation = new ProblemTranslation();
		translation.setCode("I10PT");
		problem.setProblemTranslations(new ArrayList<>(Collections.singletonList(translation)));
		// Lists are passed as new ArrayList copies because saveAllergiesInCM, for one, removes
		// entries from the list it is given (see onlySyncedRowsAreSavedWithTheirAction). A
		// fixed-size Arrays.asList list would reject that.
		cm.saveProblems(key, "I10-MRN", "DOC", new ArrayList<>(Arrays.asList(problem)), null, new HashSet<>(), errors, true);
		// The same problem is handed to a second call so its ProblemTranslation reaches
		// dbo.PatientDiagnosisTranslation.
		cm.saveTranslationsInCM(key, "I10-MRN", "DOC", Arrays.asList(problem), null, null, errors, true);
		Medication medication = entity(new Medication(), "I10M", 2);
		medication.getMedicationDispenses().add(new MedicationDispense()); // no assigned entity
		cm.saveMedicationsInCM(key, "I10-MRN", "DOC", new ArrayList<>(Arrays.asList(medication)), new Date(), null, errors, new HashSet<>(), true);
		cm.saveProceduresInCM(key, "I10-MRN", "DOC", new ArrayList<>(Arrays.asList(entity(new Procedure(), "I10PR", 3))), null, errors, new HashSet<>(), true);
		cm.saveAllergiesInCM(key, "I10-MRN", "DOC", new ArrayList<>(Arrays.asList(entity(new Allergies(), "I10A", 4))), null, new HashSet<>(), errors, true);
		cm.saveImmunizationsInCM(key, "I10-MRN", "DOC", new ArrayList<>(Arrays.asList(entity(new Immunization(), "I10I", 5))), null, errors, new HashSet<>(), true);
		Results panel = entity(new Results(), "I10PANEL", 6);
		panel.getResultsObservations().add(entity(new ResultsObservation(), "I10R", 7));
		cm.saveLabResultsInCM(key, "I10-MRN", "DOC", new ArrayList<>(Arrays.asList(panel)), null, errors, new HashSet<>(), true);
		// The vital sign has no code of its own; the test expects the Code column to be filled
		// from its type code I10V.
		Vitalsigns vital = entity(new Vitalsigns(), null, 8);
		vital.setVitalsignsTypeCode(new CD("I10V"));
		cm.saveVitalSignsInCM(key, "I10-MRN", "DOC", new ArrayList<>(Arrays.asList(vital)), null, errors, new HashSet<>(), true);
		cm.saveSocialHistoryInCM(key, "I10-MRN", "DOC", new ArrayList<>(Arrays.asList(entity(new SocialHistory(), "I10S", 9))), null, new HashSet<>(), errors, true);
		// Family history is not built with entity(), so it has no resource id or low time. The
		// saved row is expected to pair the relationship code FTH with the observation code.
		FamilyHistory family = new FamilyHistory();
		family.setRelatedSubjectCode(new CD("FTH"));
		FamilyHistoryObservation familyObs = new FamilyHistoryObservation();
		familyObs.setCode("I10F");
		family.getFamilyHistoryObservations().add(familyObs);
		cm.saveFamilyHistoryInCM(key, "I10-MRN", "DOC", new ArrayList<>(Arrays.asList(family)), errors);
		FunctionalStatus functional = new FunctionalStatus();
		functional.getFunctionalStatusObservations().add(entity(new FunctionalStatusObservation(), "I10FS", 10));
		cm.saveFuncStatusObservationsInCM(key, "I10-MRN", "DOC", functional, errors);
		MentalStatus mental = new MentalStatus();
		mental.getMentalStatusObservations().add(entity(new MentalStatusObservation(), "I10MS", 11));
		cm.saveMentalStatusObservationsInCM(key, "I10-MRN", "DOC", mental, null, errors, new HashSet<>(), true);
		cm.saveGoalsInCM(key, "I10-MRN", "DOC", new ArrayList<>(Arrays.asList(entity(new GoalsObservation(), "I10G", 12))), null, new HashSet<>(), errors, true);
		cm.savePocEncountersInCM(key, "I10-MRN", "DOC", new ArrayList<>(Arrays.asList(entity(new PocEncounter(), "I10POC", 13))), null, errors, new HashSet<>(), true);
		MedicalEquipment equipment = new MedicalEquipment();
		equipment.setProcedureActivities(new ArrayList<>(Arrays.asList(entity(new Procedure(), "I10ME", 14))));
		cm.saveMedicalEquipmentsInCM(key, "I10-MRN", "DOC", Arrays.asList(equipment), null, new HashSet<>(), errors, true);

		// Errors are checked before the reads so a failed save shows its message instead of a
		// row-count failure.
		assertEquals(Collections.emptyList(), errors);
		assertEquals("I10P", read("Code", "dbo.F_PatientProblemList_FactLess", key));
		assertEquals("I10PT", read("Code", "dbo.PatientDiagnosisTranslation", key));
		assertEquals("I10M", read("Code", "dbo.F_PatientMedications_FactLess", key));
		assertEquals("I10PR", read("Code", "dbo.F_PatientProceduresAndInterventions_FactLess", key));
		assertEquals("I10A", read("AllergenCode", "dbo.F_PatientAllergiesAndAdverseReaction_FactLess", key));
		assertEquals("I10I", read("Code", "dbo.F_PatientHistoryOfImmunization_FactLess", key));
		// Panel and observation codes are expected on the same results row: I10PANEL I10R.
		assertEquals("I10PANEL I10R", read("PanelCode + ' ' + Code", "dbo.F_PatientResults_Fact", key));
		assertEquals("I10V", read("Code", "dbo.F_PatientVitalSign_Fact", key));
		assertEquals("I10S", read("Code", "dbo.F_PatientSocialHistory_FactLess", key));
		assertEquals("FTH I10F", read("RelationshipCode + ' ' + Code", "dbo.F_PatientFamilyHistory_FactLess", key));
		assertEquals("I10FS", read("Code", "dbo.F_PatientFunctionalStatus_FactLess", key));
		assertEquals("I10MS", read("Code", "dbo.F_PatientMentalStatus_FactLess", key));
		assertEquals("I10G", read("Code", "dbo.PatientGoal", key));
		assertEquals("I10POC", read("Code", "dbo.PatientPlanOfCare", key));
		assertEquals("I10ME", read("Code", "dbo.F_PatientImplant_FactLess", key));
	}

	@Test
	public void notesInstructionsAndAssessmentsAreSaved() throws Exception {
		int key = 1000102;
		NotesEntity note = entity(new NotesEntity(), null, 1);
		// Note text is a sorted map of index to fragment; the single fragment is expected as Note
		// I10 note.
		note.setText(new ConcurrentSkipListMap<>(Collections.singletonMap(1, "I10 note")));
		cm.savePatientNotesInCM(key, "I10-MRN", new ArrayList<>(Arrays.asList(note)), null, errors, new HashSet<>(), true);
		Instructions instruction = new Instructions();
		instruction.setText("I10 instruction");
		// Instructions carry no resource id, and that is how their row in DR.PatientNotes is told
		// apart (ResourceId IS NULL).
		cm.savePatInstructions(key, "I10-MRN", "DOC", Arrays.asList(instruction), errors);
		Patient patient = new Patient();
		patient.setIdExtension("I10-MRN");
		GenericCCDANote edNote = entity(new GenericCCDANote(), null, 2);
		edNote.setTitle("I10 ED");
		patient.getCcdaEDNotes().add(edNote);
		// The ED note travels inside a Patient along with the ED_NOTE portal section key; its
		// title is expected in DR.PatientNotes under resource id 2.
		cm.savePatientCCDANotesInCM(key, patient, null, SectionName.ED_NOTE.getPortalSectionKey(), errors, new HashSet<>(), true);
		PlanAndAssessment plan = entity(new PlanAndAssessment(), null, 3);
		plan.setPlanAndAssessmentText("I10 plan");
		cm.savePlanAndAssessmentInCM(key, "I10-MRN", "DOC", new ArrayList<>(Arrays.asList(plan)), null, errors, new HashSet<>(), true);
		Assessment assessment = new Assessment();
		// Assessment is built by hand, so only its resource id and text are set.
		assessment.setResourceId(4);
		assessment.setText("I10 assessment");
		cm.saveAssessmentInCM(key, "I10-MRN", "DOC", new ArrayList<>(Arrays.asList(assessment)), null, errors, new HashSet<>(), true);

		assertEquals(Collections.emptyList(), errors);
		assertEquals("I10 note", read("Note", "DR.PatientNotes", key, "AND ResourceId = 1"));
		assertEquals("I10 instruction", read("Note", "DR.PatientNotes", key, "AND ResourceId IS NULL"));
		assertEquals("I10 ED", read("Title", "DR.PatientNotes", key, "AND ResourceId = 2"));
		assertEquals("I10 plan", read("PlanText", "dbo.PatientAssessmentAndPlan", key));
		assertEquals("I10 assessment", read("AssessmentText", "dbo.PatientAssessment", key));
	}

	@Test
	public void encountersPeopleAppointmentsAndDocumentsAreSaved() throws Exception {
		int key = 1000103;
		// Seeds a PAC enrollment row linking I10-ENT and the facility I10-SNF to I10-PAC-ENT;
		// saveEncounters is expected to find it and fill the discharges list.
		db.update("INSERT INTO dbo.PACEnrollment VALUES ('I10-ENT', '1.2.10', 'I10-SNF', 'I10-PAC-ENT')");
		Encounters encounter = entity(new Encounters(), "I10E", 1);
		EncounterPerformer performer = new EncounterPerformer();
		// Root 2.16.840 and extension 1010 are expected joined with a dot as ProviderId
		// 2.16.840.1010 in the encounter tables, while dbo.PatientProvider keeps the extension
		// 1010 alone.
		performer.setRoot("2.16.840");
		performer.setExtension("1010");
		performer.setOrgIdRoot("1.2");
		performer.setOrgIdExtension("10");
		// The phone tel:+1(555) 010-4477 ext. 12 is expected stored as 5550104477: digits only,
		// without the country code 1 or the extension 12.
		performer.getTelecomList().add(new Telecom(1, "tel:+1(555) 010-4477 ext. 12", "WP"));
		encounter.getEncounterPerformers().add(performer);
		encounter.setDischargeFacilityId("I10-SNF");
		CMMessageBean message = new CMMessageBean();
		message.setChannel(Channel.POSTOFFICE);
		List<DischargeTo> discharges = new ArrayList<>();
		List<Encounters> encounters = new ArrayList<>(Arrays.asList(encounter));
		// discharges is filled by this call; the test reads the resolved practice and enterprise
		// from its first entry.
		cm.saveEncounters(key, "I10-MRN", "DOC", encounters, null, discharges, message, "I10-ENT", errors, new HashSet<>(), true, "A03", 1, null, null);
		Problems diagnosis = entity(new Problems(), "I10DX", 2);
		// The diagnosis is linked by recordId, set to the patient key, and
		// dbo.PatientEncounterDiagnosis is queried with that value as a string.
		diagnosis.setRecordId(key);
		cm.saveEncountersDiagnosisInCM(Arrays.asList(diagnosis), errors);
		// Performers are saved twice, once from the encounters and once as a list; the later reads
		// still expect exactly one row in each provider table.
		cm.saveEncPerformers(key, "I10-MRN", "DOC", "I10-ENT", "1.2.10", encounters, errors);
		cm.saveEncounterPerformers(key, "I10-MRN", "DOC", "I10-ENT", "1.2.10", encounter.getEncounterPerformers(), false, errors);
		ServiceEventPerformer eventPerformer = new ServiceEventPerformer();
		eventPerformer.setExtension("I10-SEP");
		// The service event performer has no root, so its dbo.PatientProvider row is read with
		// ProviderIdRoot IS NULL.
		cm.saveServiceEventPerformersInCM(key, "I10-MRN", "DOC", "I10-ENT", "1.2.10", Arrays.asList(eventPerformer), errors);
		Payer payer = new Payer();
		payer.setFinancialRespName("I10 Payer");
		cm.savePayersInCM(key, "I10-MRN", "DOC", Arrays.asList(payer), errors);
		Guardian guardian = new Guardian();
		guardian.setGuardianCode(new CD("I10GRD"));
		cm.saveGuardiansInCM(key, "DOC", Arrays.asList(guardian), errors, false);
		Participant participant = new Participant();
		participant.setAssociatedEntity(new AssignedEntity());
		participant.getAssociatedEntity().setClassCode("I10PRS");
		cm.savePatSupportingPersons(key, "DOC", Arrays.asList(participant), errors, false);
		Appointment appointment = new Appointment();
		appointment.setAppointmentID("I10-APT");
		appointment.setAppointmentStatus(new CD("Booked"));
		// Besides the dbo.PatientAppointment row, the test expects an SIU.SIU_EVENT_LOG row
		// pairing event S12 with status Booked.
		cm.saveAppointmentsInCM(key, "I10-ENT", "1.2.10", new ArrayList<>(Arrays.asList(appointment)), null, new HashSet<>(), "I10-MRN", "Ada", "Ten", null, "19700101", "F", "S12", errors, true);
		Document document = new Document();
		document.setResourceId(1L);
		document.setContent("I10 doc".getBytes(StandardCharsets.UTF_8));
		Document unsynced = new Document();
		unsynced.setResourceId(2L);
		cm.saveClinicalSectionDocumentsInCM(key, 7, Arrays.asList(document, unsynced), errors, Collections.singleton(1L), "1.2.10");

		assertEquals(Collections.emptyList(), errors);
		assertEquals("I10E 2.16.840.1010 1.2.10 I10-PAC-ENT", read("Code + ' ' + ProviderId + ' ' + ServingFacilityId + ' ' + DischargeFacilityEnterprise", "dbo.F_PatientHistoryOfEncounter_FactLess", key));
		assertEquals("I10-SNF I10-PAC-ENT", discharges.get(0).getPracticeId() + " " + discharges.get(0).getEnterpriseId());
		assertEquals("I10DX", db.queryForObject("SELECT Code FROM dbo.PatientEncounterDiagnosis WHERE RecordId = ?", String.class, String.valueOf(key)));
		assertEquals("2.16.840.1010", read("ProviderId", "dbo.PatientEncounterProvider", key));
		assertEquals("1010 5550104477", read("ProviderId + ' ' + Phone", "dbo.PatientProvider", key, "AND ProviderIdRoot = '2.16.840'"));
		assertEquals("I10-SEP", read("ProviderId", "dbo.PatientProvider", key, "AND ProviderIdRoot IS NULL"));
		assertEquals("I10 Payer", read("PayerName", "dbo.F_PatientInsurance_FactLess", key));
		assertEquals("I10GRD", read("RelationCode", "dbo.PatientGuardian", key));
		assertEquals("I10PRS", read("RelationCode", "dbo.PatientSupportPerson", key));
		assertEquals("I10-APT", read("AppointmentID", "dbo.PatientAppointment", key));
		assertEquals("S12 Booked", db.queryForObject("SELECT EVENT + ' ' + APPOINTMENT_STATUS FROM SIU.SIU_EVENT_LOG WHERE APPOINTMENT_ID = 'I10-APT'", String.class));
		// one row: the document of a resource not synced in this run is not sent
		assertEquals("I10 doc", new String(db.queryForObject("SELECT Document FROM dbo.PatientClinicalSectionDocument WHERE Patient_Key = ?", byte[].class, key), StandardCharsets.UTF_8));
	}

	@Test
	public void onlySyncedRowsAreSavedWithTheirAction() throws Exception {
		int key = 1000104;
		// Stores I10OLD under resource 3 first, so the DELETE action below has a row to remove.
		cm.saveAllergiesInCM(key, "I10-MRN", "DOC", new ArrayList<>(Arrays.asList(entity(new Allergies(), "I10OLD", 3))), null, new HashSet<>(), errors, true);
		Allergies synced = entity(new Allergies(), "I10A", 1);
		Allergies deleted = entity(new Allergies(), "I10OLD", 3);
		Allergies cmOwned = entity(new Allergies(), "I10CM", 4);
		cmOwned.setCustomRoot(CM_ROOT);
		cmOwned.setCustomExtension("CM");
		// Four cases: 1 is synced with INSERT, 2 has no action and is not synced, 3 has DELETE,
		// and 4 is CM-owned with INSERT.
		List<Allergies> allergies = new ArrayList<>(Arrays.asList(synced, entity(new Allergies(), "I10UNSYNCED", 2), deleted, cmOwned));
		List<ResourceAction> actions = Arrays.asList(action(1, "INSERT"), action(3, "DELETE"), action(4, "INSERT"));

		// The synced set holds only resource 1. With the final flag false, the list is expected to
		// be pruned in place to the entries acted on.
		cm.saveAllergiesInCM(key, "I10-MRN", "DOC", allergies, actions, new HashSet<>(Collections.singleton(1L)), errors, false);

		assertEquals(Arrays.asList(synced, deleted), allergies);
		// The INSERT on the synced resource is expected to come back as UPDATE; the DELETE stays
		// as given.
		assertEquals("UPDATE DELETE", synced.getAction() + " " + deleted.getAction());
		// Only I10A remains: the earlier I10OLD row is gone, and neither the unsynced nor the
		// CM-owned entry was written.
		assertEquals(Arrays.asList("I10A"), db.queryForList("SELECT AllergenCode FROM dbo.F_PatientAllergiesAndAdverseReaction_FactLess WHERE Patient_Key = ?", String.class, key));
	}

	/**
	 * Builds the action record that is matched to an entry by resource id.
	 */
	private static ResourceAction action(long resourceId, String action) {
		ResourceAction resourceAction = new ResourceAction();
		resourceAction.setResourceId(resourceId);
		resourceAction.setAction(action);
		return resourceAction;
	}

	@Test
	public void pdfResultsAreSavedAsDocumentsAndCmResultsDropped() throws Exception {
		int key = 1000105;
		Results panel = entity(new Results(), "I10PANEL", 1);
		ResultsObservation cmOwned = entity(new ResultsObservation(), "I10CM", 3);
		cmOwned.setCustomRoot(CM_ROOT);
		cmOwned.setCustomExtension("CM");
		ResultsObservation pdf = entity(new ResultsObservation(), "PDF", 4);
		// An observation with custom extension ORU^R30 and a Base64 document is expected to be
		// decoded into dbo.PatientDocument rather than written as a result row.
		pdf.setCustomExtension("ORU^R30");
		pdf.setBase64Document(Base64.getEncoder().encodeToString("I10 report".getBytes(StandardCharsets.UTF_8)));
		panel.getResultsObservations().addAll(Arrays.asList(entity(new ResultsObservation(), "I10R", 2), cmOwned, pdf));

		cm.saveLabResultsInCM(key, "I10-MRN", "DOC", new ArrayList<>(Arrays.asList(panel)), null, errors, new HashSet<>(), true);

		assertEquals(Collections.emptyList(), errors);
		// Only I10R reaches the results table; the CM-owned and PDF observations are not written
		// there.
		assertEquals(Arrays.asList("I10R"), db.queryForList("SELECT Code FROM dbo.F_PatientResults_Fact WHERE Patient_Key = ?", String.class, key));
		assertEquals("I10 report", new String(db.queryForObject("SELECT Document FROM dbo.PatientDocument WHERE Patient_Key = ?", byte[].class, key), StandardCharsets.UTF_8));
	}

	@Test
	public void aFailedSaveIsCollectedInTheErrorList() throws Exception {
		int key = 1000106;
		// a row that cannot be bound fails the whole batch: reported once for the patient, nothing thrown
		cm.saveEncountersFromUtility(key, "I10-MRN", "DOC", Arrays.asList(entity(new Encounters(), "I10E", 1), null), errors, null, null);

		assertEquals(1, errors.size());
		// The message doubles as the assertion text so a mismatch shows the actual error.
		assertTrue(errors.get(0), errors.get(0).startsWith("saveEncounters --> Patient's encounter with patientKey: 1000106 and mrn: I10-MRN not saved"));
		// Zero rows shows that the valid encounter in the same batch was not saved either.
		assertEquals(Integer.valueOf(0), db.queryForObject("SELECT COUNT(*) FROM dbo.F_PatientHistoryOfEncounter_FactLess WHERE Patient_Key = ?", Integer.class, key));
	}

	private HttpServer indexServer(List<String> requests) throws Exception {
		// Port 0 lets the system pick a free port, read back later through getAddress; backlog 0
		// takes the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The handler runs on the server's own thread, which is why callers pass a
			// CopyOnWriteArrayList. It records method, URI, Authorization header and body as one
			// string.
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("Authorization")
					+ " " + new String(StreamUtils.copyToByteArray(exchange.getRequestBody()), StandardCharsets.UTF_8));
			// Status 200 with length -1 sends no response body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		// Deleting first leaves a single cm.extension.api.url row, pointing at this server's port.
		db.update("DELETE FROM SECURITY.app_conf WHERE property = 'cm.extension.api.url'");
		db.update("INSERT INTO SECURITY.app_conf (property, [value]) VALUES ('cm.extension.api.url', ?)", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		return server;
	}

	@Test
	public void indexUpdateIsNotCalledWhileDisabled() throws Exception {
		List<String> requests = new CopyOnWriteArrayList<>();
		HttpServer server = indexServer(requests);
		try {
			// init reads the setting again, so cmESUrl is rebuilt from the local address: base URL
			// plus elastic-search/update-patient.
			cm.init();
			// With the cm.es.enabled system property unset, the update is expected to send nothing
			// and record no error.
			cm.updateCMESIndex(1000107, errors);
			assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/elastic-search/update-patient", cm.getCmESUrl());
			assertEquals(Collections.emptyList(), requests);
			assertEquals(Collections.emptyList(), errors);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void mainPostsPatientToTheIndexWhenEnabled() throws Exception {
		List<String> requests = new CopyOnWriteArrayList<>();
		HttpServer server = indexServer(requests);
		db.update("DELETE FROM PAT.App_Configuration WHERE property IN ('ccm.ws.user', 'ccm.ws.pwd')");
		// These ccm.ws.user and ccm.ws.pwd rows supply the credentials for the Basic Authorization
		// header expected below.
		db.update("INSERT INTO PAT.App_Configuration (property, [value]) VALUES ('ccm.ws.user', 'u'), ('ccm.ws.pwd', 'p')");
		// Set only around this call and cleared in finally, so other tests in the same JVM see the
		// property unset.
		System.setProperty("cm.es.enabled", "true");
		try {
			CMService.main(new String[0]);
			// A single POST to the update path is expected, with the Basic header and the form
			// body patientIds=123.
			assertEquals(Arrays.asList("POST /elastic-search/update-patient Basic dTpw patientIds=123"), requests);
		} finally {
			System.clearProperty("cm.es.enabled");
			server.stop(0);
		}
	}
}
