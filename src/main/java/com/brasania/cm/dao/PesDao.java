/*
 * Reads and writes patient CCD documents and rule-engine lookup data on the data source injected
 * at construction. Some methods run SQL Server procedure calls or queries through the JdbcTemplate
 * from JdbcDaoSupport. Others open a pooled Connection, run a CallableStatement and close both in
 * a finally block. The CCD readers gunzip the stored PatientCCD bytes with CMUtil, except the
 * compressed variant, which returns them raw. Failures are handled per method: some log the error
 * and return 0, null, false or a partly built result, while others wrap the exception or let it
 * propagate.
 */
package com.brasania.cm.dao;

import com.brasania.cm.util.CMUtil;

import d1.common.PatientEligibilityPrograms;
import d1.common.PatientRecommendationCatalogs;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("cmPesDao")
public class PesDao extends BaseDAO {

	private static final Logger logger = Logger.getLogger(PesDao.class);

	/**
	 * Leaves no data source set, so one must be supplied through JdbcDaoSupport before any query
	 * method runs.
	 */
	public PesDao() {

	}

	/**
	 * Calls JdbcDaoSupport's single-argument setDataSource, which builds the JdbcTemplate that
	 * getJdbcTemplate returns; BaseDAO's three-argument overload is not reached here.
	 */
	@Autowired
	public PesDao(DataSource pesDS) {
		setDataSource(pesDS);
	}

	/**
	 * Returns the update count, or 0 when the call throws, because the exception is logged and not
	 * rethrown.
	 */
	public int insertGZIPCDADocument(String pesAckId, byte[] xmlDoc, String patientId, String practiceId,
			String providerIdList, String enterpriseRoot, String enterpriseExt, String practiceRoot,
			String providerRoot, String patientRoot, String ppid) {

		int rslt = 0;
		try {
			// Key, certificate, table name, batch id and user id are literals in the SQL. The
			// eleven arguments bind in placeholder order (pesAckId to @ID, xmlDoc to @Data, ppid
			// to @PPID), so adding a parameter means keeping both lists aligned.
			rslt = getJdbcTemplate().update(
					"[dbo].[D1_SecureInsert_Bin_Batch_consolidation] @Key = 'D1_Sym_Key', @Certificate = 'D1_Cert', @ID = ?, @TableName = 'D1_REQ_CD_PAT_Consolidated', @BatchId = '', @UserId = 'cm', @Data = ?, @PatientID = ?, @PracticeID = ?, @ProviderID = ?,  @EnterpriseRoot = ?,@EnterpriseExtension = ?,@PracticeRoot = ?, @ProviderRoot = ?, @PatientRoot = ?, @PPID=?",
					pesAckId, xmlDoc, patientId, practiceId, providerIdList, enterpriseRoot, enterpriseExt, practiceRoot,
					providerRoot, patientRoot, ppid);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex.getCause());
			ex.printStackTrace();
		}
		return rslt;
	}

	/**
	 * Returns null when the procedure yields no row or anything throws, including the
	 * decompression.
	 */
	public String getNonConsolidatedCCD(String ppId) {

		String document = null;
		Connection conn = null;
		CallableStatement cstmt = null;
		try {

			DataSource datasource = this.getDataSource();
			conn = datasource.getConnection();
			if (conn != null) {

				cstmt = conn.prepareCall("{call USP_GETLatestNonConsolidatedCCD(?)}");
				cstmt.setString(1, ppId);

				ResultSet resultset = cstmt.executeQuery();
				// Only the first row is read, so if the procedure returns several documents, the
				// rest are ignored.
				if (resultset.next()) {
					document = CMUtil.decompressGZIP(resultset.getBytes("PatientCCD"));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (cstmt != null) {
					cstmt.close();
				}
				if (conn != null) {
					conn.close();
				}
				cstmt = null;
				conn = null;
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
		}

		return document;
	}

	/**
	 * Builds one bean per row, copying only non-null columns. The list is created before the loop,
	 * so a failure mid-loop returns the rows read so far, and a failure before the query returns
	 * null.
	 */
	public List<PatientEligibilityPrograms> getPatientProgramsForEligibilityEvaluation(String patientId, String ppId, String practiceId ,String enterpriseId) {

		Connection conn = null;
		CallableStatement cstmt = null;
		List<PatientEligibilityPrograms> patientEligibilityPrograms = null;
		try {

			DataSource datasource = this.getDataSource();
			conn = datasource.getConnection();
			if (conn != null) {

				// The four arguments bind in the order the procedure declares them: patient, ppId,
				// practice, enterprise.
				cstmt = conn.prepareCall("{call usp_GetPatientProgramsForEligibilityEvaluation(?,?,?,?)}");
				cstmt.setString(1, patientId);
				cstmt.setString(2, ppId);
				cstmt.setString(3, practiceId);
				cstmt.setString(4, enterpriseId);
				

				ResultSet resultset = cstmt.executeQuery();

				if (resultset != null) {
					patientEligibilityPrograms = new ArrayList<PatientEligibilityPrograms>();
					while (resultset.next()) {
						PatientEligibilityPrograms bean = new PatientEligibilityPrograms();
						if (resultset.getString("Patient_Key") != null)
							bean.setPatientId(resultset.getString("Patient_Key"));
						if (resultset.getString("ppId") != null)
							bean.setPpId(resultset.getString("ppId"));
						if (resultset.getString("PracticeId") != null)
							bean.setPracticeId(resultset.getString("PracticeId"));
						if (resultset.getString("EnterpriseId") != null)
							bean.setEnterpriseId(resultset.getString("EnterpriseId"));
						if (resultset.getString("CatalogCode") != null)
							bean.setCatalogCode(resultset.getString("CatalogCode"));
						if (resultset.getString("Program") != null)
							bean.setProgramName(resultset.getString("Program"));
						// A null flag or "no" in any case gives false; any other value, such as
						// "Yes", "Y" or an empty string, gives true.
						if(resultset.getString("AutoEnrollFlag") != null && !resultset.getString("AutoEnrollFlag").equalsIgnoreCase("no")){
							bean.setAutoEnrolled(true);
						}else{
							bean.setAutoEnrolled(false);
						}
						patientEligibilityPrograms.add(bean);
					}

				}
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage(),ex.getCause());
		} finally {
			try {
				// The statement is created only after a non-null connection, so it is closed only
				// inside that check.
				if (conn != null) {
					if (cstmt != null) {
						cstmt.close();
						cstmt = null;
					}
					conn.close();
					conn = null;
				}
			} catch (Exception ex2) {
				logger.error(ex2.getMessage(),ex2.getCause());
			}
		}

		return patientEligibilityPrograms;
	}
	/**
	 * Calls the same procedure as getNonConsolidatedCCD but returns the stored bytes without
	 * decompressing them. Any failure, including one while closing, is wrapped in a new Exception
	 * and thrown.
	 */
	public byte[] getCompressedNonConsolidatedCCD(String ppId) throws Exception {

		Connection conn = null;
		CallableStatement cstmt = null;
		byte[] compressedCCD = null;
		try {

			DataSource datasource = this.getDataSource();
			conn = datasource.getConnection();
			if (conn != null) {

				cstmt = conn.prepareCall("{call USP_GETLatestNonConsolidatedCCD(?)}");
				cstmt.setString(1, ppId);

				ResultSet resultset = cstmt.executeQuery();
				if (resultset.next()) {
					compressedCCD = resultset.getBytes("PatientCCD");
				}
			}
		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			try {
				if (cstmt != null) {
					cstmt.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex2) {
				throw new Exception (ex2);
			}
			cstmt = null;
			conn = null;
		}

		return compressedCCD;
	}

	/**
	 * Returns true as soon as any row's SuccessFlag equals "1". For rows "0" then "1" it returns
	 * true; with no such row or on any error, it returns false.
	 */
	public boolean isCCDMovedFromPlatformToConsolidated(String ppId) {

		Connection conn = null;
		CallableStatement cstmt = null;
		boolean isSuccess = false;
		try {

			DataSource datasource = this.getDataSource();
			conn = datasource.getConnection();
			if (conn != null) {

				cstmt = conn.prepareCall("{call USP_MovePlatCCDAsConsolidated(?)}");
				cstmt.setString(1, ppId);
				ResultSet resultset = cstmt.executeQuery();

				if (resultset != null) {
					while (resultset.next()) {
						// The blank check keeps a null flag from reaching equalsIgnoreCase.
						if (StringUtils.isNotBlank(resultset.getString("SuccessFlag"))) {
							if (resultset.getString("SuccessFlag").equalsIgnoreCase("1")) {
								isSuccess = true;
								break;
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex.getCause());
		} finally {
			try {
				if (conn != null) {
					if (cstmt != null) {
						cstmt.close();
						cstmt = null;
					}
					conn.close();
					conn = null;
				}
			} catch (Exception ex2) {
				logger.error(ex2.getMessage(), ex2.getCause());
			}
		}
		return isSuccess;
	}
	/**
	 * Same flow as getNonConsolidatedCCD but reads the latest consolidated document from
	 * USP_GETLatestConsolidatedCCD.
	 */
	public String getConsolidatedCCD(String ppId)
	{

		String document = null;
		Connection conn = null;
		CallableStatement cstmt = null;
		try
		{

			DataSource datasource = this.getDataSource();
			conn = datasource.getConnection();
			if (conn != null)
			{

				cstmt = conn.prepareCall("{call USP_GETLatestConsolidatedCCD(?)}");
				cstmt.setString(1, ppId);

				ResultSet resultset = cstmt.executeQuery();
				if (resultset.next())
				{
					document = CMUtil.decompressGZIP(resultset.getBytes("PatientCCD"));
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if (cstmt != null)
				{
					cstmt.close();
				}
				if (conn != null)
				{
					conn.close();
				}
				cstmt = null;
				conn = null;
			}
			catch (Exception ex2)
			{
				ex2.printStackTrace();
			}
		}

		return document;
	}



	/**
	 * The map is created before the loop, so a failure while reading rows returns the entries
	 * added so far, and a failure in the query returns null.
	 */
	public HashMap<String, String> loadEffectiveTime() {
		SqlRowSet rowSet = null;
		HashMap<String, String> effcetiveTimeVariables = null;
		try{
			rowSet = getJdbcTemplate().queryForRowSet("select V.NAME, T.EnterpriseId , T.PracticeId , T.Value from D1PES_DROOL.dbo.D1_VARIABLES  V JOIN D1PES_DROOL.dbo.D1_VAR_TIME_VALUES T on V.ID = T.VariableId where V.Name like '%PARTICIPATION_END'");
			if (rowSet != null) {
				effcetiveTimeVariables = new HashMap<String, String>();
				while (rowSet.next()) {
					// The key is the lower-cased variable name followed by EnterpriseId and then
					// PracticeId, each appended only when not blank. For name
					// "X_PARTICIPATION_END", enterprise "E1" and a blank practice, the key is
					// "x_participation_ende1". A later row with the same key replaces the earlier
					// one.
					String key = rowSet.getString("Name").toLowerCase();
					if (StringUtils.isNotBlank(rowSet.getString("EnterpriseId")))
						key += rowSet.getString("EnterpriseId").toLowerCase();
					if (StringUtils.isNotBlank(rowSet.getString("PracticeId")))
						key += rowSet.getString("PracticeId").toLowerCase();
					// The value is lower-cased too, so a null Value throws, and the row is lost
					// along with all rows after it.
					effcetiveTimeVariables.put(key.toLowerCase(), rowSet.getString("Value").toLowerCase());
				}
			}
		        
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex.getCause());
			ex.printStackTrace();
		}

		return effcetiveTimeVariables;
	}

	/**
	 * Exceptions are not caught here and reach the caller.
	 */
	public List<PatientRecommendationCatalogs> getPatientRecommendationCatalogs(String patientId, String ppId, String enterpriseId, String practiceId, String chronicConditionIds, String eligibleSimpleProgramNames)
			throws Exception{	
		
		List<PatientRecommendationCatalogs> patientRecommendationCatalogs = null;			
			
			
		// Arguments bind in placeholder order, with practiceId before enterpriseId, while the
		// method signature lists enterpriseId first.
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("[dbo].[usp_GetRecommendationCatalogsForPatient] @Patient_Key = ?, @PPID = ?, @PracticeID = ?, @EnterpriseID = ?, @EligibleChronicConditions = ?, @EligibleSimpleProgramsList = ?",patientId,ppId,practiceId,enterpriseId,chronicConditionIds,eligibleSimpleProgramNames);
		if(rowSet != null){
			patientRecommendationCatalogs = new ArrayList<PatientRecommendationCatalogs>();
			while(rowSet.next()){				
				PatientRecommendationCatalogs bean = new PatientRecommendationCatalogs();
				if (rowSet.getString("Patient_Key") != null)
					bean.setPatientId(rowSet.getString("Patient_Key"));				
				if (rowSet.getString("ppId") != null)
					bean.setPpId(rowSet.getString("ppId"));
				if (rowSet.getString("PracticeId") != null)
					bean.setPracticeId(rowSet.getString("PracticeId"));
				if (rowSet.getString("EnterpriseId") != null)
					bean.setEnterpriseId(rowSet.getString("EnterpriseId"));			
				if (rowSet.getString("CatalogCode") != null)
					bean.setCatalogCode(rowSet.getString("CatalogCode"));	
				if (rowSet.getString("ProgramName") != null)
					bean.setProgramName(rowSet.getString("ProgramName"));	
				if (rowSet.getString("chronicConditionId") != null)
					bean.setChronicConditionId(rowSet.getString("chronicConditionId"));	
				patientRecommendationCatalogs.add(bean);
				
				
			}
		}
		return patientRecommendationCatalogs;
	}

	public Set<String> getMedicareInsuranceTypes(){
		
		return getCodesByGlobalVariableID("639fd54d6b0100000080c6b7b8372ca9");		
	}
	
	public Set<String> getInpatientEncounterCodes(){
		
		return getCodesByGlobalVariableID("1d2a9f926e0100000080e1148e9b9cc6");		
	}
	
	/**
	 * Returns an empty set, never null, when nothing matches; query exceptions propagate.
	 */
	public Set<String> getCodesByGlobalVariableID(String globalVariableId){
		Set<String> codes = new HashSet<String>();
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("SELECT VAL.Code FROM D1PES_DROOL.dbo.D1_VARIABLES  VARB\r\n" +
															"JOIN D1PES_DROOL.dbo.D1_VAR_CD_VALUES VAL ON VAL.VariableId = VARB.Id\r\n" +
															"WHERE  VARB.Id = ?",globalVariableId);
		if(rowSet != null){
			while(rowSet.next()){
				if (StringUtils.isNotBlank(rowSet.getString("Code"))){
					String splittableString = rowSet.getString("Code");
						// Each Code cell can hold a comma-separated list. "A,B" adds "A" and "B",
						// and the set drops duplicates. No trimming is done, so "A, B" yields "A"
						// and " B".
						for (String code: splittableString.split(",")){
							codes.add(code);
						}
					}				
				}
			}
		return codes;		
	}

}
