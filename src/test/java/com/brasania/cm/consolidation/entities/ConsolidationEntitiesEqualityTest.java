package com.brasania.cm.consolidation.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class ConsolidationEntitiesEqualityTest {

	private static final Date DAY1 = new Date(1_600_000_000_000L);
	private static final Date DAY2 = new Date(1_600_086_400_000L);

	private static Allergies allergy(String code, String codeSystem, Date low, String status) {
		Allergies allergy = new Allergies();
		allergy.setCode(code);
		allergy.setCodeSystem(codeSystem);
		allergy.setActLowtime(low);
		allergy.setStatusCode(status);
		return allergy;
	}

	/** The merge of getAndConsolidatePatientAllergies: removeAll then addAll replaces the entry for the same allergen. */
	@Test
	public void consolidatedAllergyReplacesEntryForSameAllergen() {
		Allergies fresh = allergy("7980", "RxNorm", DAY2, "active");
		List<Allergies> converted = new ArrayList<>(Arrays.asList(allergy("7980", "RxNorm", DAY1, "resolved"),
				allergy("7980", "SNOMED", DAY1, null), allergy("1191", "RxNorm", DAY1, null)));
		converted.removeAll(Collections.singletonList(fresh));
		converted.addAll(Collections.singletonList(fresh));
		assertEquals(3, converted.size());
		assertSame(fresh, converted.get(2));
	}

	@Test
	public void problemsAndMedicationsAreEqualByCodeAndCodeSystem() {
		Problems problem = new Problems();
		problem.setCode("I10");
		problem.setCodeSystem("ICD10");
		problem.setLowTime(DAY1);
		Problems sameDiagnosis = new Problems();
		sameDiagnosis.setCode("I10");
		sameDiagnosis.setCodeSystem("ICD10");
		sameDiagnosis.setDisplayName("Hypertension");
		assertEquals(problem, sameDiagnosis);
		assertEquals(problem.hashCode(), sameDiagnosis.hashCode());
		sameDiagnosis.setCodeSystem("ICD9");
		assertNotEquals(problem, sameDiagnosis);

		Medication medication = new Medication();
		medication.setCode("197361");
		Medication other = new Medication();
		other.setCode("197361");
		other.setStatusCode("completed");
		assertEquals(medication, other);
		other.setCode("197362");
		assertNotEquals(medication, other);
	}

	@Test
	public void datedEntriesAreEqualOnlyAtTheSameTime() {
		Immunization dose1 = new Immunization();
		dose1.setCode("140");
		dose1.setLowTime(DAY1);
		Immunization dose2 = new Immunization();
		dose2.setCode("140");
		dose2.setLowTime(DAY2);
		assertNotEquals(dose1, dose2);
		dose2.setLowTime(new Date(DAY1.getTime()));
		dose2.setLotNumberText("L1");
		assertEquals(dose1, dose2);

		Procedure procedure = new Procedure();
		procedure.setCode("80146002");
		procedure.setLowtime(DAY1);
		Procedure sameDay = new Procedure();
		sameDay.setCode("80146002");
		sameDay.setLowtime(DAY1);
		sameDay.setProcedureType("PROC");
		assertEquals(procedure, sameDay);

		Vitalsigns pulse = new Vitalsigns();
		pulse.setCode("8867-4");
		pulse.setLowTime(DAY1);
		pulse.setValue("70");
		Vitalsigns correctedPulse = new Vitalsigns();
		correctedPulse.setCode("8867-4");
		correctedPulse.setLowTime(DAY1);
		correctedPulse.setValue("72");
		assertEquals(pulse, correctedPulse);
		correctedPulse.setCode("9279-1");
		assertNotEquals(pulse, correctedPulse);

		SocialHistory smoker = new SocialHistory();
		smoker.setCode("72166-2");
		smoker.setResultCode("449868002");
		smoker.setLowTime(DAY1);
		SocialHistory neverSmoker = new SocialHistory();
		neverSmoker.setCode("72166-2");
		neverSmoker.setResultCode("266919005");
		neverSmoker.setLowTime(DAY1);
		assertNotEquals(smoker, neverSmoker);
	}
}
