package com.brasania.cm.dao;

import com.brasania.beans.episodic.ConditionDetail;
import com.brasania.beans.episodic.EpisodicBean;
import com.brasania.beans.pot.POTEventBean;
import com.brasania.beans.pot.POTEventEncounterBean;
import com.brasania.beans.pot.POTEventLabTestBean;
import com.brasania.beans.pot.POTEventMedicationBean;
import com.brasania.beans.pot.POTEventObservationBean;
import com.brasania.cm.util.CMUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("cmPatientDao")
public class PatientDAO extends BaseDAO
{
	
	/** The logger. */
	private final Logger logger = LoggerFactory.getLogger(PatientDAO.class);
	
	/**
	 * Gets the patient treatment plan.
	 *
	 * @param patientKey the patient key
	 * @return the patient treatment plan
	 * @throws Exception the exception
	 */
	private List<POTEventBean> getPatientTreatmentPlan(final int patientKey ) throws Exception 
	{	
		// Parses the database text form with milliseconds, e.g. "2017-03-05 14:07:09.123", and
		// reformats it for display as "03/05/2017 02:07:09 PM". The milliseconds are dropped and
		// the hour becomes 12-hour with an AM/PM marker.
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		final SimpleDateFormat dateFormatter2 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
		List<POTEventBean> lstCompleteList = null;
		// Each plan row triggers four more procedure calls (lab tests, observations, encounters,
		// medications), so a patient with N plans costs 1 + 4N round trips. Returns null only if
		// the row set is null; a patient with no plans gets an empty list.
		final SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspGetPatientTreatmentPlan @Patient_Key =?" , patientKey);
		if (rowSet != null) 
		{
			lstCompleteList = new ArrayList<POTEventBean>();
			POTEventBean itemBean = null;
			while (rowSet.next()) 
			{
				itemBean = new POTEventBean();
				itemBean.setTreatmentPlanId(rowSet.getInt("POTId"));	
				itemBean.setPatientKey(rowSet.getInt("Patient_Key"));
				
				if(StringUtils.isNotBlank(rowSet.getString("Title")))
				{
					itemBean.setTitle(rowSet.getString("Title"));
				}
				
				if(StringUtils.isNotBlank(rowSet.getString("AddedDate")))
				{
					// A value that does not match the "yyyy-MM-dd HH:mm:ss.SSS" pattern throws
					// ParseException, which aborts the whole plan list rather than skipping this
					// row.
					itemBean.setAddedDate(dateFormatter2.format(dateFormatter.parse(rowSet.getString("AddedDate"))));
				}
				
				// The child procedures take the plan id as a string, so the int id is converted
				// once here and shared by all four lookups.
				final String treatmentPlanId = Integer.toString(itemBean.getTreatmentPlanId());
				
				List<POTEventLabTestBean> labTests = getPOTLabTests(treatmentPlanId);
				// A null child list leaves the bean's own default in place instead of overwriting
				// it with null.
				if(labTests != null)
				{
					itemBean.setLabTests(labTests);
				}
				
				List<POTEventObservationBean> obserations = getPOTObservations(treatmentPlanId);
				if(obserations != null)					
				{
					itemBean.setObservations(obserations);
				}
				
				List<POTEventEncounterBean> encounters = getPOTEncounters(treatmentPlanId);
				if(encounters != null)
				{
					itemBean.setEncounters(encounters);
				}	
				
				List<POTEventMedicationBean> mecications = getPOTMedicaitons(treatmentPlanId);
				if(mecications != null)
				{
					itemBean.setMedications(mecications);
				}
				
				lstCompleteList.add(itemBean);
			}
		}
		return lstCompleteList;
	}
	
	/**
	 * Gets the POT lab tests.
	 *
	 * @param treatmentPlanId the treatment plan id
	 * @return the POT lab tests
	 * @throws Exception the exception
	 */
	private List<POTEventLabTestBean> getPOTLabTests(final String treatmentPlanId) throws Exception 
	{	
		// Converts "2017-03-05 14:07:09.123" to "2017-03-05 14:07:09". Only the milliseconds are
		// dropped; the order of fields is kept.
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		final SimpleDateFormat dateFormatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List<POTEventLabTestBean> lstCompleteList  = null;
		final SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspGetPOTLabTests @POTId =?" , treatmentPlanId);
		if (rowSet != null) 
		{			
			lstCompleteList = new ArrayList<POTEventLabTestBean>();
			POTEventLabTestBean itemBean = null;
			while (rowSet.next()) 
			{
				itemBean = new POTEventLabTestBean();
				itemBean.setLabTestId(rowSet.getInt("LabTestId"));

				if(StringUtils.isNotBlank(rowSet.getString("ObsCode")))
				{
					itemBean.setCode(rowSet.getString("ObsCode"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("ObsCodeDisplayName")))
				{
					itemBean.setDisplayName(rowSet.getString("ObsCodeDisplayName"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("ObsCodeSystem")))
				{
					itemBean.setCodeSystem(rowSet.getString("ObsCodeSystem"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("ObsCodeSystemName")))
				{
					itemBean.setSystemName(rowSet.getString("ObsCodeSystemName"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("Status")))
				{
					itemBean.setStatus(rowSet.getString("Status"));
				}

				// ResultDate is stored in the bean's start date, so consumers read lab result time
				// through the same field as the other event types.
				if(StringUtils.isNotBlank(rowSet.getString("ResultDate")))
				{
					itemBean.setStartDate(dateFormatter2.format(dateFormatter.parse(rowSet.getString("ResultDate"))));
				}
				
				lstCompleteList.add(itemBean);
			}
		}
		
		return lstCompleteList;
	}
	
	/**
	 * Gets the POT observations.
	 *
	 * @param treatmentPlanId the treatment plan id
	 * @return the POT observations
	 * @throws Exception the exception
	 */
	private List<POTEventObservationBean> getPOTObservations(final String treatmentPlanId) throws Exception 
	{	
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		final SimpleDateFormat dateFormatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List<POTEventObservationBean> lstCompleteList = null;
		final SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspGetPOTObservations @POTId =?" , treatmentPlanId);
		if (rowSet != null) 
		{			
			lstCompleteList = new ArrayList<POTEventObservationBean>();
			POTEventObservationBean itemBean = null;
			while (rowSet.next()) 
			{
				itemBean = new POTEventObservationBean();
				itemBean.setObservationId(rowSet.getInt("ObservationId"));

				if(StringUtils.isNotBlank(rowSet.getString("ObsCode")))
				{
					itemBean.setCode(rowSet.getString("ObsCode"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("ObsCodeDisplayName")))
				{
					itemBean.setDisplayName(rowSet.getString("ObsCodeDisplayName"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("ObsCodeSystem")))
				{
					itemBean.setCodeSystem(rowSet.getString("ObsCodeSystem"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("ObsCodeSystemName")))
				{
					itemBean.setSystemName(rowSet.getString("ObsCodeSystemName"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("Status")))
				{
					itemBean.setStatus(rowSet.getString("Status"));
				}
				
				if(StringUtils.isNotBlank(rowSet.getString("TargetSiteCode")))
				{
					itemBean.setTargetCode(rowSet.getString("TargetSiteCode"));
				}
				
				if(StringUtils.isNotBlank(rowSet.getString("TargetSiteCodeDisplayName")))
				{
					itemBean.setTargetDisplayName(rowSet.getString("TargetSiteCodeDisplayName"));
				}
				
				if(StringUtils.isNotBlank(rowSet.getString("TargetSiteCodeSystem")))
				{
					itemBean.setTargetCodeSystem(rowSet.getString("TargetSiteCodeSystem"));
				}
				
				if(StringUtils.isNotBlank(rowSet.getString("TargetSiteCodeSystemName")))
				{
					itemBean.setTargetSystemName(rowSet.getString("TargetSiteCodeSystemName"));
				}

				if(StringUtils.isNotBlank(rowSet.getString("AddedDate")))
				{
					// For observations the added date, not a separate start column, becomes the
					// start date.
					itemBean.setStartDate(dateFormatter2.format(dateFormatter.parse(rowSet.getString("AddedDate"))));
				}
				
				lstCompleteList.add(itemBean);
			}
		}
		return lstCompleteList;
	}
	
	/**
	 * Gets the POT encounters.
	 *
	 * @param treatmentPlanId the treatment plan id
	 * @return the POT encounters
	 * @throws Exception the exception
	 */
	private List<POTEventEncounterBean> getPOTEncounters(final String treatmentPlanId) throws Exception 
	{	
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		final SimpleDateFormat dateFormatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List<POTEventEncounterBean> lstCompleteList = null;
		final SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspGetPOTEncounters @POTId =?" , treatmentPlanId);
		if (rowSet != null) 
		{											
			lstCompleteList = new ArrayList<POTEventEncounterBean>();
			POTEventEncounterBean itemBean = null;
			while (rowSet.next()) 
			{
				itemBean = new POTEventEncounterBean();
				itemBean.setEncounterId(rowSet.getInt("EncounterId"));

				if(StringUtils.isNotBlank(rowSet.getString("Code")))
				{
					itemBean.setCode(rowSet.getString("Code"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("CodeDisplayName")))
				{
					itemBean.setDisplayName(rowSet.getString("CodeDisplayName"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("CodeSystem")))
				{
					itemBean.setCodeSystem(rowSet.getString("CodeSystem"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("CodeSystemName")))
				{
					itemBean.setSystemName(rowSet.getString("CodeSystemName"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("Status")))
				{
					itemBean.setStatus(rowSet.getString("Status"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("ScheduledOn")))
				{
					// For encounters the scheduled time becomes the start date.
					itemBean.setStartDate(dateFormatter2.format(dateFormatter.parse(rowSet.getString("ScheduledOn"))));
				}
				
				lstCompleteList.add(itemBean);
			}
		}	
		return lstCompleteList;
	}
	
	/**
	 * Gets the POT medicaitons.
	 *
	 * @param treatmentPlanId the treatment plan id
	 * @return the POT medicaitons
	 * @throws Exception the exception
	 */
	private List<POTEventMedicationBean> getPOTMedicaitons(final String treatmentPlanId) throws Exception 
	{		
		// Medication start dates come as date only, e.g. "2017-03-05", and are emitted as
		// "2017-03-05 00:00:00". A string that has a time part still parses, because
		// SimpleDateFormat ignores trailing text after the matched pattern.
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
		final SimpleDateFormat dateFormatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List<POTEventMedicationBean> lstCompleteList = null;
		final SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspGetPOTMedications @POTId =?" , treatmentPlanId);
		if (rowSet != null) 
		{
			lstCompleteList = new ArrayList<POTEventMedicationBean>();
			POTEventMedicationBean itemBean = null;
			while (rowSet.next()) 
			{
				itemBean = new POTEventMedicationBean();
				itemBean.setMedicationId(rowSet.getInt("MedicationId"));

				if(StringUtils.isNotBlank(rowSet.getString("Code")))
				{
					itemBean.setCode(rowSet.getString("Code"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("CodeDisplayName")))
				{
					itemBean.setDisplayName(rowSet.getString("CodeDisplayName"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("CodeSystem")))
				{
					itemBean.setCodeSystem(rowSet.getString("CodeSystem"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("CodeSystemName")))
				{
					itemBean.setSystemName(rowSet.getString("CodeSystemName"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("Status")))
				{
					itemBean.setStatus(rowSet.getString("Status"));
				}
					
				if(StringUtils.isNotBlank(rowSet.getString("STARTDATE")))
				{
					itemBean.setStartDate(dateFormatter2.format(dateFormatter.parse(rowSet.getString("STARTDATE"))));
				}
				
				lstCompleteList.add(itemBean);
			}			
		}
		return lstCompleteList;
	}
	
	/**
	 * Checks if is consolidation required.
	 *
	 * @param orgID the org ID
	 * @param groupID the group ID
	 * @param conType the con type
	 * @param patientKey the patient key
	 * @return true, if is consolidation required
	 */
	public boolean isConsolidationRequired(final long orgID, final long groupID, final String conType, final String patientKey) 
	{
		boolean isRequired = false;
		// The data source must be switched to this organization and group before any query,
		// because the JDBC template used below depends on it.
		setDataSource(orgID, groupID, conType);
		final String query = "SELECT MAX(LogDateTime) AS LastReviewed FROM DR.CRPatientEventLog WHERE Patient_Key=?";
		try 
		{
			final SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(query, patientKey);
			// MAX over a table always yields exactly one row. LastReviewed is null when the
			// patient has no log entries, so this returns true only if at least one log entry
			// exists.
			while(dataRow.next()) 
			{
				if(StringUtils.isNotBlank(dataRow.getString("LastReviewed"))) 
				{
					isRequired = true;
				}
			}
		} 
		catch(Exception e) 
		{
			// Failures are logged and swallowed, so a query error reads the same as "not
			// required". Only the cause is passed as the throwable, which is null for exceptions
			// without one.
			logger.error(e.getMessage(), e.getCause());
		}
		return isRequired;
	}
	
	/**
	 * Checks if is BPCI episode active.
	 *
	 * @param orgID the org ID
	 * @param groupID the group ID
	 * @param conType the con type
	 * @param patientKey the patient key
	 * @return true, if is BPCI episode active
	 * @throws Exception the exception
	 */
	public boolean isBPCIEpisodeActive(final long orgID, final long groupID, final String conType, final String patientKey) throws Exception 
	{
		boolean isActive = false;
		setDataSource(orgID, groupID, conType);
		try 
		{
			final SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("uspGetBPCIActiveEpisode @Patientkey=?", patientKey);
			// Any row with a non-blank EpisodeId counts as active. Later rows cannot reset the
			// flag.
			while(dataRow.next()) 
			{
				if(StringUtils.isNotBlank(dataRow.getString("EpisodeId"))) 
				{
					isActive = true;
				}
			}
		} 
		catch(Exception e) 
		{
			logger.error(e.getMessage(), e.getCause());
			// Unlike isConsolidationRequired, errors here propagate to the caller, wrapped in a
			// plain Exception.
			throw new Exception(e);
		}
		return isActive;
	}
	
	/**
	 * Gets the BPCI latest completed episode.
	 *
	 * @param orgID the org ID
	 * @param groupID the group ID
	 * @param conType the con type
	 * @param patientKey the patient key
	 * @return the BPCI latest completed episode
	 * @throws Exception the exception
	 */
	public EpisodicBean getBPCILatestCompletedEpisode(final long orgID, final long groupID, final String conType, final String patientKey) throws Exception 
	{
		EpisodicBean bean = null;
		setDataSource(orgID, groupID, conType);
		try 	
		{
			final SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("uspGetBPCILatestCompletedEpisode @Patientkey=?", patientKey);
			// If several rows come back, each non-blank row replaces the bean, so the last such
			// row wins. The result is null when no row has an EpisodeId. Only the three dates are
			// copied, never the episode id itself.
			while(dataRow.next()) 
			{
				if(StringUtils.isNotBlank(dataRow.getString("EpisodeId"))) 
				{
					bean = new EpisodicBean();
					if(dataRow.getDate("AnchorAdmitDate") != null) 
					{
						bean.setAnchorAdmitDate(dataRow.getDate("AnchorAdmitDate"));
					}
					if(dataRow.getDate("AnchorDischargeDate") != null) 
					{
						bean.setAnchorDischargeDate(dataRow.getDate("AnchorDischargeDate"));
					}
					if(dataRow.getDate("EpisodeEndDate") != null) 
					{
						bean.setEpisodeEndDate(dataRow.getDate("EpisodeEndDate"));
					}
					
				}
			}
		} 
		catch(Exception e) 
		{
			logger.error(e.getMessage(), e.getCause());
			throw new Exception(e);
		}
		return bean;
	}
	
	/**
	 * Gets the condition detail info.
	 *
	 * @return the condition detail info
	 */
	public List<ConditionDetail> getConditionDetailList() 
	{
		List<ConditionDetail> detailList = null;
		SqlRowSet rowSet;
		// The cached list is returned as is. Callers share and can mutate the same instance.
		if(CMUtil.getCache() != null && CMUtil.getCache().containsKey("conditionDetails")) 
		{
			detailList = (List<ConditionDetail>) CMUtil.getCache().get("conditionDetails");
		} 
		else 
		{
			// Rows with a null state are the general lookup. The state-specific rows are read by
			// getRGMLOSConditionDetailList.
			rowSet = getJdbcTemplate().queryForRowSet("SELECT * FROM DR.LOSLookup where state is Null");
			if (rowSet != null) 
			{
				detailList = new ArrayList<ConditionDetail>();
				while (rowSet.next()) 
				{
					ConditionDetail bean = new ConditionDetail();
					if(StringUtils.isNotBlank(rowSet.getString("Condition"))) 
					{
						bean.setCondition(rowSet.getString("Condition"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("ConditionFullName"))) 
					{
						bean.setConditionFullName(rowSet.getString("ConditionFullName"));
					}
					// The blank check on the string form keeps a SQL NULL from becoming 0 through
					// getInt. An unset field is left at the bean's default instead.
					if(StringUtils.isNotBlank(rowSet.getString("ALOS_Hospital"))) 
					{
						bean.setHospitalLos(rowSet.getInt("ALOS_Hospital"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("LOS_Predicted"))) 
					{
						bean.setPredictedLos(rowSet.getInt("LOS_Predicted"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("ALOS_SNF"))) 
					{
						bean.setSnfLos(rowSet.getInt("ALOS_SNF"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("ALOS_Hospice"))) 
					{
						bean.setHospiceLos(rowSet.getInt("ALOS_Hospice"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("ALOS_HH"))) 
					{
						bean.setHomeHealthLos(rowSet.getInt("ALOS_HH"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("ALOS_IRF"))) 
					{
						bean.setRehabLos(rowSet.getInt("ALOS_IRF"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("CareTypeId"))) 
					{
						bean.setCareTypeId(rowSet.getString("CareTypeId"));
					}
					detailList.add(bean);
				}
				// An empty result is not cached, so the table is queried again on every call until
				// it has rows.
				if(CMUtil.getCache() != null && (detailList != null && detailList.size() > 0)) 
				{
					CMUtil.getCache().put("conditionDetails", detailList);
				}
			}
		}
		return detailList;
	}
		
	/**
	 * Gets the RGMLOS condition detail info.
	 *
	 * @return the RGMLOS condition detail info
	 */
	public List<ConditionDetail> getRGMLOSConditionDetailList() 
	{
		List<ConditionDetail> detailList = null;
		SqlRowSet rowSet;
		// Uses its own cache key, so the two LOS lookups never overwrite each other.
		if(CMUtil.getCache() != null && CMUtil.getCache().containsKey("rgmlosConditionDetails")) 
		{
			detailList = (List<ConditionDetail>) CMUtil.getCache().get("rgmlosConditionDetails");
		} 
		else 
		{
			rowSet = getJdbcTemplate().queryForRowSet("SELECT * FROM DR.LOSLookup where state is not Null");
			if (rowSet != null) 
			{
				detailList = new ArrayList<ConditionDetail>();
				while (rowSet.next()) 
				{
					ConditionDetail bean = new ConditionDetail();
					if(StringUtils.isNotBlank(rowSet.getString("Condition"))) 
					{
						bean.setCondition(rowSet.getString("Condition"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("ConditionFullName"))) 
					{
						bean.setConditionFullName(rowSet.getString("ConditionFullName"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("CareTypeId"))) 
					{
						bean.setCareTypeId(rowSet.getString("CareTypeId"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("State"))) 
					{
						// State is trimmed, for example when it is stored in a fixed-width column
						// and padded with spaces, so it compares equal to plain state codes.
						bean.setState(rowSet.getString("State").trim());
					}
					if(StringUtils.isNotBlank(rowSet.getString("RGMLOS_Hospital"))) 
					{
						// The value is read as a string and parsed, so a non-numeric value throws
						// NumberFormatException and the whole call fails. Nothing is cached in
						// that case.
						bean.setRgmlosHospital(Double.valueOf(rowSet.getString("RGMLOS_Hospital")));
					}
					if(StringUtils.isNotBlank(rowSet.getString("RGMLOS_SNF"))) 
					{
						bean.setRgmlosSnf(Double.valueOf(rowSet.getString("RGMLOS_SNF")));
					}
					if(StringUtils.isNotBlank(rowSet.getString("RGMLOS_Hospice"))) 
					{
						bean.setRgmlosHospice(Double.valueOf(rowSet.getString("RGMLOS_Hospice")));
					}
					if(StringUtils.isNotBlank(rowSet.getString("RGMLOS_HH"))) 
					{
						bean.setRgmlosHomeHealth(Double.valueOf(rowSet.getString("RGMLOS_HH")));
					}
					if(StringUtils.isNotBlank(rowSet.getString("RGMLOS_IRF"))) 
					{
						bean.setRgmlosRehab(Double.valueOf(rowSet.getString("RGMLOS_IRF")));
					}
					detailList.add(bean);
				}
				if(CMUtil.getCache() != null && (detailList != null && detailList.size() > 0)) 
				{
					CMUtil.getCache().put("rgmlosConditionDetails", detailList);
				}
			}
		}
		return detailList;
	}
	
	/**
	 * Update bpci discharge detail info.
	 *
	 * @param patientId the patient id
	 * @param admittingConditions the admitting conditions
	 * @param los the los
	 * @param rgmlos the rgmlos
	 * @param episodeId the episode id
	 * @param episodeBean the episode bean
	 */
	public void updateBpciDischargeDetailInfo(final String patientId, final String admittingConditions, 
			final int los, final double rgmlos, final String episodeId, final EpisodicBean episodeBean) 
	{
		// The update procedure is called through a row-set query because it returns a SuccessFlag
		// row. The admitting conditions are sent as both AdmitingConditions and EpisodeConditions.
		// rgmlos is passed as its Double string, e.g. 4.5 becomes "4.5". Status "Active" in any
		// case maps to 1 and every other status to 2; a null status throws NullPointerException
		// before the call is made.
		final SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspUpdateBPCIDischargeDetailInfo @PatientKey=?, @AdmitingConditions=?, @ALOS=?, @RGMLOS=?, @EpisodeId=?, @EpisodeConditions=?, @EpisodeStatusId=?, @AnchorDischargeDate=?, @EligibleProgramsIds=?", 
				patientId, admittingConditions, los, String.valueOf(rgmlos), episodeId, admittingConditions, (episodeBean.getStatus().equalsIgnoreCase("Active") ? 1 : 2), (episodeBean.getAnchorDischargeDate() != null ? episodeBean.getAnchorDischargeDate(): null), episodeBean.getProgramIds());
		// Only the first result row is read, and its flag is logged, not checked.
		if(rowSet != null && rowSet.next()) 
		{
			logger.info(rowSet.getString("SuccessFlag"));
		}
	}	
}
