package com.brasania.cm.consolidation.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import com.altedor.ptf.common.ts.entity.AllergyReactionObservation;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EffectiveTime;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
import com.altedor.ptf.common.ts.entity.MedicationDispense;
import com.altedor.ptf.common.ts.entity.ProcedureIndication;
import com.brasania.cm.consolidation.entities.FamilyHistory;
import com.brasania.cm.consolidation.entities.Procedure;
import com.brasania.cm.consolidation.entities.Vitalsigns;

public class ConvertersTest {

	private static final Date DAY = new Date(1_600_000_000_000L);

	/** A vital read from a document has only its type code; the consolidated reading of that kind replaces it. */
	@Test
	public void documentVitalMatchesConsolidatedReadingByTypeCode() {
		com.altedor.ptf.common.ts.entity.Vitalsigns parsed = new com.altedor.ptf.common.ts.entity.Vitalsigns();
		parsed.setVitalsignsTypeCode(new CD("8867-4", "2.16.840.1.113883.6.1", "LOINC", "Heart rate"));
		parsed.setLowTime(DAY);
		parsed.setValue("72");
		parsed.setUnit("/min");
		List<Vitalsigns> converted = new VitalsignsConverter().convertPTFToCMVitalsigns(new ArrayList<>(),
				Collections.singletonList(parsed));
		assertEquals("72", converted.get(0).getValue());
		Vitalsigns consolidated = new Vitalsigns();
		consolidated.setCode("8867-4");
		consolidated.setLowTime(DAY);
		converted.removeAll(Collections.singletonList(consolidated));
		assertTrue(converted.isEmpty());
	}

	@Test
	public void procedureRoundTripCarriesTimeNegationAndIndications() {
		Procedure cm = new Procedure();
		cm.setCode("80146002");
		cm.setLowtime(DAY);
		cm.setStatusCode(new CD("completed"));
		cm.setProcedureIndications(Collections.singleton(new ProcedureIndication()));
		List<com.altedor.ptf.common.ts.entity.Procedure> ptf = new ProcedureConverter()
				.convertCMToPTFProcedures(Collections.singletonList(cm), new ArrayList<>());
		assertEquals(0, ptf.get(0).getNegationInd());
		assertEquals(DAY, ptf.get(0).getLowTime());
		assertEquals(1, ptf.get(0).getProcedureIndications().size());
		ptf.get(0).setNegationInd((short) 1);
		Procedure back = new ProcedureConverter().convertPTFToCMProcedures(new ArrayList<>(), ptf).get(0);
		assertEquals(cm, back);
		assertEquals(Short.valueOf((short) 1), back.getNegationInd());
		assertEquals("completed", back.getStatusCode().getCode());
	}

	@Test
	public void medicationSetsAndAdvancedTimeBecomePlatformLists() {
		com.altedor.ptf.common.ts.entity.Medication ptf = new com.altedor.ptf.common.ts.entity.Medication();
		ptf.setCode("197361");
		ptf.setStatusCode("active");
		ptf.getMedicationDispenses().add(new MedicationDispense());
		ptf.setAdvanceEffectiveTime(new EffectiveTime("PIVLTS", "A", true, "12", "h"));
		MedicationsConverter converter = new MedicationsConverter();
		List<com.altedor.ptf.common.ts.entity.Medication> back = converter.convertCMToPTFMedications(
				converter.convertPTFToCMMedications(new ArrayList<>(), Collections.singletonList(ptf)), new ArrayList<>());
		assertEquals("197361", back.get(0).getCode());
		assertEquals("active", back.get(0).getStatusCode());
		assertSame(ptf.getMedicationDispenses().get(0), back.get(0).getMedicationDispenses().get(0));
		assertSame(ptf.getAdvanceEffectiveTime(), back.get(0).getAdvanceEffectiveTime());
		assertTrue(back.get(0).getMedicationOrders().isEmpty());
	}

	/** The family-history merge walks each converted entry's observations, and the generator each entry's ids. */
	@Test
	public void familyHistoryObservationsAndIdsAreNeverNull() {
		List<FamilyHistory> cm = new FamilyHistoryConverter().convertPTFToCMFamilyHistory(new ArrayList<>(),
				Collections.singletonList(new com.altedor.ptf.common.ts.entity.FamilyHistory()));
		assertTrue(cm.get(0).getFamilyHistoryObservations().isEmpty());
		FamilyHistory fromRow = new FamilyHistory();
		fromRow.setRelatedSubjectCode(new CD("FTH"));
		fromRow.setFamilyHistoryObservations(Collections.singleton(new FamilyHistoryObservation()));
		com.altedor.ptf.common.ts.entity.FamilyHistory ptf = new FamilyHistoryConverter()
				.convertCMToPTFFamilyHistory(Collections.singletonList(fromRow), new ArrayList<>()).get(0);
		assertTrue(ptf.getIdList().isEmpty());
		assertEquals(1, ptf.getFamilyHistoryObservations().size());
		assertEquals("FTH", ptf.getRelatedSubjectCode().getCode());
	}

	@Test
	public void allergyReactionsAreCarriedAndNullSourceAddsNothing() {
		com.altedor.ptf.common.ts.entity.Allergies ptf = new com.altedor.ptf.common.ts.entity.Allergies();
		ptf.setCode("7980");
		ptf.getAllergyReactionObservations().add(new AllergyReactionObservation());
		AllergiesConverter converter = new AllergiesConverter();
		assertEquals(1, converter.convertPTFToCMAllergies(new ArrayList<>(), Collections.singletonList(ptf)).get(0)
				.getAllergyReactionObservations().size());
		assertTrue(converter.convertCMToPTFAllergies(null, new ArrayList<>()).isEmpty());
	}
}
