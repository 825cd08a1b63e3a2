package com.altedor.ptf.common.ts.input.hl7v2x;

import static com.altedor.ptf.common.ts.input.HL7v2TestMessages.SERVICE;
import static com.altedor.ptf.common.ts.input.HL7v2TestMessages.errors;
import static com.altedor.ptf.common.ts.input.HL7v2TestMessages.message;
import static com.altedor.ptf.common.ts.input.HL7v2TestMessages.parse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.altedor.ptf.common.enums.SectionName;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.input.HL7v2TestMessages;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.utils.D1Constants;
import com.altedor.ptf.data_quality.entity.SectionLog;
import com.altedor.ptf.data_quality.enums.SectionStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the v2.x family parsers share, through the ADT job: sections, dates, identifiers, facilities. */
public class BaseHl7v2xParserTest {

	@BeforeClass
	public static void seed() throws Exception {
		HL7v2TestMessages.seed();
	}

	@Test
	public void segmentsMapToTheirSections() throws Exception {
		String height = "OBX|1|NM|8302-2^Height^LN||170|cm|||||F|||20240105";
		Patient patient = parse(message("adt.hl7", height, height + "\rOBX|2|NM|2345-7^Glucose^LN||95|mg/dL|||||F\rOBX|3|NM|X1^wt^L||70|kg|||||F",
				"F|||1 Main St^^Springfield^IL^62701^USA^H||", "F||Asian|1 Main St^^Springfield^IL^62701^USA^H|17167|"), new ArrayList<>());
		// PID-10 Asian is its race code; PID-12 is the county, and the country stays the address's
		assertEquals(Arrays.asList("2028-9", "USA", "17167"),
				Arrays.asList(patient.getRace().getCode(), patient.getLatestAddress().getCountry(), patient.getLatestAddress().getCounty()));
		// an OBX of a vital sign code, or of a local code with a vital's text, is a vital sign, any other a result of its own
		assertEquals("170", patient.getVitalSignsList().get(0).getValue());
		assertEquals("29463-7 70", patient.getVitalSignsList().get(1).getVitalsignsTypeCode().getCode() + " " + patient.getVitalSignsList().get(1).getValue());
		assertEquals("2345-7", patient.getResultsLst().get(0).getCode());
		assertEquals(Arrays.asList("I10", "2.16.840.1.113883.6.90", FormatVal.parseHL7Date("20240105")),
				Arrays.asList(patient.getProblems().get(0).getCode(), patient.getProblems().get(0).getCodeSystem(), patient.getProblems().get(0).getLowTime()));
		Allergies allergy = patient.getAllergies().get(0);
		assertEquals(Arrays.asList("Penicillin", "SV", "Hives"),
				Arrays.asList(allergy.getDisplayName(), allergy.getSeverityCode().getCode(), allergy.getAllergyReactionObservations().get(0).getCode()));
		// the payer is tied to the visit; a one-digit discharge disposition gets its leading zero
		assertEquals("Acme Health", patient.getPayerList().get(0).getFinancialRespName());
		assertEquals("V13001", patient.getPayerList().get(0).getEncounterId());
		Encounters encounter = patient.getEncounters().get(0);
		assertEquals("01", encounter.getDischargeDisposition().getCode());
		assertEquals("Smith", encounter.getEncounterPerformers().iterator().next().getPersonLastName());
		assertEquals("W1", encounter.getEncounterLocations().iterator().next().getPointOfCare());
	}

	@Test
	public void datesThatDoNotParse() throws Exception {
		// a blank message date or a short date of birth refuses the message
		assertTrue(errors(SERVICE.canParseHL7V2xFile(message("adt.hl7", "20240105103000||ADT", "||ADT"))).contains("Document Date is unparseable"));
		assertTrue(errors(SERVICE.canParseHL7V2xFile(message("adt.hl7", "19800215", "1980"))).contains("DOB is unparseable"));
		// a bad event or admit time keeps the section without it, logged INCOMPLETE
		List<SectionLog> logs = new ArrayList<>();
		Patient patient = parse(message("adt.hl7", "20240105102500", "2024-01-05", "20240105100000|", "noon|"), logs);
		assertEquals("A01", patient.getEventType().getEventType());
		assertNull(patient.getEventType().getEvnOccuredDate());
		assertNull(patient.getEncounters().get(0).getLowTime());
		assertEquals(Arrays.asList(SectionName.HEADER, SectionName.ENCOUNTERS), Arrays.asList(logs.get(0).getSectionName(), logs.get(1).getSectionName()));
		assertEquals(SectionStatus.INCOMPLETE, logs.get(1).getRowStatus());
	}

	@Test
	public void identifiersAndAssigningAuthorities() throws Exception {
		// PID-3 is the MRN and PID-4 a second one under the platform root; without PID-3, PID-4 is the MRN
		Patient patient = parse(message("adt.hl7"), new ArrayList<>());
		ID second = patient.getMrnList().iterator().next();
		assertEquals(Arrays.asList("13MRN1", D1Constants.d1Oid, "13ALT1", D1Constants.d1Oid),
				Arrays.asList(patient.getIdExtension(), patient.getIdRoot(), second.getExtension(), second.getRoot()));
		patient = parse(message("adt.hl7", "13MRN1^^^HOSP13^MR", ""), new ArrayList<>());
		assertEquals("13ALT1", patient.getIdExtension());
		assertTrue(patient.getMrnList().isEmpty());
		// a ZPD-2 MRN comes first unless it is restricted
		assertEquals("13ZMRN", parse(message("adt.hl7", "Acme Health", "Acme Health\rZPD||13ZMRN"), new ArrayList<>()).getIdExtension());
		assertEquals("13MRN1", parse(message("adt.hl7", "Acme Health", "Acme Health\rZPD||13RESTRICTED"), new ArrayList<>()).getIdExtension());
		// the receiving facility (MSH-6) names enterprise and practice; without it the file's enterprise and MSH-4 do
		ProviderOrganization organization = parse(message("adt.hl7", "|ENT13^FAC13|", "|RCV13^RFAC13|"), new ArrayList<>()).getProviderOrganization();
		assertEquals(Arrays.asList("RCV13", "RFAC13"), Arrays.asList(organization.getEnterpriseId(), organization.getPracticeId()));
		organization = parse(message("adt.hl7", "|ENT13^FAC13|", "||"), new ArrayList<>()).getProviderOrganization();
		assertEquals(Arrays.asList("ENT13", "FAC13"), Arrays.asList(organization.getEnterpriseRoot(), organization.getPracticeRoot()));
	}

	@Test
	public void servingFacilityComesFromMSH4OrTheCrosswalk() throws Exception {
		Encounters encounter = parse(message("adt.hl7"), new ArrayList<>()).getEncounters().get(0);
		assertEquals(Arrays.asList("FAC13", "Fac Thirteen", "HOS"),
				Arrays.asList(encounter.getServicingFacility(), encounter.getServicingFacilityName(), encounter.getServicingFacilityType()));
		encounter = parse(message("adt.hl7", "FAC13^Fac Thirteen^HOS", "CW13"), new ArrayList<>()).getEncounters().get(0);
		assertEquals(Arrays.asList("INT13", "Crosswalk Hospital 13", "HOSP"),
				Arrays.asList(encounter.getServicingFacility(), encounter.getServicingFacilityName(), encounter.getServicingFacilityType()));
	}
}
