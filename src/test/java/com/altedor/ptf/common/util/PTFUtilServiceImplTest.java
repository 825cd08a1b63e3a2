/*
 * Starts the library through PTFUtilServiceImpl.getInstance() and saves one patient, then finds it
 * by enterprise and MRN to show the context reaches the database. It also checks that the CM
 * service is available from the same instance.
 */
package com.altedor.ptf.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.util.KeyGenerator;

import org.junit.Test;

/** The library's start: getInstance() creates the context on the SQL Server stand-in (surefire sets db.url). */
public class PTFUtilServiceImplTest {

	@Test
	public void patientSavedThroughGetInstanceIsFoundAgain() throws Exception {
		PTFUtilService service = PTFUtilServiceImpl.getInstance();
		Patient patient = new Patient();
		patient.setId(KeyGenerator.generateKey());
		patient.setIdExtension("START-MRN-1");
		patient.setGivenName("Ada");
		patient.setLastName("Start");
		patient.setDateOfBirth("19700101");
		patient.setGender(new CD("F"));
		ProviderOrganization organization = new ProviderOrganization();
		organization.setEnterpriseId("E-START");
		organization.setPracticeId("P-START");
		patient.setProviderOrganization(organization);
		Record record = new Record(KeyGenerator.generateKey());
		// The record is tied to the patient's key before save.
		record.setPatientId(patient.getId());
		patient.getRecords().add(record);

		service.save(patient);

		// The MRN passed is the idExtension set above, looked up within E-START.
		Patient found = service.findByEnterpriseAndMrn("E-START", "START-MRN-1");
		assertNotNull(found);
		assertEquals(patient.getId(), found.getId());
		assertEquals("Ada", found.getGivenName());
		assertNotNull(service.getCMService());
	}
}
