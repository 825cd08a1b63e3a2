package com.altedor.ptf.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MPIUtilTest {

	@Test
	public void phoneNumbersAreReducedToTheirDigits() {
		for (String phone : new String[] { "tel:+1(555) 010-4477", "555.010.4477", "15550104477", "(555) 010-4477 ext. 12",
				"555-010-4477x12", "tel:555-010-4477;ext=12" }) {
			assertEquals(phone, "5550104477", MPIUtil.normalizePhoneNumber(phone));
		}
		assertEquals("4420794601", MPIUtil.normalizePhoneNumber("44 20 7946 01"));
		assertNull(MPIUtil.normalizePhoneNumber("mailto:jane@example.org"));
		assertNull(MPIUtil.normalizePhoneNumber("12345"));
		assertNull(MPIUtil.normalizePhoneNumber(" "));
	}
}
