/*
 * Seeds one time period, I11-Q1, into the DEMO tables through the JdbcTemplate reached from the
 * PTFUtilService singleton, then checks what DemoService reads back for that period: the dashboard
 * counts, the pop-up rows by data element and by sub-element, and the labs figures. A period with
 * no seeded row, I11-Q2, gives null.
 */
package com.altedor.ptf.demo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.demo.entity.DataCountPopUp;

import java.util.List;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** The demo dashboard's figures for a time period, through getInstance(). */
public class DemoServiceTest {

	@Test
	public void dashboardFiguresAndPopUpsOfThePeriod() {
		PTFUtilService ptf = PTFUtilServiceImpl.getInstance();
		// The rows go in through the seed-data DAO's JdbcTemplate, and the asserts below only hold
		// if DemoService reads the same tables.
		JdbcTemplate db = ptf.getSeedDataService().getSeedDataDAO().getJdbcTemplate();
		db.update("INSERT INTO DEMO.DATA_COUNT (TIME_PERIOD, TOTAL_FILES, VALIDATED_FILES, REJECTED_FILES, SCORE) VALUES ('I11-Q1', 9, 7, 2, '78')");
		db.update("INSERT INTO DEMO.DATA_COUNT_POP_UP (TIME_PERIOD, DATA_ELEMENT, SUB_ELEMENT, MRN) VALUES ('I11-Q1', 'Rejected_Files', 'DOB', 'M1'),"
				+ " ('I11-Q1', 'Rejected_Files', 'Gender', 'M2'), ('I11-Q1', 'Accepted_Files', NULL, 'M3')");
		db.update("INSERT INTO DEMO.PATIENTS_WITH_LABS (TIME_PERIOD, PATIENTS_WITH_LABS, HBA1C, PAP_TEST) VALUES ('I11-Q1', 4, 3, 'n/a')");
		DemoService demo = ptf.getDemoService();

		assertEquals(9, demo.dataCount("I11-E", "I11-Q1").getTotalFileCount());
		assertEquals(2, demo.dataCount("I11-E", "I11-Q1").getRejectedFileCount());
		assertEquals("78", demo.dataCount("I11-E", "I11-Q1").getScore());
		// All three seeded rows come back for 'total_files' even with its lower case and the
		// spaces around ' 10 '. With '1' as the third argument, on the next line, only one row
		// comes back.
		assertEquals(3, demo.getDataCountDetailPopUp("total_files", "I11-Q1", " 10 ").size());
		assertEquals(1, demo.getDataCountDetailPopUp("Total_Files", "I11-Q1", "1").size());
		List<DataCountPopUp> rejected = demo.getDataCountDetailPopUp("Rejected_Files", "I11-Q1", "10");
		assertEquals(2, rejected.size());
		// Of the two Rejected_Files rows only M2 has sub-element Gender, so it is the first and
		// only match.
		assertEquals("M2", demo.getDataCountSubElementDetailPopUp("Gender", "I11-Q1", "10").get(0).getMrn());
		assertEquals(3, demo.getPatientsWithLabs("I11-Q1").getHba1c());
		assertEquals("n/a", demo.getPatientsWithLabs("I11-Q1").getPapTest());
		// No labs row was seeded for I11-Q2, so the lookup gives null rather than an empty object.
		assertNull(demo.getPatientsWithLabs("I11-Q2"));
	}
}
