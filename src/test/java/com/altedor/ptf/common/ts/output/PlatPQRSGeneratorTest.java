package com.altedor.ptf.common.ts.output;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.altedor.ptf.common.context.PTFJaxbMUContext;
import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.pqrs.entity.PQRSModel;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.util.FormatVal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PlatPQRSGeneratorTest {

	private final List<String> errors = new ArrayList<>();

	static Patient patient() throws Exception {
		Patient patient = new Patient(1);
		ProviderOrganization org = new ProviderOrganization(2, 10);
		org.setEnterpriseRoot("ENT1");
		org.setPracticeRoot("PRAC1");
		patient.setProviderOrganization(org);
		patient.setIdExtension("MRN100");
		patient.getMrnList().add(new ID("1.2.3", "MRN200"));
		patient.setGivenName("Ann");
		patient.setMiddleName("B");
		patient.setLastName("Lee");
		patient.setDateOfBirth("19800102");
		patient.setGender(new CD("F"));
		Record record = new Record(10);
		record.setRecordDate(FormatVal.parseHL7Date("20200305101500"));
		patient.getRecords().add(record);
		Encounters encounter = new Encounters(3, 10);
		encounter.setCode("99213");
		encounter.setCodeSystem("2.16.840.1.113883.6.12");
		encounter.setLowTime(FormatVal.parseHL7Date("20200305100000"));
		patient.getEncounters().add(encounter);
		Problems problem = new Problems(4, 10);
		problem.setCode("I10");
		problem.setStatusCode(new CD("55561003"));
		patient.getProblems().add(problem);
		Medication medication = new Medication(5, 10);
		medication.setCode("197361");
		medication.setAdministered(true);
		medication.setLowTime(FormatVal.parseHL7Date("20200305103000"));
		patient.getMedications().add(medication);
		Vitalsigns vital = new Vitalsigns(6, 10);
		vital.setVitalsignsTypeCode(new CD("8480-6"));
		vital.setValue("120");
		vital.setUnit("mm[Hg]");
		patient.getVitalSignsList().add(vital);
		Results results = new Results(7, 10);
		results.setCode("24331-1");
		ResultsObservation obs = new ResultsObservation(8, 7);
		obs.setCode("2093-3");
		obs.setResultValue("180");
		obs.setResultUnit("mg/dL");
		results.getResultsObservations().add(obs);
		patient.getResultsLst().add(results);
		return patient;
	}

	@Test
	public void generatesTheEPXMLOfThePatient() throws Exception {
		String xml = new PlatPQRSGenerator().generate(patient(), "10", InputType.CCDA, "ENT9", errors);
		PQRSModel model = PTFJaxbMUContext.convertToModel(xml).getPqrsModel();

		assertEquals("[]", errors.toString());
		assertEquals(Arrays.asList("ENT9", "PRAC1", "MRN100", "Ann B", "Lee", "19800102", "F", "20200305", "101500"),
				Arrays.asList(model.getEnterpriseId(), model.getPracticeId(), model.getPatientId(), model.getGivenName(), model.getFamilyName(),
						model.getBirthDate(), model.getGender(), model.getDocumentDate(), model.getDocumentTime()));
		assertTrue(model.getMrn().contains("MRN200"));
		assertEquals("99213", model.getEncounterStatus().get(0).getCode());
		assertEquals("100000", model.getEncounterStatus().get(0).getStartTime());
		assertTrue(model.getProblem().get(0).getProblemStatusIsActiveBoolean());
		assertEquals("20200305", model.getMedicationAdministered().get(0).getAdministeredDate());
		assertEquals("120", model.getBps().get(0).getNumericValue());
		assertEquals(Arrays.asList("24331-1", "2093-3", "180", "mg/dL"), Arrays.asList(model.getLabTestResult().get(0).getLabCode(),
				model.getLabTestResult().get(0).getTestCode(), model.getLabTestResult().get(0).getNumericResult(),
				model.getLabTestResult().get(0).getNumericResultUnit()));
	}

	@Test
	public void writesOnlyTheSectionsOfTheRecordAndNoElementForAnEmptySection() throws Exception {
		Patient patient = patient();
		patient.getProblems().get(0).setRecordId(11);
		String xml = new PlatPQRSGenerator().generate(patient, "10", InputType.PIPE_DELIMITED_FILE, null, errors);

		assertFalse(xml.contains("<problem>"));
		assertFalse(xml.contains("<allergy>"));
		assertTrue(xml.contains("<encounterStatus>"));
		assertEquals("ENT1", PTFJaxbMUContext.convertToModel(xml).getPqrsModel().getEnterpriseId());
	}

	@Test
	public void collectsMissingHeaderValuesAndFailedSectionsAsErrorsAndWritesTheRest() throws Exception {
		Patient patient = patient();
		patient.setGender(null);
		patient.getProblems().add(null);
		patient.getVitalSignsList().get(0).setVitalsignsTypeCode(new CD("2710-2"));
		PQRSModel model = PTFJaxbMUContext.convertToModel(new PlatPQRSGenerator().generate(patient, null, InputType.CCDA, null, errors)).getPqrsModel();

		assertEquals(3, errors.size());
		assertEquals("Should be exactly 1 -- [gender] <1..1>", errors.get(0));
		assertTrue(errors.get(1).startsWith("generate --> Problems : "));
		assertEquals("generate --> VitalSigns : no EP vital sign for code 2710-2", errors.get(2));
		assertTrue(model.getBps().isEmpty());
		assertEquals(1, model.getMedicationAdministered().size());
	}
}
