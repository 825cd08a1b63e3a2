package com.altedor.ptf.common.enums;

/**
 * Sections of a patient record. The platform key is the section's name in the platform's flat
 * file (PPDFF) and keys section logs, data quality summaries and documents; sections that are
 * parts of one flat-file section share its key, and the first constant with a key stands for it.
 * The portal key is the section's name in the portal and the CM synchronisation.
 */
public enum SectionName {
	/**
	 * Declaration order matters. getEnumByPlatformKey returns the first constant with a key, so
	 * moving a later constant above the first one with the same key changes what that key resolves
	 * to.
	 */
	HEADER("Header", "header"),
	ALL("All", "all"),
	PROVIDERS("Provider", "provider"),
	PAYER("Payer", "payer"),
	ENCOUNTERS("Encounter", "encounter"),
	PROBLEMS("Problem", "diagnosis"),
	MEDICATION("Medication", "medication"),
	PROCEDURE("Procedure", "procedure"),
	/**
	 * RESULTS must stay above RESULT_OBS. The key "Result" must resolve to RESULTS and its portal
	 * key "lab"; with the order reversed it would give "resultObs".
	 */
	RESULTS("Result", "lab"),
	RESULT_OBS("Result", "resultObs"),
	ALLERGY("Allergy", "allergy"),
	IMMUNIZATION("Immunization", "immunization"),
	SOCIALHISTORY("SocialHistory", "socialhistory"),
	FAMILY_HISTORY("FamilyHistory", "familyhistory"),
	/**
	 * Duplicates of an earlier platform key, like this one, are never returned by
	 * getEnumByPlatformKey. They are reached only by name.
	 */
	FAMILY_HISTORY_OBS("FamilyHistory", "familyhistory"),
	VITALSIGNS("VitalSign", "vitalsigns"),
	MEDICALEQUIPMENT("MedicalEquipment", "medicalEquipment"),
	NON_MED_SPLY_ACTIVITY("MedicalEquipment", "medicalEquipment"),
	ASSESSMENT("Assessment", "assessment"),
	POC_OBSERVATION("POCObservation", "pocObservation"),
	POC_PROCEDURE("POCProcedure", "pocProcedure"),
	POC_ENCOUNTER("POCEncounter", "pocEncounter"),
	POC_ACT("POCAct", "pocAct"),
	POC_SUPPLY("POCSupply", "pocSupply"),
	POC_SUB_ADMIN("POCSubstanceAdministration", "pocSubstanceAdministration"),
	SECURE_MESSAGING("SecureMessagingToPatient", "secureMessaging"),
	EDUCATION_RESOURCES("PatientEducation", "patientEducation"),
	CARE_TRANSITION("TransitionOfCare", "transitionOfCare"),
	TRANSITION_SUMMARY("TransitionOfCare", "transitionOfCare"),
	ELECTRONIC_PATIENT_ACCESS("PatientAccessToElectronicInfo", "electronicPatientAccess"),
	HEALTH_INFORMATION_ACCESS("HealthInformationAccess", "healthInformationAccess"),
	MEDICATION_RECONCILIATION("MedicationReconciliation", "medicationReconciliation"),
	ALLERGY_RECONCILIATION("AllergyReconciliation", "allergyReconciliation"),
	PROBLEM_RECONCILIATION("ProblemReconciliation", "problemReconciliation"),
	PROCEDURE_INTOLERANCE("ProcedureIntolerance", "procedureIntolerance"),
	PHYSICAL_EXAM("PhysicalExam", "physicalExam"),
	CHIEF_COMPLAINT("ChiefComplaint", "chiefComplaint"),
	REVIEW_OF_SYSTEMS("ReviewOfSystems", "reviewOfSystems"),
	NOTE("Note", "notes"),
	HOPI_NOTE("HistoryOfPresentIllness", "hopiNotes"),
	ED_NOTE("EDNote", "edNotes"),
	HP_NOTE("HPNote", "hpNotes"),
	NURSING_NOTE("NursingNote", "nursingNotes"),
	MISCELLANEOUS_NOTE("MiscellaneousNote", "miscNotes"),
	PLAN_AND_ASSESSMENT("PlanAndAssessment", "planAndAssessmentList"),
	FUNCTIONAL_STATUS("FunctionalStatus", "functionalStatus"),
	FUNCTIONAL_STATUS_OBS("FunctionalStatus", "functionalStatus"),
	FUNCTIONAL_STATUS_COG_OBS("FunctionalStatus", "functionalStatus"),
	FUNCTIONAL_STATUS_ORG("FunctionalStatus", "functionalStatus"),
	/**
	 * name() gives this mixed-case spelling exactly, so valueOf needs "Mental_STATUS", not
	 * "MENTAL_STATUS".
	 */
	Mental_STATUS("MentalStatus", "mentalStatus"),
	Mental_STATUS_OBS("MentalStatus", "mentalStatus"),
	Mental_STATUS_ORG("MentalStatus", "mentalStatus"),
	GOAL("Goal", "goal"),
	GOAL_OBS("Goal", "goal"),
	HEALTH_CONCERN("HealthConcern", "healthConcern"),
	HEALTH_CONCERN_ACT("HealthConcern", "healthConcern"),
	RISK_CONCERN("RiskConcern", "riskConcern"),
	INSTRUCTION("Instruction", "instruction"),
	APPOINTMENT("Appointment", "appointment");

	private final String platformSectionKey;
	private final String portalSectionKey;

	SectionName(String platformSectionKey, String portalSectionKey) {
		this.platformSectionKey = platformSectionKey;
		this.portalSectionKey = portalSectionKey;
	}

	public String getPlatformSectionKey() {
		return platformSectionKey;
	}

	public String getPortalSectionKey() {
		return portalSectionKey;
	}

	/**
	 * The first section with this platform key, ignoring case, or null (for example for the
	 * flat file's Guardian lines, which have no section of their own).
	 */
	public static SectionName getEnumByPlatformKey(String platformSectionKey) {
		for (SectionName sectionName : values()) {
			// Matching ignores case, so "result" and "RESULT" both find RESULTS. A null key
			// matches nothing and yields null.
			if (sectionName.platformSectionKey.equalsIgnoreCase(platformSectionKey)) {
				return sectionName;
			}
		}
		return null;
	}
}
