/*
 * Validates patients built as objects rather than parsed from documents, through canParseJSON and
 * PTFValidator.validateJsonRequestForLabOrder. Each test starts from one valid patient and breaks
 * fields, then reads the first section log's error list, whose exact content and order are
 * asserted.
 */
package com.altedor.ptf.common.ts.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;

/** JSON patients: canParseJSON (validateJsonRequest) and validateJsonRequestForLabOrder. */
public class PTFValidatorJsonTest {

	/**
	 * A patient that passes validation: names, a full yyyyMMdd birth date, gender, enterprise and
	 * practice, and one record dated now.
	 */
	static Patient patient() {
		Patient patient = new Patient(1L);
		patient.setIdExtension("MRN14-J");
		patient.setGivenName("Ada");
		patient.setLastName("Lovelace");
		patient.setDateOfBirth("19700115");
		patient.setGender(new CD("F"));
		ProviderOrganization organization = new ProviderOrganization();
		organization.setEnterpriseId("E14");
		organization.setPracticeId("P14");
		patient.setProviderOrganization(organization);
		Record record = new Record(2L);
		record.setRecordDate(new Date());
		patient.getRecords().add(record);
		return patient;
	}

	@Test
	public void jsonPatientIsValidatedAndRated() {
		Patient patient = patient();
		// The second argument matches the record key 2; the medication has a code but no time,
		// hence one missing-time count in the Medication summary.
		Medication medication = new Medication(3L, 2L);
		medication.setCode("197361");
		patient.getMedications().add(medication);
		ValidatorResponse response = PTFUtilServiceImpl.getInstance().canParseJSON(patient);
		assertTrue(response.isValidDocument());
		assertEquals("MRN14-J", response.getMrn());
		assertEquals(1, response.getDataQualitySummary().get("Medication").getMissingTimeCount());

		// A blank given name counts as missing, and the document is then invalid.
		patient.setGivenName(" ");
		response = PTFUtilServiceImpl.getInstance().canParseJSON(patient);
		assertFalse(response.isValidDocument());
		assertEquals(Collections.singletonList("Given Name is Null"), response.getSectionLogList().get(0).getErrorList());
	}

	@Test
	public void jsonDateOfBirthNeedsAFullDateAndRecordsADate() {
		Patient patient = patient();
		// A year alone is not a full birth date; together with the null record date and practice
		// this yields three errors in a fixed order.
		patient.setDateOfBirth("1970");
		patient.getRecords().iterator().next().setRecordDate(null);
		patient.getProviderOrganization().setPracticeId(null);
		assertEquals(Arrays.asList("Date of Birth is Null", "Record Date is Null", "PracticeId is Null"),
				PTFUtilServiceImpl.getInstance().canParseJSON(patient).getSectionLogList().get(0).getErrorList());
	}

	@Test
	public void labOrderNeedsItsObservations() {
		Patient patient = patient();
		// A single empty observation is enough for the list to count as present.
		patient.getPocObservationList().add(new PocObservation());
		ValidatorResponse response = PTFValidator.validateJsonRequestForLabOrder(patient);
		assertTrue(response.getSectionLogList().get(0).getErrorList().isEmpty());
		// The enterprise id is still reported from the provider organization.
		assertEquals("E14", response.getEnterpriseId());

		patient.getPocObservationList().clear();
		patient.setDateOfBirth("1970"); // only a blank date of birth is refused here
		assertEquals(Collections.singletonList("Lab Order List is Empty"),
				PTFValidator.validateJsonRequestForLabOrder(patient).getSectionLogList().get(0).getErrorList());
	}
}
