package com.altedor.ptf.common.ts.output;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.util.FormatVal;

import hl7OrgV3.CD;
import hl7OrgV3.ClinicalDocumentDocument1;
import hl7OrgV3.POCDMT000040ClinicalDocument1;
import hl7OrgV3.POCDMT000040Component3;
import hl7OrgV3.POCDMT000040Patient;
import hl7OrgV3.POCDMT000040Section;

public class PlatCCDGenerator_2_1Test {

	static Patient patient() throws Exception {
		Patient p = new Patient(4711L);
		p.setGivenName("Ann");
		p.setLastName("Smith");
		p.setGender(new com.altedor.ptf.common.ts.entity.CD("F", "2.16.840.1.113883.5.1", "AdministrativeGender", "Female"));
		p.setDateOfBirth("19800102");
		Problems problem = new Problems();
		problem.setCode("59621000");
		problem.setCodeSystem("2.16.840.1.113883.6.96");
		problem.setDisplayName("Hypertension");
		problem.setLowTime(FormatVal.parseHL7Date("20150101"));
		p.getProblems().add(problem);
		return p;
	}

	static ClinicalDocumentDocument1 readBack(ClinicalDocumentDocument1 document) throws Exception {
		return ClinicalDocumentDocument1.Factory.parse(document.xmlText());
	}

	static List<String> sectionCodes(POCDMT000040ClinicalDocument1 doc) {
		List<String> codes = new ArrayList<>();
		for (POCDMT000040Component3 component : doc.getComponent().getStructuredBody().getComponentArray()) {
			codes.add(component.getSection().getCode().getCode());
		}
		return codes;
	}

	@Test
	public void generatesTheCcdOfThePatient() throws Exception {
		Patient p = patient();
		Medication medication = new Medication();
		medication.setCode("197361");
		medication.setCodeSystem("2.16.840.1.113883.6.88");
		p.getMedications().add(medication);

		ClinicalDocumentDocument1 document = new PlatCCDGenerator_2_1().generate(p);
		POCDMT000040ClinicalDocument1 doc = readBack(document).getClinicalDocument();

		assertEquals("POCD_HD000040", doc.getTypeId().getExtension());
		assertEquals("34133-9", doc.getCode().getCode());
		assertTrue(document.xmlText().contains("root=\"2.16.840.1.113883.10.20.22.1.2\""));
		POCDMT000040Patient patient = doc.getRecordTargetArray(0).getPatientRole().getPatient();
		assertEquals("4711", doc.getRecordTargetArray(0).getPatientRole().getIdArray(0).getExtension());
		assertTrue(patient.getNameArray(0).getFamilyArray(0).xmlText().contains("Smith"));
		assertEquals("F", patient.getAdministrativeGenderCode().getCode());
		assertEquals("19800102", patient.getBirthTime().getValue());
		assertEquals(Arrays.asList("10160-0", "11450-4"), sectionCodes(doc));
		POCDMT000040Section problems = doc.getComponent().getStructuredBody().getComponentArray()[1].getSection();
		CD value = (CD) problems.getEntryArray(0).getAct().getEntryRelationshipArray(0).getObservation().getValueArray(0);
		assertEquals("59621000", value.getCode());
		assertEquals("20150101000000", problems.getEntryArray(0).getAct().getEntryRelationshipArray(0).getObservation().getEffectiveTime().getLow().getValue());
	}

	@Test
	public void writesNullFlavorsForMissingHeaderValuesAndLeavesOutEmptySections() throws Exception {
		POCDMT000040ClinicalDocument1 doc = readBack(new PlatCCDGenerator_2_1().generate(new Patient())).getClinicalDocument();

		POCDMT000040Patient patient = doc.getRecordTargetArray(0).getPatientRole().getPatient();
		assertTrue(doc.getRecordTargetArray(0).getPatientRole().getIdArray(0).isSetNullFlavor());
		assertTrue(patient.getNameArray(0).isSetNullFlavor());
		assertTrue(patient.getAdministrativeGenderCode().isSetNullFlavor());
		assertTrue(patient.getBirthTime().isSetNullFlavor());
		assertEquals(0, doc.getCustodian().getAssignedCustodian().getRepresentedCustodianOrganization().getIdArray().length);
		assertEquals(0, doc.getAuthorArray().length);
		assertEquals(0, doc.getComponent().getStructuredBody().getComponentArray().length);
	}

	@Test
	public void leavesOutWhatCannotBeWrittenAndCollectsTheErrors() throws Exception {
		Patient p = patient();
		p.setDateOfBirth("not a date");
		Problems bad = new Problems();
		bad.setDisplayName("bad\u0001name");
		p.getProblems().add(bad);
		Results panel = new Results();
		panel.setCode("24357-6");
		ResultsObservation observation = new ResultsObservation();
		observation.setCode("5811-5");
		observation.setResultType("PQ");
		observation.setResultValue("high");
		panel.getResultsObservations().add(observation);
		p.getResultsLst().add(panel);
		List<String> errors = new ArrayList<>();

		POCDMT000040ClinicalDocument1 doc = readBack(new PlatCCDGenerator_2_1().generate(p, null, errors)).getClinicalDocument();

		assertEquals(3, errors.size());
		assertTrue(errors.get(0).startsWith("Birth time left out"));
		assertTrue(doc.getRecordTargetArray(0).getPatientRole().getPatient().getBirthTime().isSetNullFlavor());
		assertEquals(Arrays.asList("11450-4", "30954-2"), sectionCodes(doc));
		assertEquals(1, doc.getComponent().getStructuredBody().getComponentArray()[0].getSection().getEntryArray().length);
		assertEquals(0, doc.getComponent().getStructuredBody().getComponentArray()[1].getSection().getEntryArray(0).getOrganizer().getComponentArray().length);
	}

	@Test
	public void writesTheWholeOrganizationUnlessTheParametersSayNot() throws Exception {
		Patient p = patient();
		ProviderOrganization organization = new ProviderOrganization();
		organization.setPracticeRoot("1.2.3");
		organization.setEnterpriseRoot("1.2.3.4");
		p.setProviderOrganization(organization);
		PlatCCDGenerator_2_1 generator = new PlatCCDGenerator_2_1();

		assertTrue(generator.generate(p).xmlText().contains("wholeOrganization"));
		assertFalse(generator.generate(p, Collections.<MessageParameterKey, Object>singletonMap(MessageParameterKey.GENERATE_AS_ORGANIZATION_PART_OF, false))
				.xmlText().contains("wholeOrganization"));
	}
}
