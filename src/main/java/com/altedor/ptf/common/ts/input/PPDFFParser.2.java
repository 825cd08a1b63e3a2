package com.altedor.ptf.common.ts.input;
import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.data_quality.entity.SectionLog;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

/**
 * Parses a PPDFF string into a Patient. Each section's lines are held in instance fields keyed by
 * String, so they are shared by every call on the same instance.
 */
public class PPDFFParser implements Parser<String, Patient> {

	/* Sub Document Lines (Used when a sub document has the list of elements)*/
	HashMap<String, String[]> providerLines;
	HashMap<String, String[]> payerLines;
	HashMap<String, String[]> guardianLines;
	HashMap<String, String[]> encounterLines;
	HashMap<String, String[]> problemLines;
	HashMap<String, String[]> medicationLines;
	HashMap<String, String[]> procedureLines;
	HashMap<String, String[]> resultLines;
	HashMap<String, String[]> allergyLines;
	HashMap<String, String[]> immunizationLines;
	HashMap<String, String[]> socialHistoryLines;
	HashMap<String, String[]> familyHistoryLines;
	HashMap<String, String[]> vitalSignLines;
	HashMap<String, String[]> medicalEquipmentLines;
	HashMap<String, String[]> assessmentLines;
	HashMap<String, String[]> pocObservationLines;
	HashMap<String, String[]> pocProcedureLines;
	HashMap<String, String[]> secureMsgToPatientLines;
	HashMap<String, String[]> patientEducationLines;
	HashMap<String, String[]> transitionOfCareLines;
	HashMap<String, String[]> patientAccessToElectronicInfoLines;
	HashMap<String, String[]> medicationReconciliationLines;
	HashMap<String, String[]> physicalExams;
	HashMap<String, String[]> pocEncountersLines;
	HashMap<String, String[]> historyOfPresentIllness;
	HashMap<String, String[]> chiefComplaint;
	HashMap<String, String[]> reviewOfSystems;
	HashMap<String, String[]> note;
	
	
	@Override
	public Patient parse(String ppdffString, List<SectionLog> sectionLogs, Map<MessageParameterKey, Object> certificationParams) {
		
		Patient patient = null;
		List<String> errorList = new ArrayList<>(0);
		SectionLog sectionLog = new SectionLog(KeyGenerator.generateKey());
		readPPDFFDocument(ppdffString, sectionLog);
		// The read log is kept only when reading produced at least one error, so a clean read adds
		// nothing to sectionLogs.
		if (CollectionUtils.isNotEmpty(sectionLog.getErrorList())) {
			sectionLogs.add(sectionLog);
		}
		
		
		// Check for the input before parsing
		
		/* START Validate inputs for sub documents */
		validateSection("Provider", providerLines, 4 , errorList, sectionLogs);
		validateSection("Guardian", guardianLines, 16, errorList, sectionLogs);
		validateSection("Payer", payerLines,				13, errorList, sectionLogs);
		validateSection("Encounter", encounterLines, 		27, errorList, sectionLogs);
		validateSection("Problem", problemLines,			10, errorList, sectionLogs);
		validateSection("Medication", medicationLines,		22, errorList, sectionLogs);
		validateSection("Procedure", procedureLines,		26, errorList, sectionLogs);
		validateSection("Result", resultLines,				20, errorList, sectionLogs);
		validateSection("Allergy", allergyLines,			12, errorList, sectionLogs);
		validateSection("Immunization", immunizationLines, 	20, errorList, sectionLogs);
		validateSection("SocialHistory", socialHistoryLines,	11, errorList, sectionLogs);
		validateSection("FamilyHistory", familyHistoryLines,	9, errorList, sectionLogs);
		validateSection("VitalSign", vitalSignLines,			8, errorList, sectionLogs);
		validateSection("MedicalEquipment", medicalEquipmentLines,7, errorList, sectionLogs);
		validateSection("Assessment", assessmentLines,			14, errorList, sectionLogs);
		validateSection("POCObservation", pocObservationLines,	9, errorList, sectionLogs);
		validateSection("POCProcedure", pocProcedureLines,		9, errorList, sectionLogs);
		validateSection("SecureMessagingToPatient", secureMsgToPatientLines,	4, errorList, sectionLogs);
		validateSection("PatientEducation", patientEducationLines,		6, errorList, sectionLogs);
		validateSection("TransitionOfCare", transitionOfCareLines,		8, errorList, sectionLogs);
		validateSection("PatientAccessToElectronicInfo", patientAccessToElectronicInfoLines,		5, errorList, sectionLogs);
		validateSection("MedicationReconciliation", medicationReconciliationLines,		4, errorList, sectionLogs);
		validateSection("PhysicalExam", physicalExams,		6, errorList, sectionLogs);
		validateSection("POCEncounter", pocEncountersLines,	26, errorList, sectionLogs);
		validateSection("HistoryOfPresentIllness", historyOfPresentIllness,3, errorList, sectionLogs);
		validateSection("ChiefComplaint", chiefComplaint,3, errorList, sectionLogs);
		validateSection("ReviewOfSystems", reviewOfSystems,3, errorList, sectionLogs);
		validateSection("Note", note,		12, errorList, sectionLogs);
		
		// Everything added to sectionLogs so far is discarded here, including the read errors and
		// any validation entries, so the caller receives only the logs written by the set steps
		// below.
		sectionLogs.clear();
		
		
		/* END Validating inputs for sub documents */
		
		Map<String, String> internalIdMap = null;
		// Certification parameters may be null or lack the key. internalIdMap then stays null and
		// is passed on as null to the enterprise, practice and encounter setters.
		if (certificationParams != null && certificationParams.containsKey(
				MessageParameterKey.INTERNAL_ID_MAP)) {
			// Unchecked cast: the map under INTERNAL_ID_MAP is assumed to be Map<String, String>.
			// Because of erasure, a map holding other types passes this line and fails only where
			// an entry is read as a String.
			internalIdMap = (Map<String, String>) certificationParams.get(MessageParameterKey.INTERNAL_ID_MAP);
		}
		
		// The patient is built only after every section has been validated. It gets exactly one
		// Record, whose id ties every section below to this parse, with the current time as its
		// load date.
		patient = new Patient(KeyGenerator.generateKey());
		Record record = new Record();
		record.setId(KeyGenerator.generateKey());
		record.setLoaddate(Calendar.getInstance().getTime());
		patient.getRecords().add(record);
		
		// This is a new list, so errors gathered during validation do not carry into the header
		// steps that follow.
		errorList = new ArrayList<>(0);
		setDocumentInfo(patient, errorList);
		setPatientDemoGraphics(patient, errorList);
		setEnterprise(patient, record.getId(), internalIdMap, errorList);
		setPractice(patient, record.getId(), internalIdMap, errorList);
		setProvider(patient, record.getId(), errorList);
		setPatientPOCEncounters(patient, record.getId(), internalIdMap, sectionLogs);
		setPatientEncounters(patient, record.getId(), internalIdMap, sectionLogs);
		setPatientProblems(patient, record.getId(), sectionLogs);
		setPatientMedications(patient, record.getId(), sectionLogs);
		setPatientProcedures(patient, record.getId(), sectionLogs);
		setPatientResults(patient, record.getId(), sectionLogs);
		setPatientAllergies(patient, record.getId(), sectionLogs);
		setPatientImmunizations(patient, record.getId(), sectionLogs);
		setPatientSocialHistory(patient, record.getId(), sectionLogs);
		setPatientFamilyHistory(patient, record.getId(), sectionLogs);
		setPatientVitals(patient, record.getId(), sectionLogs);
		setPatientMedicalEquipments(patient, record.getId(), sectionLogs);
		setPatientAssessments(patient, record.getId(), sectionLogs);
		setPatientPocObservation(patient, record.getId(), sectionLogs);
		setPatientPocProcedure(patient, record.getId(), sectionLogs);
		setPatientPayer(patient, record.getId(), sectionLogs);
		setSecureMsgToPatient(patient, record.getId(), sectionLogs);
		setPatientEducation(patient, record.getId(), sectionLogs);
		setTransitionOfCare(patient, record.getId(), sectionLogs);
		setPatientAccessToElectronicInfo(patient, record.getId(), sectionLogs);
		setMedicationReconciliation(patient, record.getId(), sectionLogs);
		setPhysicalExam(patient, record.getId(), sectionLogs);
		setChiefComplaint(patient, record.getId(), sectionLogs);
		setHistoryOfPresentIllness(patient, record.getId(), sectionLogs);
		setReviewOfSystems(patient, record.getId(), sectionLogs);
		setNotes(patient, record.getId(), sectionLogs);
		
		return patient;
	}
	
}
