package com.brasania.cm.dao;

import com.brasania.cm.dao.bean.EncounterEpisodeReadmissionBean;
import com.brasania.cm.dao.bean.EncounterServingFacilityBean;
import com.brasania.cm.dao.bean.PSSConfigurationBean;
import com.brasania.cm.service.CMCache;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("cmPatientDao")
public class PatientDAO extends BaseDAO{

	private final Logger logger = LoggerFactory.getLogger(PatientDAO.class);

	/**
	 * Returns Map that contains key as EnterpriseId concatenated with PracticeId (lower case), and values as
	 * PSS configuration bean
	 * @return map of configurations, or null if loading failed
	 */
	public HashMap<String, PSSConfigurationBean> loadPSSConfigurations(){
		// This stays null if the query throws. Callers get null on failure but an empty map when
		// no rows come back.
		HashMap<String, PSSConfigurationBean> configurations = null;

		try{
			SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("[dbo].[uspGetPSSConfigurations]");
			if(rowSet!=null){
				configurations= new HashMap<String, PSSConfigurationBean>();
				while(rowSet.next()){
					String key = "";
					PSSConfigurationBean bean = new PSSConfigurationBean();
					if(StringUtils.isNotBlank(rowSet.getString("EnterpriseId"))){
						key+=rowSet.getString("EnterpriseId");
						bean.setEnterpriseId(rowSet.getString("EnterpriseId"));
					}
					// A PracticeId of "-1" is handled like a missing practice. It is neither added
					// to the key nor stored on the bean.
					if(StringUtils.isNotBlank(rowSet.getString("PracticeId")) && !rowSet.getString("PracticeId").equalsIgnoreCase("-1")){
						key+=rowSet.getString("PracticeId");
						bean.setPracticeId(rowSet.getString("PracticeId"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("configurationId"))){
						bean.setConfigurationId(rowSet.getString("configurationId"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("configurationFor"))){
						bean.setConfigurationFor(rowSet.getString("configurationFor"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("description"))){
						bean.setDescription(rowSet.getString("description"));
					}
					bean.setEligibleForAllEnterprises(rowSet.getBoolean("EligibleForAllEnterprises"));
					bean.setEligibleForBPCI(rowSet.getBoolean("IseligibleforBPCI"));
					bean.setEligibleForBPCIProbable(rowSet.getBoolean("IseligibleforBPCIPrabable"));
					// The key is EnterpriseId followed by PracticeId, lower-cased. A blank
					// EnterpriseId, or a PracticeId that is blank or "-1", adds nothing to the
					// key. A row with no practice is therefore keyed by its enterprise alone. Two
					// rows that produce the same key leave only the later row in the map.
					configurations.put(key.toLowerCase(), bean);
				}
			}
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex.getCause());
			ex.printStackTrace();
		}
		return configurations;
	}
	/**
	 * Fetches the patient's inpatient visits/encounters, sorts them and links each visit to the admit date of the next one.
	 * @param patientKey
	 */
	public List<EncounterEpisodeReadmissionBean> getPatientVisitsForEpisodesAndReadmissions(int patientKey){
		// This stays null if the query throws before the list is built, and callers must allow for
		// that. If a later row throws, the visits read so far are still returned.
		List<EncounterEpisodeReadmissionBean> patientVisitsList = null;

		try{
			EncounterEpisodeReadmissionBean bean;
			Calendar cal1 = Calendar.getInstance();

			SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("[dbo].[uspGetPatientEncountersListforEpisodeandReadmissions] @Patient_Key = ?", patientKey);
			if(rowSet!=null){
				patientVisitsList = new ArrayList<EncounterEpisodeReadmissionBean>();
				while(rowSet.next()){
					if(StringUtils.isNotBlank(rowSet.getString("EncounterCode")) && CMCache.isInpatientEncoutner(rowSet.getString("EncounterCode"))){
						bean = new EncounterEpisodeReadmissionBean();
						bean.setEncounterCode(rowSet.getString("EncounterCode"));
						if(rowSet.getDate("STARTDATE")!=null){
							cal1.setTimeInMillis(rowSet.getDate("STARTDATE").getTime());
							bean.setAnchorAdmitDate(cal1.getTime());
						}
						if(rowSet.getDate("ENDDATE")!=null){
							cal1.setTimeInMillis(rowSet.getDate("ENDDATE").getTime());
							bean.setAnchorDischargeDate(cal1.getTime());
						}
						bean.setEncounterId(rowSet.getLong("EncounterId"));
						if(StringUtils.isNotBlank(rowSet.getString("ServingFacilityId"))){
							bean.setFacilityID(rowSet.getString("ServingFacilityId"));
						}
						if(StringUtils.isNotBlank(rowSet.getString("ServingFacilityName"))){
							bean.setFacilityName(rowSet.getString("ServingFacilityName"));
						}
						// A ServingFacilityTypeId of -1 is replaced by type 5. Any other value,
						// including 0 from a SQL NULL, is copied as read.
						if(rowSet.getInt("ServingFacilityTypeId")!=-1){
							bean.setFacilityType(rowSet.getInt("ServingFacilityTypeId"));
						}else{
							bean.setFacilityType(5);
						}
						if(StringUtils.isNotBlank(rowSet.getString("ServingFacilityState"))){
							bean.setServingFacilityStateName(rowSet.getString("ServingFacilityState"));
						}

						if(StringUtils.isNotBlank(rowSet.getString("AssociatedEncounterId"))){
							bean.setAssociatedEncounterId(rowSet.getString("AssociatedEncounterId"));
						}

						if(StringUtils.isNotBlank(rowSet.getString("CoverageTypeCode"))){
							bean.setInsuranceCoverageType(rowSet.getString("CoverageTypeCode"));
						}

						if(StringUtils.isNotBlank(rowSet.getString("ServingFacilityState"))){
							bean.setServingFacilityStateName(rowSet.getString("ServingFacilityState"));
						}
						if(StringUtils.isNotBlank(rowSet.getString("DischargeDetailId"))){
							// Integer.valueOf throws on a non-numeric id. The exception is caught
							// below, so the method stops reading rows but still sorts and returns
							// the visits gathered so far.
							bean.setDischargeDetailId(Integer.valueOf(rowSet.getString("DischargeDetailId")));
						}

						// Only encounters with an admit date are kept, so every element in the
						// list has a non-null admit date for the sort and the linking step.
						if(bean!=null && bean.getAnchorAdmitDate()!=null){
							patientVisitsList.add(bean);
						}
					}
				}
			}
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex.getCause());
			ex.printStackTrace();
		}
		
		if(CollectionUtils.isNotEmpty(patientVisitsList)){
			// Sorting must happen before the linking loop, because the loop relies on list order
			// to find the following visit. The order comes from the bean's own compareTo.
			Collections.sort(patientVisitsList);
			//Link each visit to the admit date of the following visit
			for(int i=0;i<patientVisitsList.size()-1;i++){
				// Each visit gets the admit date of the visit after it in sorted order; the last
				// visit keeps no next start date. Example: sorted admits on the 1st, 10th and 20th
				// give the first visit the 10th and the second the 20th.
				patientVisitsList.get(i).setNextEncounterStartDate(patientVisitsList.get(i+1).getAnchorAdmitDate());
			}
		}	
		return patientVisitsList;
	}

	/**
	 * Fetches past all episodes for patient that are eligible for bpci or cjr, grouped by program
	 * @param patientKey
	 * @return Map<String, List<EncounterEpisodeReadmissionBean>>
	 */
	public Map<String, List<EncounterEpisodeReadmissionBean>> getEpisodesForReadmission(int patientKey){
		Map<String, List<EncounterEpisodeReadmissionBean>> bpciCJREpisodeReadmissionMap = new HashMap<String, List<EncounterEpisodeReadmissionBean>>();
		try{
			SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("[dbo].[uspGetPatientAllBPCICJREpisodes] @Patient_Key = ?", patientKey);
			if(rowSet!=null){
				Calendar calendar = Calendar.getInstance();
				while(rowSet.next()){
					EncounterEpisodeReadmissionBean bean = new EncounterEpisodeReadmissionBean();
					// A DischargeDetailId of 0 or less, including SQL NULL, leaves the bean's id
					// unset.
					if(rowSet.getInt("DischargeDetailId")>0){
						bean.setDischargeDetailId(rowSet.getInt("DischargeDetailId"));
					}
					if(null!=rowSet.getDate("AnchorAdmitDate")){
						calendar.setTimeInMillis(rowSet.getDate("AnchorAdmitDate").getTime());
						bean.setAnchorAdmitDate(calendar.getTime());
					}

					if(null!=rowSet.getDate("AnchorDischargeDate")){
						calendar.setTimeInMillis(rowSet.getDate("AnchorDischargeDate").getTime());
						bean.setAnchorDischargeDate(calendar.getTime());
					}

					// EpisodeEndDate is read with no null check. A null end date throws here, the
					// catch ends the loop, and the map returns only the episodes placed in it
					// before that row.
					calendar.setTimeInMillis(rowSet.getDate("EpisodeEndDate").getTime());
					bean.setEpisodeEndDate(calendar.getTime());
					bean.setBpciProgram(rowSet.getInt("isBPCIProgram")==1);
					bean.setCjrProgram(rowSet.getInt("isCJRProgram")==1);
					bean.setCovidEpisode(rowSet.getBoolean("isCovidPatient"));
					
					//Place into Map based on program
					if(bean.isBpciProgram()){
						if(bpciCJREpisodeReadmissionMap.containsKey("BPCI R")){
							bpciCJREpisodeReadmissionMap.get("BPCI R").add(bean);
						}else{
							List<EncounterEpisodeReadmissionBean> encounterEpisodeReadmissionBean = new ArrayList<EncounterEpisodeReadmissionBean>();
							encounterEpisodeReadmissionBean.add(bean);
							bpciCJREpisodeReadmissionMap.put("BPCI R", encounterEpisodeReadmissionBean);
						}
					}else if(bean.isCjrProgram()){
						if(bpciCJREpisodeReadmissionMap.containsKey("CJR R")){
							bpciCJREpisodeReadmissionMap.get("CJR R").add(bean);
						}else{
							List<EncounterEpisodeReadmissionBean> encounterEpisodeReadmissionBean = new ArrayList<EncounterEpisodeReadmissionBean>();
							encounterEpisodeReadmissionBean.add(bean);
							bpciCJREpisodeReadmissionMap.put("CJR R", encounterEpisodeReadmissionBean);
						}
					}
					/**
					 * The column "ReferringEndALOS" is set in episode bean object
					 */
					if(StringUtils.isNotBlank(rowSet.getString("ReferringEndALOS"))){
						bean.setReferringEndALOS(rowSet.getString("ReferringEndALOS"));
					}

					/**
					 * The column "ReferringEndRGMLOS" is set in episode bean object
					 */
					if(StringUtils.isNotBlank(rowSet.getString("ReferringEndRGMLOS"))){
						bean.setReferringEndRGMLOS(rowSet.getString("ReferringEndRGMLOS"));
					}
					//Set Condition, Episode Program, Episode created date, Episode Modified date
					if(StringUtils.isNotBlank(rowSet.getString("AdmittingCondition"))){
						bean.setAdmittingCondition(rowSet.getString("AdmittingCondition"));
					}

					if(StringUtils.isNotBlank(rowSet.getString("EpisodeProgram"))){
						bean.setEpisodeProgram(rowSet.getString("EpisodeProgram"));
					}

					if(StringUtils.isNotBlank(rowSet.getString("EpisodeCreatedDate"))){
						bean.setEpisodeCreatedDate(rowSet.getString("EpisodeCreatedDate"));
					}

					if(StringUtils.isNotBlank(rowSet.getString("EpisodeModifiedDate"))){
						bean.setEpisodeModifiedDate(rowSet.getString("EpisodeModifiedDate"));
					}
					
					if(StringUtils.isNotBlank(rowSet.getString("PAC_Patientkey"))) {
						bean.setPacPatientKey(rowSet.getString("PAC_Patientkey"));
					}
					
					if(StringUtils.isNotBlank(rowSet.getString("EpisodeConditions"))) {
						bean.setEpisodeConditions(rowSet.getString("EpisodeConditions"));
					}
					
					if(StringUtils.isNotBlank(rowSet.getString("CareTypeIdsLst"))) {
						bean.setCareTypeIds(rowSet.getString("CareTypeIdsLst"));
					}
					
					if(rowSet.getInt("EpisodeStatusId") > 0) {
						bean.setEpisodeStatusId(rowSet.getInt("EpisodeStatusId"));
					}
					
					// Only a flag of exactly 1 is copied. Any other value leaves the bean's
					// default in place.
					if(rowSet.getInt("EpisodeIsDeletedFlag") == 1) {
						bean.setEpisodeIsDeleted(rowSet.getInt("EpisodeIsDeletedFlag"));
					}
				}
			}
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex.getCause());
			ex.printStackTrace();
		}
		return bpciCJREpisodeReadmissionMap;
	}

	/**
	 * Fetches past all episodes for patient based on readmission type (CJR/BPCI) that are eligible for bpci/cjr,
	 * from dr.PatientDischargedetail_cc
	 * @param patientKey
	 * @param readmissionType
	 * @return List<EncounterEpisodeReadmissionBean>
	 */
	@Deprecated
	public List<EncounterEpisodeReadmissionBean> getEpisodesForReadmission(int patientKey, String readmissionType){
		List<EncounterEpisodeReadmissionBean> episodesList = null;

		try{
			SqlRowSet rowSet = null;
			// A null readmissionType throws here and the method returns null. A type other than
			// "CJR R" or "BPCI R" runs no query, so the result is also null, not an empty list.
			if(readmissionType.equalsIgnoreCase("CJR R")){
				rowSet = getJdbcTemplate().queryForRowSet("SELECT DischargeDetailId AS EpisodeId, "
						+ "Patient_Key, "
						+ " EpisodeCareTypeIdsLst AS CareTypeIdsLst, "
						+ " EncounterStartDate AS AnchorAdmitDate, "
						+ " EncounterEndDate AS AnchorDischargeDate, "
						+ " EpisodeEndDate, "
						+ " EpisodeConditions, "
						+ " EpisodeStatusId, "
						+ " EpisodeCreatedDate, "
						+ " EpisodeModifiedDate AS ModifiedDate "
						+ "FROM [DI_BI_DW].[DR].[PatientDischargedetail_cc] WHERE Patient_Key = ? AND EpisodeEndDate IS NOT NULL " 
						+" AND EpisodeIsDeletedFlag = 0 AND isCJRProgram = 1", patientKey);
			}else if(readmissionType.equalsIgnoreCase("BPCI R")){
				rowSet = getJdbcTemplate().queryForRowSet("SELECT DischargeDetailId AS EpisodeId, "
						+ "Patient_Key, "
						+ " EpisodeCareTypeIdsLst AS CareTypeIdsLst, "
						+ " EncounterStartDate AS AnchorAdmitDate, "
						+ " EncounterEndDate AS AnchorDischargeDate, "
						+ " EpisodeEndDate, "
						+ " EpisodeConditions, "
						+ " EpisodeStatusId, "
						+ " EpisodeCreatedDate, "
						+ " EpisodeModifiedDate AS ModifiedDate "
						+ "FROM [DI_BI_DW].[DR].[PatientDischargedetail_cc] WHERE Patient_Key = ? AND EpisodeEndDate IS NOT NULL " 
						+" AND EpisodeIsDeletedFlag = 0 AND isBPCIProgram = 1", patientKey);
			}

			if(rowSet!=null){
				episodesList = new ArrayList<EncounterEpisodeReadmissionBean>();
				Calendar calendar = Calendar.getInstance();
				while(rowSet.next()){

					EncounterEpisodeReadmissionBean bean = new EncounterEpisodeReadmissionBean();

					if(rowSet.getInt("EpisodeId")>0){
						bean.setDischargeDetailId(rowSet.getInt("EpisodeId"));
					}

					if(null!=rowSet.getDate("AnchorAdmitDate")){
						calendar.setTimeInMillis(rowSet.getDate("AnchorAdmitDate").getTime());
						bean.setAnchorAdmitDate(calendar.getTime());
					}

					if(null!=rowSet.getDate("AnchorDischargeDate")){
						calendar.setTimeInMillis(rowSet.getDate("AnchorDischargeDate").getTime());
						bean.setAnchorDischargeDate(calendar.getTime());
					}

					// The query filters on EpisodeEndDate IS NOT NULL, so this date is expected to
					// be present on every row.
					calendar.setTimeInMillis(rowSet.getDate("EpisodeEndDate").getTime());
					bean.setEpisodeEndDate(calendar.getTime());

					episodesList.add(bean);
				}
			}
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex.getCause());
			ex.printStackTrace();
		}

		return episodesList;
	}
	/**
	 * Saves Patient BPCI Re-admission history for each given episode and associated encounter
	 * @param patientKey
	 * @param bpciReadmissionList
	 * @return number of executed batches, or -1 if nothing was saved
	 */
	public int saveBPCIReadmissionHistory(int patientKey, final List<EncounterEpisodeReadmissionBean> bpciReadmissionList) {
		int rowsUpdated=-1;
		try{
			// An empty list skips the database call and returns -1. A null list throws, is caught,
			// and also returns -1.
			if(bpciReadmissionList.size()>0){
				// The formatter is created per call because SimpleDateFormat is not thread-safe,
				// and the anonymous setter captures it.
				final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// The batch size equals the list size, so all beans go in a single batch. The
				// returned array has one entry per batch, which makes the result 1 on success, not
				// a row count.
				int[][] count = getJdbcTemplate().batchUpdate("[dbo].[uspSaveBPCIReAdmissionHistory] @Patient_Key = ?, @EpisodeID = ?, @EncounterCode = ?, @ReAdmitDate = ?, @ReAdmitType = ?", bpciReadmissionList, bpciReadmissionList.size(), new ParameterizedPreparedStatementSetter<EncounterEpisodeReadmissionBean>() {

					@Override
					public void setValues(PreparedStatement ps, EncounterEpisodeReadmissionBean bean) throws SQLException {
						// patientKey is captured by the anonymous class, which is allowed because
						// it is effectively final.
						ps.setInt(1, patientKey);
						ps.setInt(2, bean.getDischargeDetailId());
						ps.setString(3, bean.getEncounterCode());
						// The readmit date is sent as a "yyyy-MM-dd HH:mm:ss" string, not as a SQL
						// date, so the procedure receives text in that exact format.
						ps.setString(4, bean.getAnchorAdmitDate()!=null?dateFormatter.format(bean.getAnchorAdmitDate()):null);
						ps.setString(5, "BPCI R");
					}
				});
				rowsUpdated = count.length;
			}
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex.getCause());
			ex.printStackTrace();
		}
		return rowsUpdated;
	}
	/**
	 * Gets re-admission records for the patient
	 * @param patientKey
	 * @return List of readmissions history
	 */
	public List<EncounterEpisodeReadmissionBean> getReadmissionData(int patientKey) {
		// This starts as an empty list, so a failed query returns an empty list rather than null.
		List<EncounterEpisodeReadmissionBean> readmissionDataList = new ArrayList<EncounterEpisodeReadmissionBean>();
		try{
			SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspGetReAdmissionData @Patient_key=?", patientKey);
			if(rowSet!=null){
				EncounterEpisodeReadmissionBean bean;
				Calendar calendar = Calendar.getInstance();
				while(rowSet.next()){
					bean = new EncounterEpisodeReadmissionBean();

					if(null!=rowSet.getDate("ReAdmitDate")){
						calendar.setTimeInMillis(rowSet.getDate("ReAdmitDate").getTime());
						bean.setAnchorAdmitDate(calendar.getTime()); //Set readmission date in anchor admit date
					}

					if(StringUtils.isNotBlank(rowSet.getString("ReAdmitType"))){
						bean.setReadmissionType(rowSet.getString("ReAdmitType"));
					}
					if(StringUtils.isNotBlank(rowSet.getString("EncounterCode"))){
						bean.setEncounterCode(rowSet.getString("EncounterCode"));
					}
					readmissionDataList.add(bean);
				}
			}
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex.getCause());
			ex.printStackTrace();
		}
		return readmissionDataList;
	}

	/**
	 * Saves readmissions for Patient
	 * @param patientKey
	 * @param readmissions
	 */
	public void saveReadmissionHistory(int patientKey, String readmissions) {
		try{
			getJdbcTemplate().update("[dbo].[uspUpdatePatientReadmissions]  @Patient_Key=?, @ReAdmissions=?", patientKey, readmissions);
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex.getCause());
			ex.printStackTrace();
		}
	}
	/**
	 * Looks up the serving facility of the patient's encounter matching the given admit/discharge dates and encounter code
	 * @param patientKey
	 * @param encounterBean
	 * 
	 * @return EncounterServingFacilityBean
	 */
	public EncounterServingFacilityBean getServingFacilityForReadmission(int patientKey, EncounterEpisodeReadmissionBean encounterBean){
		// Null is returned when nothing matches, when no row has a facility id, or when the query
		// fails.
		EncounterServingFacilityBean bean = null;
		try{			
			SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("[dbo].[uspGetPatientEncounterServingFacility] @Patient_Key=?, @AdmitDate=?, @DischargeDate=?, @EncounterCode=?", patientKey,  
					encounterBean.getAnchorAdmitDate(), encounterBean.getAnchorDischargeDate(), encounterBean.getEncounterCode());
			// If several rows match, the last row whose ServingFacilityId is not blank decides
			// which bean is returned. The other fields are set on whichever bean exists at the
			// time.
			while(rowSet.next()){
				if(StringUtils.isNotBlank(rowSet.getString("ServingFacilityId"))){
					bean = new EncounterServingFacilityBean();
					bean.setServingFacilityId(rowSet.getString("ServingFacilityId"));
				}
				// If the first row has a blank ServingFacilityId, bean is still null and these
				// setters throw. The exception is caught and the method returns null.
				if(StringUtils.isNotBlank(rowSet.getString("ServingFacilityName"))){
					bean.setServingFacilityName(rowSet.getString("ServingFacilityName"));
				}
				if(StringUtils.isNotBlank(rowSet.getString("PracticeStateName"))){
					bean.setPracticeStateName(rowSet.getString("PracticeStateName"));
				}
				if(rowSet.getInt("practiceTypeId") > 0) {
					bean.setPracticeTypeId(Integer.toString(rowSet.getInt("practiceTypeId")));
				}
			}
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex.getCause());
			ex.printStackTrace();
		}		
		return bean;
	}
	
	/**
	 * Reads a property value from Security.app_conf; empty string if not found
	 */
	public String getPropertyValueFromAppConf(String property) { 
		String value = "";
		try{
			SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("select value  from Security.app_conf where property= ?", property);
			// If the property appears more than once, the last non-blank value wins. Blank values
			// never replace an earlier one.
			while(rowSet.next()){
				if(StringUtils.isNotBlank(rowSet.getString("Value"))){
					value = rowSet.getString("Value");
				}
			}
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex.getCause());
			ex.printStackTrace();
		}
		return value;
		
	}
}
