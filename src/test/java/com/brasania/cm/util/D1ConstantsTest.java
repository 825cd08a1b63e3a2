package com.brasania.cm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Map;

import org.junit.Test;

public class D1ConstantsTest {

	/** Every code-system abbreviation the care-management database keeps resolves to an OID. */
	@Test
	public void codeSystemAbbreviationsResolveToOids() {
		for (Map<String, String> map : new Map[] { D1Constants.reverseEncounterCS, D1Constants.reverseDiagnosisCode,
				D1Constants.medicationSource, D1Constants.reverseAllergiesTypeSource }) {
			for (String name : map.values()) {
				assertNotNull(name, D1Constants.getCodeId(name));
			}
		}
		assertEquals(D1Constants.IcdDiagSystemCode, D1Constants.getCodeId(D1Constants.reverseDiagnosisCode.get("ICD9")));
		assertEquals("RXNORM", D1Constants.medicationSource.get("RXNORM"));
	}
}
