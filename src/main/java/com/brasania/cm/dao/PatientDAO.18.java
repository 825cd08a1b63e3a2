package com.brasania.cm.dao;
import com.brasania.beans.episodic.EpisodicBean;
import com.brasania.beans.episodic.EpisodicDiagnosisBean;
import com.brasania.beans.episodic.EpisodicProcedureBean;
import com.brasania.cm.dao.bean.BPCICatalogBean;
import com.brasania.cm.dao.bean.EncounterEpisodeReadmissionBean;
import com.brasania.cm.dao.bean.EncounterServingFacilityBean;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.Patient;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * This class is used to communicate with database, and provides for a PatientDAO object.
 *
 */

@Repository( "cmPatientDao" )
public class PatientDAO extends BaseDAO
{
	/** The logger. */
	private final Logger logger = LoggerFactory.getLogger(PatientDAO.class);
	
	public String saveBPCIEpisodeEncounter(long orgID, long groupID, String conType,  EpisodicBean bean, String patientKey, String programName, String eligibleProgramIdStatusXml) throws Exception {
		this.setDataSource(orgID, groupID, conType);
		String episodeId=null;
		try {
				// The argument list must keep the same order as the placeholders in this call,
				// since binding is positional. Blank code fields on the CD are sent as null rather
				// than as empty strings, and a blank episode problems value is also sent as null.
				SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("uspManageBPCIEpisodesAndEligibility  @Patient_Key=? " + ",@AnchorAdmitDate=?"
																+ ",@AnchorDischargeDate=? " + ",@EncounterCode=? " + ",@EncounterCodeSystem=? "
																+ ",@EncounterCodeSystemName=? " + ",@EncounterCodeDisplayName=? " + ",@EligibleProgramsIds=?"
																+", @EpisodeStatusId=? " + ",@EpisodeProgram=?" + ",@EligibleProgramIdStatusxmlString=? "
																+", @EpisodeEndDate=?" + ", @IslatestEpisode=?" +", @IsCovidPatient=?"
																+ ", @DRGDescription = ?"
																+ ", @IsCovidEncounter = ?" + ", @DischargeDetailId = ?", patientKey, bean.getAnchorAdmitDate(), bean.getAnchorDischargeDate(),
																bean.getCD() != null && StringUtils.isNotBlank(bean.getCD().getCode()) ? bean.getCD().getCode() : null,
																bean.getCD() != null && StringUtils.isNotBlank(bean.getCD().getCodeSystem())? bean.getCD().getCodeSystem() : null,
																bean.getCD() != null && StringUtils.isNotBlank(bean.getCD().getCodeSystemName())? bean.getCD().getCodeSystemName() : null,
																bean.getCD() != null && StringUtils.isNotBlank(bean.getCD().getDisplayName()) ? bean.getCD().getDisplayName() : null,
																bean.getProgramIds(),
																bean.getStatus().equalsIgnoreCase("Active") ? 1 : 2,
																programName, eligibleProgramIdStatusXml,
																bean.getEpisodeEndDate(),bean.isLatest(),bean.isCovidDiagnosed(),
																StringUtils.isNotBlank(bean.getEpisodeProblems())?bean.getEpisodeProblems():null,bean.isCovidEncounter(),bean.getDischargeDetailId());
				// Every row is read, and the last one with a non-blank EpisodeId wins. If no row
				// carries one, the method returns null.
				while (dataRow.next()) {
					if (StringUtils.isNotBlank(dataRow.getString("EpisodeId"))) {
						episodeId= dataRow.getString("EpisodeId");
					}
				}
		}catch(Exception e) {
			// The error is logged and then rethrown wrapped, so the original exception stays
			// reachable as the cause.
			this.logger.error(e.getMessage(), e.getCause());
			throw new Exception(e);
		}	
		return episodeId;
	
	}
	
	public int saveEpisodicEncounterDiagnosis(long orgId, long groupId, String connectionType, List<EpisodicDiagnosisBean> diagnosisList, int episodeId, int patientKey) throws Exception
	{
		this.setDataSource(orgId,groupId,connectionType);
		int rowsUpdated = -1;
		// An empty list skips the database call and returns 1, so callers treat it as success.
		// Otherwise the method returns the number of batches, not rows. For example, 5 beans with
		// a batch size of 5 give one batch of 5, so the method returns 1.
		if(diagnosisList.size()>0) {
			int[][] count = getJdbcTemplate().batchUpdate("uspManageBPCIEpisodeProcedureAndDiagnosis  @EpisodeId=?, @Patient_Key=?, @DiagnosisStartDate=?,@DiagnosisEndDate=?, @DiagnosisCodeDisplayName=?, @DiagnosisCode=?, @DiagnosisCodeSystem=?, @DiagnosisCodeSystemName=? " + 
					",@ProcedureStartDate=?, @ProcedureEndDate=?, @ProcedureCodeDisplayName=?, @ProcedureCode=?, @ProcedureCodeSystem=?, @ProcedureCodeSystemName=? ",
					diagnosisList, diagnosisList.size(), new ParameterizedPreparedStatementSetter<EpisodicDiagnosisBean>() 
			{
				@Override
				public void setValues(PreparedStatement ps, EpisodicDiagnosisBean episodicDiagnosisBean)
						throws SQLException
								{
					// Diagnoses and procedures share one stored procedure. A diagnosis row fills
					// slots 3 to 8 and leaves the procedure slots 9 to 14 null.
					ps.setInt(1, episodeId);
					ps.setInt(2, patientKey);
					ps.setDate(3, episodicDiagnosisBean.getStartDate()!=null?new java.sql.Date(episodicDiagnosisBean.getStartDate().getTime()):null);
					ps.setDate(4, episodicDiagnosisBean.getEndDate()!=null?new java.sql.Date(episodicDiagnosisBean.getEndDate().getTime()):null);
					ps.setString(5, episodicDiagnosisBean.getCD() != null && StringUtils.isNotBlank(episodicDiagnosisBean.getCD().getDisplayName())? episodicDiagnosisBean.getCD().getDisplayName() : null);
					ps.setString(6, episodicDiagnosisBean.getCD() != null && StringUtils.isNotBlank(episodicDiagnosisBean.getCD().getCode())? episodicDiagnosisBean.getCD().getCode() : null);
					ps.setString(7, episodicDiagnosisBean.getCD() != null && StringUtils.isNotBlank(episodicDiagnosisBean.getCD().getCodeSystem())? episodicDiagnosisBean.getCD().getCodeSystem() : null);
					ps.setString(8, episodicDiagnosisBean.getCD() != null && StringUtils.isNotBlank(episodicDiagnosisBean.getCD().getCodeSystemName())? episodicDiagnosisBean.getCD().getCodeSystemName() : null);
					ps.setDate(9, null);
					ps.setDate(10, null);
					ps.setString(11, null);
					ps.setString(12, null);
					ps.setString(13, null);
					ps.setString(14, null);						
				}
			});
			rowsUpdated = count.length;
		}else {
			rowsUpdated = 1;
		}
		return rowsUpdated;
	}

	
	/**
	 * This mirrors saveEpisodicEncounterDiagnosis, with the same empty-list and return rules.
	 */
	public int saveEpisodicEncounterProcedure(long orgId, long groupId, String connectionType, List<EpisodicProcedureBean> procedureList, int episodeId, int patientKey) throws Exception
	{
		this.setDataSource(orgId,groupId,connectionType);
		int rowsUpdated = -1;
		if(procedureList.size()>0) {
			int[][] count = getJdbcTemplate().batchUpdate("uspManageBPCIEpisodeProcedureAndDiagnosis  @EpisodeId=?, @Patient_Key=?, @DiagnosisStartDate=?,@DiagnosisEndDate=?, @DiagnosisCodeDisplayName=?, @DiagnosisCode=?, @DiagnosisCodeSystem=?, @DiagnosisCodeSystemName=? " + 
					",@ProcedureStartDate=?, @ProcedureEndDate=?, @ProcedureCodeDisplayName=?, @ProcedureCode=?, @ProcedureCodeSystem=?, @ProcedureCodeSystemName=? ",
					procedureList, procedureList.size(), new ParameterizedPreparedStatementSetter<EpisodicProcedureBean>() 
			{
				@Override
				public void setValues(PreparedStatement ps, EpisodicProcedureBean episodicProcedureBean)
						throws SQLException
								{
					// A procedure row leaves the diagnosis slots 3 to 8 null and fills slots 9 to
					// 14.
					ps.setInt(1, episodeId);
					ps.setInt(2, patientKey);
					ps.setDate(3, null);
					ps.setDate(4, null);
					ps.setString(5, null);
					ps.setString(6, null);
					ps.setString(7, null);
					ps.setString(8, null);
					ps.setDate(9, episodicProcedureBean.getStartDate()!=null?new java.sql.Date(episodicProcedureBean.getStartDate().getTime()):null);
					ps.setDate(10, episodicProcedureBean.getEndDate()!=null?new java.sql.Date(episodicProcedureBean.getEndDate().getTime()):null);
					ps.setString(11, episodicProcedureBean.getCD() != null && StringUtils.isNotBlank(episodicProcedureBean.getCD().getDisplayName())? episodicProcedureBean.getCD().getDisplayName() : null);
					ps.setString(12, episodicProcedureBean.getCD() != null && StringUtils.isNotBlank(episodicProcedureBean.getCD().getCode())? episodicProcedureBean.getCD().getCode() : null);
					ps.setString(13, episodicProcedureBean.getCD() != null && StringUtils.isNotBlank(episodicProcedureBean.getCD().getCodeSystem())? episodicProcedureBean.getCD().getCodeSystem() : null);
					ps.setString(14, episodicProcedureBean.getCD() != null && StringUtils.isNotBlank(episodicProcedureBean.getCD().getCodeSystemName())? episodicProcedureBean.getCD().getCodeSystemName() : null);
				}
			});
			rowsUpdated = count.length;
		}else {
			rowsUpdated = 1;
		}
		return rowsUpdated;
	}
	
	/**
	 * This method does not call setDataSource, so it runs against whichever data source was last
	 * set on this DAO. It returns false when the procedure returns no row.
	 */
	public boolean updatePatientEligibilityForNonBpci(String patientId, String careTypeIds) {
		boolean updated = false;
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("usp_UpdatePatientEligibilityforNONBPCI @Patient_Key=?, @NonEligibleProgramsIds=?", patientId, careTypeIds);
		if(rowSet != null && rowSet.next()) {
			updated = rowSet.getBoolean("noOfRowsUpdated");
		}
		return updated;
	}
	
	/**
	 * This method is used to get the program ids of the patient's latest BPCI episode.
	 * @param orgID long
	 * @param groupID long
	 * @param conType String
	 * @param patientKey String
	 * @return List of Strings describing Program Ids
	 * @throws Exception
	 */
	public List<String> getBPCILatestEpisodeProgramIds(long orgID, long groupID, String conType, String patientKey) throws Exception
	{
		List<String> programIdsList = new ArrayList<String>(); 
		this.setDataSource(orgID, groupID, conType);
		try
		{
			// Only the last row with a non-blank CareTypeIdsLst is kept. If there is none, the
			// result is an empty, modifiable list.
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("uspGetBPCILatestEpisode @Patientkey=?", patientKey);
			while (dataRow.next())
			{
				if (StringUtils.isNotBlank(dataRow.getString("CareTypeIdsLst"))) {
					String conditions =dataRow.getString("CareTypeIdsLst");
					// Arrays.asList gives a fixed-size list, so callers cannot add to or remove
					// from it. The parts are not trimmed, so "3, 4" yields "3" and " 4".
					programIdsList =  Arrays.asList(conditions.split(","));
				}				
			}
		}
		catch(Exception e) 
		{
			this.logger.error(e.getMessage(), e.getCause());
			throw new Exception(e);
		}
		return programIdsList;
	}
	
	
	/**
	 * This method is used to update BPCI ReadmitDate.
	 * @param orgID long
	 * @param groupID long
	 * @param conType String
	 * @param patientKey String
	 * @throws Exception
	 */
	public void manageBPCIReAdmitDate(long orgID, long groupID, String conType,  String patientKey) throws Exception {
			this.setDataSource(orgID, groupID, conType);
			
			SqlRowSet rowSet =getJdbcTemplate().queryForRowSet("uspManageBPCIReAdmitDate @Patient_Key=?" , patientKey);
			// The result of next() is not read. The call is made for the procedure's effect on the
			// database.
			rowSet.next();
	}
	
	/**
	 * THis method is used to delete patient's episode which is expired.
	 * @param orgID long
	 * @param groupID long
	 * @param conType String
	 * @param patientId String
	 * @param expiredDate String
	 */
	public void deletePatientsEpisode(long orgID, long groupID, String conType,  String patientId, String expiredDate) {
			this.setDataSource(orgID, groupID, conType);
			
			SqlRowSet rowSet =getJdbcTemplate().queryForRowSet("uspDeletePatientsEpisode @Patient_Key=?, @ExpiredDate=?" , patientId, expiredDate);
			// As above, only the procedure's side effect matters here; the row set is not
			// inspected.
			rowSet.next();
	}
	
	/**
	 * This method is used to get an Encounter(within a Patient) with the status as "expired".
	 * @param patient Patient
	 * @return Encounter
	 */
	public Encounters getExpiredEncounterFromPatient(Patient patient) {
		// The method returns null when the patient has no encounters or when none match. Codes are
		// compared ignoring case.
		Encounters expiredEncounter = null;
		if(CollectionUtils.isNotEmpty(patient.getEncounters())) {
			// First encounter whose discharge disposition code is 20, 41, 42 or 40
			for(Encounters encounter: patient.getEncounters()) {
				if(encounter.getDischargeDisposition() != null && (encounter.getDischargeDisposition().getCode().equalsIgnoreCase("20") ||
						encounter.getDischargeDisposition().getCode().equalsIgnoreCase("41") ||
						encounter.getDischargeDisposition().getCode().equalsIgnoreCase("42") ||
						encounter.getDischargeDisposition().getCode().equalsIgnoreCase("40"))) {
					expiredEncounter = encounter;
					break;
				}
			}
		}
		return expiredEncounter;
	}
	
	
	/**
	 * This method is used to persist the List of Dates(In String format) in database for BPCI. 
	 * @param patientId String
	 * @param reAdmissionDateList List<String>
	 */
	public void saveReadmissionAllCause(String patientId, final List<String> reAdmissionDateList) {
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd mm:hh:ss");
		// Integer.valueOf throws NumberFormatException for a non-numeric id, and it does so before
		// any database call.
		final int patientKey = Integer.valueOf(patientId);
		getJdbcTemplate().batchUpdate("uspSaveAllCauseReAdmissionHistory @Patient_Key =? ,@ReAdmitDate =? ,@ReAdmitType =? ,@EncounterCode =?", reAdmissionDateList, 
			reAdmissionDateList.size(), new ParameterizedPreparedStatementSetter<String>() {
			@Override
			public void setValues(PreparedStatement ps, String reAdmissionDate) throws SQLException {
				ps.setInt(1, patientKey);				
				ps.setString(2, reAdmissionDate);
			}
		}); 
	}
	
	public void saveReadmissionAllCauseRevisited(String patientId, final List<EncounterEpisodeReadmissionBean> reAdmissionDateList) {
		// A non-numeric patientId fails here before the batch starts.
		final int patientKey = Integer.valueOf(patientId);
		// HH gives a 24-hour clock, so an admission at 3 pm is sent as "15:00:00". Each entry runs
		// the same procedure once.
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		getJdbcTemplate().batchUpdate("uspSaveAllCauseReAdmissionHistory @Patient_Key =? ,@ReAdmitDate =? ,@ReAdmitType =? ,@EncounterCode =?", 
				reAdmissionDateList, reAdmissionDateList.size(), new ParameterizedPreparedStatementSetter<EncounterEpisodeReadmissionBean>() {
			@Override
			public void setValues(PreparedStatement ps, EncounterEpisodeReadmissionBean reAdmissionDate) throws SQLException {
				ps.setInt(1, patientKey);
				// A null admit date is sent as SQL null instead of a formatted string.
				ps.setString(2, reAdmissionDate.getAnchorAdmitDate() != null?dateFormatter.format(reAdmissionDate.getAnchorAdmitDate()):null);
				ps.setString(3, reAdmissionDate.getReadmissionType());
				ps.setString(4, reAdmissionDate.getEncounterCode());
			
			}
		}); 
	}

	
	public void saveDays30Readmissions(String patientId, final List<EncounterEpisodeReadmissionBean> reAdmissionDateList){
		final int patientKey = Integer.valueOf(patientId);
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The 30-day history uses its own procedure but binds the same four values as the
		// all-cause history.
		getJdbcTemplate().batchUpdate("uspSave30DaysReAdmissionHistory @Patient_Key=?, @ReAdmitDate=?, @ReAdmitType=?, @EncounterCode=?",
			reAdmissionDateList, reAdmissionDateList.size(), new ParameterizedPreparedStatementSetter<EncounterEpisodeReadmissionBean>() {
			@Override
			public void setValues(PreparedStatement ps, EncounterEpisodeReadmissionBean reAdmissionDate) throws SQLException {
				ps.setInt(1, patientKey);
				ps.setString(2, reAdmissionDate.getAnchorAdmitDate() != null?dateFormatter.format(reAdmissionDate.getAnchorAdmitDate()):null);
				ps.setString(3, reAdmissionDate.getReadmissionType());
				ps.setString(4, reAdmissionDate.getEncounterCode());
			}
		});
		
		this.logger.info("---------After 30 Days Save in DataBase-----------------");
	}
	



	public void addCareSummarySchedule(final String patientId, final String requestSource) throws Exception{
		// The batch size is 1, so setValues runs exactly once and the index i is not used. A
		// non-numeric patientId throws inside setValues.
		int[] count = getJdbcTemplate().batchUpdate("[dbo].[uspAddCareSummarySchedule] @Patient_Key = ?, @RequestSender=?",
																					new BatchPreparedStatementSetter() {
																						@Override
																						public void setValues(PreparedStatement ps, int i) throws SQLException {
																							ps.setInt(1, Integer.valueOf(patientId));
																							ps.setString(2, requestSource);
																						}
																						
																						@Override
																						public int getBatchSize() {
																							return 1;
																						}
	});
		System.out.println(count);
	}
	
	
	public void addScoreCardSchedule(final String patientId, final String requestSource) throws Exception {
		// The same single-entry batch pattern is used here as for the care summary schedule.
		int[] count = getJdbcTemplate().batchUpdate("[dbo].[uspAddScoreCardScheduler] @Patient_Key = ?, @RequestSender=?",
																					new BatchPreparedStatementSetter() {
																						@Override
																						public void setValues(PreparedStatement ps, int i) throws SQLException {
																							ps.setInt(1, Integer.valueOf(patientId));
																							ps.setString(2, requestSource);
																						}
																						
																						@Override
																						public int getBatchSize() {
																							return 1;
																						}
	});
		System.out.println(count);
	}



	public List<String> getPracticesByPPID(long orgID, long groupID, String conType, String ppId){
		List<String> practices = new ArrayList<>();
		this.setDataSource(orgID, groupID, conType);
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("uspGetPatientFacilityByPPID @PPID=?" , ppId);
		while (dataRow.next())
		{
			// FacilityId values are added as returned, so a null column value becomes a null
			// entry.
			practices.add(dataRow.getString("FacilityId"));
		}
		return practices;
	}
	
	public EncounterServingFacilityBean getPatientEncounterServingFacility(long orgID, long groupID, String conType, EpisodicBean bean, String patientKey) throws Exception
	{
		this.setDataSource(orgID, groupID, conType);
		EncounterServingFacilityBean encounterFacility = null;
		try {
			// The encounter code is sent as null when the CD is missing or its code is blank.
			SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("[dbo].[uspGetPatientEncounterServingFacility] @Patient_Key=?, @AdmitDate=?, @DischargeDate=?, @EncounterCode=?", patientKey,
																	bean.getAnchorAdmitDate(), bean.getAnchorDischargeDate(), bean.getCD() != null && StringUtils.isNotBlank(bean.getCD().getCode()) ? bean.getCD().getCode() : null);
			while (dataRow.next()) 
			{
				// A new bean is created for every row, so the last row wins. The method returns
				// null when there are no rows.
				encounterFacility = new EncounterServingFacilityBean();
				String servingFacilityId = null;
				if (StringUtils.isNotBlank(dataRow.getString("ServingFacilityId"))) {
					servingFacilityId = dataRow.getString("ServingFacilityId");
				}
				String servingFacilityName = null;
				if (StringUtils.isNotBlank(dataRow.getString("ServingFacilityName"))) {
					servingFacilityName = dataRow.getString("ServingFacilityName");
				}
				
				// The facility name is stored only when a non-blank id is present. A name without
				// an id is dropped.
				if (StringUtils.isNotBlank(servingFacilityId)) {
					encounterFacility.setServingFacilityId(servingFacilityId);
                    encounterFacility.setServingFacilityName(servingFacilityName);
				}
				if (StringUtils.isNotBlank(dataRow.getString("PracticeStateName"))) {
					// The state name is trimmed before it is stored.
					encounterFacility.setPracticeStateName(dataRow.getString("PracticeStateName").trim());
				}
				
				// A blank practiceTypeId or one equal to "-1" is replaced with "5".
				if (StringUtils.isNotBlank(dataRow.getString("practiceTypeId")) && !dataRow.getString("practiceTypeId").equals("-1" )) {
					encounterFacility.setPracticeTypeId(dataRow.getString("practiceTypeId"));
				}
				else {
					encounterFacility.setPracticeTypeId("5");
				}
				
			}
		
		}
		catch(Exception e) {
			this.logger.error(e.getMessage(), e.getCause());
			throw new Exception(e);
		}
		return encounterFacility;
	}
	
	public HashMap<String, BPCICatalogBean> getBPCICatalogsMap() {

		// The map is keyed by the lower-cased eligibility catalog code. Rows with the same code
		// overwrite each other, and all rows with a blank code share the key "".
		HashMap<String, BPCICatalogBean> bpPCICatalogBeansMap = new HashMap<String, BPCICatalogBean>();
		// BPCI CAtalog Beans from database
		try {
			// This method does not call setDataSource, so it uses whichever data source is
			// currently set.
			SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("[dbo].[uspGetBPCIProgramCatalogInfo]");

			if (rowSet != null) {

				while (rowSet.next()) {
					BPCICatalogBean bpciCatalogBean = new BPCICatalogBean();
					// Blank or null columns become empty strings, so no field of the bean is ever
					// null. This keeps the toLowerCase call below from failing.
					if (StringUtils.isNotBlank(rowSet.getString("CareTypeId"))) {
						bpciCatalogBean.setCareTypeId(rowSet.getString("CareTypeId"));
					} else {
						bpciCatalogBean.setCareTypeId("");
					}

					if (StringUtils.isNotBlank(rowSet.getString("careTypeDescription"))) {
						bpciCatalogBean.setCareTypeDescription(rowSet.getString("careTypeDescription"));
					} else {
						bpciCatalogBean.setCareTypeDescription("");
					}

					if (StringUtils.isNotBlank(rowSet.getString("eligibilityCatalogName"))) {
						bpciCatalogBean.setEligibilityCatalogName(rowSet.getString("eligibilityCatalogName"));
					} else {
						bpciCatalogBean.setEligibilityCatalogName("");
					}

					if (StringUtils.isNotBlank(rowSet.getString("eligibilityCatalogCode"))) {
						bpciCatalogBean.setEligibilityCatalogCode(rowSet.getString("eligibilityCatalogCode"));
					} else {
						bpciCatalogBean.setEligibilityCatalogCode("");
					}

					if (StringUtils.isNotBlank(rowSet.getString("usualRuleName"))) {
						bpciCatalogBean.setUsualRuleName(rowSet.getString("usualRuleName"));
					} else {
						bpciCatalogBean.setUsualRuleName("");
					}

					if (StringUtils.isNotBlank(rowSet.getString("usualRuleCode"))) {
						bpciCatalogBean.setUsualRuleCode(rowSet.getString("usualRuleCode"));
					} else {
						bpciCatalogBean.setUsualRuleCode("");
					}

					if (StringUtils.isNotBlank(rowSet.getString("probableRuleName"))) {
						bpciCatalogBean.setProbableRuleName(rowSet.getString("probableRuleName"));
					} else {
						bpciCatalogBean.setProbableRuleName("");
					}

					if (StringUtils.isNotBlank(rowSet.getString("probableRuleCode"))) {
						bpciCatalogBean.setProbableRuleCode(rowSet.getString("probableRuleCode"));
					} else {
						bpciCatalogBean.setProbableRuleCode("");
					}

					if (StringUtils.isNotBlank(rowSet.getString("probableCareTypeDescription"))) {
						bpciCatalogBean.setProbableCareTypeDescription(rowSet.getString("probableCareTypeDescription"));
					} else {
						bpciCatalogBean.setProbableCareTypeDescription("");
					}

					if (StringUtils.isNotBlank(rowSet.getString("variableName"))) {
						bpciCatalogBean.setRuleParameterizationVariableName(rowSet.getString("variableName"));
					} else {
						bpciCatalogBean.setRuleParameterizationVariableName("");
					}

					bpPCICatalogBeansMap.put(bpciCatalogBean.getEligibilityCatalogCode().toLowerCase(), bpciCatalogBean);
				}
			}
		} catch (Exception ex) {
			// Errors are logged and not rethrown, so callers receive whatever part of the map was
			// built, which may be empty.
			this.logger.error(ex.getMessage(), ex.getCause());
			ex.printStackTrace();
		}
		return bpPCICatalogBeansMap;

	}
}
