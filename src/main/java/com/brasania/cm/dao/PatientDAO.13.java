package com.brasania.cm.dao;
import com.brasania.beans.healthconcern.DiagnosisBean;
import com.brasania.beans.healthconcern.HealthConcern;
import com.brasania.beans.healthconcern.SocialHistoryBean;
import com.brasania.cm.util.CMConstants;
import com.brasania.cm.util.D1Constants;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.ts.entity.AssignedEntity;
import com.altedor.ptf.common.ts.entity.Author;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.HealthConcernsAct;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PriorityPreference;
import com.altedor.ptf.common.ts.entity.ValueBean;
import com.altedor.ptf.common.ts.exception.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository("cmPatientDao")
public class PatientDAO extends BaseDAO {

	@SuppressWarnings("ucd")
	private HealthConcernsAct generateRelatedHealthConcernAct(Patient patient, HealthConcern healthConcern,
			List<ID> referedhealthConcernId) throws ParseException, Exception {

		HealthConcernsAct concernAct = new HealthConcernsAct();
		// Set IDs
		String concernId = UUID.randomUUID().toString();
		List<ID> ids = new ArrayList<ID>();
		ID id = new ID();
		id.setRoot(concernId);
		ids.add(id);
		concernAct.setIdList(ids);

		// Set Dates if exist
		if (StringUtils.isNotBlank(healthConcern.getConcernDate())) {
			concernAct.setActLowTime(CMConstants.dateTimeFormatter24hr_parseDate(healthConcern.getConcernDate()));
		}

		// Set Status if exist
		if (StringUtils.isNotBlank(healthConcern.getConcernStatus())) {
			concernAct.setStatus(new CD(healthConcern.getConcernStatus()));
		}

		// Set Status if exist
		if (StringUtils.isNotBlank(healthConcern.getConcernStatus())) {
			concernAct.setStatus(new CD(healthConcern.getConcernStatus()));
		}

		// Set healthConcern Health Concern Priority Preference if exist
		if (StringUtils.isNotBlank(healthConcern.getConcernPriority())) {
			// Priority is matched without regard to case. For example "LOW" becomes "low", then
			// "Delayed", and gets code 441808003. "Medium" becomes "Normal". "high" keeps its
			// lowercased text and matches the first branch below.
			String convertedPriority = healthConcern.getConcernPriority().toLowerCase();
			if (convertedPriority.equalsIgnoreCase("low")) {
				convertedPriority = "Delayed";
			}
			if (convertedPriority.equalsIgnoreCase("medium")) {
				convertedPriority = "Normal";
			}
			PriorityPreference priority = new PriorityPreference();
			// The preference shares the same id list as the concern act, not a copy.
			priority.setIdList(ids);

			ValueBean value = new ValueBean();
			value.setResultDisplayName(convertedPriority);

			// These checks use contains, so any display text holding "high", "normal" or "delayed"
			// picks that code. Text matching none of them leaves the result code unset, but the
			// code system is still filled in.
			if (convertedPriority.toLowerCase().contains("high")) {
				value.setResultCode("394849002");
			} else if (convertedPriority.toLowerCase().contains("normal")) {
				value.setResultCode("394848005");
			} else if (convertedPriority.toLowerCase().contains("delayed")) {
				value.setResultCode("441808003");
			}
			value.setResultCodeSystem(D1Constants.SnomedSystemCode);
			value.setResultCodeSystemName(D1Constants.SnomedSystemName);
			value.setResultType("CD");
			priority.setValueCode(value);

			// A preference is attached only when an owner of "patient", "provider" or "both" is
			// given. Any other owner, or a blank one, leaves the act without preferences even if a
			// priority was set.
			if (StringUtils.isNotBlank(healthConcern.getConcernOwner())) {
				if (healthConcern.getConcernOwner().toLowerCase().equalsIgnoreCase("patient")) {
					Author patientAuthor = new Author();
					patientAuthor.setTime(new Date());
					AssignedEntity authorEntity = new AssignedEntity();
					ID patientId = new ID();
					// This branch has no null or empty checks. The patient must carry an
					// authenticator with an assigned entity and at least one id, or this line
					// throws.
					patientId.setRoot(
							patient.getAuthenticator().getAssignedEntity().getIdList().get(0).getRoot());
					if (StringUtils.isNotBlank(
							patient.getAuthenticator().getAssignedEntity().getIdList().get(0).getExtension())) {
						patientId.setExtension(
								patient.getAuthenticator().getAssignedEntity().getIdList().get(0).getExtension());
					}
					List<ID> idList = new ArrayList<ID>();
					idList.add(patientId);
					authorEntity.setIdList(idList);
					patientAuthor.setAssignedAuthor(authorEntity);
					priority.getAuthor().add(patientAuthor);
					// Add Author and add with priorityPreference
					concernAct.getPreferences().add(priority);

				} else if (healthConcern.getConcernOwner().toLowerCase().equalsIgnoreCase("provider")) {
					Author providerAuthor = new Author();
					providerAuthor.setTime(new Date());
					AssignedEntity authorEntity = new AssignedEntity();
					ID authorId = new ID();
					// The provider author comes from the first id of the patient's first author.
					// If that id or its root is missing, the fixed root is used with no extension.
					if (CollectionUtils.isNotEmpty(patient.getAuthorList())
							&& patient.getAuthorList().get(0).getAssignedAuthor() != null
							&& CollectionUtils
									.isNotEmpty(patient.getAuthorList().get(0).getAssignedAuthor().getIdList())
							&& StringUtils.isNotBlank(
									patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getRoot())) {
						authorId.setRoot(patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getRoot());
						if (StringUtils.isNotBlank(patient.getAuthorList().get(0).getAssignedAuthor().getIdList()
								.get(0).getExtension())) {
							authorId.setExtension(
									patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getExtension());
						}
					} else {
						authorId.setRoot("2.16.840.1.113883.3.6418");
					}
					List<ID> idList = new ArrayList<ID>();
					idList.add(authorId);
					authorEntity.setIdList(idList);
					providerAuthor.setAssignedAuthor(authorEntity);
					priority.getAuthor().add(providerAuthor);
					// Add Author and add with priorityPreference
					concernAct.getPreferences().add(priority);

				} else if (healthConcern.getConcernOwner().toLowerCase().equalsIgnoreCase("both")) {

					Author patientAuthor = new Author();
					patientAuthor.setTime(new Date());
					AssignedEntity authorEntity = new AssignedEntity();
					ID authorId = new ID();
					// Unlike the "patient" branch, every step of the authenticator path is checked
					// here. A missing id falls back to the fixed root.
					if (patient.getAuthenticator() != null && patient.getAuthenticator().getAssignedEntity() != null
							&& CollectionUtils.isNotEmpty(
									patient.getAuthenticator().getAssignedEntity().getIdList())
							&& StringUtils.isNotBlank(patient.getAuthenticator().getAssignedEntity()
									.getIdList().get(0).getRoot())) {
						authorId.setRoot(
								patient.getAuthenticator().getAssignedEntity().getIdList().get(0).getRoot());
						if (StringUtils.isNotBlank(patient.getAuthenticator().getAssignedEntity()
								.getIdList().get(0).getExtension())) {
							authorId.setExtension(patient.getAuthenticator().getAssignedEntity().getIdList()
									.get(0).getExtension());
						}
					} else {
						authorId.setRoot("2.16.840.1.113883.3.6418");
					}
					List<ID> idList = new ArrayList<ID>();
					idList.add(authorId);
					authorEntity.setIdList(idList);
					priority.getAuthor().add(patientAuthor);
					// Add Author and add with priorityPreference
					concernAct.getPreferences().add(priority);

					PriorityPreference priority2 = new PriorityPreference();
					priority2 = priority;
					// Create an author for Provider Preference
					Author providerAuthor = new Author();
					providerAuthor.setTime(new Date());
					ID authorId2 = new ID();
					List<ID> idList2 = new ArrayList<ID>();
					AssignedEntity authorEntity2 = new AssignedEntity();
					providerAuthor.setAuthorType("Provider");
					if (CollectionUtils.isNotEmpty(patient.getAuthorList())
							&& patient.getAuthorList().get(0).getAssignedAuthor() != null
							&& CollectionUtils
									.isNotEmpty(patient.getAuthorList().get(0).getAssignedAuthor().getIdList())
							&& StringUtils.isNotBlank(
									patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getRoot())) {
						authorId2.setRoot(patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getRoot());
						if (StringUtils.isNotBlank(patient.getAuthorList().get(0).getAssignedAuthor().getIdList()
								.get(0).getExtension())) {
							authorId2.setExtension(
									patient.getAuthorList().get(0).getAssignedAuthor().getIdList().get(0).getExtension());
						}
					} else {
						authorId2.setRoot("2.16.840.1.113883.3.6418");
					}

					idList2.add(authorId2);
					authorEntity2.setIdList(idList2);
					providerAuthor.setAssignedAuthor(authorEntity2);
					// Remove patient and add on-behalf by provider (Provider)
					priority2.getAuthor().remove(0);
					priority2.getAuthor().add(providerAuthor);
					// Add Author and add with priorityPreference
					concernAct.getPreferences().add(priority2);

				}
			}
		}
		
		// Problems, social history and vitals are each added only when that part of the related
		// concern is present and, for lists, not empty. Any of them may be absent independently of
		// the others.
		if (healthConcern != null && healthConcern.getRelatedConcern() != null
				&& healthConcern.getRelatedConcern().getClinical() != null
				&& CollectionUtils.isNotEmpty(healthConcern.getRelatedConcern().getClinical().getProblem())) {

			List<com.altedor.ptf.common.ts.entity.Problems> healthConcernProblems = generateConcernDiagnosis(
					healthConcern.getRelatedConcern().getClinical().getProblem(), patient);
			if (CollectionUtils.isNotEmpty(healthConcernProblems)) {
				concernAct.getProblemsList().addAll(healthConcernProblems);
			}
		}
		if (healthConcern != null && healthConcern.getRelatedConcern() != null
				&& healthConcern.getRelatedConcern().getClinical() != null
				&& CollectionUtils.isNotEmpty(healthConcern.getRelatedConcern().getClinical().getSocialHistory())) {

			List<com.altedor.ptf.common.ts.entity.SocialHistory> healthConcernSocialHistory = generateConcernSocialHistory(
					healthConcern.getRelatedConcern().getClinical().getSocialHistory(), patient);
			if (CollectionUtils.isNotEmpty(healthConcernSocialHistory)) {
				concernAct.getSocialHistoryList().addAll(healthConcernSocialHistory);
			}
		}
		if (healthConcern != null && healthConcern.getRelatedConcern() != null
				&& healthConcern.getRelatedConcern().getClinical() != null
				&& healthConcern.getRelatedConcern().getClinical().getVital() != null) {
			List<com.altedor.ptf.common.ts.entity.Vitalsigns> healthConcernVitals = generateConcernVitals(
					healthConcern.getRelatedConcern().getClinical().getVital(), patient);
			if (CollectionUtils.isNotEmpty(healthConcernVitals)) {
				concernAct.getVitalSignsList().addAll(healthConcernVitals);
			}
		}

		return concernAct;
	}

    /**
     * Builds one Problems entry per diagnosis, in input order. Every field is optional except the
     * "::" layout of a present code key. An empty input list returns an empty list.
     */
    public List<com.altedor.ptf.common.ts.entity.Problems> generateConcernDiagnosis(List<DiagnosisBean> problems,
			Patient patient) throws Exception {

		List<com.altedor.ptf.common.ts.entity.Problems> listProblems = new ArrayList<>();
		for (DiagnosisBean problem : problems) {
			com.altedor.ptf.common.ts.entity.Problems bean = new com.altedor.ptf.common.ts.entity.Problems();
			
			if (problem.getCode() != null) {
				// The code key must read "display::code": for "Hypertension::I10" the code becomes
				// "I10" and the display name "Hypertension". A key without "::" throws
				// ArrayIndexOutOfBoundsException here.
				bean.setCode(problem.getCode().getKey().split("::")[1]);
				bean.setCustomRoot("2.16.840.1.113883.3.6418");
				bean.setDisplayName(problem.getCode().getKey().split("::")[0]);
			}
			if (StringUtils.isNotBlank(problem.getStartDate())) {
				bean.setLowTime(CMConstants.dateTimeFormatter24hr_parseDate(problem.getStartDate()));
			}
			if (StringUtils.isNotBlank(problem.getEndDate())) {
				bean.setHighTime(CMConstants.dateTimeFormatter24hr_parseDate(problem.getEndDate()));
			}
			if (problem.getCodeSystem() != null && StringUtils.isNotBlank(problem.getCodeSystem().getKey())) {
				String ccmcodeSystem = problem.getCodeSystem().getKey();

				// Code system keys not found in the reverse map leave the code system unset rather
				// than failing. ICD9CM is the one name resolved from a constant instead of through
				// getCodeId.
				if (D1Constants.reverseDiagnosisCode.get(ccmcodeSystem) != null) {
					String codeSystemName = D1Constants.reverseDiagnosisCode.get(ccmcodeSystem);
					String codeSystem = null;
					if (codeSystemName.equalsIgnoreCase("ICD9CM")) {
						codeSystem = D1Constants.IcdDiagSystemCode;
					} else {
						codeSystem = D1Constants.getCodeId(codeSystemName);
					}
					bean.setCodeSystem(codeSystem);
					bean.setCodeSystemName(codeSystemName);
				}
			}
			if (problem.getSeverityType() != null && StringUtils.isNotBlank(problem.getSeverityType().getKey())) {
				String displayName = problem.getSeverityType().getKey();
				String severityCode = null;

				// An unknown severity still produces a severity CD, with a null code and the given
				// text as display name.
				if (D1Constants.DiagnosisSeverity.get(displayName) != null) {
					severityCode = D1Constants.DiagnosisSeverity.get(displayName);
				}

				CD severityCD = new CD(severityCode, D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName,
						displayName);
				bean.setSeverityCode(severityCD);

			}
			if (problem.getStatus() != null && StringUtils.isNotBlank(problem.getStatus().getKey())) {
				String displayName = problem.getStatus().getKey();
				String statusCode = problem.getStatus().getKey();

				// Status lookup uses the upper-cased key. When it is not found, the raw key itself
				// is kept as the code.
				if (D1Constants.DiagnosisStatus.get(displayName.toUpperCase()) != null) {
					statusCode = D1Constants.DiagnosisStatus.get(displayName.toUpperCase());
				}

				CD statusCD = new CD(statusCode, D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName,
						displayName);
				bean.setStatusCode(statusCD);
			}

			if (problem.getType() != null) {
				CD problemType = new CD();
				problemType.setCode(problem.getType().getTypeCode());
				if (StringUtils.isNotBlank(problem.getType().getTypeCodeDisplayName())) {
					problemType.setDisplayName(problem.getType().getTypeCodeDisplayName());
				}
				problemType.setCodeSystem(D1Constants.SnomedSystemCode);
				problemType.setCodeSystemName(D1Constants.SnomedSystemName);
				bean.setProblemTypeCode(problemType);
				
				// Whenever a problem type is present, a LOINC "Diagnosis" translation is always
				// added, whatever the type code is.
				List<CD> problemTypeCodeTranslations = new ArrayList<>();
				CD problemTranslation = new CD();
				problemTranslation.setCode("29308-4");
				problemTranslation.setDisplayName("Diagnosis");
				problemTranslation.setCodeSystem(D1Constants.LoincSystemCode);
				problemTranslation.setCodeSystemName(D1Constants.LoincSystemName);
				problemTypeCodeTranslations.add(problemTranslation);
				bean.setProblemTypeCodeTranslations(problemTypeCodeTranslations);
			}

			listProblems.add(bean);

		}

		return listProblems;
	}

	 /**
	  * Builds one SocialHistory per bean, in input order. Each gets the same fixed root with the
	  * CM product as extension. An empty input list returns an empty list.
	  */
	 public List<com.altedor.ptf.common.ts.entity.SocialHistory> generateConcernSocialHistory(List<SocialHistoryBean> socialHistoryList,
				Patient patient) throws Exception {

			List<com.altedor.ptf.common.ts.entity.SocialHistory> historyList = new ArrayList<>();
			for (SocialHistoryBean socialHistory : socialHistoryList) {
				com.altedor.ptf.common.ts.entity.SocialHistory bean = new com.altedor.ptf.common.ts.entity.SocialHistory();
				List<ID> idList = new ArrayList<ID>();
				ID id = new ID();
				id.setRoot("2.16.840.1.113883.3.6418");
				id.setExtension(Product.CM.toString());
				idList.add(id);
				bean.setIdList(idList);
				if (socialHistory.getObservation() != null
						&& StringUtils.isNotBlank(socialHistory.getObservation().getCodeSystem())) {
					bean.setResultCodeSystem(socialHistory.getObservation().getCodeSystem());
				}

				if (socialHistory.getObservation() != null
						&& StringUtils.isNotBlank(socialHistory.getObservation().getCodeSystemName())) {
					bean.setResultCodeSystemName(socialHistory.getObservation().getCodeSystemName());
				}

				if (socialHistory.getObservation() != null
						&& StringUtils.isNotBlank(socialHistory.getObservation().getCode())) {
					bean.setResultCode(socialHistory.getObservation().getCode());
				}
				// Type code, code system and display name are filled in only when the observation
				// supplied a result code. Without one, the entry carries only its values, dates
				// and flags.
				if (StringUtils.isNotBlank(bean.getResultCode())) {
					
					
					if(socialHistory.getHistoryType() != null && StringUtils.isNotBlank(socialHistory.getHistoryType().getCode()) ) {
						bean.setCode((socialHistory.getHistoryType().getCode()));
					}
					if (socialHistory.getHistoryType() != null && StringUtils.isNotBlank(socialHistory.getHistoryType().getCodeSystem())	) 	{
						// These template roots override any type code set just above with a fixed
						// LOINC code. The third keeps the type code but switches the system to
						// SNOMED. Other roots keep the type's own code and leave the code system
						// unset.
						if(socialHistory.getHistoryType().getCodeSystem().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.85")) {
							bean.setCode("11367-0");
							bean.setCodeSystem(D1Constants.LoincSystemCode);
							bean.setCodeSystemName(D1Constants.LoincSystemName);
						}else if (socialHistory.getHistoryType().getCodeSystem().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.200")) {
							bean.setCode("76689-9");
							bean.setCodeSystem(D1Constants.LoincSystemCode);
							bean.setCodeSystemName(D1Constants.LoincSystemName);
						}else if (socialHistory.getHistoryType().getCodeSystem().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.38")) {
							bean.setCodeSystem(D1Constants.SnomedSystemCode);
							bean.setCodeSystemName(D1Constants.SnomedSystemName);
						}
						
						// This copies the display name even when it is blank. The check below only
						// repeats it for non-blank values.
						bean.setDisplayName(socialHistory.getHistoryType().getDisplayName());
					} 
					if (socialHistory.getHistoryType() != null	&& StringUtils.isNotBlank(socialHistory.getHistoryType().getDisplayName())) 	{
						bean.setDisplayName(socialHistory.getHistoryType().getDisplayName());
					}
					bean.setResultType("CD");
				}

				if (socialHistory.getObservation() != null
						&& StringUtils.isNotBlank(socialHistory.getObservation().getDisplayName())) {

					// Only the text before the first "::" is kept. For example "Smoker::123" gives
					// "Smoker".
					if (socialHistory.getObservation().getDisplayName().contains("::")) {
						bean.setResultDisplayName(socialHistory.getObservation().getDisplayName().split("::")[0]);
					} else {
						bean.setResultDisplayName(socialHistory.getObservation().getDisplayName());
					}

				}

				if (StringUtils.isNotBlank(socialHistory.getObservationDate())) {
					bean.setLowTime(CMConstants.dateTimeFormatter24hr_parseDate(socialHistory.getObservationDate()));
				}

				// Start date is applied after observation date, so when both are set the start
				// date wins as the low time.
				if (socialHistory.getObservation() != null
						&& StringUtils.isNotBlank(socialHistory.getStartDate())) {
					bean.setLowTime(CMConstants.dateTimeFormatter24hr_parseDate(socialHistory.getStartDate()));
				}

				// End date is skipped for the template root named here, and whenever no history
				// type code system is given.
				if (socialHistory.getObservation() != null
						&& StringUtils.isNotBlank(socialHistory.getEndDate())
					&& socialHistory.getHistoryType() != null	&& StringUtils.isNotBlank(socialHistory.getHistoryType().getCodeSystem())	
					&& !socialHistory.getHistoryType().getCodeSystem().equalsIgnoreCase("2.16.840.1.113883.10.20.22.4.78")	) 	{
					bean.setHighTime(CMConstants.dateTimeFormatter24hr_parseDate(socialHistory.getEndDate()));
				}

				if (socialHistory.isNegation()) {
					bean.setNegationInd(true);
				} else {
					bean.setNegationInd(false);
				}

				// The expected delivery date is set only for patients whose gender display name is
				// "Female" or whose code is "F", ignoring case.
				if (StringUtils.isNotBlank(socialHistory.getDeliveryDate()) && patient.getGender() != null
						&& ((patient.getGender().getDisplayName() != null
								&& patient.getGender().getDisplayName().equalsIgnoreCase("Female"))
								|| (patient.getGender().getCode() != null
										&& patient.getGender().getCode().equalsIgnoreCase("F")))) {

					bean.setExpectedDOD(CMConstants.dateTimeFormatter24hr_parseDate(socialHistory.getDeliveryDate()));
				}

				// The history type's code system is kept as the template id, so it applies even
				// when no result code was set.
				if (socialHistory.getHistoryType() != null	&& StringUtils.isNotBlank(socialHistory.getHistoryType().getCodeSystem())) 	{
					bean.setSocialHistoryObsTempID(socialHistory.getHistoryType().getCodeSystem());
				}

				historyList.add(bean);
			}
			return historyList;
		}
}
