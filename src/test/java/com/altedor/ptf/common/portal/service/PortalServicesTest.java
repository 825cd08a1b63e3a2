/*
 * Tests the portal-side services reached through the PTFUtilService singleton. Each test seeds its
 * own rows through the shared JdbcTemplate, calls a service and checks what comes back. The tests
 * cover configuration and recurrence reads, patient look-up for messages, consumer monitoring,
 * automation settings and sequence, and user preferences.
 */
package com.altedor.ptf.common.portal.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.altedor.ptf.common.PTFMessageFeed;
import com.altedor.ptf.common.portal.entity.MonitoringLog;
import com.altedor.ptf.common.portal.entity.MonitoringLogDetails;
import com.altedor.ptf.common.portal.entity.RecurrenceConfig;
import com.altedor.ptf.common.portal.entity.UserPreferencesRequest;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** The portal's services (com.altedor.ptf.common.portal) through getInstance(). */
public class PortalServicesTest {

	private static final PTFUtilService PTF = PTFUtilServiceImpl.getInstance();
	/**
	 * The services read back the rows written through this template in each test.
	 */
	private final JdbcTemplate db = PTF.getSeedDataService().getSeedDataDAO().getJdbcTemplate();

	@Test
	public void clientSideConfigIsReadLowerCased() {
		db.update("INSERT INTO PORTAL.APP_CONFIGURATION VALUES ('I11.flag', 'TRUE'), ('I11.name', 'Portal')");
		// The value 'Portal' comes back as "portal" while the mixed-case key still matches, so
		// values are lower-cased and keys are not. A key missing from the table gives false from
		// checkElassandraFlag.
		assertEquals("portal", PTF.getClientSideConfigService().getConfig().get("I11.name"));
		assertTrue(PTF.getClientSideConfigService().checkElassandraFlag("I11.flag"));
		assertFalse(PTF.getClientSideConfigService().checkElassandraFlag("I11.none"));
	}

	@Test
	public void recurrenceShowsAllForAnyPracticeOrFileTypeAndRecordsTheEmail() {
		db.update("INSERT INTO PORTAL.DataRecurrence_Config (enterpriseId, practiceId, fileType, recurrence, warning, error, state, "
				+ "last_received_date) VALUES ('I11-RE', '-1', NULL, 'DAILY', ' 2 ', '3', 'ON', '2020-01-02 10:11:12.345'),"
				+ " ('I11-RE', 'I11-RP', 'CCDA', 'WEEKLY', NULL, NULL, NULL, NULL)");
		// With a null practice both rows come back, and the test relies on the '-1' row being
		// first. That row's practice '-1' and NULL fileType display as "All", its warning ' 2 ' is
		// trimmed to "2", and its stored timestamp loses the milliseconds.
		List<RecurrenceConfig> configs = PTF.getClientSideConfigService().getRecurrenceConfig("I11-RE", null);
		RecurrenceConfig any = configs.get(0);
		assertEquals("All", any.getPracticeId());
		assertEquals("All", any.getFileType());
		assertEquals("2", any.getWarn());
		assertEquals("2020-01-02 10:11:12", any.getLastReceivedDate());
		assertNull(any.getLastEmailSent());
		assertEquals("I11-RP", configs.get(1).getPracticeId());
		assertEquals("CCDA", configs.get(1).getFileType());
		// Naming a practice narrows the result to that practice's single row.
		assertEquals(1, PTF.getClientSideConfigService().getRecurrenceConfig("I11-RE", "I11-RP").size());

		// Only the listed id gets a last-email time: the '-1' row reads back non-null and the
		// practice row stays null.
		PTF.getClientSideConfigService().updateDataRecurrenceConfig(Collections.singletonList(any.getId()));
		assertNotNull(PTF.getClientSideConfigService().getRecurrenceConfig("I11-RE", "-1").get(0).getLastEmailSent());
		assertNull(PTF.getClientSideConfigService().getRecurrenceConfig("I11-RE", "I11-RP").get(0).getLastEmailSent());
	}

	@Test
	public void messagePatientsAreReadAcrossPracticesOfAMergingEnterprise() throws Exception {
		// I11-ME is marked as merging below and I11-NE is not. Each enterprise has one patient in
		// I11-P1 and one in I11-P2.
		db.update("INSERT INTO PAT.PATIENT (ID, ENTERPRISE_ID, PRACTICE_ID, ID_EXTENSION, GIVEN_NAME, LAST_NAME, DATE_OF_BIRTH, "
				+ "MODIFIEDDATE, GENDER_CODE) VALUES (1100001, 'I11-ME', 'I11-P1', 'M1', 'Ann', 'One', '19700101', GETDATE(), 'F'),"
				+ " (1100002, 'I11-ME', 'I11-P2', 'M2', 'Bob', 'Two', '19710101', GETDATE(), 'M'),"
				+ " (1100003, 'I11-NE', 'I11-P1', 'M3', 'Cy', 'Three', '19720101', GETDATE(), 'M'),"
				+ " (1100004, 'I11-NE', 'I11-P2', 'M4', 'Di', 'Four', '19730101', GETDATE(), 'F')");
		db.update("INSERT INTO PAT.ENTERPRISEMERGING VALUES ('I11-ME', 1)");

		// Both calls ask from I11-P1 for both of an enterprise's ids. The merging enterprise
		// returns both patients with practiceId "-1". The plain one returns only its I11-P1
		// patient, M3, with the practice kept.
		List<PTFMessageFeed> merged = PTF.getMessageService().getPatientInfo("I11-ME", "I11-P1", "1100001,1100002");
		assertEquals(2, merged.size());
		assertEquals("-1", merged.get(0).getPracticeId());
		List<PTFMessageFeed> plain = PTF.getMessageService().getPatientInfo("I11-NE", "I11-P1", "1100003,1100004");
		assertEquals(1, plain.size());
		assertEquals("I11-P1", plain.get(0).getPracticeId());
		assertEquals("M3", plain.get(0).getMrn());
		assertEquals("Cy", plain.get(0).getGivenName());
		assertNotNull(plain.get(0).getWfModifiedDate());
	}

	@Test
	public void pingedConsumersAreLoggedAndReported() throws Exception {
		// The last column is the active flag: I11_DOWN is active and I11_OFF is not, and only
		// active rows are returned.
		db.update("INSERT INTO MONITORING.Consumer_Configuration VALUES ('I11_DOWN', 'I11 Consumer', '127.0.0.1', '1', 1),"
				+ " ('I11_OFF', 'I11 Inactive', '127.0.0.1', '1', 0)");
		assertTrue(PTF.getMonitoringService().getActiveConsumerConfig().stream().anyMatch(c -> c.getCode().equals("I11_DOWN")));
		assertFalse(PTF.getMonitoringService().getActiveConsumerConfig().stream().anyMatch(c -> c.getCode().equals("I11_OFF")));

		// The ping reports I11_DOWN as Down with no email sent. The log read afterwards holds the
		// same status and log time, so the ping records what it reports.
		MonitoringLogDetails pinged = find(PTF.getMonitoringService().pingToMonitoringService(), "I11_DOWN");
		assertEquals("Down", pinged.getServiceStatus());
		assertEquals("Not Sent", pinged.getEmailStatus());
		MonitoringLogDetails logged = find(PTF.getMonitoringService().getMonitoringServiceLogs(), "I11_DOWN");
		assertEquals("Down", logged.getServiceStatus());
		assertEquals(pinged.getLogTime(), logged.getLogTime());
	}

	/**
	 * Parses the JSON into MonitoringLog and returns the first detail with the given code. get()
	 * throws if nothing matches, which fails the test.
	 */
	private static MonitoringLogDetails find(String json, String code) {
		return new Gson().fromJson(json, MonitoringLog.class).getLogDetails().stream()
				.filter(d -> code.equals(d.getServiceCode())).findFirst().get();
	}

	@Test
	public void automationReadsItsSettingsAndSequence() {
		// Two rows share the key I11.url under ids 11 and 12, and reading id 11 must return only
		// its own value.
		db.update("INSERT INTO AUTOMATION.SERVICES_PROPERTIES VALUES (11, 'I11.url', 'http://127.0.0.1'), (12, 'I11.url', 'other')");
		db.update("INSERT INTO AUTOMATION.WEBSERVICES_URIS VALUES ('I11.uri', '/ptf')");
		// Deleting first leaves exactly one platform_url row, which getCurrentAppName returns as a
		// one-entry map.
		db.update("DELETE FROM PAT.App_Configuration WHERE property = 'platform_url'");
		db.update("INSERT INTO PAT.App_Configuration VALUES ('platform_url', 'ptf11')");
		AutomationService automation = PTF.getAutomationService();
		assertTrue(automation.checkSqlConnectionAlive());
		assertEquals(Collections.singletonMap("I11.url", "http://127.0.0.1"), automation.getAutomationConfigurations(11));
		assertEquals("/ptf", automation.getAutomationWebServicesUris().get("I11.uri"));
		assertEquals(Collections.singletonMap("platform_url", "ptf11"), automation.getCurrentAppName());
		// Two calls in a row differ by one, so each call advances the sequence.
		long id = automation.getSequencedId();
		assertEquals(id + 1, automation.getSequencedId());
	}

	@Test
	public void preferencesAreInsertedOnceThenUpdated() {
		UserPreferencesService preferences = PTF.getUserPreferencesService();
		UserPreferencesRequest request = new UserPreferencesRequest();
		request.setUserId("1101");
		request.setEnterpriseId("I11-UE");
		// With no saved row the id is 0. Saving with a preferenceId of "0" inserts a new row,
		// whose id is then above 0.
		assertEquals(0, preferences.getPreferencesId(request));
		request.setPreferenceId("0");
		request.setPreferencesJson("{\"grid\":1}");
		assertTrue(preferences.saveUserPreferencesData(request));
		long id = preferences.getPreferencesId(request);
		assertTrue(id > 0);

		// Saving with the row's own id updates that row: the id stays the same and the JSON reads
		// back as the new value.
		request.setPreferenceId(String.valueOf(id));
		request.setPreferencesJson("{\"grid\":2}");
		assertTrue(preferences.saveUserPreferencesData(request));
		assertEquals(id, preferences.getPreferencesId(request));
		assertEquals("{\"grid\":2}", preferences.getUserPreferences(request).getPreferencesJson());
		assertEquals("I11-UE", preferences.getUserPreferences(request).getEnterpriseId());
	}
}
