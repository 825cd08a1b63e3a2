package com.brasania.cm.dao;

import com.brasania.cm.dao.bean.EncounterEpisodeReadmissionBean;
import com.brasania.cm.dao.bean.PatientAlertsBean;
import com.brasania.cm.dao.bean.RecommendationCatalogBean;
import com.brasania.cm.service.CMCache;
import com.brasania.cm.util.CMUtil;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * Communication between the DB and the Service class of CM
 */
@Repository("cmPatientDao")
public class PatientDAO extends BaseDAO {

	private final Logger logger = LoggerFactory.getLogger(PatientDAO.class);

	/**
	 * @param patientAlertsBeanList List of Patient Alerts bean objects
	 * @return int
	 */
	public int saveConsolidatedPatientAlerts(final List<PatientAlertsBean> patientAlertsBeanList) {
		// The data source must be set before getJdbcTemplate() is used, so that the batch runs
		// against it.
		setDataSource(0L, 0L, null);
		int rowsUpdated = -1;
		long requestStartTime = new Date().getTime();
		// An empty list makes no database call and returns -1. The log line below reads the
		// patient id from element 0, so it needs a non-empty list.
		if (!patientAlertsBeanList.isEmpty()) {
			int[][] count = getJdbcTemplate()
					.batchUpdate("usp_SaveAlertsByPatientPSS  @Patient_Key=?, @Catalog_Code=?, @ProgramName=?, @ChronicConditionId=?, @Rule_Key=?, @RuleId=?, @RuleCode=?, @SeverityID=?, @AlertsReferences=?",
							patientAlertsBeanList, patientAlertsBeanList.size(),
							new ParameterizedPreparedStatementSetter<PatientAlertsBean>() {

								public void setValues(PreparedStatement ps, PatientAlertsBean bean) throws SQLException {
									ps.setInt(1, bean.getPatientId());
									ps.setString(2, bean.getCatalogCode());
									ps.setString(3, bean.getProgramName());
									// Integer.valueOf unboxes or parses the chronic condition id
									// before binding. A null or non-numeric value fails the whole
									// batch with an exception.
									ps.setInt(4, Integer.valueOf(bean.getChronicConditionId()));

									ps.setInt(5, bean.getRuleKey());
									ps.setString(6, bean.getRuleId());
									ps.setString(7, bean.getRuleCode());
									ps.setInt(8, bean.getSeverityId());
									ps.setString(9, bean.getAlertReference());

								}

							});

			// Spring splits the input into batches of the given size, and here that size is the
			// whole list, so there is exactly one batch. count[0].length is therefore the number
			// of statements sent, not the number of rows the procedure changed.
			rowsUpdated = count[0].length;

			logger.info("PSS saveConsolidatedPatientAlerts DB Batch operation time taken: "
					+ (new Date().getTime() - requestStartTime) + " miliseconds for patient: "
					+ patientAlertsBeanList.get(0).getPatientId() + " batch size: " + patientAlertsBeanList.size());

		} else {
			rowsUpdated = -1;
		}
		return rowsUpdated;
	}

	/**
	 * @return Map Key: combination of rule code and category code, value being
	 *         the list of RecommendationCatalogBean objects
	 **/
	public Map<String, List<RecommendationCatalogBean>> getRecommendationCatalogAlertsLookup() {

		// The method returns null only if the row set is null. Otherwise it returns a map, which
		// can be empty.
		Map<String, List<RecommendationCatalogBean>> recommendationCatalogsMap = null;
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspGetRuleDetailsforAlerts");

		if (rowSet != null) {
			recommendationCatalogsMap = new HashMap<String, List<RecommendationCatalogBean>>();

			RecommendationCatalogBean recommendationCatalogBean = null;
			List<RecommendationCatalogBean> recommendationCatalogBeanList = null;

			String lookupKey;

			while (rowSet.next()) {
				// A row is kept when either code is non-blank, so a key may be built from one
				// blank part. Rows whose two codes give the same key are collected into one list,
				// in row order.
				if (StringUtils.isNotBlank(rowSet.getString("RuleCode"))
						|| StringUtils.isNotBlank(rowSet.getString("CategoryCode"))) {

					lookupKey = CMUtil.createCatalogAlertKey(rowSet.getString("RuleCode"),
							rowSet.getString("CategoryCode"));

					// Both branches build the bean the same way. The only difference is whether
					// the list for this key already exists.
					if (recommendationCatalogsMap.containsKey(lookupKey)) {
						//key already present: append to the existing list
						recommendationCatalogBean = new RecommendationCatalogBean();
						recommendationCatalogBean.setRuleKey(rowSet.getInt("Rule_Key"));
						recommendationCatalogBean.setRuleId(rowSet.getString("RuleId"));
						recommendationCatalogBean.setReference(rowSet.getString("References"));
						recommendationCatalogBean.seteLink(rowSet.getString("Elink"));

						recommendationCatalogsMap.get(lookupKey).add(recommendationCatalogBean);
					} else {
						recommendationCatalogBean = new RecommendationCatalogBean();
						recommendationCatalogBean.setRuleKey(rowSet.getInt("Rule_Key"));
						recommendationCatalogBean.setRuleId(rowSet.getString("RuleId"));
						recommendationCatalogBean.setReference(rowSet.getString("References"));
						recommendationCatalogBean.seteLink(rowSet.getString("Elink"));

						recommendationCatalogBeanList = new ArrayList<RecommendationCatalogBean>();
						recommendationCatalogBeanList.add(recommendationCatalogBean);

						recommendationCatalogsMap.put(lookupKey, recommendationCatalogBeanList);

					}

				}
			}

		}

		return recommendationCatalogsMap;
	}

	/**
	 * get alerts severity wise lookup
	 * 
	 * @return Map
	 */
	public Map<String, Integer> getAlertsSeverityLookup() {
		Map<String, Integer> alertSeverityMap = new HashMap<String, Integer>();
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("SELECT * FROM DR.AlertsSeverity");
		if (rowSet != null) {
			while (rowSet.next()) {
				// Severity names are lower-cased, so lookups must use lower case. If two names
				// differ only in case, the later row overwrites the earlier one.
				alertSeverityMap.put(rowSet.getString("SeverityName").toLowerCase(), rowSet.getInt("SeverityId"));
			}
		}

		return alertSeverityMap;
	}

	/**
	 * delete the patient recommendation alerts.
	 * 
	 * @param patientKey patient key
	 */
	public void deletePatientAlerts(final int patientKey) throws SQLException {

		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspDeletePatientAlerts @Patient_Key=?", patientKey);
		// The procedure is expected to return one row with SuccessFlag. If it returns none,
		// reading the column fails after the delete has already run.
		rowSet.next();
		logger.info(" Patient bearing ID: " + patientKey + " recommendation alerts deleted status "
				+ rowSet.getInt("SuccessFlag"));
	}

	/**
	 * Create a lookup for blocked program (care type header id) against enterpriseId
	 * and PracticeId. The key would be enterpriseId and a map for practices with
	 * their blocked care type(s) Which will get from
	 * DR.BlockedPracticesforProgramEnrollment table
	 * 
	 * @return Map<String, HashMap<String, List<Integer>>> Map key: lower-cased
	 *         enterpriseId, value: lower-cased practiceId mapped to its care type
	 *         header ids
	 */
	public Map<String, HashMap<String, List<Integer>>> getBlockedProgramConfigurationLookup() {
		Map<String, HashMap<String, List<Integer>>> programBlockedForEnterprisePracticesMap = new HashMap<String, HashMap<String, List<Integer>>>();
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(
				"SELECT [EnterpriseId], [FacilityId] as PracticeId, [CareTypeHeaderID] FROM [DR].[BlockedPracticesforProgramEnrollment] where IsDeleted=0");

		if (rowSet != null) {
			while (rowSet.next()) {
				// Rows with a blank enterprise or practice id are skipped. Both ids are
				// lower-cased, so callers must lower-case their keys before looking them up.
				if (StringUtils.isNotBlank(rowSet.getString("EnterpriseId"))
						&& StringUtils.isNotBlank(rowSet.getString("PracticeId"))) {
					String lowerCaseEnterpriseId = rowSet.getString("EnterpriseId").toLowerCase();
					String lowerCasePracticeId = rowSet.getString("PracticeId").toLowerCase();

					if (programBlockedForEnterprisePracticesMap.containsKey(lowerCaseEnterpriseId)) {
						//check if exists then update the careType id list
						if (programBlockedForEnterprisePracticesMap.get(lowerCaseEnterpriseId)
								.containsKey(lowerCasePracticeId)) {
							// One practice can block several care types. Each row adds one header
							// id, and duplicates are not removed.
							programBlockedForEnterprisePracticesMap.get(lowerCaseEnterpriseId).get(lowerCasePracticeId)
									.add(rowSet.getInt("CareTypeHeaderID"));
						} else {
							// create and update the new practice care type id list
							List<Integer> careTypeHeaderIdList = new ArrayList<Integer>();
							careTypeHeaderIdList.add(rowSet.getInt("CareTypeHeaderID"));
							programBlockedForEnterprisePracticesMap.get(lowerCaseEnterpriseId)
									.put(lowerCasePracticeId, careTypeHeaderIdList);
						}
					} else {
						//add the practice key with the care type list of id(s)
						HashMap<String, List<Integer>> practicesCareTypeHeaderMap = new HashMap<String, List<Integer>>();

						List<Integer> careTypeHeaderIdList = new ArrayList<Integer>();
						careTypeHeaderIdList.add(rowSet.getInt("CareTypeHeaderID"));

						practicesCareTypeHeaderMap.put(lowerCasePracticeId, careTypeHeaderIdList);
						programBlockedForEnterprisePracticesMap.put(lowerCaseEnterpriseId, practicesCareTypeHeaderMap);
					}

				}
			}

		}

		return programBlockedForEnterprisePracticesMap;
	}

	/**
	 * Lookup for CareTypeId against DR CareType
	 * 
	 * @return Map
	 */
	public Map<String, Integer> getCareTypeIdHeaderLookup() {
		Map<String, Integer> careTypeIdHeaderMap = new HashMap<String, Integer>();
		SqlRowSet rowSet = getJdbcTemplate()
				.queryForRowSet("select [CareTypeDescription] as Program, [HeaderId] as CareTypeHeaderID from [DR].[CareType]");
		if (rowSet != null) {
			while (rowSet.next()) {
				// Program descriptions are lower-cased for case-insensitive lookup. If two
				// descriptions differ only in case, the later row wins.
				careTypeIdHeaderMap.put(rowSet.getString("Program").toLowerCase(),
						rowSet.getInt("CareTypeHeaderID"));
			}
		}

		return careTypeIdHeaderMap;
	}

	/**
	 * Save clinical patient readmission list
	 * 
	 * @param patientKey                          patient key value
	 * @param encounterEpisodeReadmissionBeanList Bean of patient Readmission Bean
	 * @return int
	 */
	public int savePatientReadmissionData(final String patientKey,
			final List<EncounterEpisodeReadmissionBean> encounterEpisodeReadmissionBeanList) throws Exception {
		// The data source must be set before the template is used, as in
		// saveConsolidatedPatientAlerts.
		setDataSource(0L, 0L, null);
		int rowsUpdated = -1;
		long requestStartTime = new Date().getTime();
		// An empty list returns -1 without any call to the database.
		if (!encounterEpisodeReadmissionBeanList.isEmpty()) {
			if (logger.isDebugEnabled()) {
				logger.debug(
						"::::::::::::::::::::::::::Readmissions LIST entries after BPCI and CJR readmissions Passed to DB::::::::::::::::::::::::::::::::::::: {} = {}",
						patientKey, encounterEpisodeReadmissionBeanList.size());
			}
			int[][] count = getJdbcTemplate().batchUpdate(
					"uspSavePatientReAdmissionEncounters @Patient_Key=?, @ResourceId=?, @ActualDischargeDetailId=?, @EncounterCode=?, @ReAdmitStartDate=?, @ReAdmitEndDate=?, @IsEpisodeReAdmission=?, @ReAdmitTypeId=?, @IsAllCauseReAdmission=?, @Is30DaysReAdmission=?, @DRGDescription = ?, @IsCovidEncounter = ?, @IsCovidEpisode = ?",
					encounterEpisodeReadmissionBeanList, encounterEpisodeReadmissionBeanList.size(),
					new ParameterizedPreparedStatementSetter<EncounterEpisodeReadmissionBean>() {
						@Override
						public void setValues(PreparedStatement ps, EncounterEpisodeReadmissionBean bean)
								throws SQLException {
							// patientKey arrives as a String and is parsed again for every row. A
							// non-numeric key throws NumberFormatException while the first row is
							// being bound.
							ps.setInt(1, Integer.parseInt(patientKey));
							ps.setLong(2, bean.getEncounterId());

							//set null if detail id is 0
							if (bean.getEpisodeDischargeDetailId() == 0) {
								ps.setNull(3, Types.INTEGER);
							} else {
								ps.setInt(3, bean.getEpisodeDischargeDetailId());
							}
							ps.setString(4, bean.getEncounterCode());
							// A null admit or discharge date is passed to the driver as a null
							// timestamp instead of throwing.
							ps.setTimestamp(5,
									bean.getAnchorAdmitDate() != null ? new Timestamp(bean.getAnchorAdmitDate().getTime()) : null);
							ps.setTimestamp(6, bean.getAnchorDischargeDate() != null
									? new Timestamp(bean.getAnchorDischargeDate().getTime())
									: null);
							ps.setBoolean(7, bean.isEpisodeReAdmission());
							ps.setInt(8, bean.getReadmitTypeId());

							ps.setBoolean(9, bean.isAllCauseReAdmission());
							ps.setBoolean(10, bean.isDays30ReAdmission());

							// Blank problem text is stored as NULL, so empty and whitespace-only
							// strings are never written.
							ps.setString(11,
									StringUtils.isNotBlank(bean.getReadmissionProblems()) ? bean.getReadmissionProblems()
											: null);
							ps.setBoolean(12, bean.isCovidEncounter());
							ps.setBoolean(13, bean.isCovidEpisode());
						}
					});
			// There is a single batch of the full list size, so this is the number of readmission
			// statements sent, not the number of rows affected.
			rowsUpdated = count[0].length;
			logger.info("PSS savePatientReadmissionData DB Batch operation time taken: "
					+ (new Date().getTime() - requestStartTime) + " miliseconds for patient: " + patientKey
					+ " batch size: " + encounterEpisodeReadmissionBeanList.size());

		} else {
			rowsUpdated = -1;
		}
		return rowsUpdated;

	}

	/**
	 * @return Map Readmission types values
	 */
	public Map<String, Integer> getReAdmissionTypesLookup() {

		Map<String, Integer> reAdmissionTypesMap = new HashMap<String, Integer>();

		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspGetReAdmissionTypes");

		if (rowSet != null) {
			while (rowSet.next()) {
				// Display names are stored as given, without case folding, so lookups must match
				// case exactly.
				if (StringUtils.isNoneBlank(rowSet.getString("DisplayName"))) {
					reAdmissionTypesMap.put(rowSet.getString("DisplayName"),
							rowSet.getInt("ReAdmitTypeId"));
				}
			}
		}

		return reAdmissionTypesMap;
	}

	/**
	 * @return Map Key: DRG code value: desc
	 */
	public Map<String, String> getReadmissionDRGLookup() {

		Map<String, String> readmissionDRGLookup = new HashMap<String, String>();

		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("SELECT DRGCode as Code, description FROM [DI_BI_DW].[DR].[DRGCodes]");

		if (rowSet != null) {
			while (rowSet.next()) {
				// Both code and description must be non-blank. A repeated code keeps the
				// description from the last row.
				if (StringUtils.isNotBlank(rowSet.getString("Code")) && StringUtils.isNotBlank(rowSet.getString("description"))) {
					readmissionDRGLookup.put(rowSet.getString("Code"),
							rowSet.getString("description"));
				}
			}
		}
		return readmissionDRGLookup;
	}

	/**
	 * Get clinical patient readmission Problem/Diagnosis list
	 * 
	 * @param patientKey
	 * @return Map
	 */
	public Map<String, List<String>> getReadmissionProblems(int patientKey) {

		Map<String, List<String>> readmissionDrgs = new HashMap<String, List<String>>();

		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspGetClinicalActiveDiagnosisList @PatientID=?",
				patientKey);
		if (rowSet != null) {
			while (rowSet.next()) {
				if (StringUtils.isNotBlank(rowSet.getString("CODESYSTEM_CODE"))
						&& StringUtils.isNotBlank(rowSet.getString("AssociatedEncounter"))) {

					//only codes present in the cached DRG lookup are considered
                    String cachedDRGName = CMCache
                            .getReadmissionDRGDescription(rowSet.getString("CODESYSTEM_CODE"));

					// Diagnoses whose code is absent from the cached DRG lookup are dropped, so
					// this result depends on that cache being loaded first.
					if (StringUtils.isNotBlank(cachedDRGName)) {
						String associatedEncounter = rowSet.getString("AssociatedEncounter");
						String codeDRG = rowSet.getString("CODESYSTEM_CODE");
						// Entries have the form "name::code". The row's own code-system name is
						// preferred, and the cached DRG description is the fallback, e.g.
						// "DRG::470".
						if (StringUtils.isNotBlank(rowSet.getString("CODESYSTEM_NAME"))) {
							codeDRG = rowSet.getString("CODESYSTEM_NAME").concat("::").concat(codeDRG);
						} else {
							codeDRG = cachedDRGName.concat("::").concat(codeDRG);
						}
						// Codes are grouped by their associated encounter. A code listed twice for
						// one encounter appears twice in its list.
						if (readmissionDrgs.containsKey(associatedEncounter)) {
							readmissionDrgs.get(associatedEncounter).add(codeDRG);
						} else {
							List<String> codes = new ArrayList<String>();
							codes.add(codeDRG);
							readmissionDrgs.put(associatedEncounter, codes);
						}
					}
				}
			}
		}

		return readmissionDrgs;
	}

	/**
	 * remove duplicated readmission entries if present
	 * 
	 * @param patientKey
	 */
	public void removeDuplicatedReadmissionIfPresent(String patientKey) {

		// Failures are only logged at info level and never rethrown, so callers cannot tell
		// whether the duplicate cleanup ran.
		try {
			getJdbcTemplate().update("[dbo].[uspDeleteDuplicateReadmissionEntries] @Patient_Key=?", patientKey);
		} catch (Exception e) {
			logger.info("Exception while deletecting and deleting duplicated readmissions: ", e);
		}

	}
}
