/*
 * Seeds one disease-code row through the service's own JdbcTemplate. It then checks that
 * getDiseaseInfoByCode matches on code and section together and maps the row's name columns.
 */
package com.altedor.ptf.common.code.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altedor.ptf.common.ts.entity.DiseaseCodeDetail;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import java.util.List;

import org.junit.Test;

/** Disease look-up by code within a section, through getInstance(). */
public class DiseaseCodeServiceTest {

	@Test
	public void diseaseOfACodeInItsSection() {
		PTFUtilService ptf = PTFUtilServiceImpl.getInstance();
		// VALUES has no column list, so the six values must follow the table's column order.
		ptf.getSeedDataService().getSeedDataDAO().getJdbcTemplate().update("INSERT INTO PAT.DISEASE_CODE VALUES "
				+ "('Diabetes', 'Type 2', 'problem', 'I11-44054006', '2.16.840.1.113883.6.96', 'SNOMED CT')");
		List<DiseaseCodeDetail> details = ptf.getDiseaseCodeService().getDiseaseInfoByCode("I11-44054006", "problem");
		assertEquals(1, details.size());
		assertEquals("Diabetes", details.get(0).getDiseaseName());
		assertEquals("Type 2", details.get(0).getSubDiseaseName());
		assertEquals("SNOMED CT", details.get(0).getCodeSystemName());
		// The same code under another section gives an empty list rather than null, so the section
		// is part of the match.
		assertTrue(ptf.getDiseaseCodeService().getDiseaseInfoByCode("I11-44054006", "result").isEmpty());
	}
}
