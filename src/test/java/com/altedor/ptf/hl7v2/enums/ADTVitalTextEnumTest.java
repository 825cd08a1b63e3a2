package com.altedor.ptf.hl7v2.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ADTVitalTextEnumTest {

	@Test
	public void textLookUpMatchesCodeOrSenderTextIgnoringCase() {
		assertEquals(ADTVitalTextEnum.PULSE, ADTVitalTextEnum.textLookUp("8867-4"));
		assertEquals(ADTVitalTextEnum.BP_AGGREGATE, ADTVitalTextEnum.textLookUp(" blood pressure "));
		assertEquals("29463-7", ADTVitalTextEnum.textLookUp("Wt").getCode());
		assertNull(ADTVitalTextEnum.textLookUp("Glucose"));
		assertNull(ADTVitalTextEnum.textLookUp(null));
	}
}
