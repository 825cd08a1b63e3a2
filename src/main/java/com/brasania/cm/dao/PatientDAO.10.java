package com.brasania.cm.dao;

import com.brasania.cm.consolidation.converters.ProblemsConverter;
import com.brasania.cm.consolidation.entities.Problems;
import com.brasania.cm.consolidation.entities.Results;
import com.brasania.cm.util.D1Constants;
import com.altedor.bean.PatientManuallEnrolledProgram;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.ServiceEvent;
import com.altedor.ptf.common.ts.entity.ServiceEventOrganization;
import com.altedor.ptf.common.ts.entity.ServiceEventPerformer;
import com.altedor.ptf.common.ts.entity.Telecom;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("cmPatientDao")
public class PatientDAO extends BaseDAO{
	private final Logger logger = LoggerFactory.getLogger(PatientDAO.class);
	
	
	
	@Deprecated
	public Patient getAndConsolidatePatientAssessment_Old(long orgId, long groupId, String connectionType,
			Integer patient_Key, Patient lastestNonConsolidatedPatient) throws Exception {
		setDataSource(orgId, groupId, connectionType);
		SqlRowSet rowSet =  (getJdbcTemplate()
        		.queryForRowSet("uspGetConsolidatedAssessments  @PatientID=?", new Object[] { patient_Key }));
		Map<String,com.altedor.ptf.common.ts.entity.Results> assessments = new HashMap<>();
		if(rowSet!=null){
			while(rowSet.next()){
				com.altedor.ptf.common.ts.entity.Results objResult=null;
				// Rows are grouped by PatientAssessmentID. Each row adds one question and answer
				// observation to its assessment's Results, so an assessment with 5 rows ends with
				// 5 observations.
				if(assessments.get(rowSet.getString("PatientAssessmentID"))!=null){
					objResult = assessments.get(rowSet.getString("PatientAssessmentID"));
				}else{
					objResult = new com.altedor.ptf.common.ts.entity.Results();
				}
				objResult.setCode("51848-0");//LOINC Code
				objResult.setCodeSystem(D1Constants.LoincSystemCode);
				objResult.setCodeSystemName(D1Constants.LoincSystemName);
				objResult.setDisplayName("ASSESSMENTS");
				// PatientAssessmentID must be numeric text; a non-numeric or null value throws
				// NumberFormatException.
				objResult.setId(Integer.parseInt(rowSet.getString("PatientAssessmentID")));
				ResultsObservation objResultsObservation = new ResultsObservation();
				objResultsObservation.setCode(rowSet.getString("QuestionCode"));
				objResultsObservation.setDisplayName(rowSet.getString("QuestionText"));
				objResultsObservation.setCodeSystem(D1Constants.SnomedSystemCode);
				objResultsObservation.setCodeSystemName(D1Constants.SnomedSystemName);
 				objResultsObservation.setLowTime(rowSet.getDate("CreateDate"));
				objResultsObservation.setResultType("CD");
				objResultsObservation.setResultCode(rowSet.getString("AnswerCode"));
				objResultsObservation.setResultDisplayName(rowSet.getString("AnswerText"));
				objResultsObservation.setResultCodeSystem(D1Constants.SnomedSystemCode);
				objResult.getResultsObservations().add(objResultsObservation);
				assessments.put(rowSet.getString("PatientAssessmentID"), objResult);
			}
		}
		if(assessments.size()>0){
			lastestNonConsolidatedPatient.getResultsLst().addAll(assessments.values());
		}
		return lastestNonConsolidatedPatient;
	}
	
	
	public Patient getAndConsolidatePatientAssessment(Integer patient_Key,
			Patient lastestNonConsolidatedPatient) throws Exception {
		// The data source is selected with zero ids and an empty connection type, not with
		// caller-supplied values.
		setDataSource(0, 0, "");
		SqlRowSet rowSet = (getJdbcTemplate().queryForRowSet(
				"uspGetConsolidatedAssessments @PatientID=?", new Object[] { patient_Key }));
		Map<String, com.altedor.ptf.common.ts.entity.Results> assessments = new HashMap<>();
		if (rowSet != null) {
			while (rowSet.next()) {
				com.altedor.ptf.common.ts.entity.Results objResult = null;
				// Rows are grouped by PatientAssessmentID, the same as in the deprecated version.
				// This version also stamps both the result and each observation with the custom
				// root and the CM product extension.
				if (assessments.get(rowSet.getString("PatientAssessmentID")) != null) {
					objResult = assessments.get(rowSet.getString("PatientAssessmentID"));
				} else {
					objResult = new com.altedor.ptf.common.ts.entity.Results();
				}
				objResult.setCode("51848-0");// LOINC Code
				objResult.setCodeSystem(D1Constants.LoincSystemCode);
				objResult.setCodeSystemName(D1Constants.LoincSystemName);
				objResult.setDisplayName("ASSESSMENTS");
				objResult.setId(Integer.parseInt(rowSet.getString("PatientAssessmentID")));
				objResult.setCustomRoot("2.16.840.1.113883.3.6418");
				objResult.setCustomExtension(Product.PRODUCTS.CM.toString());
				ResultsObservation objResultsObservation = new ResultsObservation();
				objResultsObservation.setCode(rowSet.getString("QuestionCode"));
				objResultsObservation.setDisplayName(rowSet.getString("QuestionText"));
				objResultsObservation.setCodeSystem(D1Constants.SnomedSystemCode);
				objResultsObservation.setCodeSystemName(D1Constants.SnomedSystemName);
				objResultsObservation.setLowTime(rowSet.getDate("CreateDate"));
				objResultsObservation.setResultType("CD");
				objResultsObservation.setResultCode(rowSet.getString("AnswerCode"));
				objResultsObservation.setResultDisplayName(rowSet.getString("AnswerText"));
				objResultsObservation.setResultCodeSystem(D1Constants.SnomedSystemCode);
				objResultsObservation.setCustomRoot("2.16.840.1.113883.3.6418");
				objResultsObservation.setCustomExtension(Product.PRODUCTS.CM.toString());
				objResult.getResultsObservations().add(objResultsObservation);
				assessments.put(rowSet.getString("PatientAssessmentID"), objResult);
			}
		}
		if (assessments.size() > 0) {
			// Results are appended to the patient's existing list; nothing already there is
			// removed or de-duplicated.
			lastestNonConsolidatedPatient.getResultsLst().addAll(assessments.values());
		}
		return lastestNonConsolidatedPatient;
	}
	
	public List<PatientManuallEnrolledProgram> getListPatientManualEnrolledPrograms(long orgID, long groupID, String conType, String patientId) {
		List<PatientManuallEnrolledProgram> patientManuallEnrolledProgramList = new ArrayList<>();
		setDataSource(orgID, groupID, conType);
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("uspGetManuallyEnrolledPrograms @Patient_Key=?", new Object[] { patientId });
		// queryForRowSet does not return null here, so an empty result just gives an empty list.
		while(dataRow.next()) {
			PatientManuallEnrolledProgram patientManuallEnrolledProgram = new PatientManuallEnrolledProgram();
			patientManuallEnrolledProgram.setCareTypeId(dataRow.getString("CareTypeID"));
			patientManuallEnrolledProgram.setCareTypeDescription(dataRow.getString("CareTypeDescription"));
			patientManuallEnrolledProgramList.add(patientManuallEnrolledProgram);
		}
		return patientManuallEnrolledProgramList;
	}
	
	//Store Care types to be placed in the sidebar on landing page methods
	public List<AbstractMap.SimpleEntry<String, String>> getListCarePrograms(long orgID, long groupID, String conType) {
		return getCareTypeForSideBar(orgID, groupID, conType, "uspGetListCarePrograms");
	}

	public List<AbstractMap.SimpleEntry<String, String>> getCareTypeForSideBar(long orgID, long groupID, String conType) {
		return getCareTypeForSideBar(orgID,groupID,conType, "uspGetListCareType");
	}
	
	/**
	 * The procedure named by query must return CareTypeID and CareTypeDescription columns, and the
	 * pairs keep the row order the procedure returns.
	 */
	private List<AbstractMap.SimpleEntry<String, String>> getCareTypeForSideBar(long orgID, long groupID, String conType, String query) {
		List<AbstractMap.SimpleEntry<String, String>> retVal = new ArrayList<AbstractMap.SimpleEntry<String, String>>();
		setDataSource(orgID, groupID, conType);
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(query);
		while(dataRow.next()) {
			retVal.add(new AbstractMap.SimpleEntry<String, String>(dataRow.getString("CareTypeID"), dataRow.getString("CareTypeDescription")));
		}
		return retVal;
	}
	/**
	 * With isReversed the map goes code to upper-cased value, otherwise upper-cased value to code.
	 * Values that are equal after upper-casing overwrite each other, and the last row read wins.
	 */
	private Map<String, String> getRouteList(long orgID, long groupID, String conType, boolean isReversed) {
		Map<String, String> retVal = new HashMap<>();
		setDataSource(orgID, groupID, conType);
		String query = "SELECT CODE,VALUE from [RX].D1_ROUTE_OF_ADMINISTRATION order by VALUE asc";
		try {
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(query);
			while (dataRow.next()) {
				if(isReversed) {
					retVal.put(dataRow.getString("Code"), dataRow.getString("VALUE").toUpperCase());
				}else {
					retVal.put(dataRow.getString("VALUE").toUpperCase(), dataRow.getString("Code"));
				}
			}
		}catch(Exception e) {
			// Query failures are logged and an empty or partial map is returned instead of being
			// thrown.
			logger.error(e.getMessage(), e.getCause());
		}
		return retVal;
		
	}
	
	public Patient generateServiceEventFromPatientCareTeam(long orgID, long groupID, String conType, int Patient_Key ,Patient lastestNonConsolidatedPatient) throws Exception {
		setDataSource(orgID, groupID, conType);
		SqlRowSet rowSet = (getJdbcTemplate().queryForRowSet("uspGetListPatientCareTeam @PatientID=?", new Object[] { Patient_Key}));
		Patient patient = lastestNonConsolidatedPatient;
		ServiceEvent serviceEvent = new ServiceEvent();
		if(StringUtils.isNotBlank(patient.getDateOfBirth())){
			SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");
			// The date of birth is tried as yyyyMMdd first and then as MM/dd/yyyy; if neither
			// format parses, the ParseException from the second attempt propagates to the caller.
			try {
			serviceEvent.setLowTime(dateFormatter.parse(patient.getDateOfBirth()));
			}
			catch(Exception e) {
				SimpleDateFormat dateFormatter2 = new SimpleDateFormat("MM/dd/yyyy");
				serviceEvent.setLowTime(dateFormatter2.parse(patient.getDateOfBirth()));
			}
		}else{
			// Without a date of birth, the event's low time falls back to now, so low and high
			// time are both roughly the current time.
			serviceEvent.setLowTime(new Date());
		}
		serviceEvent.setHighTime(new Date());
		// A null row set leaves the patient's service event list unchanged, even though a
		// ServiceEvent was built above.
		if(rowSet!=null){
			int i = 0;
			while(rowSet.next()){
				ServiceEventPerformer performer = new ServiceEventPerformer();
				// Only the first row returned by uspGetListPatientCareTeam gets the PCP function
				// code, so the procedure's row order decides who is marked as primary care
				// provider.
				if(i==0){
					performer.setFunctionCode(new CD("PCP","2.16.840.1.113883.5.88","ParticipationFunction","Primary Care Provider"));
				}
				performer.setRoot("2.16.840.1.113883.3.6418");
				performer.setExtension(Product.PRODUCTS.CM.toString());
				if(StringUtils.isNotBlank(rowSet.getString("ProviderSuffix"))){
					performer.setSuffix(rowSet.getString("ProviderSuffix"));
				}
				if(StringUtils.isNotBlank(rowSet.getString("ProviderFirstName"))){
					performer.setGivenName(rowSet.getString("ProviderFirstName"));
				}
				if(StringUtils.isNotBlank(rowSet.getString("ProviderLastName"))){
					performer.setLastName(rowSet.getString("ProviderLastName"));
				}
				if(StringUtils.isNotBlank(rowSet.getString("Speciality"))){
					performer.setEntityDisplayName(rowSet.getString("Speciality"));
				}
				if(StringUtils.isNotBlank(rowSet.getString("ProviderSpecialityCodeSystem"))){
					performer.setEntityCodeSystem(rowSet.getString("ProviderSpecialityCodeSystem"));
				}
				if(StringUtils.isNotBlank(rowSet.getString("ProviderSpecialityCodeSystemName"))){
					performer.setEntityCodeSystemName(rowSet.getString("ProviderSpecialityCodeSystemName"));
				}
				if(StringUtils.isNotBlank(rowSet.getString("ProviderSpecialityCode"))){
					performer.setEntityCode(rowSet.getString("ProviderSpecialityCode"));
				}
				if(StringUtils.isNotBlank(rowSet.getString("PhoneNo"))){
					Telecom primary = new Telecom();
					List<Telecom> telecoms =  new ArrayList<>();
					primary.setPhone(rowSet.getString("PhoneNo"));
					primary.setUse(new String("WP"));
					telecoms.add(primary);
					performer.setTelecomList(telecoms);
				}
				if(StringUtils.isNotBlank(rowSet.getString("OrganizationName"))){
					ServiceEventOrganization repOrg = new ServiceEventOrganization();
					repOrg.setName(rowSet.getString("OrganizationName"));
					performer.setServiceEventOrganization(repOrg);
				}
				serviceEvent.getServiceEventPerformerList().add(performer);
				i++;
			}
			// The new service event is inserted at the front of the existing list, but the next
			// lines replace the whole list, so the patient ends up holding only this one service
			// event.
			patient.getServiceEventList().add(0,serviceEvent);
			List<ServiceEvent> newList = new ArrayList<>();
			newList.add(serviceEvent);
			patient.setServiceEventList(newList);
		}
		return patient;
	}
	
	public  Encounters generateEncounterDiagnosis(long orgId, long groupId, String connectionType, 
    		int patient_Key,Encounters encounter, String visitId) throws Exception{
       List<Problems> convertedProblemsList = new ArrayList<>();
       ProblemsConverter problemsConverter = new ProblemsConverter();
			// STARTDATE and ENDDATE must be strings in exactly this pattern, e.g. "2020-01-31
			// 14:05:00.000"; any other format throws ParseException out of the method.
			SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			List<Problems> problemsAdd = new ArrayList<Problems>();
			// Unlike the other query methods, this one does not call setDataSource, so it runs
			// against whatever data source the DAO was last given.
			SqlRowSet rowSet = (getJdbcTemplate().queryForRowSet(
					"uspGetPatientConsolidatedVisitDiagnosis @VisitId=?,@Patient_Key=?",new Object[] { visitId,patient_Key }));
			if (rowSet != null) {
				Problems bean = null;
				while (rowSet.next()) {
					bean = new Problems();
					if (rowSet.getString("ProblemCode") != null) {
						bean.setCode(rowSet.getString("ProblemCode"));

						// The Altedor source check is nested under the ProblemCode check, so a
						// row with a null ProblemCode never gets the custom root and extension.
						if (rowSet.getString("Source") != null && rowSet.getString("Source").equalsIgnoreCase("Altedor")) {
							bean.setCustomRoot("2.16.840.1.113883.3.6418");
							bean.setCustomExtension(Product.PRODUCTS.CM.toString());
						}
					}
					if (rowSet.getString("ProblemCodeDisplayName") != null) {
						bean.setDisplayName(rowSet.getString("ProblemCodeDisplayName"));
					}

					if(StringUtils.isNotBlank(rowSet.getString("STARTDATE"))) {
						Date startTime=dateFormatter.parse(rowSet.getString("STARTDATE"));
						bean.setLowTime(startTime);
					}
					
					if (rowSet.getString("ENDDATE") != null && !rowSet.getString("ENDDATE").isEmpty()) {
						Date endTime=dateFormatter.parse(rowSet.getString("ENDDATE"));
						bean.setHighTime(endTime);
					}

					if (rowSet.getString("ProblemCodeSystem") != null) {
						String ccmcodeSystem = rowSet.getString("ProblemCodeSystem");
						if (D1Constants.reverseDiagnosisCode.get(ccmcodeSystem) != null) {
							String codeSystemName = D1Constants.reverseDiagnosisCode.get(ccmcodeSystem);
							String codeSystem = null;
							// ICD9CM maps to its own diagnosis system constant; every other name
							// is resolved through D1Constants.getCodeId.
							if (codeSystemName.equalsIgnoreCase("ICD9CM")) {
								codeSystem = D1Constants.IcdDiagSystemCode;
							} else {
								codeSystem = D1Constants.getCodeId(codeSystemName);
							}
							bean.setCodeSystem(codeSystem);
							bean.setCodeSystemName(codeSystemName);
						}
					}
					if (rowSet.getString("SeverityType") != null) {
						String displayName = rowSet.getString("SeverityType");
						String severityCode = null;
						// An unknown severity name still yields a CD, but with a null code and the
						// raw text as display name.
						if (D1Constants.DiagnosisSeverity.get(displayName) != null) {
							severityCode = D1Constants.DiagnosisSeverity.get(displayName);
						}
						CD severityCD = new CD(severityCode, D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName,
								displayName);
						bean.setSeverityCode(severityCD);
					}
					if (rowSet.getString("Status") != null) {
						String displayName = rowSet.getString("Status");
						// An unmapped status keeps the raw text as its code; the lookup is
						// case-insensitive only because the key is upper-cased.
						String statusCode = rowSet.getString("Status");
						if (D1Constants.DiagnosisStatus.get(displayName.toUpperCase()) != null) {
							statusCode = D1Constants.DiagnosisStatus.get(displayName.toUpperCase());
						}
						
						CD statusCD = new CD(statusCode, D1Constants.SnomedSystemCode, D1Constants.SnomedSystemName, displayName);
						bean.setStatusCode(statusCD);
					}
					if(StringUtils.isNotBlank(rowSet.getString("ProblemTypeCode"))) {
						CD problemType = new CD();
						problemType.setCode(rowSet.getString("ProblemTypeCode"));
						if(StringUtils.isNotBlank(rowSet.getString("ProblemTypeCodeDisplayName"))) {
							problemType.setDisplayName(rowSet.getString("ProblemTypeCodeDisplayName"));
						}
						if(StringUtils.isNotBlank(rowSet.getString("ProblemTypeCodeSystem"))) {
							problemType.setCodeSystem(rowSet.getString("ProblemTypeCodeSystem"));
						}
						if(StringUtils.isNotBlank(rowSet.getString("ProblemTypeCodeSystemName"))) {
							problemType.setCodeSystemName(rowSet.getString("ProblemTypeCodeSystemName"));
						}
						bean.setProblemTypeCode(problemType);
						
						List<CD> problemTypeCodeTranslations= new ArrayList<>();
						CD problemTranslation = new CD();
						// The translation CD is always added whenever a problem type exists, even
						// if TranslationCode is null.
						problemTranslation.setCode(rowSet.getString("TranslationCode"));
						if(StringUtils.isNotBlank(rowSet.getString("TranslationCodeDisplayName"))) {
							problemTranslation.setDisplayName(rowSet.getString("TranslationCodeDisplayName"));
						}
						if(StringUtils.isNotBlank(rowSet.getString("TranslationCodeSystem"))) {
							problemTranslation.setCodeSystem(rowSet.getString("TranslationCodeSystem"));
						}
						if(StringUtils.isNotBlank(rowSet.getString("TranslationCodeSystemName"))) {
							problemTranslation.setCodeSystemName(rowSet.getString("TranslationCodeSystemName"));
						}
						problemTypeCodeTranslations.add(problemTranslation);
						bean.setProblemTypeCodeTranslations(problemTypeCodeTranslations);
						
					}
					// contains() relies on Problems.equals, so duplicate diagnosis rows are kept
					// once, and which duplicates collapse depends on how that equality is defined.
					if (!problemsAdd.contains(bean)) {
						problemsAdd.add(bean);
					}
				}
			}
			if (problemsAdd.size() > 0) {
				// convertedProblemsList always starts empty here, so removeAll and addAll just
				// copy problemsAdd; the removeAll keeps the list free of duplicates should it ever
				// be pre-filled.
				convertedProblemsList.removeAll(problemsAdd);
				convertedProblemsList.addAll(problemsAdd);
			}
			if (convertedProblemsList.size() >0) {
			    List<com.altedor.ptf.common.ts.entity.Problems> platformProblems = new ArrayList<>();
			    platformProblems = problemsConverter.convertCMToPTFProblems(convertedProblemsList, platformProblems);
			    if (platformProblems.size() > 0) {
			    	// A missing problem observation set is created here, so callers may pass
			    	// encounters without one.
			    	if(encounter.getProblemObservations() == null)
			    		encounter.setProblemObservations(new HashSet<com.altedor.ptf.common.ts.entity.Problems>());
			    	encounter.getProblemObservations().addAll(platformProblems);
			    	}
			}
		return encounter;
	}
}
