package com.brasania.cm.dao;

import com.brasania.beans.episodic.EncounterBean;
import com.brasania.beans.episodic.EpisodeBean;
import com.brasania.beans.episodic.EpisodicDiagnosisBean;
import com.brasania.cm.dao.bean.EncounterEpisodeReadmissionBean;
import com.brasania.cm.util.CMConstants;
import com.altedor.ptf.common.ts.entity.CD;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("cmPatientDao")
public class PatientDAO extends BaseDAO {

	private final Logger logger = LoggerFactory.getLogger(PatientDAO.class);


	public EpisodeBean getActiveBpciEpisode(String patientKey) {
		EpisodeBean bean = null;

		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(
				"[dbo].[uspGetBPCICJRLatestEpisode] @Patientkey=?", patientKey);
		// Only the first row is read. The result is null when the procedure returns no rows.
		if (rowSet != null && rowSet.next()) {
			bean = new EpisodeBean();
			// Each column is copied only when non-blank, so blank or NULL values leave the bean's
			// default.
			if (StringUtils.isNotBlank(rowSet.getString("AnchorAdmitDate"))) {
				bean.setAnchorAdmitDate(rowSet.getString("AnchorAdmitDate"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("AnchorDischargeDate"))) {
				bean.setAnchorDischargeDate(rowSet.getString("AnchorDischargeDate"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("CareTypeIdsLst"))) {
				bean.setCareTypeIds(rowSet.getString("CareTypeIdsLst"));
			}
			if (StringUtils.isNotBlank(rowSet
					.getString("EncounterCode"))) {
				bean.setEncounterCode(rowSet
						.getString("EncounterCode"));
			}
			if (StringUtils.isNotBlank(rowSet
					.getString("EncounterCodeDisplayName"))) {
				bean.setEncounterCodeDisplayName(rowSet
						.getString("EncounterCodeDisplayName"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("EpisodeConditions"))) {
				bean.setEpisodeConditions(rowSet.getString("EpisodeConditions"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("EpisodeCreatedDate"))) {
				bean.setEpisodeCreatedDate(rowSet.getString("EpisodeCreatedDate"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("EpisodeEncounterId"))) {
				bean.setEpisodeEncounterId(rowSet.getString("EpisodeEncounterId"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("EpisodeEndDate"))) {
				bean.setEpisodeEndDate(rowSet.getString("EpisodeEndDate"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("EpisodeFacilityId"))) {
				bean.setEpisodeFacilityId(rowSet.getString("EpisodeFacilityId"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("EpisodeFacilityName"))) {
				bean.setEpisodeFacilityName(rowSet.getString("EpisodeFacilityName"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("EpisodeModifiedDate"))) {
				bean.setEpisodeModifiedDate(rowSet.getString("EpisodeModifiedDate"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("EpisodeProgram"))) {
				bean.setEpisodeProgram(rowSet.getString("EpisodeProgram"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("EpisodeId"))) {
				bean.setId(rowSet.getString("EpisodeId"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("PAC_Patientkey"))) {
				bean.setPacPatientKey(rowSet.getString("PAC_Patientkey"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("ReferringEndALOS"))) {
				bean.setReferringEndALOS(rowSet.getString("ReferringEndALOS"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("ReferringEndRGMLOS"))) {
				bean.setReferringEndRGMLOS(rowSet.getString("ReferringEndRGMLOS"));
			}
			if (StringUtils.isNotBlank(rowSet.getString("AdmittingCondition"))) {
				bean.setAdmittingConditions(rowSet.getString("AdmittingCondition"));
			}
		}
		return bean;
	}



	public List<EncounterBean> getEncountersByAnchorDischargeDate(String anchorDischargeDate, String patientKey,
																  String episodeEndDate) throws Exception {
		List<EncounterBean> beanList = null;
		SqlRowSet rowSet = getJdbcTemplate()
				.queryForRowSet(
						"dbo.uspGetServeEncountersListAfterGivenDate @AnchorDischargeDate=?, @Patient_Key=?, @EpisodeEndDate=?",
						StringUtils.isNotBlank(anchorDischargeDate) ? anchorDischargeDate : null,
						patientKey, StringUtils.isNotBlank(episodeEndDate) ? episodeEndDate : null);
		if (rowSet != null) {

			// The list is empty when nothing matches. The result is null only if the row set
			// itself is null.
			beanList = new ArrayList<EncounterBean>();

			while (rowSet.next()) {
				EncounterBean encounter = new EncounterBean();
				if (StringUtils.isNotBlank(rowSet.getString("EncounterCode"))) {
					encounter.setCode(rowSet.getString("EncounterCode"));
				}
				if (StringUtils.isNotBlank(rowSet.getString("EncounterDisplayName"))) {
					encounter.setDisplayName(rowSet.getString("EncounterDisplayName"));
				}
				if (StringUtils.isNotBlank(rowSet.getString("EncounterId"))) {
					encounter.setId(rowSet.getString("EncounterId"));
				}
				if (StringUtils.isNotBlank(rowSet.getString("STARTDATE"))) {
					encounter.setStartDate(rowSet.getString("STARTDATE"));
				}
				if (StringUtils.isNotBlank(rowSet.getString("ENDDATE"))) {
					encounter.setEndDate(rowSet.getString("ENDDATE"));
				}
				// getBoolean gives false when the column is SQL NULL, so a missing flag reads as
				// an internal encounter.
				encounter.setExternal(rowSet.getBoolean("IsExternalEncounter"));
				if (StringUtils.isNotBlank(rowSet.getString("ServingFacilityId"))) {
					encounter.setServingFacilityId(rowSet.getString("ServingFacilityId"));
				}
				if (StringUtils.isNotBlank(rowSet.getString("ServingFacilityState"))) {
					encounter.setServingFacilityState(rowSet.getString("ServingFacilityState"));
				}
				if (StringUtils.isNotBlank(rowSet.getString("ServingFacilityTypeId"))) {
					// A type id of "-1" and a blank or null type id both become "5", so every
					// returned encounter has a non-blank ServingFacilityTypeId.
					encounter.setServingFacilityTypeId(
							rowSet.getString("ServingFacilityTypeId")
									.equalsIgnoreCase("-1") ?
									"5" : rowSet.getString("ServingFacilityTypeId"));
				} else {
					encounter.setServingFacilityTypeId("5");
				}
				if (StringUtils.isNotBlank(rowSet.getString("Patient_Key"))) {
					encounter.setPatientKey(rowSet.getString("Patient_Key"));
				}
				// As with IsExternalEncounter, a NULL column gives false here.
				encounter.setPrimaryInsurance(rowSet.getBoolean("IsPrimaryInsurance"));
				if (StringUtils.isNotBlank(rowSet.getString("CoverageTypeCode"))) {
					encounter.setInsuranceCoverageType(rowSet.getString("CoverageTypeCode"));
				}
				beanList.add(encounter);
			}
		}
		return beanList;
	}


	// Clears the patient's episodic info: only the patient key is set, with no episode.
	public void updateEpisodicInfo(String patientKey) {

		// The 22 placeholders line up with the 22 values. Only @PatientKey and
		// @EpisodeExists=false carry data, and every episode and encounter field is sent as NULL.
		getJdbcTemplate().update(
				"dbo.uspUpdateEpisodicInfo @PatientKey = ?,  @EpisodicAdmitingConditions= ?, @EpisodicALOS= ?," +
						" @EpisodicRGMLOS= ?, @EpisodeId= ?, @EpisodeConditions  = ?, " +
						"@EpisodeCreatedDate = ?, @EpisodeProgram= ?, @PAC_PatientKey= ?," +
						" @EncounterServingfacilityALOS  = ?, @EncounterServingfacilityRGMLOS= ?, " +
						"@IsExternalEncounter= ?, @EncounterId = ?, @EpisodeEncounterId = ?," +
						" @EpisodeCareTypeIdsLst= ?, @AnchorAdmitDate = ?, @AnchorDischargeDate= ?," +
						" @EpisodeModifiedDate= ?, @EpisodeEndDate= ? ,  @EncounterStartDate =?," +
						"@EncounterCode =?, @EpisodeExists=?",
				patientKey, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null, null, null, false);

	}

	@Deprecated
	public int updateEpisodicInfoBatch(final EpisodeBean episodeBean, final List<EncounterBean> encounterBeanList)
			throws Exception {
		int rowsUpdated = -1;
		if (CollectionUtils.isNotEmpty(encounterBeanList)) {
			int[][] count = getJdbcTemplate()
					.batchUpdate(
							"dbo.uspUpdateEpisodicInfo @PatientKey = ?,  @EpisodicAdmitingConditions= ?," +
									" @EpisodicALOS= ?, @EpisodicRGMLOS= ?, @EpisodeId= ?," +
									" @EpisodeConditions  = ?, @EpisodeCreatedDate = ?," +
									" @EpisodeProgram= ?, @PAC_PatientKey= ?, @EncounterServingfacilityALOS  = ?," +
									" @EncounterServingfacilityRGMLOS= ?, @IsExternalEncounter= ?, @EncounterId = ?," +
									" @EpisodeEncounterId = ?, @EpisodeCareTypeIdsLst= ?," +
									" @AnchorAdmitDate = ?, @AnchorDischargeDate= ?, @EpisodeModifiedDate= ?," +
									" @EpisodeEndDate= ? ,  @EncounterStartDate =?,@EncounterCode =?, @EpisodeExists=?",
							encounterBeanList,
							encounterBeanList.size(),
							new ParameterizedPreparedStatementSetter<EncounterBean>() {
								@Override
								public void setValues(PreparedStatement ps, EncounterBean bean) throws SQLException {

									// Integer.valueOf throws NumberFormatException on non-numeric
									// text. The same holds for each numeric field below, and it
									// aborts the batch.
									if (StringUtils.isNotBlank(bean.getPatientKey())) {
										ps.setInt(1, Integer.valueOf(bean.getPatientKey()));
									} else {
										ps.setNull(1, 0);
									}
									if (StringUtils.isNotBlank(
											episodeBean.getAdmittingConditions())) {
										ps.setString(2, episodeBean.getAdmittingConditions());
									} else {
										ps.setNull(2, 0);
									}
									if (StringUtils.isNotBlank(episodeBean.getReferringEndALOS())) {
										ps.setInt(3, Integer.valueOf(episodeBean.getReferringEndALOS()));
									} else {
										ps.setNull(3, 0);
									}
									if (StringUtils.isNotBlank(episodeBean.getReferringEndRGMLOS())) {
										ps.setDouble(4, Double.valueOf(episodeBean.getReferringEndRGMLOS()));
									} else {
										ps.setNull(4, 0);
									}
									if (StringUtils.isNotBlank(episodeBean.getId())) {
										ps.setInt(5, Integer.valueOf(episodeBean.getId()));
									} else {
										ps.setNull(5, 0);
									}
									if (StringUtils.isNotBlank(episodeBean.getEpisodeConditions())) {
										ps.setString(6, episodeBean.getEpisodeConditions());
									} else {
										ps.setNull(6, 0);
									}
									// Timestamp.valueOf requires the JDBC escape form
									// "yyyy-[m]m-[d]d hh:mm:ss[.f...]", e.g. "2020-01-02
									// 10:00:00"; other text throws IllegalArgumentException. The
									// same holds for each date below.
									if (StringUtils.isNotBlank(episodeBean.getEpisodeCreatedDate())) {
										ps.setTimestamp(7, Timestamp.valueOf(episodeBean.getEpisodeCreatedDate()));
									} else {
										ps.setNull(7, 0);
									}
									if (StringUtils.isNotBlank(episodeBean.getEpisodeProgram())) {
										ps.setString(8, episodeBean.getEpisodeProgram());
									} else {
										ps.setNull(8, 0);
									}
									if (StringUtils.isNotBlank(episodeBean.getPacPatientKey())) {
										ps.setInt(9, Integer.valueOf(episodeBean.getPacPatientKey()));
									} else {
										ps.setNull(9, 0);
									}

									// LOS, RGM LOS and the external flag come from each encounter
									// and are always bound, never NULL. The other episode fields
									// repeat across all rows.
									ps.setInt(10, bean.getLos());
									ps.setDouble(11, bean.getRgmLos());
									ps.setBoolean(12, bean.isExternal());
									if (StringUtils.isNotBlank(bean.getId())) {
										ps.setLong(13, Long.valueOf(bean.getId()));
									} else {
										ps.setNull(13, 0);
									}
									if (StringUtils.isNotBlank(episodeBean.getEpisodeEncounterId())) {
										ps.setLong(14, Long.valueOf(episodeBean.getEpisodeEncounterId()));
									} else {
										ps.setNull(14, 0);
									}
									if (StringUtils.isNotBlank(episodeBean.getCareTypeIds())) {
										ps.setString(15, episodeBean.getCareTypeIds());
									} else {
										ps.setNull(15, 0);
									}
									if (StringUtils.isNotBlank(episodeBean.getAnchorAdmitDate())) {
										ps.setTimestamp(16, Timestamp.valueOf(episodeBean.getAnchorAdmitDate()));
									} else {
										ps.setNull(16, 0);
									}
									if (StringUtils.isNotBlank(episodeBean.getAnchorDischargeDate())) {
										ps.setTimestamp(17,
												Timestamp.valueOf(episodeBean.getAnchorDischargeDate()));
									} else {
										ps.setNull(17, 0);
									}
									if (StringUtils.isNotBlank(episodeBean.getEpisodeModifiedDate())) {
										ps.setTimestamp(18,
												Timestamp.valueOf(episodeBean.getEpisodeModifiedDate()));
									} else {
										ps.setNull(18, 0);
									}
									if (StringUtils.isNotBlank(episodeBean.getEpisodeEndDate())) {
										ps.setTimestamp(19, Timestamp.valueOf(episodeBean.getEpisodeEndDate()));
									} else {
										ps.setNull(19, 0);
									}
									if (StringUtils.isNotBlank(bean.getStartDate())) {
										ps.setTimestamp(20, Timestamp.valueOf(bean.getStartDate()));
									} else {
										ps.setNull(20, 0);
									}
									if (StringUtils.isNotBlank(bean.getCode())) {
										ps.setString(21, bean.getCode());
									} else {
										ps.setNull(21, 0);
									}
									// @EpisodeExists is always true here. Only
									// updateEpisodicInfo(String) sends false.
									ps.setBoolean(22, true);
								}
							});
			// count has one int[] per batch. The batch size equals the list size, so this gives 1
			// on the non-empty path, not the number of rows changed.
			rowsUpdated = count.length;
		} else {
			// An empty or null encounter list runs no SQL and still reports 1, the same result as
			// one successful batch.
			rowsUpdated = 1;
		}
		return rowsUpdated;
	}


	public int updateEpisodicInfoInReadmission(
			final List<EncounterEpisodeReadmissionBean> readmissions, final String patientKey) {
		int rowsUpdated = -1;
		// readmissions must not be null; only emptiness is checked.
		if (!readmissions.isEmpty()) {
			int[][] count = getJdbcTemplate()
					.batchUpdate(
							"dbo.uspUpdatePatientEpisodicInfoInReadmissions @Patient_Key = ?, @DischargeDetailId = ?," +
									" @EpisodeProgram = ?, @AnchorAdmitDate = ?, @AnchorDischargeDate = ?, @EpisodeEndDate = ?," +
									" @EpisodeCareTypeIdsLst = ?, @EpisodicAdmitingConditions = ?, @EpisodeConditions = ?," +
									" @EpisodicALOS = ?, @EpisodicRGMLOS = ?, @EpisodeCreatedDate = ?, @EpisodeModifiedDate =?," +
									" @EncounterServingfacilityALOS = ?, @EncounterServingfacilityRGMLOS = ?," +
									" @PAC_PatientKey = ?, @EpisodeStatusId = ?, @EpisodeIsDeletedFlag = ?",
							readmissions,
							readmissions.size(),
							new ParameterizedPreparedStatementSetter<EncounterEpisodeReadmissionBean>() {
								@Override
								public void setValues(PreparedStatement ps, EncounterEpisodeReadmissionBean bean)
										throws SQLException {

									if (StringUtils.isNotBlank(patientKey)) {
										ps.setInt(1, Integer.valueOf(patientKey));
									} else {
										ps.setNull(1, 0);
									}
									// A discharge detail id of zero or less is sent as NULL, not
									// as 0.
									if (bean.getDischargeDetailId() > 0) {
										ps.setInt(2, bean.getDischargeDetailId());
									} else {
										ps.setNull(2, 0);
									}
									if (StringUtils.isNotBlank(bean.getEpisodeProgram())) {
										ps.setString(3, bean.getEpisodeProgram());
									} else {
										ps.setNull(3, 0);
									}
									// The dates here are java.util.Date values copied into
									// Timestamps by epoch millis. The created and modified dates
									// further down are strings parsed with Timestamp.valueOf.
									if (!Objects.isNull(bean.getEpisodeAnchorAdmitDate())) {
										ps.setTimestamp(4,
												new Timestamp(bean.getEpisodeAnchorAdmitDate().getTime()));
									} else {
										ps.setNull(4, 0);
									}
									if (!Objects.isNull(bean.getEpisodeAnchorDischargeDate())) {
										ps.setTimestamp(5, new Timestamp(
												bean.getEpisodeAnchorDischargeDate().getTime()));
									} else {
										ps.setNull(5, 0);
									}
									if (!Objects.isNull(bean.getEpisodeEndDate())) {
										ps.setTimestamp(6,
												new Timestamp(bean.getEpisodeEndDate().getTime()));
									} else {
										ps.setNull(6, 0);
									}
									if (StringUtils.isNotBlank(bean.getCareTypeIds())) {
										ps.setString(7, bean.getCareTypeIds());
									} else {
										ps.setNull(7, 0);
									}
									if (StringUtils
											.isNotBlank(bean.getAdmittingCondition())) {
										ps.setString(8,
												bean.getAdmittingCondition());
									} else {
										ps.setNull(8, 0);
									}
									if (StringUtils.isNotBlank(bean.getEpisodeConditions())) {
										ps.setString(9, bean.getEpisodeConditions());
									} else {
										ps.setNull(9, 0);
									}
									if (StringUtils
											.isNotBlank(bean.getReferringEndALOS())) {
										ps.setInt(10, Integer.valueOf(bean.getReferringEndALOS()));
									} else {
										ps.setNull(10, 0);
									}
									if (StringUtils
											.isNotBlank(bean.getReferringEndRGMLOS())) {
										ps.setDouble(11, Double.valueOf(bean.getReferringEndRGMLOS()));
									} else {
										ps.setNull(11, 0);
									}
									if (StringUtils.isNotBlank(bean.getEpisodeCreatedDate())) {
										ps.setTimestamp(12,
												Timestamp.valueOf(bean.getEpisodeCreatedDate()));
									} else {
										ps.setNull(12, 0);
									}
									if (StringUtils.isNotBlank(bean.getEpisodeModifiedDate())) {
										ps.setTimestamp(13,
												Timestamp.valueOf(bean.getEpisodeModifiedDate()));
									} else {
										ps.setNull(13, 0);
									}
									ps.setInt(14, bean.getLos());
									ps.setDouble(15, bean.getRgmlos());
									if (StringUtils.isNotBlank(bean.getPacPatientKey())) {
										// Unlike updateEpisodicInfoBatch, the PAC patient key is
										// bound as a string, not parsed to an int.
										ps.setString(16, bean.getPacPatientKey());
									} else {
										ps.setNull(16, 0);
									}
									ps.setInt(17, bean.getEpisodeStatusId());
									ps.setInt(18, (bean.getEpisodeIsDeleted()));
								}
							});
			// As in updateEpisodicInfoInReadmission's sibling method, this counts batches, so a
			// non-empty list gives 1.
			rowsUpdated = count.length;
		} else {
			// An empty list skips the procedure call and reports 1. A null list throws
			// NullPointerException at isEmpty above.
			rowsUpdated = 1;
		}
		return rowsUpdated;
	}


	public int saveCJRReadmissionHistory(
			final int patientKey, final List<EncounterEpisodeReadmissionBean> cjrReadmissionList) {
		int rowsUpdated = -1;
		try {

			// A null list throws NullPointerException here. The catch below turns it into a return
			// value of -1, which is also the result when the batch fails.
			if (cjrReadmissionList.size() > 0) {
				// A new formatter is made on each call. The setter uses it only within this batch,
				// so nothing shares it between calls.
				final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

				// Each row writes its readmit date as text in the format "yyyy-MM-dd HH:mm:ss",
				// e.g. "2021-03-04 17:05:00". It is not bound as a Timestamp.
				int[][] count = getJdbcTemplate().batchUpdate("[dbo].[uspSaveBPCIReAdmissionHistory] @Patient_Key = ?," +
								" @EpisodeID = ?, @EncounterCode = ?, @ReAdmitDate = ?, @ReAdmitType = ?",
						cjrReadmissionList, cjrReadmissionList.size(), new ParameterizedPreparedStatementSetter<EncounterEpisodeReadmissionBean>() {
							@Override
							public void setValues(PreparedStatement ps, EncounterEpisodeReadmissionBean bean)
									throws SQLException {
								ps.setInt(1, patientKey);
								// The discharge detail id is bound to the @EpisodeID parameter.
								ps.setInt(2, bean.getDischargeDetailId());
								ps.setString(3, bean.getEncounterCode());
								ps.setString(4, bean.getAnchorAdmitDate() != null ?
										dateFormatter.format(bean.getAnchorAdmitDate()) : null);
								// Every row is tagged with the fixed ReAdmitType "CJR R".
								ps.setString(5, "CJR R");
							}
						});
				rowsUpdated = count.length;
			}
		} catch (Exception ex) {
			// Only the message and the cause are passed to the logger. The stack trace of ex
			// itself goes to standard error on the next line.
			logger.error(ex.getMessage(), ex.getCause());
			ex.printStackTrace();
		}
		return rowsUpdated;
	}


	public List<EpisodicDiagnosisBean> covidDiagnosis(final String patientKey) throws Exception {
		List<EpisodicDiagnosisBean> covidDiagnosis = null;
		SqlRowSet rowSet = getJdbcTemplate()
				.queryForRowSet(
						"SELECT Patient_key, ProblemCode, ProblemDisplayName, StartDate, EndDate, Status FROM [dbo].[vw_PatientCombinedDiagnosis] WHERE Patient_Key = ? AND ProblemCode in ('B97.29','U07.1')",
						patientKey);
		if (rowSet != null) {
			covidDiagnosis = new ArrayList<EpisodicDiagnosisBean>();
			while (rowSet.next()) {
				EpisodicDiagnosisBean bean = new EpisodicDiagnosisBean();
				// Rows with a blank problem code are dropped entirely, together with their dates.
				if (StringUtils.isNotBlank(rowSet.getString("ProblemCode"))) {
					CD problemCD = new CD(rowSet.getString("ProblemCode"));
					bean.setCD(problemCD);
					// The select list names StartDate and EndDate. These lookups use upper-case
					// names and rely on the row set finding column labels without regard to case.
					if (StringUtils.isNotBlank(rowSet.getString("STARTDATE"))) {
						bean.setStartDate(
								CMConstants.dateTimeFormatter24hr_parseDate(rowSet.getString("STARTDATE")));
					}
					if (StringUtils.isNotBlank(rowSet.getString("ENDDATE"))) {
						bean.setEndDate(CMConstants.dateTimeFormatter24hr_parseDate(rowSet.getString("ENDDATE")));
					}
					covidDiagnosis.add(bean);
				}
			}
		}
		return covidDiagnosis;
	}


}
