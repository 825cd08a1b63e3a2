/*
 * Checks the seed-data look-ups on rows inserted into the shared tables, through a SeedDataService
 * built here around the context's DAO. The inserted keys carry padding spaces and the look-ups use
 * other case or order, so the assertions fix how each look-up normalises its key.
 */
package com.altedor.ptf.common.ts.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The seed data look-ups on rows the test inserts, through the context's seedDataDAO. The look-ups
 * cache a table on first use, so a fresh service is taken: the shared bean may have been filled by
 * an earlier test.
 */
public class SeedDataServiceTest {

	@Test
	public void lookupsReadTheirSeedTables() throws Exception {
		SeedDataService seedData = new SeedDataService();
		// Sharing the context's DAO sends the fresh service to the same database as the inserts.
		seedData.setSeedDataDAO(PTFUtilServiceImpl.getInstance().getSeedDataService().getSeedDataDAO());
		JdbcTemplate db = seedData.getSeedDataDAO().getJdbcTemplate();
		db.update("INSERT INTO PAT.D1_HL7ENCOUNTERS (CODE, CODE_SYSTEM, CODE_SYSTEM_NAME, DISPLAY_NAME) VALUES (' I10E ', '2.16.840.1.113883.6.12', 'CPT', 'Office visit')");
		db.update("INSERT INTO PAT.MiHIN_Facility_Crosswalk VALUES (' I10ENT ', 'Ten Health', ' I10FAC ', 'Ten Hospital', 'HOSP', 'I10-INT')");
		db.update("INSERT INTO PAT.HL7v2_EVENTS_CONFIGURATION VALUES ('ADT', 'I10', 'ADT_A10', 'A10PREF')");
		db.update("INSERT INTO PAT.RESTRICTED_MRN VALUES ('I10-MRN')");
		db.update("INSERT INTO PAT.HL7V2_SERVING_FACILITY_TYPES VALUES ('I10T', 'Ten Type')");

		// The stored code ' I10E ' is found by 'I10E', so stored codes are expected to be trimmed.
		assertEquals("Office visit", seedData.getEncounterSeedData("I10E").getDisplayName());
		assertEquals("I10ENT", seedData.getFacilityCrosswalkMap("I10FAC").getEnterpriseId());
		assertNull(seedData.getFacilityCrosswalkMap("I10-NONE"));
		assertEquals("A10PREF", seedData.getHL7v2EventConfiguration("ADT", "I10", "ADT_A10"));
		// The same row is expected to be found with the arguments in another order and with
		// 'ADTA10' in place of 'ADT_A10'.
		assertEquals("A10PREF", seedData.getHL7v2EventConfiguration("I10", "ADTA10", "ADT"));
		// Trimming also applies to the MRN passed in.
		assertTrue(seedData.isRestrictedMRN(" I10-MRN "));
		assertFalse(seedData.isRestrictedMRN("I10-OTHER"));
		// The name is matched regardless of case: 'ten type' finds 'Ten Type'.
		assertEquals("I10T", seedData.getServingFacilityType("ten type").getType());
		assertNull(seedData.getServingFacilityType("I10-NONE"));
	}
}
