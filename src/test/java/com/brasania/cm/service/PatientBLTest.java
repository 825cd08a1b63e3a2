/*
 * Starts the whole care-management program once through PatientBL.main, against the databases
 * named by cm.db.server and a published D1PESStandIn service. Before that it creates PES
 * enterprise E16 and seeds the lookup rows the caches read. It then checks the schedule rows main
 * processed and the program's rules through beans of PatientBL.appContext. All tests share static
 * state: the cm and pesDb templates, the endpoint, and the rows each test queues in
 * DR.Scheduler_Evaluation_Queue, so tests use their own client ids or patient keys. A test that
 * replaces the endpoint restores the shared one in finally, because the other tests and the Quartz
 * job call it too.
 */
package com.brasania.cm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.Scheduler;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.output.PlatCCDGenerator_2_1;
import com.brasania.beans.episodic.EpisodicBean;
import com.brasania.beans.episodic.EpisodicDiagnosisBean;
import com.brasania.cm.dao.PatientDAO;
import com.brasania.cm.dao.bean.EncounterEpisodeReadmissionBean;
import com.brasania.cm.dao.bean.PatientAlertsBean;
import com.brasania.cm.dao.bean.PatientsInfoSchedulerBean;
import com.brasania.cm.util.CMUtil;

import d1.ws.D1PESServiceUtil;
import d1.ws.standin.D1PESStandIn;

/**
 * The program's run from PatientBL.main on the SQL Server and PES stand-ins, with the rows of the
 * README start (stand-in script cm_program_rows.sql), and the rules it rests on through the same
 * context. main waits 30 seconds before the tasks, so the class takes over a minute.
 */
public class PatientBLTest {

	/**
	 * Kept as one instance so that, after a test swaps in SilentPES, this service can be
	 * republished with enterprise E16 and the documents already sent to it.
	 */
	private static final D1PESStandIn pes = new D1PESStandIn();
	/**
	 * Static so tests can stop it and publish another service in its place; the old one is stopped
	 * first because every publish uses the same configured address.
	 */
	private static Endpoint endpoint;
	private static JdbcTemplate cm;
	private static JdbcTemplate pesDb;
	/**
	 * Read in startProgram before any test queues rows, so it counts only the firings that
	 * happened while main ran.
	 */
	private static long executionsDuringMain;
	/**
	 * Queued after main has returned, so only the Quartz job can process it; two tests wait on it.
	 */
	private static int rerunScheduleId;

	/** Answers every operation like the stand-in, but not its ping. */
	@WebService(serviceName = "D1_PESService", portName = "D1PESPort", targetNamespace = "http://ws.d1/", endpointInterface = "d1.ws.D1PES")
	public static class SilentPES extends D1PESStandIn {
		/**
		 * Any answer other than Success makes the client treat PES as down, which is what
		 * taskEndsInErrorWhenPESDoesNotAnswerItsPing needs.
		 */
		public String pesPing() {
			return "Unavailable";
		}
	}

	@BeforeClass
	public static void startProgram() throws Exception {
		// Set before main builds its context, so the program picks up this database URL, the row
		// script and the two scheduler delays of 1000 and 5000.
		System.setProperty("cm.db.server", "jdbc:sqlserverstandin:");
		System.setProperty("standin.sqlserver.rows", "cm_program_rows.sql");
		System.setProperty("cm.scheduler.startDelay", "1000");
		System.setProperty("cm.scheduler.repeatInterval", "5000");
		// Published before main so that the program's pings succeed from the start.
		endpoint = D1PESStandIn.publish(pes);
		// With start index 1600, E16's first chronic condition gets id 1601 (1600 + 0 known + 1)
		// and its second gets 1602. The CCM eligibility test sees this as the leading '1601#_#'.
		new D1PESServiceUtil().pesCreateEnterprise("E16", "Enterprise 16", true, "E16", "2.16.840.1.113883.19", true, 1600);
		// Direct handles on the care-management and PES databases, used to seed rows and to read
		// results.
		cm = db("DI_BI_DW");
		pesDb = db("D1PES_DROOL");
		// Lookups the caches load when main starts them
		pesDb.update("INSERT INTO dbo.D1_VARIABLES VALUES ('v16', 'CJR_PARTICIPATION_END')");
		// Three end dates for CJR_PARTICIPATION_END, at narrowing scope: any enterprise (2020),
		// enterprise E16C (2021), and E16C with practice P1 (2022).
		pesDb.update("INSERT INTO dbo.D1_VAR_TIME_VALUES VALUES ('v16', NULL, NULL, '2020-01-01'), ('v16', 'E16C', NULL, '2021-01-01'),"
				+ " ('v16', 'E16C', 'P1', '2022-01-01')");
		cm.update("INSERT INTO DR.ReAdmissionTypes VALUES (1, 'BPCI R'), (2, '30D R'), (3, 'MCare R'), (4, 'CJR R')");
		cm.update("INSERT INTO DR.DRGCodes VALUES ('470', 'Major joint replacement')");
		cm.update("INSERT INTO DR.AlertsSeverity VALUES (1, 'High')");
		cm.update("INSERT INTO DR.CareType VALUES (5, 'BPCI Advanced', 5, 0), (6, 'CJR', 6, 0)");
		// E16B has a row for practice '-1', and E16B2 has rows for P7 and P8;
		// alertAndBlockedProgramRules reads these.
		cm.update("INSERT INTO DR.BlockedPracticesforProgramEnrollment VALUES ('E16B', '-1', 2, 0), ('E16B2', 'P7', 5, 0),"
				+ " ('E16B2', 'P8', 3, 0)");
		// Returns only after its own run, so the tests can read that run's results right away.
		PatientBL.main(new String[0]);
		executionsDuringMain = scheduler().getMetaData().getNumberOfJobsExecuted();
		// A row for the Quartz job's next run
		rerunScheduleId = schedule("1", 1601);
	}

	@AfterClass
	public static void stopProgram() {
		((ConfigurableApplicationContext) PatientBL.appContext).close();
		endpoint.stop();
		// Only the row-script property is cleared; the other system properties set in startProgram
		// stay set for the rest of the JVM.
		System.clearProperty("standin.sqlserver.rows");
	}

	private static JdbcTemplate db(String database) {
		// Each call builds a new DriverManagerDataSource, which opens a connection per statement;
		// the database name follows the driver prefix.
		return new JdbcTemplate(new DriverManagerDataSource("jdbc:sqlserverstandin:" + database));
	}

	private static Scheduler scheduler() {
		return PatientBL.appContext.getBean("cmScheduler", Scheduler.class);
	}

	private static int schedule(String clientId, int patientKey) {
		// FINAL TABLE (INSERT ...) returns the row as inserted, so one statement both queues the
		// row and gives back its generated Schedule_Id.
		return cm.queryForObject("SELECT Schedule_Id FROM FINAL TABLE (INSERT INTO DR.Scheduler_Evaluation_Queue (ClientId,"
				+ " Patient_Key) VALUES (?, ?))", Integer.class, clientId, patientKey);
	}

	private static Map<String, Object> scheduleRow(int scheduleId) {
		return cm.queryForMap("SELECT Status_Id, Comments FROM DR.Scheduler_Evaluation_Queue WHERE Schedule_Id = ?", scheduleId);
	}

	private static Map<String, Object> awaitDone(int scheduleId) throws InterruptedException {
		// Polls every 500 ms, at most 240 times (about two minutes), until Status_Id reaches 3 or
		// more. The tests treat 3 and 4 as end states (success and error) and 1 as queued. The row
		// is returned as it stands even if it never finished, so the caller's assert fails instead
		// of hanging.
		for (int i = 0; i < 240 && ((Integer) scheduleRow(scheduleId).get("Status_Id")) < 3; i++) {
			Thread.sleep(500);
		}
		return scheduleRow(scheduleId);
	}

	private static List<String> consolidatedDocuments(String ppId) throws Exception {
		List<String> documents = new ArrayList<>();
		// Each Data value holds GZIP bytes; CMUtil.decompressGZIP turns them into document text,
		// kept in the order the query returns them.
		for (byte[] data : pesDb.queryForList("SELECT Data FROM dbo.D1_REQ_CD_PAT_Consolidated WHERE PPID = ?", byte[].class, ppId)) {
			documents.add(CMUtil.decompressGZIP(data));
		}
		return documents;
	}

	/**
	 * Builds by hand a queued (status 1) row for a PatientTask, with MRN 'MRN-' plus the PP id and
	 * practice fixed at P16.
	 */
	private static PatientsInfoSchedulerBean row(int scheduleId, String patientKey, String ppId, String enterpriseId) {
		PatientsInfoSchedulerBean bean = new PatientsInfoSchedulerBean();
		bean.setScheduleId(String.valueOf(scheduleId));
		bean.setStatusId("1");
		bean.setPatientKey(patientKey);
		bean.setMrn("MRN-" + ppId);
		bean.setPpId(ppId);
		bean.setPracticeId("P16");
		bean.setEnterpriseId(enterpriseId);
		return bean;
	}

	private static Date day(int dayOfMonth) {
		// Midnight of the given January 2024 day in the default time zone, so the same day always
		// gives an equal Date to use as a map key.
		return new GregorianCalendar(2024, Calendar.JANUARY, dayOfMonth).getTime();
	}

	@Test
	public void runMakesATaskOfEachScheduledRow() {
		// Row 1 of the script ends in 3 with the success comment, and row 2 ends in 4; see
		// rowWithoutDocumentIsLoggedAndSkipped.
		assertEquals(3, scheduleRow(1).get("Status_Id"));
		assertEquals("Patient Consolidated and Evaluated Successfully", scheduleRow(1).get("Comments"));
		assertEquals(4, scheduleRow(2).get("Status_Id"));
	}

	@Test
	public void taskConsolidatesTheLatestDocumentAndLandsPESAnswers() throws Exception {
		// The first stored document comes from main's run; the Quartz rerun adds a second one
		// later.
		String consolidated = consolidatedDocuments("16001").get(0);
		assertTrue(consolidated.contains("code=\"E11.9\""));
		assertTrue("the problem kept in care management is merged", consolidated.contains("code=\"I10\""));
		Map<String, Object> ccm = cm.queryForMap("SELECT * FROM DR.PatientCCMEligibility WHERE Patient_Key = 1601");
		// Ids are joined by '#_#' only when a patient has two or more conditions, so this prefix
		// means condition 1601 plus at least one more.
		assertTrue(((String) ccm.get("EnterpriseChronicConditionIds")).startsWith("1601#_#"));
		assertEquals("Enrolled", ccm.get("EnrollmentStatus"));
		Map<String, Object> simple = cm.queryForMap("SELECT * FROM DR.PatientProgramEligibility WHERE Patient_Key = 1601");
		assertEquals("4", simple.get("IneligibleProgramsIds"));
		assertTrue(((String) simple.get("EligibleProgramIdStatusXml")).contains("<Id>3</Id><Name>Hypertension</Name>"));
		assertEquals(Arrays.asList("CMCCMP-DIAB", "DIAB-A1C", "HTN-BP"), cm.queryForList(
				"SELECT Catalog_Code FROM DR.PatientAlerts WHERE Patient_Key = 1601 ORDER BY Catalog_Code", String.class));
	}

	/** Care-management rows by Source: Altedor's procedure and payer are consolidated, External EHR's procedure is not. */
	@Test
	public void consolidationTakesCareManagementRowsBySource() throws Exception {
		String consolidated = consolidatedDocuments("16001").get(0);
		assertTrue(consolidated.contains("<id root=\"2.16.840.1.113883.3.6418\" extension=\"CM\"/><code code=\"93000\""));
		assertFalse(consolidated.contains("71046"));
		assertEquals(true, cm.queryForObject("SELECT PayerEligibilityStatus FROM DR.PatientCCMEligibility WHERE Patient_Key = 1601",
				Boolean.class));
	}

	@Test
	public void rowWithoutDocumentIsLoggedAndSkipped() throws Exception {
		// The match is exact, including the double space before PES.
		assertEquals("PES Response: Error Getting CCD From  PES", scheduleRow(2).get("Comments"));
		assertTrue(consolidatedDocuments("16002").isEmpty());
		// Patient 1602 has neither a consolidated document nor an eligibility row, so the task
		// wrote nothing after the failed document fetch.
		assertEquals(0, (int) cm.queryForObject("SELECT COUNT(*) FROM DR.PatientCCMEligibility WHERE Patient_Key = 1602", Integer.class));
	}

	/** The job fired during main's run without running it, then runs the rows scheduled since. */
	@Test
	public void quartzJobIsSkippedDuringTheRunAndRunsAgainAfterIt() throws Exception {
		assertTrue(executionsDuringMain > 0);
		// Only the Quartz job can bring this row to 3, because main had returned before the row
		// was queued.
		assertEquals(3, awaitDone(rerunScheduleId).get("Status_Id"));
		// Main's document plus the job's document for the same PP 16001 make two.
		assertEquals(2, consolidatedDocuments("16001").size());
	}

	@Test
	public void duplicateScheduleRowsKeepTheLatestAndSuspendTheOthers() throws Exception {
		// No other rows use client id '16-dedupe', so the query below sees only these three.
		int older = schedule("16-dedupe", 1601);
		int latest = schedule("16-dedupe", 1601);
		int other = schedule("16-dedupe", 1602);
		List<PatientsInfoSchedulerBean> rows = PatientBL.appContext.getBean("cmPatientDao", PatientDAO.class)
				.getPatientsInfoForScheduler(0, "16-dedupe");
		assertEquals(2, rows.size());
		for (PatientsInfoSchedulerBean row : rows) {
			// For each patient key the row with the highest Schedule_Id is kept: 'latest' for
			// 1601, and the lone 'other' for 1602.
			assertEquals(row.getPatientKey().equals("1601") ? latest : other, Integer.parseInt(row.getScheduleId()));
		}
		// The query itself sets the older duplicate to status 5, while the kept row stays queued
		// at 1.
		assertEquals(5, scheduleRow(older).get("Status_Id"));
		assertEquals(1, scheduleRow(latest).get("Status_Id"));
	}

	@Test
	public void pesAnswersForAnEnterpriseItDoesNotKnowLeaveThePatientNotEligible() throws Exception {
		// Patient 16003 has one problem, E11.9 under the ICD-10-CM code system. It is rendered as
		// a CDA document and stored GZIP-compressed in D1_REQ_CD_PAT.
		Patient patient = new Patient(16003L);
		patient.setGivenName("Cy");
		patient.setLastName("Other");
		Problems problem = new Problems();
		problem.setCode("E11.9");
		problem.setCodeSystem("2.16.840.1.113883.6.90");
		patient.getProblems().add(problem);
		ByteArrayOutputStream gzip = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
			out.write(new PlatCCDGenerator_2_1().generate(patient).xmlText().getBytes(StandardCharsets.UTF_8));
		}
		pesDb.update("INSERT INTO dbo.D1_REQ_CD_PAT (ID, PPID, Data) VALUES ('doc-16003', '16003', ?)", (Object) gzip.toByteArray());
		// E16N was never created in PES, so PES answers a 404 acknowledgement for this enterprise
		// instead of condition ids.
		pesDb.update("INSERT INTO dbo.D1_ENTERPRISE_PROGRAMS VALUES ('E16N', NULL, 'CCM', 'CMCCMP', 'no'), ('E16N', NULL, 'Asthma', 'J45.909', 'no')");
		int scheduleId = schedule("16-task", 1603);

		// getBean with the row as argument builds a PatientTask for that row, and call() runs it
		// on this thread, outside the scheduler.
		PatientBL.appContext.getBean(PatientTask.class, row(scheduleId, "1603", "16003", "E16N")).call();

		assertEquals(3, scheduleRow(scheduleId).get("Status_Id"));
		assertEquals("moved as it is: no care-management event", 1, consolidatedDocuments("16003").size());
		Map<String, Object> ccm = cm.queryForMap("SELECT * FROM DR.PatientCCMEligibility WHERE Patient_Key = 1603");
		// Both CCM columns stay null because PES gave no condition ids for the unknown enterprise.
		assertNull(ccm.get("EnterpriseChronicConditionIds"));
		assertNull(ccm.get("EnrollmentStatus"));
		Map<String, Object> simple = cm.queryForMap("SELECT * FROM DR.PatientProgramEligibility WHERE Patient_Key = 1603");
		assertEquals("4", simple.get("IneligibleProgramsIds"));
		assertEquals("", simple.get("EligibleProgramIdStatusXml"));
	}

	@Test
	public void taskEndsInErrorWhenPESDoesNotAnswerItsPing() throws Exception {
		// Waits for the Quartz rerun first, so its document can't arrive after the count on the
		// next lines is taken.
		awaitDone(rerunScheduleId);
		int scheduleId = schedule("16-task", 1601);
		int documents = consolidatedDocuments("16001").size();
		endpoint.stop();
		endpoint = D1PESStandIn.publish(new SilentPES());
		try {
			// Same patient and enterprise as the successful run, so the failed ping is the only
			// difference.
			PatientBL.appContext.getBean(PatientTask.class, row(scheduleId, "1601", "16001", "E16")).call();
		} finally {
			endpoint.stop();
			endpoint = D1PESStandIn.publish(pes);
		}
		assertEquals(4, scheduleRow(scheduleId).get("Status_Id"));
		// Status 4, a comment starting 'PES Is Down: ' and no new consolidated document show the
		// task stopped at the ping.
		assertTrue(((String) scheduleRow(scheduleId).get("Comments")).startsWith("PES Is Down: "));
		assertEquals(documents, consolidatedDocuments("16001").size());
	}

	@Test
	public void cachesAnswerFromTheLookupsLoadedAtStart() {
		// The most specific row wins. E16C with P1 gives 2022. E16C with another practice falls
		// back to its enterprise row, 2021, in any letter case. An unknown enterprise with no
		// practice gets the any-enterprise row, 2020.
		assertEquals("2022-01-01", CMCache.getRuleVariableEndDate("CJR_PARTICIPATION_END", "E16C", "P1"));
		assertEquals("2021-01-01", CMCache.getRuleVariableEndDate("cjr_participation_end", "e16c", "P2"));
		assertEquals("2020-01-01", CMCache.getRuleVariableEndDate("CJR_PARTICIPATION_END", "E99", null));
		assertEquals(2, CMCache.getReAdmissionTypeIdFromLookup("30D R"));
		assertEquals("Major joint replacement", CMCache.getReadmissionDRGDescription("470"));
		assertEquals(Integer.valueOf(1), CMCache.getAlertsSeverity("high"));
		// No Hypertension CareType row is seeded in this class, so id 3 comes from the other rows
		// loaded at start.
		assertEquals(Integer.valueOf(3), CMCache.getCareTypeHeaderIdFromLookup("hypertension"));
		assertTrue(CMCache.isMedicareInsuranceCode("MB"));
		assertFalse(CMCache.isMedicareInsuranceCode("C1"));
	}

	@Test
	public void portalStatusLookupsByProgram() throws Exception {
		db("Portal").update("INSERT INTO dbo.ProgramStatusReason VALUES ('E16P', NULL, 'cjr', 'CJR', 'Enrolled', 1),"
				+ " ('E16P', 'F1', 'cjr', 'CJR', 'Eligible', 1), ('E16P', NULL, 'cjr', 'CJR', 'Declined', 0),"
				+ " ('E16P', NULL, 'bpci', 'BPCI Advanced', 'Eligible', 1), ('E16P', NULL, 'bpci', 'CJR', 'Eligible', 1)");
		PortService portal = PatientBL.appContext.getBean("portalService", PortService.class);
		Map<String, String> ids = Collections.singletonMap("CJR", "6");
		String cjr = portal.getDefaultProgramStatusReason("E16P", "F1", "cjr", null, ids);
		// With facility F1 and 'cjr', exactly one Program element comes out, and its id 6 is taken
		// from the ids map by name.
		assertTrue(cjr.startsWith("<Programs><Program><Id>6</Id><Name>CJR</Name>"));
		assertEquals(cjr.indexOf("<Program>"), cjr.lastIndexOf("<Program>"));
		// Rows exist for both BPCI Advanced and CJR under 'bpci', but only BPCI Advanced, the one
		// program the map gives an id, appears in the result.
		String bpci = portal.getDefaultProgramStatusReason("E16P", null, "bpci", "BPCI Advanced,CJR",
				Collections.singletonMap("BPCI Advanced", "5"));
		assertEquals("<Programs><Program><Id>5</Id><Name>BPCI Advanced</Name><DefaultStatus>Eligible</DefaultStatus></Program></Programs>", bpci);
		// An enterprise with no rows gives the empty string, not an empty Programs element.
		assertEquals("", portal.getDefaultProgramStatusReason("E16X", null, "ccm", null, null));
		// Filtering the BPCI result with '6' removes its one program (id 5), which leaves the
		// self-closed <Programs/>.
		assertEquals("<Programs/>", portal.filterPortalStatusReasonListForEpisodePrograms(bpci, "6"));
	}

	/** An episode keeps only the diagnoses of its anchor admission; a diagnosis known as a DRG names the episode's problems. */
	@Test
	public void episodeRules() throws Exception {
		PatientService service = PatientBL.appContext.getBean("cmPatientService", PatientService.class);
		EpisodicBean episode = new EpisodicBean();
		episode.setCD(new CD("99223", "2.16.840.1.113883.6.12", "CPT", "Hospital care"));
		episode.setStatus("Active");
		// The episode's anchor date is day 1. Diagnosis 470 shares it, while I10 is dated day 2,
		// so only 470 is saved.
		episode.setAnchorAdmitDate(day(1));
		EpisodicDiagnosisBean anchor = new EpisodicDiagnosisBean();
		anchor.setCD(new CD("470", "DRG"));
		anchor.setAnchorAdmitDate(day(1));
		EpisodicDiagnosisBean earlier = new EpisodicDiagnosisBean();
		earlier.setCD(new CD("I10", "Hypertension"));
		earlier.setAnchorAdmitDate(day(2));
		episode.setDiagnosisList(Arrays.asList(anchor, earlier));
		// Patient 1605 has no episode before the save, so the active episode seen afterwards comes
		// from this save.
		assertFalse(service.isBPCIEpisodeActive(0, 0, null, "1605"));

		String episodeId = service.saveBPCIEpisode(0, 0, null, episode, "1605", "BPCI Advanced", null);

		assertTrue(service.isBPCIEpisodeActive(0, 0, null, "1605"));
		assertEquals(Collections.singletonList("470"), cm.queryForList(
				"SELECT DiagnosisCode FROM DR.PatientEpisodeDiagnosisProcedure WHERE EpisodeId = ?", String.class, episodeId));
		assertEquals("DRG::470", cm.queryForObject("SELECT DRGDescription FROM DR.PatientEpisode WHERE EpisodeId = ?",
				String.class, episodeId));
		assertEquals("A::1 | B::2", service.concatDRGsWithSeparator(Arrays.asList("A::1", "B::2")));
	}

	/** Readmissions are kept by type (an unknown type is dropped) and by admit date (one per date). */
	@Test
	public void readmissionRules() throws Exception {
		PatientService service = PatientBL.appContext.getBean("cmPatientService", PatientService.class);
		List<EncounterEpisodeReadmissionBean> readmissions = new ArrayList<>();
		// Each row is {type id, code}. 99223 is dated day 3 and the other rows day 4; type 9 is
		// not among the seeded ReAdmissionTypes.
		for (Object[] r : new Object[][] { { 1, "99221" }, { 2, "99222" }, { 2, "99223" }, { 9, "99224" } }) {
			EncounterEpisodeReadmissionBean bean = new EncounterEpisodeReadmissionBean();
			bean.setReadmitTypeId((Integer) r[0]);
			bean.setEncounterCode((String) r[1]);
			bean.setAnchorAdmitDate(day(r[1].equals("99223") ? 3 : 4));
			readmissions.add(bean);
		}
		service.savePatientReadmissionData("1606", readmissions);

		// Grouping by type: type 1 (BPCI R) has one row, type 2 (30D R) has two, and type 9 is
		// dropped, which leaves two keys.
		Map<String, List<EncounterEpisodeReadmissionBean>> byType = service.getSeparatedReadmissionData("1606");
		assertEquals(2, byType.size());
		assertEquals(1, byType.get("BPCI R").size());
		assertEquals(2, byType.get("30D R").size());
		// Keyed by date, day 3 holds 99223 and day 4's several rows collapse to one entry, which
		// gives two keys.
		Map<Date, EncounterEpisodeReadmissionBean> byDate = service.getReadmissionData("1606");
		assertEquals(2, byDate.size());
		assertEquals("99223", byDate.get(day(3)).getEncounterCode());
	}

	@Test
	public void alertAndBlockedProgramRules() throws Exception {
		PatientService service = PatientBL.appContext.getBean("cmPatientService", PatientService.class);
		PatientAlertsBean alert = new PatientAlertsBean();
		alert.setPatientId(1607);
		alert.setCatalogCode("PSS-1");
		alert.setChronicConditionId("0");
		alert.setSeverityId(CMCache.getAlertsSeverity("high"));
		// Saving the same bean twice returns 2 and writes two rows.
		assertEquals(2, service.saveConsolidatedPatientAlerts(Arrays.asList(alert, alert)));
		assertEquals(2, (int) cm.queryForObject("SELECT COUNT(*) FROM DR.PatientAlerts WHERE Patient_Key = 1607", Integer.class));
		service.deletePatientAlerts(1607);
		assertEquals(0, (int) cm.queryForObject("SELECT COUNT(*) FROM DR.PatientAlerts WHERE Patient_Key = 1607", Integer.class));

		// P1 has no row of its own under E16B, so the '-1' row decides: Diabetes is blocked and
		// CCM is not.
		assertTrue(service.isProgramBlockedForEnterpriseAndPractice("E16B", "P1", "Diabetes"));
		assertFalse(service.isProgramBlockedForEnterpriseAndPractice("E16B", "P1", "CCM"));
		List<String> practices = new ArrayList<>(Arrays.asList("P7", "P8", "P9"));
		// P7 is removed from the caller's list in place while P8 stays despite its row, and false
		// comes back because practices remain. A list holding only P7 gives true.
		assertFalse(service.isBPCICJRBlockedForEnterpriseAndPractices("E16B2", practices));
		assertEquals(Arrays.asList("P8", "P9"), practices);
		assertTrue(service.isBPCICJRBlockedForEnterpriseAndPractices("E16B2", new ArrayList<>(Arrays.asList("P7"))));
	}
}
