/*
 * Exercises the patient store operations of the PTFUtilService singleton against the database
 * named by the db.url system property. A @BeforeClass step inserts enterprise configuration rows
 * for the merging, MPI and attributed-enterprise tests. The helpers build patients that all share
 * one set of demographics, so each test keeps to its own enterprise and MRN ids (9-En, 9-MRN-n) to
 * avoid matching another test's patient. Most tests follow the order find, then save, then update
 * against the stored match.
 */
package com.altedor.ptf.common.ts.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.exception.PTFException;
import com.altedor.ptf.common.ts.entity.AttributedProvider;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.OrganizationEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/** The patient store jobs of PTFUtilService through getInstance(), on the SQL Server stand-in. */
public class PatientServiceTest {

	/**
	 * Assigned once in seed and shared by every test, so all tests work on one context and one
	 * database.
	 */
	private static PTFUtilService ptf;

	@BeforeClass
	public static void seed() {
		ptf = PTFUtilServiceImpl.getInstance();
		// A separate JdbcTemplate on the same URL writes the seed rows, so the service sees them
		// only because both point at one database.
		JdbcTemplate db = new JdbcTemplate(new DriverManagerDataSource(System.getProperty("db.url")));
		// The inserts give no column list and rely on each table's column order. The 1 here makes
		// isEnterpriseMerging("9-EM") true, and the 0 in the next row turns MPI off for 9-EM.
		db.update("INSERT INTO PAT.ENTERPRISEMERGING VALUES ('9-EM', 1)");
		db.update("INSERT INTO PAT.ENTERPRISE_MPI VALUES ('9-EM', 0)");
		// Marks 9-EA as attributed, allows practice 9-PA and sets G1 as its bypass group, as
		// checked in attributedEnterpriseRules.
		db.update("INSERT INTO PAT.ENTERPRISE_ATTRIBUTED VALUES ('9-EA', 1)");
		db.update("INSERT INTO PAT.ALLOWED_PRACTICE VALUES ('9-EA', '9-PA')");
		db.update("INSERT INTO PAT.BYPASS_ATTRIBUTED_GROUPS VALUES ('9-EA', 'G1')");
	}

	/**
	 * Builds an unsaved patient with a fresh key and with mrn as both idExtension and the only MRN
	 * (root 2.16.9). It also gets fixed demographics (Ada Nine, 19700101, F), the given enterprise
	 * and practice, and one record dated recordDate in yyyyMMdd form.
	 */
	private static Patient patient(String mrn, String enterpriseId, String practiceId, String recordDate) throws Exception {
		Patient patient = new Patient();
		patient.setId(KeyGenerator.generateKey());
		patient.setIdExtension(mrn);
		patient.setGivenName("Ada");
		patient.setLastName("Nine");
		patient.setDateOfBirth("19700101");
		patient.setGender(new CD("F"));
		patient.getMrnList().add(new ID("2.16.9", mrn));
		ProviderOrganization organization = new ProviderOrganization();
		organization.setEnterpriseId(enterpriseId);
		organization.setPracticeId(practiceId);
		patient.setProviderOrganization(organization);
		patient.getPracticeList().addAll(OrganizationEntity.getOrganizationEntityList(new String[] { practiceId }));
		Record record = new Record(KeyGenerator.generateKey());
		record.setRecordDate(new java.text.SimpleDateFormat("yyyyMMdd").parse(recordDate));
		patient.getRecords().add(record);
		return patient;
	}

	/**
	 * Always uses record date 20200101, which the update test compares its 20190101 and 20210101
	 * records against. The null check makes a leftover match fail here instead of being silently
	 * updated.
	 */
	private static Patient saved(String mrn, String enterpriseId, String practiceId) throws Exception {
		Patient patient = patient(mrn, enterpriseId, practiceId, "20200101");
		assertNull(ptf.find(patient, new StringBuilder()));
		ptf.save(patient);
		return patient;
	}

	@Test
	public void readmeExampleSavesFindsAndUpdatesAPatient() throws Exception {
		Patient patient = patient("9-MRN-1", "9-E1", "9-P1", "20200101");
		// The same builder goes to both find calls; the assertion expects its final content to be
		// "1".
		StringBuilder result = new StringBuilder();
		if (ptf.find(patient, result) == null) {
			ptf.save(patient);
		}
		Patient stored = ptf.find(patient, result);
		Record next = new Record(KeyGenerator.generateKey());
		next.setRecordDate(new Date());
		// Replaces the records with one record dated now, newer than the stored 20200101 one, so
		// the last-name change is applied.
		patient.setRecords(new HashSet<>(Collections.singleton(next)));
		patient.setLastName("King");
		ptf.updatePatient(patient, stored, false);

		assertEquals("1", result.toString());
		assertEquals("King", ptf.findByEnterpriseAndMrn("9-E1", "9-MRN-1").getLastName());
	}

	@Test
	public void aSavedPatientIsFoundByItsKeyMrnAndPractice() throws Exception {
		Patient patient = saved("9-MRN-2", "9-E2", "9-P2");
		assertEquals("Ada", ptf.findPatientByPpid(patient.getId()).getGivenName());
		assertTrue(ptf.isPatientExists(patient.getId()));
		// A neighbouring key that the test expects to have no patient.
		assertFalse(ptf.isPatientExists(patient.getId() + 1));
		assertTrue(ptf.isMRNExist("9-E2", "9-P2", "9-MRN-2"));
		assertFalse(ptf.isMRNExist("9-E2", "9-P2", "9-MRN-X"));
		// Compared as sets, so the order of MRNs is not checked.
		assertEquals(Collections.singleton(new ID("2.16.9", "9-MRN-2")), ptf.findMRNList(patient.getId()));
		assertEquals("9-P2", ptf.findPracticeByPK(patient.getId()));
	}

	@Test
	public void findMatchesMrnSsnOrNameBirthDateAndGenderWithinTheEnterprise() throws Exception {
		Patient patient = patient("9-MRN-3", "9-E3", "9-P3", "20200101");
		patient.setSsnExt("900-09-0003");
		// The result of find is ignored; the call only precedes save, as in the other tests.
		ptf.find(patient, new StringBuilder());
		ptf.save(patient);

		// Same name, birth date and gender but a different MRN, in the same enterprise: the test
		// expects a demographic match.
		Patient byDemographics = patient("9-MRN-OTHER", "9-E3", "9-P3", "20200101");
		assertEquals(patient.getId(), ptf.find(byDemographics, new StringBuilder()).getId());
		// The given name differs, so only the shared SSN can produce the match.
		Patient bySsn = patient("9-MRN-OTHER", "9-E3", "9-P3", "20200101");
		bySsn.setGivenName("Eve");
		bySsn.setSsnExt("900-09-0003");
		assertEquals(patient.getId(), ptf.find(bySsn, new StringBuilder()).getId());
		// With no SSN, neither the MRN nor the name matches, so find returns null.
		bySsn.setSsnExt(null);
		assertNull(ptf.find(bySsn, new StringBuilder()));
		// The saved MRN in another enterprise does not match, so matching is scoped to the
		// enterprise.
		assertNull(ptf.find(patient("9-MRN-3", "9-E3-OTHER", "9-P3", "20200101"), new StringBuilder()));

		assertEquals("Patient exists", ptf.isPatientWithDemographicsExists("Ada", "Nine", "19700101", "F", null, "9-E3", "9-P3"));
		// Only the gender differs, and the method answers with the fixed text instead of a
		// boolean.
		assertEquals("Patient does not exist", ptf.isPatientWithDemographicsExists("Ada", "Nine", "19700101", "M", null, "9-E3", "9-P3"));
	}

	@Test
	public void demographicsAndMrnsChangeOnlyForARecordNotOlderThanTheStoredOne() throws Exception {
		Patient patient = saved("9-MRN-4", "9-E4", "9-P4");
		// A record dated 20190101 is older than the stored one, and MRN 9-MRN-4B is new; find
		// still matches on demographics.
		Patient older = patient("9-MRN-4B", "9-E4", "9-P4", "20190101");
		Patient stored = ptf.find(older, new StringBuilder());
		older.setGivenName("Old");
		ptf.updatePatient(older, stored, false);
		assertEquals("Ada", ptf.findPatientByPpid(patient.getId()).getGivenName());

		Patient newer = patient("9-MRN-4", "9-E4", "9-P4", "20210101");
		// The two-argument updatePatient gets no stored match, so the incoming patient carries the
		// saved key.
		newer.setId(patient.getId());
		newer.setGivenName("New");
		// The test expects the return value to be the patient as it was before the update, while
		// the store now holds "New".
		assertEquals("Ada", ptf.updatePatient(newer, false).getGivenName());
		assertEquals("New", ptf.findPatientByPpid(patient.getId()).getGivenName());
		// After both updates the list holds the original MRN and the one sent with the older
		// record.
		assertEquals(new HashSet<>(Arrays.asList(new ID("2.16.9", "9-MRN-4"), new ID("2.16.9", "9-MRN-4B"))),
				ptf.findMRNList(patient.getId()));

		ptf.updatePracticeId("9-P4B", patient.getId());
		assertEquals("9-P4B", ptf.findPracticeByPK(patient.getId()));
	}

	@Test
	public void aMergingEnterpriseKeepsEveryPracticeAndMpiIsOnUnlessTurnedOff() throws Exception {
		assertTrue(ptf.isEnterpriseMerging("9-EM"));
		assertFalse(ptf.isEnterpriseMerging("9-E5"));
		// 9-EM has an MPI row with 0; 9-E5 has no row and the test expects true, so MPI is on by
		// default.
		assertFalse(ptf.isMPIEnabled("9-EM"));
		assertTrue(ptf.isMPIEnabled("9-E5"));

		Patient patient = saved("9-MRN-5", "9-EM", "9-PA");
		Patient fromOtherPractice = patient("9-MRN-5", "9-EM", "9-PB", "20210101");
		ptf.updatePatient(fromOtherPractice, ptf.find(fromOtherPractice, new StringBuilder()), true);
		// With true as the third argument the incoming practice is kept alongside the stored one,
		// read back comma-joined with the newer practice first.
		assertEquals("9-PB,9-PA", ptf.findPracticeByPK(patient.getId()));
	}

	@Test
	public void attributedEnterpriseRules() throws Exception {
		assertTrue(ptf.isAttributedEnterprise("9-EA"));
		assertFalse(ptf.isAttributedEnterprise("9-E6"));
		assertTrue(ptf.getAttributedEnterprise().contains("9-EA"));
		assertTrue(ptf.isBPCIPractice("9-EA", "9-PA"));
		assertFalse(ptf.isBPCIPractice("9-EA", "9-PB"));
		assertTrue(ptf.isAllPracticesAllowedOnAttributedEnterprise("9-EA"));
		assertFalse(ptf.isAllPracticesAllowedOnAttributedEnterprise("9-E6"));
		assertTrue(ptf.needToByPassBasedOnGroup("9-EA", "G1"));
		assertFalse(ptf.needToByPassBasedOnGroup("9-EA", "G2"));

		Patient patient = patient("9-MRN-6", "9-EA", "9-PA", "20200101");
		patient.setAttributedProvider(new AttributedProvider());
		patient.getAttributedProvider().setGroup("G1");
		// Before saveAttributedPatient no attributed match exists, even though the group is set.
		assertNull(ptf.findAttributedPatient(patient, InputType.CCDA));
		ptf.saveAttributedPatient(patient, false);
		// CCDA and flat-file input match on demographics only; other input also on the MRN
		patient.setIdExtension("9-MRN-6B");
		assertEquals("G1", ptf.findAttributedPatient(patient, InputType.CCDA).getAttributedProvider().getGroup());
		// With null as the input type the changed MRN is compared, so there is no match.
		assertNull(ptf.findAttributedPatient(patient, null));
	}

	@Test
	public void failuresReachTheCallerAsPTFException() throws Exception {
		Patient patient = saved("9-MRN-7", "9-E7", "9-P7");
		try {
			// A second save of the same key is expected to surface as PTFException with the
			// underlying failure as its cause.
			ptf.save(patient);
			fail("saved twice");
		} catch (PTFException expected) {
			assertNotNull(expected.getCause());
		}
		patient.setDateOfBirth(null);
		try {
			// With a null birth date, find is expected to fail with a NullPointerException wrapped
			// in PTFException.
			ptf.find(patient, new StringBuilder());
			fail("found without a birth date");
		} catch (PTFException expected) {
			assertTrue(expected.getCause() instanceof NullPointerException);
		}
	}
}
