package com.altedor.ptf.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PTFUtilsTest {

	@Test
	public void vitalSignsTakeTheUnitsOfTheirKind() {
		assertTrue(PTFUtils.isValidUnit("8302-2", "cm"));
		assertTrue(PTFUtils.isValidUnit("8302-2", "[in_i]"));
		assertTrue(PTFUtils.isValidUnit("29463-7", "[lb_av]"));
		assertTrue(PTFUtils.isValidUnit("8310-5", "Cel"));
		assertTrue(PTFUtils.isValidUnit("8480-6", "mm[Hg]"));
		assertTrue(PTFUtils.isValidUnit("2710-2", "%"));
		assertFalse(PTFUtils.isValidUnit("8302-2", "kg"));
		assertFalse(PTFUtils.isValidUnit("8867-4", "mm[Hg]"));
		assertFalse(PTFUtils.isValidUnit("8867-4", " "));
		assertTrue(PTFUtils.isValidUnit("HT", "cm"));
	}

	@Test
	public void socialSecurityNumbersFollowTheIssuingRules() {
		assertTrue(PTFUtils.isSSNValid("123456789"));
		assertTrue(PTFUtils.isSSNValid("123-45-6789"));
		for (String ssn : new String[] { "12345678", "123-456789", "000-45-6789", "666-45-6789", "900-45-6789",
				"123-00-6789", "123-45-0000", "12a456789" }) {
			assertFalse(ssn, PTFUtils.isSSNValid(ssn));
		}
	}
}
