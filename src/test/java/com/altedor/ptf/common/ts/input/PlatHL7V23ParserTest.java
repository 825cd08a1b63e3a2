/*
 * Checks the v2.3 path of the shared service. The ADT sample is written as v2.5.1, so each case
 * first rewrites the version to 2.3 and then runs canParseHL7V23File and parseHL7V2_2_3. Single
 * fields are then broken one at a time to show which refusal text canParse gives. The unaltered
 * sample shows that parseHL7V2_2_3 also refuses what canParse refuses.
 */
package com.altedor.ptf.common.ts.input;

import static com.altedor.ptf.common.ts.input.HL7v2TestMessages.SERVICE;
import static com.altedor.ptf.common.ts.input.HL7v2TestMessages.errors;
import static com.altedor.ptf.common.ts.input.HL7v2TestMessages.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.altedor.ptf.common.exception.PTFException;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;

import java.util.Arrays;

import org.junit.Test;

/** HL7 v2.3 messages through PTFUtilServiceImpl: canParseHL7V23File, then parseHL7V2_2_3. */
public class PlatHL7V23ParserTest {

	/**
	 * canParse must mark the message invalid, and its error text, section logs included, must
	 * contain the given fragment.
	 */
	private static void assertRefused(String message, String error) {
		ValidatorResponse response = SERVICE.canParseHL7V23File(message);
		assertFalse(response.isValidDocument());
		assertTrue(errors(response), errors(response).contains(error));
	}

	@Test
	public void adtEventsAndMergesGoThroughADT23Parser() throws Exception {
		for (String event : new String[] { "A01", "A02", "A03", "A04", "A05", "A06", "A07", "A08", "A11", "A13", "A28", "A31", "A34", "A35", "A36" }) {
			// Swaps apply in order: the version first, then MSH-9 and EVN-1 are moved from the
			// sample's A01 to the event.
			String message = message("adt.hl7", "2.5.1", "2.3", "ADT^A01", "ADT^" + event, "EVN|A01", "EVN|" + event);
			assertEquals("ENT13", SERVICE.canParseHL7V23File(message).getPracticeId());
			Patient patient = SERVICE.parseHL7V2_2_3(message);
			assertEquals("ADT^" + event, patient.getRecords().iterator().next().getMessageType());
			assertEquals(event, patient.getEventType().getEventType());
			assertEquals("13MRN1", patient.getIdExtension());
			assertEquals("Doe", patient.getLastName());
			assertEquals("F", patient.getGender().getCode());
		}
		// PID-12 is the county, and the country stays the address's
		Patient patient = SERVICE.parseHL7V2_2_3(message("adt.hl7", "2.5.1", "2.3", "^USA^H||", "^USA^H|17167|"));
		assertEquals(Arrays.asList("USA", "17167"), Arrays.asList(patient.getLatestAddress().getCountry(), patient.getLatestAddress().getCounty()));
	}

	@Test
	public void canParseRefusesWhatADT23ParserCannotRead() throws Exception {
		assertRefused(message("adt.hl7"), "Message should be exactly of version 2.3.");
		// Renaming MSH breaks encoding detection; A99 has no v2.3 message class, so that class
		// name shows in the error.
		assertRefused(message("adt.hl7", "2.5.1", "2.3", "MSH|", "XXX|"), "Determine encoding for message");
		assertRefused(message("adt.hl7", "2.5.1", "2.3", "ADT^A01", "ADT^A99"), "ca.uhn.hl7v2.model.v23.message.");
		assertRefused(message("adt.hl7", "2.5.1", "2.3", "PID|", "ZZZ|"), "PID segment should be exactly 1");
		// Emptying MSH-6 and, below, PID-7 refuses the message for a missing practice root or date
		// of birth.
		assertRefused(message("adt.hl7", "2.5.1", "2.3", "|ENT13^FAC13|", "||"), "MSH --> error as practice root is mandatory");
		assertRefused(message("adt.hl7", "2.5.1", "2.3", "19800215|F", "|"), "PID --> error as DOB is mandatory");
		// merges of the A39 structure and the ORU, ORM and RDE messages have no PID of their own here
		assertRefused(message("merge.hl7", "2.5.1", "2.3", "ADT^A40^ADT_A39", "ADT^A40"), "ADT_A40.getPID()");
		assertRefused(message("oru_r01.hl7", "2.5.1", "2.3"), "ORU_R01.getPID()");
		// Parsing the unrewritten v2.5.1 sample directly must fail too, with the service wrapping
		// a ParseException in PTFException.
		try {
			SERVICE.parseHL7V2_2_3(message("adt.hl7"));
			fail();
		} catch (PTFException e) {
			assertTrue(e.getCause() instanceof com.altedor.ptf.common.ts.exception.ParseException);
		}
	}
}
