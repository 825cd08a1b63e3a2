package com.altedor.ptf.common.ts.output.usmm.hl7v2.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ca.uhn.hl7v2.DefaultHapiContext;
import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.HapiContext;
import ca.uhn.hl7v2.model.v26.message.ORM_O01;
import ca.uhn.hl7v2.model.v26.segment.PID;
import ca.uhn.hl7v2.validation.impl.NoValidation;

import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.hl7v2.enums.MessageType;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class HL7v2MessageFactoryTest {

	private static Patient patient() throws Exception {
		Patient patient = new Patient(1);
		ProviderOrganization org = new ProviderOrganization(2, 10);
		org.setEnterpriseId("ENT1");
		org.setPracticeId("PRAC1");
		patient.setProviderOrganization(org);
		patient.setIdRoot("2.16.840.1.113883.3.6418.1");
		patient.setIdExtension("MRN100");
		patient.setGivenName("Ann");
		patient.setLastName("Lee");
		patient.setDateOfBirth("19800102");
		patient.setGender(new CD("F"));
		patient.getAddresses().add(new Address(3, 1, Collections.singletonList("1 Main St"), "Boston", null, "MA", "02124", "US", null, null, null, "HP"));
		patient.getTelecoms().add(new Telecom(4, 1, "555-0100", "HP"));
		PocObservation order = new PocObservation(5, 10);
		order.setCode("2093-3");
		order.setDisplayName("Cholesterol");
		order.setCodeSystemName("LN");
		patient.getPocObservationList().add(order);
		Problems problem = new Problems(6, 10);
		problem.setCode("I10");
		problem.setCodeSystemName("I10");
		patient.getProblems().add(problem);
		Vitalsigns vital = new Vitalsigns(7, 10);
		vital.setVitalsignsTypeCode(new CD("29463-7", null, "LN", "Body weight"));
		vital.setValue("70");
		vital.setUnit("kg");
		patient.getVitalSignsList().add(vital);
		return patient;
	}

	@Test
	public void buildsALabOrderThatHAPIReadsBack() throws Exception {
		Patient patient = patient();
		Encounters encounter = new Encounters(8, 10);
		encounter.setEncClass("O");
		encounter.setLowTime(FormatVal.parseHL7Date("20200305100000"));
		patient.getEncounters().add(encounter);
		try (HapiContext context = new DefaultHapiContext()) {
			context.setValidationContext(new NoValidation());
			String er7 = context.getPipeParser().encode(HL7v2MessageFactory.createMessage(patient, MessageType.ORM_O01.getValue()));
			ORM_O01 orm = (ORM_O01) context.getPipeParser().parse(er7);
			PID pid = orm.getPATIENT().getPID();

			assertEquals("ORM^O01^ORM_O01", orm.getMSH().getMessageType().encode());
			assertEquals("PRAC1^ENT1", orm.getMSH().getSendingFacility().encode());
			assertEquals("MRN100^^^&2.16.840.1.113883.3.6418.1&ISO^MR", pid.getPatientIdentifierList(0).encode());
			assertEquals(Arrays.asList("Lee^Ann", "19800102", "F", "1 Main St^^Boston^MA^02124^US^HP", "555-0100^PRN"), Arrays.asList(pid.getPatientName(0).encode(),
					pid.getDateTimeOfBirth().encode(), pid.getAdministrativeSex().encode(), pid.getPatientAddress(0).encode(), pid.getPhoneNumberHome(0).encode()));
			assertEquals("O", orm.getPATIENT().getPATIENT_VISIT().getPV1().getPatientClass().getValue());
			assertEquals("20200305100000", orm.getPATIENT().getPATIENT_VISIT().getPV1().getAdmitDateTime().getValue());
			assertEquals("NW", orm.getORDER().getORC().getOrderControl().getValue());
			assertEquals("2093-3^Cholesterol^LN", orm.getORDER().getORDER_DETAIL().getOBR().getUniversalServiceIdentifier().encode());
			assertEquals("I10^^I10", orm.getORDER().getORDER_DETAIL().getDG1().getDiagnosisCodeDG1().encode());
			assertTrue(orm.getORDER().getORDER_DETAIL().getOBSERVATION().getOBX().encode().startsWith("OBX|1|NM|29463-7^Body weight^LN||70|kg|"));
		}
	}

	@Test
	public void leavesPV1OutWithoutAnEncounterAndRefusesAPatientWithoutLabOrderOrAnOtherType() throws Exception {
		Patient patient = patient();
		ORM_O01 orm = (ORM_O01) HL7v2MessageFactory.createMessage(patient, "ORM_O01");
		assertTrue(orm.getPATIENT().getPATIENT_VISIT().isEmpty());
		try {
			HL7v2MessageFactory.createMessage(patient, "ADT_A01");
			fail();
		} catch (HL7Exception e) {
			assertEquals("Message type is not supported : ADT_A01", e.getMessage());
		}
		patient.getPocObservationList().get(0).setNegationInd(true);
		try {
			HL7v2MessageFactory.createMessage(patient, "ORM_O01");
			fail();
		} catch (HL7Exception e) {
			assertEquals("ORM_O01 --> patient MRN100 has no lab order", e.getMessage());
		}
	}
}
