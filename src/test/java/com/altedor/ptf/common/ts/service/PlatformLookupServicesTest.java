/*
 * Checks the look-up services reached from the PTFUtilService singleton: configuration properties,
 * web-service users, PES hierarchy and rule queries, portal id checks, the workflow enrollment log
 * and deletion of automation patients. The @BeforeClass step writes I11-prefixed rows into shared
 * tables through the service's own JdbcTemplate, so the read tests see only data this class
 * controls. Each test reads or writes its own ids and does not depend on another test's run order.
 */
package com.altedor.ptf.common.ts.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.altedor.ptf.common.PTFMessageFeed;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EnterprisePractice;
import com.altedor.ptf.common.ts.entity.HierarchyFields;
import com.altedor.ptf.common.ts.entity.LookupBean;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.RuleInfo;
import com.altedor.ptf.common.ts.entity.UserHierarchy;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** Settings, PES look-ups, portal verification, enrollment logging and automation clean-up through getInstance(). */
public class PlatformLookupServicesTest {

	/**
	 * Initialised at class load, so the context exists before seed runs.
	 */
	private static final PTFUtilService PTF = PTFUtilServiceImpl.getInstance();

	@BeforeClass
	public static void seed() {
		// Takes the JdbcTemplate from the service's own DAO, so the rows go to the database the
		// service reads.
		JdbcTemplate db = PTF.getSeedDataService().getSeedDataDAO().getJdbcTemplate();
		// The columns are id, name, parent, level, type and feed id. I11-V2 hangs directly off the
		// enterprise and I11-P2 belongs to I11-OE; they are the rows the look-ups must leave out.
		db.update("INSERT INTO DBO.Enterprise_Hierarchy VALUES ('I11-E', 'Ent 11', NULL, 1, 'Enterprise', 'I11-IE'),"
				+ " ('I11-P', 'Practice 11', 'I11-E', 2, 'Practice', 'I11-IP'), ('I11-V', 'Provider 11', 'I11-P', 3, 'Provider', 'I11-IV'),"
				+ " ('I11-V2', 'Provider 11b', 'I11-E', 3, 'Provider', NULL), ('I11-P2', 'Other 11', 'I11-OE', 2, 'Practice', NULL)");
		// Rule 11001's last value 11010 matches the category link below, while 11002's 11020 does
		// not, so only 11001 belongs to category I11-CAT.
		db.update("INSERT INTO DBO.D1_RULE VALUES (11001, 'I11-R', 'Rule 11', 11010), (11002, 'I11-X', 'Other', 11020)");
		db.update("INSERT INTO DBO.D1_RULE_CATEGORY VALUES (11005, 'I11-CAT', 11)");
		db.update("INSERT INTO DBO.D1_CATEGORY_RULE VALUES (11005, 11010)");
		// Deleting first keeps the insert from clashing with a row left by an earlier run and
		// fixes the value at '11'.
		db.update("DELETE FROM PAT.App_Configuration WHERE property IN ('ccm.discharge.email.threshold.days', 'I11.other')");
		// I11.other is a second row the test expects getCMServiceProperties to leave out.
		db.update("INSERT INTO PAT.App_Configuration VALUES ('ccm.discharge.email.threshold.days', '11'), ('I11.other', 'x')");
		db.update("INSERT INTO PAT.PTF_WEB_SERVICE_USER VALUES ('I11-ws', 'secret11')");
	}

	@Test
	public void cmServicePropertiesAndWebServiceUsers() {
		assertEquals("11", PTF.getCMServiceProperties().get("ccm.discharge.email.threshold.days"));
		assertFalse(PTF.getCMServiceProperties().containsKey("I11.other"));
		// get() throws NoSuchElementException if the seeded user is not returned.
		LookupBean user = PTF.getUser().stream().filter(u -> "I11-ws".equals(u.getUserName())).findFirst().get();
		assertEquals("secret11", user.getPassword());
	}

	@Test
	public void practicesProvidersAndRulesAreLookedUp() {
		List<HierarchyFields> practices = PTF.getPESService().findPracticesByEnterpriseId("I11-E");
		// The count is 1 because I11-V2 is a provider and I11-P2 has another parent.
		assertEquals(1, practices.size());
		assertEquals("I11-P", practices.get(0).getHierarchyId());
		assertEquals("Practice 11", practices.get(0).getName());
		assertEquals(2, practices.get(0).getHierarchyLevel());
		assertEquals("I11-V", PTF.getPESService().findProvidersByPracticeId("I11-P").get(0).getHierarchyId());
		List<RuleInfo> rules = PTF.getPESService().findRulesByCatalogCode("I11-CAT");
		assertEquals(1, rules.size());
		assertEquals(11001, rules.get(0).getId());
		assertEquals("I11-R", rules.get(0).getCode());
		assertEquals("Rule 11", rules.get(0).getName());
	}

	@Test
	public void userHierarchyHasTheLevelOfTheId() {
		assertLevels(PTF.getPESService().getUserHierarchy("I11-E"), true, false, false);
		assertLevels(PTF.getPESService().getUserHierarchy("I11-P"), false, true, false);
		assertLevels(PTF.getPESService().getUserHierarchy("I11-V"), false, false, true);
		// An unknown id still yields a hierarchy object, with all three flags false.
		assertLevels(PTF.getPESService().getUserHierarchy("I11-none"), false, false, false);
	}

	private static void assertLevels(UserHierarchy h, boolean enterprise, boolean practice, boolean provider) {
		assertEquals(enterprise, h.isEnterpriseLevel());
		assertEquals(practice, h.isPracticeLevel());
		assertEquals(provider, h.isProviderLevel());
	}

	@Test
	public void feedIdsMapToThePortalsEnterpriseAndPractice() {
		PortalService portal = PTF.getPortalService();
		// Feed ids (the last hierarchy column) are mapped to the internal enterprise and practice
		// ids.
		EnterprisePractice pair = portal.verifyEnterprisePracticeId("I11-IE", "I11-IP", null);
		assertEquals("I11-E", pair.getEnterpriseId());
		assertEquals("I11-P", pair.getPracticeId());
		assertEquals("I11-P", portal.verifyEnterprisePracticeId("I11-E", "I11-P", null).getPracticeId());
		// A practice under another enterprise gives a null practice id; the pair itself is still
		// returned.
		assertNull(portal.verifyEnterprisePracticeId("I11-IE", "I11-P2", null).getPracticeId());
		assertEquals("I11-P", portal.verifyPracticeId("I11-IP").getPracticeId());
		// A provider's feed id is not accepted as a practice.
		assertNull(portal.verifyPracticeId("I11-IV").getPracticeId());
		assertEquals("Practice 11", portal.getPracticeNameById("I11-E", "I11-P"));
		// The name is found only when the practice belongs to the given enterprise.
		assertNull(portal.getPracticeNameById("I11-OE", "I11-P"));
	}

	@Test
	public void enrollmentIsLoggedAndProcessedFeedsCounted() throws Exception {
		WorkflowByEnrollmentLogService log = PTF.getWorkflowByEnrollmentLogService();
		PTFMessageFeed feed = new PTFMessageFeed();
		feed.setEnterpriseId("I11-WF");
		feed.setPracticeId("I11-P");
		// 1300000000000 ms after the epoch falls in 2011, inside the date range queried below.
		feed.setWfModifiedDate(new Date(1300000000000L));
		log.insertWorkflowByEnrollmentLog(feed, true, true, false);
		// The inserted entry counts as processed only after updateWorkflowByEnrollmentLog, so the
		// count goes from 0 to 1.
		assertEquals(0, log.getProcessedFileCount("I11-WF", "2011-01-01", "2011-12-31"));
		log.updateWorkflowByEnrollmentLog(feed, "CM");
		assertEquals(1, log.getProcessedFileCount("I11-WF", "2011-01-01", "2011-12-31"));
		// The logged time is the feed's wfModifiedDate, compared in milliseconds.
		assertEquals(Collections.singletonList(1300000000000L),
				log.getProcessedFileLogTime("I11-WF", "2011-01-01", "2011-12-31").stream().map(Date::getTime).collect(java.util.stream.Collectors.toList()));
	}

	@Test
	public void automationPatientIsFoundAndDeleted() throws Exception {
		Patient patient = new Patient();
		patient.setId(KeyGenerator.generateKey());
		patient.setIdExtension("I11-MRN");
		patient.setGivenName("Auto");
		patient.setLastName("Mation");
		patient.setDateOfBirth("19800101");
		patient.setGender(new CD("M"));
		ProviderOrganization organization = new ProviderOrganization();
		organization.setEnterpriseId("I11-AE");
		organization.setPracticeId("I11-AP");
		patient.setProviderOrganization(organization);
		Record record = new Record(KeyGenerator.generateKey());
		record.setPatientId(patient.getId());
		patient.getRecords().add(record);
		PTF.save(patient);

		assertEquals(patient.getId(), PTF.findTestPatient("I11-AE", "I11-AP", "I11-MRN").getId());
		assertEquals(Collections.singletonList(record.getId()), PTF.getRecordIdListByPPIDQry(String.valueOf(patient.getId())));
		// A practice that does not match leaves the patient in place.
		PTF.deleteAutomationPatientData("I11-AE", "I11-OTHER", patient.getId());
		assertTrue(PTF.isPatientExists(patient.getId()));
		PTF.deleteAutomationPatientData("I11-AE", "I11-AP", patient.getId());
		// With the matching enterprise and practice, both the patient and its records are gone.
		assertNull(PTF.findTestPatient("I11-AE", "I11-AP", "I11-MRN"));
		assertTrue(PTF.getRecordIdListByPPIDQry(String.valueOf(patient.getId())).isEmpty());
	}
}
