package com.altedor.ptf.common.ts.output;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.exception.PTFException;
import com.altedor.ptf.common.ts.entity.Allergies;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Medication;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.Problems;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.ReasonForReferral;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.input.PlatHL7V2xParser;
import com.altedor.ptf.common.ts.usmm.service.HL7v2MessageService;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.hl7v2.enums.MessageType;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.jdbc.core.JdbcTemplate;

/** Each generation job of PTFUtilService, read back through the platform's own parser. */
public class GenerationRoundTripTest {

	private static final PTFUtilService PTF = PTFUtilServiceImpl.getInstance();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static Patient patient(String mrn) throws Exception {
		Patient p = new Patient(KeyGenerator.generateKey());
		p.setIdRoot("2.16.840.1.113883.19.5");
		p.setIdExtension(mrn);
		p.setGivenName("Ann");
		p.setLastName("Smith");
		p.setGender(new CD("F", "2.16.840.1.113883.5.1", "AdministrativeGender", "Female"));
		p.setDateOfBirth("19800102");
		ProviderOrganization organization = new ProviderOrganization();
		organization.setEnterpriseId("15-E");
		organization.setPracticeId("15-P");
		p.setProviderOrganization(organization);
		Problems problem = new Problems();
		problem.setCode("59621000");
		problem.setCodeSystem("2.16.840.1.113883.6.96");
		problem.setLowTime(FormatVal.parseHL7Date("20150101"));
		p.getProblems().add(problem);
		Medication medication = new Medication();
		medication.setCode("197361");
		medication.setCodeSystem("2.16.840.1.113883.6.88");
		medication.setLowTime(problem.getLowTime());
		p.getMedications().add(medication);
		Allergies allergy = new Allergies();
		allergy.setCode("7980");
		allergy.setCodeSystem("2.16.840.1.113883.6.88");
		allergy.setTypeCode("419511003");
		allergy.setAdverseEventLowtime(problem.getLowTime());
		p.getAllergies().add(allergy);
		Results panel = new Results();
		panel.setCode("24357-6");
		panel.setCodeSystem("2.16.840.1.113883.6.1");
		ResultsObservation observation = new ResultsObservation();
		observation.setCode("5811-5");
		observation.setCodeSystem("2.16.840.1.113883.6.1");
		observation.setResultType("PQ");
		observation.setResultValue("1.015");
		observation.setLowTime(problem.getLowTime());
		panel.getResultsObservations().add(observation);
		p.getResultsLst().add(panel);
		return p;
	}

	/** The patient's MRN, name, birth date and gender, and the code (or value) of its one problem, medication, allergy and result, else their count. */
	private static List<Object> content(Patient p) {
		return Arrays.asList(p.getIdExtension(), p.getGivenName() + " " + p.getLastName(), p.getDateOfBirth(), p.getGender().getCode(), one(p.getProblems(), Problems::getCode),
				one(p.getMedications(), Medication::getCode), one(p.getAllergies(), Allergies::getCode),
				one(p.getResultsLst(), r -> r.getResultsObservations().get(0).getResultValue()));
	}

	private static <T> Object one(List<T> values, Function<T, Object> value) {
		return values.size() == 1 ? value.apply(values.get(0)) : values.size();
	}

	private static final List<Object> ALL = Arrays.asList("15-MRN-1", "Ann Smith", "19800102", "F", "59621000", "197361", "7980", "1.015");

	@Test
	public void ccdIsReadBackAsThePatientAndItsSections() throws Exception {
		Patient p = patient("15-MRN-1");
		Patient back = PTF.parseCCDA_2_1(PTF.generateCCD_2_1(p, null), new ArrayList<>(), null);
		assertEquals(ALL, content(back));
		assertEquals(p.getId(), back.getId());
		assertEquals("2.16.840.1.113883.19.5", back.getIdRoot());
	}

	@Test
	public void ccdWithSectionsKeepsOnlyTheSectionsNamedByConstantOrPlatformKey() throws Exception {
		Patient p = patient("15-MRN-1");
		Patient back = PTF.parseCCDA_2_1(PTF.generateCCD_2_1(p, new HashMap<>(), Arrays.asList("PROBLEMS", "allergy")), new ArrayList<>(), null);
		assertEquals(Arrays.asList("15-MRN-1", "Ann Smith", "19800102", "F", "59621000", 0, "7980", 0), content(back));
		assertEquals(ALL, content(PTF.parseCCDA_2_1(PTF.generateCCD_2_1(p, null, null), new ArrayList<>(), null)));
	}

	@Test
	public void ccdLeavesOutAnEntryItCannotWriteAndWritesTheRest() throws Exception {
		Patient p = patient("15-MRN-1");
		Problems bad = new Problems();
		bad.setDisplayName("bad\u0001name");
		p.getProblems().add(bad);
		assertEquals(ALL, content(PTF.parseCCDA_2_1(PTF.generateCCD_2_1(p, null), new ArrayList<>(), null)));
	}

	@Test
	public void ccdWritesTheWholeOrganizationUnlessTheParametersSayNot() throws Exception {
		Patient p = patient("15-MRN-1");
		p.getProviderOrganization().setEnterpriseRoot("1.2.3.4");
		assertTrue(PTF.generateCCD_2_1(p, null).contains("wholeOrganization"));
		assertFalse(PTF.generateCCD_2_1(p, Collections.<MessageParameterKey, Object>singletonMap(MessageParameterKey.GENERATE_AS_ORGANIZATION_PART_OF, false))
				.contains("wholeOrganization"));
	}

	@Test
	public void referralNoteIsReadBackWithItsReasonForReferral() throws Exception {
		Patient p = patient("15-MRN-1");
		ReasonForReferral reason = new ReasonForReferral();
		reason.setText("Back pain");
		p.getReasonForReferral().add(reason);
		Patient back = PTF.parseCCDA_2_1(PTF.generateReferralNote_2_1(p, null), new ArrayList<>(), null);
		assertEquals(ALL, content(back));
		assertEquals("Back pain", back.getReasonForReferral().get(0).getText());
	}

	@Test
	public void pqrsXmlIsAnEPDocumentReadBackAsThePatient() throws Exception {
		List<String> errors = new ArrayList<>();
		String xml = PTF.generatePQRSXML(patient("15-MRN-1"), null, InputType.CCDA, null, errors);
		assertTrue(errors.isEmpty());
		assertTrue(PTF.canParseEPXML(xml, new HashMap<>()).isValidDocument());
		Patient back = PTF.parseEPXML(xml, new ArrayList<>(), null);
		assertEquals(ALL, content(back));
		assertEquals("15-E", back.getProviderOrganization().getEnterpriseRoot());
	}

	@Test
	public void pqrsXmlOfARecordHoldsOnlyThatRecordsEntries() throws Exception {
		Patient p = patient("15-MRN-1");
		p.getProblems().get(0).setRecordId(7);
		Patient back = PTF.parseEPXML(PTF.generatePQRSXML(p, "0", InputType.CCDA, null, new ArrayList<>()), new ArrayList<>(), null);
		assertEquals(Arrays.asList("15-MRN-1", "Ann Smith", "19800102", "F", 0, "197361", "7980", "1.015"), content(back));
	}

	@Test
	public void pqrsMissingHeaderValuesAndFailedSectionsAreCollectedAndTheRestWritten() throws Exception {
		Patient p = patient("15-MRN-1");
		p.setGender(null);
		p.getProblems().add(null);
		List<String> errors = new ArrayList<>();
		String xml = PTF.generatePQRSXML(p, null, InputType.CCDA, null, errors);
		assertEquals("Should be exactly 1 -- [gender] <1..1>", errors.get(0));
		assertTrue(errors.get(1).startsWith("generate --> Problems : "));
		assertTrue(xml.contains("197361"));
	}

	@Test
	public void pqrsFailureIsAddedToTheErrorListAndRethrown() throws Exception {
		List<String> errors = new ArrayList<>();
		try {
			PTF.generatePQRSXML(patient("15-MRN-1"), "not a record id", InputType.CCDA, null, errors);
			fail();
		} catch (PTFException e) {
			assertEquals("generatePQRSXML --> For input string: \"not a record id\"", errors.get(0));
		}
	}

	@Test
	public void labOrderOfAStoredPatientIsWrittenToTheLabSystemFolderAndReadBack() throws Exception {
		Patient p = patient("15-MRN-ORM");
		p.getRecords().add(new Record(KeyGenerator.generateKey()));
		PTF.save(p);
		Patient stored = PTF.findByEnterpriseAndMrn("15-E", "15-MRN-ORM");
		PocObservation order = new PocObservation(KeyGenerator.generateKey(), 0);
		order.setCode("2093-3");
		order.setCodeSystemName("LN");
		stored.getPocObservationList().add(order);
		stored.getProblems().addAll(p.getProblems());
		JdbcTemplate db = PTF.getSeedDataService().getSeedDataDAO().getJdbcTemplate();
		db.update("INSERT INTO USMM.Config (labSystemId, outFilePath) VALUES ('15-LAB', ?)", folder.getRoot().getPath());

		assertEquals(1, PTF.getHl7v2MessageService().generateLabOrderORM(stored, "15-LAB", MessageType.ORM_O01));
		File[] files = folder.getRoot().listFiles();
		assertEquals(files[0].getName(), db.queryForObject("SELECT fileName FROM USMM.Config WHERE labSystemId = '15-LAB'", String.class));
		String message = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
		assertTrue(PTF.canParseHL7V2xFile(message).isValidDocument());
		Patient back = new PlatHL7V2xParser().parse(message, new ArrayList<>());
		assertEquals(Arrays.asList("15-MRN-ORM", "Ann Smith", "19800102", "F", "59621000", 0, 0, 0), content(back));
		assertEquals("15-E", back.getProviderOrganization().getEnterpriseId());
	}

	@Test
	public void labOrderWithoutConfigurationOrOutputPathOrLabOrderWritesNothing() throws Exception {
		JdbcTemplate db = PTF.getSeedDataService().getSeedDataDAO().getJdbcTemplate();
		db.update("INSERT INTO USMM.Config (labSystemId, outFilePath) VALUES ('15-LAB-BLANK', ' ')");
		HL7v2MessageService service = PTF.getHl7v2MessageService();
		Patient p = patient("15-MRN-2");
		assertEquals(2, service.generateLabOrderORM(p, "15-LAB-NONE", MessageType.ORM_O01));
		assertEquals(3, service.generateLabOrderORM(p, "15-LAB-BLANK", MessageType.ORM_O01));
		db.update("UPDATE USMM.Config SET outFilePath = ? WHERE labSystemId = '15-LAB-BLANK'", folder.getRoot().getPath());
		assertEquals(-2, service.generateLabOrderORM(p, "15-LAB-BLANK", MessageType.ORM_O01));
		assertEquals(0, folder.getRoot().listFiles().length);
	}
}
