package com.brasania.cm.dao;
import com.brasania.beans.healthconcern.HealthConcern;
import com.brasania.cm.consolidation.entities.Procedure;
import com.brasania.cm.util.D1Constants;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.ts.entity.Assessment;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.FunctionalStatus;
import com.altedor.ptf.common.ts.entity.FunctionalStatusObservation;
import com.altedor.ptf.common.ts.entity.Goals;
import com.altedor.ptf.common.ts.entity.GoalsObservation;
import com.altedor.ptf.common.ts.entity.HealthConcerns;
import com.altedor.ptf.common.ts.entity.HealthConcernsAct;
import com.altedor.ptf.common.ts.entity.HealthStatus;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.MedicalEquipment;
import com.altedor.ptf.common.ts.entity.MentalStatus;
import com.altedor.ptf.common.ts.entity.MentalStatusObservation;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PocObservation;
import com.altedor.ptf.common.ts.entity.PriorityPreference;
import com.altedor.ptf.common.ts.entity.ProcedureProduct;
import com.altedor.ptf.common.ts.entity.ValueBean;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean named "cmPatientDao". Each generate method runs one stored procedure for
 * a patient key and appends the mapped rows to the Patient passed in, then returns that same
 * Patient.
 */
@Repository("cmPatientDao")
public class PatientDAO extends BaseDAO {

	/**
	 * Adds one PocObservation per lab result row to the patient's POC observation list. The orgId,
	 * groupId and connectionType arguments are not read here.
	 */
	public Patient generatePOCLabTests(final long orgId, final long groupId, final String connectionType,
			final int patient_Key, final Patient latestNonConsolidatedPatient) throws Exception {
		// The formatter is created per call because SimpleDateFormat is not thread-safe. parse
		// throws ParseException when a date string does not match this exact pattern, and that
		// aborts the whole method.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String query = "uspGetConsolidatedClinicalLabResults @PatientID=?";
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(query, patient_Key);
		PocObservation bean = null;
		if (rowSet != null) {
			while (rowSet.next()) {
				bean = new PocObservation();
				List<ID> listIds = new ArrayList<>();
				// Every observation gets its own new ID list holding this fixed root and the CM
				// product name as extension.
				ID reactionId = new ID("2.16.840.1.113883.3.6418",Product.PRODUCTS.CM.toString());
				listIds.add(reactionId);
				bean.setIdList(listIds);
				bean.setMoodCode(new CD("RQO"));

				bean.setTemplateIdRoot("2.16.840.1.113883.10.20.22.4.44");					
				// Starts empty rather than null, so the "::" test below falls to the else branch
				// when the column is null.
				String codeWithDisplayName = "";
				if(rowSet.getString("Code") != null) {
					codeWithDisplayName=rowSet.getString("Code");
				}					
				// A combined value is read as "display::code". For example "Glucose::123" gives
				// code "123" and display name "Glucose". Only the first two parts are used if more
				// separators appear.
				if(codeWithDisplayName!=null && !codeWithDisplayName.isEmpty() && codeWithDisplayName.contains("::")){
					bean.setCode(codeWithDisplayName.split("::")[1]);
					bean.setDisplayName(codeWithDisplayName.split("::")[0]);

					if(rowSet.getString("CodeSystemName") !=null) {
						String codeSystemAbbreviation =   rowSet.getString("CodeSystemName") ;
						// An abbreviation found in reverseEncounterCS is replaced by its mapped
						// name. Otherwise the raw column value is kept as the name.
						String codeSystemName = D1Constants.reverseEncounterCS.get(codeSystemAbbreviation)!=null?D1Constants.reverseEncounterCS.get(codeSystemAbbreviation):codeSystemAbbreviation;

						// The lookup key is upper-cased. The code system OID is only set in this
						// combined-code branch.
						String codeSystem = D1Constants.getCodeId(codeSystemName.toUpperCase());
						bean.setCodeSystem(codeSystem);
						bean.setCodeSystemName(codeSystemName);
					}	


				}
				else {

					// Here Code and CodeDisplayName come from separate columns, and no code system
					// OID is set, only its name.
					if(rowSet.getString("Code") != null && !rowSet.getString("Code").isEmpty()) {			
						bean.setCode(rowSet.getString("Code"));
						// The custom root and extension are set only for rows whose Source is
						// "Altedor", ignoring case, and only when a code is present.
						if(rowSet.getString("Source") != null && rowSet.getString("Source").equalsIgnoreCase("Altedor")){
							bean.setCustomRoot("2.16.840.1.113883.3.6418");
							bean.setCustomExtension(Product.PRODUCTS.CM.toString());
						}
					}

					if(rowSet.getString("CodeDisplayName") != null && !rowSet.getString("CodeDisplayName").isEmpty() ) {		
						bean.setDisplayName(rowSet.getString("CodeDisplayName"));					

					}

					if(rowSet.getString("CodeSystemName") !=null) {
						String codeSystemAbbreviation =   rowSet.getString("CodeSystemName") ;
						String codeSystemName = D1Constants.reverseEncounterCS.get(codeSystemAbbreviation)!=null?D1Constants.reverseEncounterCS.get(codeSystemAbbreviation):codeSystemAbbreviation;					
						bean.setCodeSystemName(codeSystemName);
					}

				}
				if(rowSet.getString("PanelEffectiveDate") != null && !rowSet.getString("PanelEffectiveDate").isEmpty()) {
					bean.setLowTime(dateFormatter.parse(rowSet.getString("ResultDate")));
				}
				// When both date checks pass, both assign the same parsed ResultDate, so the low
				// time ends up the same either way.
				if(rowSet.getDate("ResultDate") != null && !rowSet.getString("ResultDate").isEmpty() ) {
					bean.setLowTime(dateFormatter.parse(rowSet.getString("ResultDate")));
				}
				// The returned patient must already have a non-null POC observation list, or this
				// line throws.
				latestNonConsolidatedPatient.getPocObservationList().add(bean);
			}
		}
		return latestNonConsolidatedPatient;
	}

	/**
	 * Maps goal rows to GoalsObservations, each with an optional target value and an optional
	 * priority preference.
	 */
	public Patient generatePatientGoals(final long orgId, final long groupId, final String connectionType,
			final int patient_Key, final Patient latestNonConsolidatedPatient) throws Exception {
		String query = "uspGetConsolidatedPatientGoals @PatientID=?";
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(query, patient_Key);
		if (rowSet != null) {
			while (rowSet.next()) {
				Goals bean = new Goals();
				bean.setId(rowSet.getInt("GoalId"));
				// The observation id and the goal id both take GoalId from the current row.
				GoalsObservation obs = new GoalsObservation();
				obs.setId(rowSet.getInt("GoalId"));
				List<ID> obsIdList = new ArrayList<ID>();
				ID obsId = new ID();
				obsId.setRoot("2.16.840.1.113883.3.6418");
				obsId.setExtension(Product.PRODUCTS.CM.toString());
				obsIdList.add(obsId);
				// Goal
				if (StringUtils.isNotBlank(rowSet.getString("GoalName"))) {
					obs.setDisplayName(rowSet.getString("GoalName"));
				}
				if (StringUtils.isNotBlank(rowSet.getString("Code"))) {
					obs.setCode(rowSet.getString("Code"));
				}
				if (StringUtils.isNotBlank(rowSet.getString("CodeSystem"))) {
					obs.setCodeSystemName(rowSet.getString("CodeSystem"));
				}

				if (rowSet.getDate("STARTDATE") != null) {
					obs.setLowTime(rowSet.getDate("STARTDATE"));
				}
				if (rowSet.getDate("ENDDATE") != null) {
					obs.setHighTime(rowSet.getDate("ENDDATE"));
				}
				if (StringUtils.isNotBlank(rowSet.getString("TargetType"))) {
					ValueBean value = new ValueBean();
					// Any target type containing "pq" in any case becomes an interval (IVLPQ). A
					// single TargetTypeUnit is applied to whichever bounds are present. A plain
					// "ST" type becomes free text. Any other type still attaches an empty
					// ValueBean.
					if (rowSet.getString("TargetType").toLowerCase().contains("pq")) {
						value.setResultType("IVLPQ");
						if (StringUtils.isNotBlank(rowSet.getString("TargetLowValue"))) {
							value.setLowValue(rowSet.getString("TargetLowValue"));
							if (StringUtils.isNotBlank(rowSet.getString("TargetTypeUnit"))) {
								value.setLowUnit(rowSet.getString("TargetTypeUnit"));
							}
						}
						if (StringUtils.isNotBlank(rowSet.getString("TargetHighValue"))) {
							value.setHighValue(rowSet.getString("TargetHighValue"));
							if (StringUtils.isNotBlank(rowSet.getString("TargetTypeUnit"))) {
								value.setHighUnit(rowSet.getString("TargetTypeUnit"));
							}
						}
					} else if (rowSet.getString("TargetType").equalsIgnoreCase("ST")) {
						value.setResultText(rowSet.getString("TargetValue"));
						value.setResultType("ST");
					}
					obs.setValueCode(value);
				}
				// Preference
				if (StringUtils.isNotBlank(rowSet.getString("PriorityDisplayName"))) {
					PriorityPreference priority = new PriorityPreference();
					// The preference reuses the fixed CM id list built for this row.
					priority.setIdList(obsIdList);
					ValueBean value = new ValueBean();
					value.setResultDisplayName(rowSet.getString("PriorityDisplayName"));
					if (StringUtils.isNotBlank(rowSet.getString("PriorityCode"))) {
						value.setResultCode(rowSet.getString("PriorityCode"));
					}
					// The priority is always tagged as SNOMED, whatever the source row holds.
					value.setResultCodeSystem(D1Constants.SnomedSystemCode);
					value.setResultCodeSystemName(D1Constants.SnomedSystemName);
					value.setResultType("CD");
					priority.setValueCode(value);
					obs.getPreferences().add(priority);
				}
				// Only the first row's Goals bean is kept. Later rows add their observations to
				// that one goal, so their own Goals beans and ids are discarded.
				if (latestNonConsolidatedPatient.getGoal() == null) {
					latestNonConsolidatedPatient.setGoal(bean);
				}
				latestNonConsolidatedPatient.getGoal().getGoalsObservations().add(obs);
			}

		}
		return latestNonConsolidatedPatient;

	}


	/**
	 * Each row replaces the patient's assessment, so only the last row returned survives. If there
	 * are no rows, any existing assessment is left as is.
	 */
	public Patient generateCustomAssessment(final long orgId, final long groupId, final String connectionType,
			final int patient_Key, Patient lastestNonConsolidatedPatient) throws Exception {
		setDataSource(0, 0, "");
		
		String query = "uspGetConsolidatedCustomAssessments @PatientID=?";
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(query, patient_Key);
		if (rowSet != null) {
			while (rowSet.next()) {
				Assessment objAssessment = new Assessment();
				if (StringUtils.isNotBlank(rowSet.getString("Comments"))) {
					objAssessment.setText(rowSet.getString("Comments"));
				}
				if (StringUtils.isNotBlank(rowSet.getString("AssessmentTitle"))) {
					objAssessment.setTitle(rowSet.getString("AssessmentTitle"));
				}
				lastestNonConsolidatedPatient.setAssessment(objAssessment);
			}

		}

		return lastestNonConsolidatedPatient;

	}

	/**
	 * Builds one MedicalEquipment per implant row. Each holds one completed Procedure with one
	 * ProcedureProduct.
	 */
	public Patient generateImplants(final long orgId, final long groupId, final String connectionType,
			final int patient_Key, final Patient lastestNonConsolidatedPatient) throws Exception {
		String SQL = "uspGetConsolidatedPatientImplant @Patient_Key=?";
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(SQL, patient_Key);
		if (rowSet != null) {
			while (rowSet.next()) {
				MedicalEquipment medicalEquipment = new MedicalEquipment();
				com.altedor.ptf.common.ts.entity.Procedure procedure = new com.altedor.ptf.common.ts.entity.Procedure();
				procedure.setStatusCode(new CD("completed"));
				ProcedureProduct bean = new ProcedureProduct();
				// Display name and code system are read only when DeviceCode is present. Otherwise
				// the product carries no code fields.
				if (StringUtils.isNotBlank(rowSet.getString("DeviceCode"))) {
					bean.setCode(rowSet.getString("DeviceCode"));
					if (StringUtils.isNotBlank(rowSet.getString("DeviceCodeDisplayName"))) {
						bean.setDisplayName(rowSet.getString("DeviceCodeDisplayName"));
					}
					if (StringUtils.isNotBlank(rowSet.getString("DeviceCodeSystemName"))) {
						bean.setCodeSystemName(rowSet.getString("DeviceCodeSystemName"));
					}
					if (StringUtils.isNotBlank(rowSet.getString("DeviceCodeSystem"))) {
						bean.setCodeSystem(rowSet.getString("DeviceCodeSystem"));
					}
				}
				if (StringUtils.isNotBlank(rowSet.getString("TargetSiteCode"))) {
					CD targetSiteCode = new CD();
					targetSiteCode.setCode(rowSet.getString("TargetSiteCode"));
					if (StringUtils.isNotBlank(rowSet.getString("TargetSiteCodeDisplayName"))) {
						targetSiteCode.setDisplayName(rowSet.getString("TargetSiteCodeDisplayName"));
					}
					if (StringUtils.isNotBlank(rowSet.getString("TargetSiteCodeSystemName"))) {
						targetSiteCode.setCodeSystemName(rowSet.getString("TargetSiteCodeSystemName"));
					}
					if (StringUtils.isNotBlank(rowSet.getString("TargetSiteCodeSystem"))) {
						targetSiteCode.setCodeSystem(rowSet.getString("TargetSiteCodeSystem"));
					}
					procedure.setBodySiteCode(targetSiteCode);
				}
				if (StringUtils.isNotBlank(rowSet.getString("UDI"))) {
					ID participantId = new ID();
					participantId.setRoot("2.16.840.1.113883.3.3719");
					participantId.setExtension(rowSet.getString("UDI"));
					if (StringUtils.isNotBlank(rowSet.getString("AssigningAuthorityName"))) {
						participantId.setAssigningAuthorityName(rowSet.getString("AssigningAuthorityName"));
					}
					bean.getIdList().add(participantId);
				}
				else {
					ID participantId = new ID();
					participantId.setRoot("2.16.840.1.113883.3.3719");
					participantId.setExtension("NA");
					bean.getIdList().add(participantId);
				}
				if (StringUtils.isNotBlank(rowSet.getString("ScopingEntityRoot"))) {
					ID scopingEntityId = new ID();
					scopingEntityId.setRoot(rowSet.getString("ScopingEntityRoot"));
					if (StringUtils.isNotBlank(rowSet.getString("ScopingEntityName"))) {
						scopingEntityId.setAssigningAuthorityName(rowSet.getString("ScopingEntityName"));
					}
					List<ID> scopingIds = new ArrayList<>();
					scopingIds.add(scopingEntityId);
					bean.setScopingEntityIds(scopingIds);
				}
				procedure.getProcedureProducts().add(bean);
				medicalEquipment.getProcedureActivities().add(procedure);
				lastestNonConsolidatedPatient.getMedicalEquipmentList().add(medicalEquipment);
			}

		}
		return lastestNonConsolidatedPatient;
	}

	/**
	 * Each row adds one observation. The observation code and LOINC system are fixed, and the
	 * row's code becomes the coded value.
	 */
	public Patient generateFunctionalStatusObservation(final long orgId, final long groupId,
			final String connectionType, final int patient_Key, final Patient lastestNonConsolidatedPatient)
					throws Exception {

		String SQL = "uspGetConsolidatedPatientFunctionalStatus @Patient_Key=?";
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(SQL, patient_Key);
		if (rowSet != null) {
			// The FunctionalStatus container is created before reading any rows, so it is non-null
			// on return even when there are no rows.
			if (lastestNonConsolidatedPatient.getFunctionalStatus() == null)
				lastestNonConsolidatedPatient.setFunctionalStatus(new FunctionalStatus());
			while (rowSet.next()) {
				FunctionalStatusObservation obs = new FunctionalStatusObservation();
				// A row with a blank ObsCode still adds an observation, but with no ids, code or
				// value, only its date if one is set.
				if (StringUtils.isNotBlank(rowSet.getString("ObsCode"))) {

					List<ID> listIds = new ArrayList<>();
					ID reactionId = new ID("2.16.840.1.113883.3.6418",Product.PRODUCTS.CM.toString());
					listIds.add(reactionId);
					obs.setIdList(listIds);
					obs.setCode("54522-8");
					obs.setCodeSystem(com.altedor.ptf.common.utils.D1Constants.LoincSystemCode);
					obs.setCodeSystemName(com.altedor.ptf.common.utils.D1Constants.LoincSystemName);					
					ValueBean value = new ValueBean();
					value.setResultCode(rowSet.getString("ObsCode"));
					value.setResultType("CD");
					if (StringUtils.isNotBlank(rowSet.getString("ObsCodeDisplayName"))) {
						value.setResultDisplayName(rowSet.getString("ObsCodeDisplayName"));
					}
					if (StringUtils.isNotBlank(rowSet.getString("ObsCodeSystemName"))) {
						value.setResultCodeSystemName(rowSet.getString("ObsCodeSystemName"));
					}
					if (StringUtils.isNotBlank(rowSet.getString("ObsCodeSystem"))) {
						value.setResultCodeSystem(rowSet.getString("ObsCodeSystem"));
					}
					obs.setValue(value);
				}
				if (rowSet.getDate("ObsDate") != null) {
					obs.setLowTime(rowSet.getDate("ObsDate"));
				}
				lastestNonConsolidatedPatient.getFunctionalStatus().getFunctionalStatusObservations().add(obs);

			}

		}
		return lastestNonConsolidatedPatient;
	}

	/**
	 * Same mapping as the functional status method, but the rows go into the MentalStatus
	 * container.
	 */
	public Patient generateMentalStatusObservation(final long orgId, final long groupId, final String connectionType,
			final int patient_Key, final Patient lastestNonConsolidatedPatient) throws Exception {

		String SQL = "uspGetConsolidatedPatientMentalStatus @Patient_Key=?";
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(SQL, patient_Key);
		if (rowSet != null) {
			if (lastestNonConsolidatedPatient.getMentalStatus() == null) {
				lastestNonConsolidatedPatient.setMentalStatus(new MentalStatus());
			}
			while (rowSet.next()) {
				MentalStatusObservation obs = new MentalStatusObservation();
				if (StringUtils.isNotBlank(rowSet.getString("ObsCode"))) {

					List<ID> listIds = new ArrayList<>();
					ID reactionId = new ID("2.16.840.1.113883.3.6418",Product.PRODUCTS.CM.toString());
					listIds.add(reactionId);
					obs.setIdList(listIds);
					obs.setCode("54522-8");
					obs.setCodeSystem(com.altedor.ptf.common.utils.D1Constants.LoincSystemCode);
					obs.setCodeSystemName(com.altedor.ptf.common.utils.D1Constants.LoincSystemName);				
					ValueBean value = new ValueBean();
					value.setResultCode(rowSet.getString("ObsCode"));
					value.setResultType("CD");
					if (StringUtils.isNotBlank(rowSet.getString("ObsCodeDisplayName"))) {
						value.setResultDisplayName(rowSet.getString("ObsCodeDisplayName"));
					}
					if (StringUtils.isNotBlank(rowSet.getString("ObsCodeSystemName"))) {
						value.setResultCodeSystemName(rowSet.getString("ObsCodeSystemName"));
					}
					if (StringUtils.isNotBlank(rowSet.getString("ObsCodeSystem"))) {
						value.setResultCodeSystem(rowSet.getString("ObsCodeSystem"));
					}
					obs.setValue(value);
				}
				if (rowSet.getDate("ObsDate") != null) {
					obs.setLowTime(rowSet.getDate("ObsDate"));
				}
				lastestNonConsolidatedPatient.getMentalStatus().getMentalStatusObservations().add(obs);
			}

		}

		return lastestNonConsolidatedPatient;
	}

	/**
	 * Health status is queried only when at least one health concern exists for the patient and
	 * enterprise. With no concerns the patient is returned unchanged.
	 */
	public Patient generateHealthConcern(final long orgId, final long groupId, final String connectionType,
			final int patient_Key, final String enterpriseId, Patient patient) throws Exception {
		List<HealthConcern> healthConcerns = getPatientHealthConcern(patient_Key, enterpriseId);
		if (CollectionUtils.isNotEmpty(healthConcerns)) {
			// HealthStatus
			patient = generateHealthStatus(patient_Key, patient);

			if (patient.getHealthConcerns() == null) {
				patient.setHealthConcerns(new HealthConcerns());
			}

			// Each concern act is added before the risk concerns are built, and those risk
			// concerns reuse the act's id list.
			for (HealthConcern healthConcern : healthConcerns) {

				HealthConcernsAct concernAct = generateHealthConcernAct(patient, healthConcern);
				patient.getHealthConcerns().getHealthConcernsAct().add(concernAct);
				// The patient is reassigned because generateRiskConcerns returns the patient that
				// later iterations and the caller must see.
				patient = generateRiskConcerns(patient, healthConcern, concernAct.getIdList());

			}

		}
		return patient;
	}

	/**
	 * Adds one HealthStatus per row under HealthConcerns and creates that container if it is
	 * missing.
	 */
	private Patient generateHealthStatus(final int patient_Key, Patient patient) throws Exception {
		String SQL = "uspGetPatientHealthStatus @Patient_Key=?";
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(SQL, patient_Key);
		if (rowSet != null) {
			if (patient.getHealthConcerns() == null) {
				patient.setHealthConcerns(new HealthConcerns());
			}
			while (rowSet.next()) {
				HealthStatus platformStatus = new HealthStatus();
				List<ID> idList = new ArrayList<ID>();
				ID dataEntererId = new ID();
				dataEntererId.setRoot("2.16.840.1.113883.3.6418");
				dataEntererId.setExtension(Product.PRODUCTS.CM.toString());
				idList.add(dataEntererId);
				platformStatus.setIdList(idList);
				ValueBean statusValue = new ValueBean();
				// The coded value, including Code, is filled only when CodeDisplayName is
				// non-blank. Otherwise an empty status ValueBean is still attached.
				if (StringUtils.isNotBlank(rowSet.getString("CodeDisplayName"))) {
					statusValue.setResultDisplayName(rowSet.getString("CodeDisplayName"));
					statusValue.setResultType("CD");
					statusValue.setResultCodeSystem(D1Constants.SnomedSystemCode);
					statusValue.setResultCodeSystemName(D1Constants.SnomedSystemName);
					statusValue.setResultCode(rowSet.getString("Code"));
				}

				platformStatus.setStatus(statusValue);
				patient.getHealthConcerns().getHealthStatus().add(platformStatus);

			}

		}
		return patient;
	}

}
