/*
 * Reads and writes patient data in the CM database through stored procedures and direct table
 * queries, using the JdbcTemplate supplied by BaseDAO. getPatientKeyByPatientDemoFromCM creates or
 * matches a patient and returns an SPResponse carrying the patient key. That key is the argument
 * the save, delete, sync and lookup methods below take. The batch savers for facilities,
 * languages, race, ethnicity and MRNs do not throw on a database failure; they log it and append a
 * message to the caller's errorList, so the caller must inspect that list afterwards. The static
 * keyMap is the only state shared between instances.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.LanguageCommunication;
import com.altedor.ptf.common.ts.entity.MailNotification;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PatientFacilities;
import com.altedor.ptf.common.ts.entity.SPResponse;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.entity.ThreadMonitor;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.DateParser;

import java.sql.BatchUpdateException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this repository under the bean name "cmDao", which is the name other beans can
 * inject it by.
 */
@Repository("cmDao")
public class CMDAO extends BaseDAO {

	/**
	 * Per-instance SLF4J logger; every method logs through it rather than through a logger
	 * inherited from BaseDAO.
	 */
	private final Logger _logger = LoggerFactory.getLogger(CMDAO.class);

	/**
	 * Filled by field injection with the bean qualified "defaultDS"; in the code shown only
	 * getParentPPIDByChild reads it, building its own JdbcTemplate instead of going through
	 * getJdbcTemplate().
	 */
	@Autowired
	@Qualifier("defaultDS")
	private DataSource defaultDS;

	/**
	 * Constructor injection hands cmDS to the inherited setDecryptedDataSource; field injection of
	 * defaultDS happens only after construction, so the constructor cannot use defaultDS.
	 */
	@Autowired
	public CMDAO(DataSource cmDS) {
		setDecryptedDataSource(cmDS);
	}

	/**
	 * Saves one referral or CCD document version through uspSavePatientReferralDocument and
	 * returns the update count JdbcTemplate reports, or 0 when any exception is raised, because
	 * the catch block swallows it and result keeps its initial value.
	 */
	public int insertGZIPReferralOrCCDDocument(String documentSetId, int documentVersion, long ppid, String senderEmail,
			String senderName, String receiverEmail, String receiverName, byte[] document, String documentTypeCode,
			String typeName, String statusName, String sourceName, Date recordDate, String createdByID,
			boolean isLatestVersion, boolean isElectronicallySubmitted) {
		int result = 0;
		try {
			// The log line lists every argument except the document bytes, so the payload never
			// reaches the log.
			_logger.info(
					"Saving referral Note with documentSetId={}, documentVersion={}, PPID={}, senderEmail={}, " +
							"senderName={}, receiverEmail={}, receiverName={}, documentTypeCode={}, typeName={}," +
							" statusName={}, sourceName={}, recordDate={}, createdByID={}, isLatestVersion={}," +
							" isElectronicallySubmitted={}",
					documentSetId, documentVersion, ppid, senderEmail,
					senderName, receiverEmail, receiverName, documentTypeCode, typeName, statusName, sourceName,
					recordDate, createdByID, isLatestVersion, isElectronicallySubmitted);
			// The sixteen values are bound positionally in the same order as the named parameters
			// in the string, with the document bytes eighth; adding or reordering a parameter
			// means changing both lists together.
			result = getJdbcTemplate().update(
					"\t[dbo].[uspSavePatientReferralDocument] @DocumentSetId = ?,  @DocumentVersion = ?, "
							+ "@PPID = ?,@SenderEmail = ?,@SenderName = ?,@ReceiverEmail = ?,"
							+ "@ReceiverName = ?,@Document = ?,@DocumentTypeCode = ?,@TypeName = ?,"
							+ "@StatusName = ?, @SourceName = ?,@RecordDate = ?,@CreatedByID = ?,"
							+ "@IsLatestVersion = ?,@IsElectronicallySubmitted = ? ",
					documentSetId, documentVersion, ppid, senderEmail,
					senderName, receiverEmail, receiverName, document, documentTypeCode, typeName, statusName,
					sourceName, recordDate, createdByID, isLatestVersion, isElectronicallySubmitted);
		} catch (Exception ex) {
			// Failures are logged and printed but not rethrown, so a caller can only detect them
			// from the 0 return value.
			_logger.error(ex.getMessage(), ex.getCause());
			ex.printStackTrace();
		}
		return  result;
	}

	 /**
	  * Looks up the patient key for an AltedorPatientID and returns -1 when no row matches; if
	  * several rows match, the loop keeps overwriting, so the last row's key is returned, e.g.
	  * rows 12 then 40 give 40.
	  */
	 public int cMPatientExists(String patientId) {
		    
		    int patientkey = -1;
		    SqlRowSet resultSet = getJdbcTemplate().queryForRowSet("SELECT Patient_key FROM D_PATIENT_CURRENTDim WHERE AltedorPatientID= ?",patientId);
		    
		    while (resultSet !=null && resultSet.next()) { 
		    	patientkey = resultSet.getInt("Patient_key");
		    }
		    
		    return patientkey;
	    }
	 
	 /**
	  * Collects the ResourceId of every encounter history row for the patient flagged
	  * IsLatest_Key=1; no rows give an empty set, never null, and repeated ids collapse into one
	  * entry.
	  */
	 public Set<Long> getCMResourceIds(int patientkey) {
		 Set<Long> resourceIds = new HashSet<Long>();
		 SqlRowSet resultSet = getJdbcTemplate().queryForRowSet("select ResourceId from dbo.F_PatientHistoryOfEncounter_FactLess where Patient_Key=? and IsLatest_Key=1",patientkey);
		 while(resultSet!=null && resultSet.next()){
			 resourceIds.add(resultSet.getLong("ResourceId"));
		 }
		 return resourceIds;
	 }
	 
	 /*
		 *  api name: getMailNotificationLog
		 *  This API is used to get the mail notification details from the db store procedure
		 */
		public MailNotification getMailNotificationLog(int mailNotificationId) {
			// Stays null when the procedure returns no row or when any exception is caught below,
			// so callers must null-check the result.
			MailNotification mailNotification = null;
			try {
				_logger.info("Getting mail notification with Id {{}}", mailNotificationId);
				// Only the first row is read; any further rows from uspGetReferralNotification are
				// ignored.
				SqlRowSet dataRow	= getJdbcTemplate().queryForRowSet("EXEC [dbo].[uspGetReferralNotification] @ReferralNotificationId = ?", mailNotificationId);
				if(dataRow != null && dataRow.next()) {
					mailNotification = new MailNotification();
					mailNotification.setReceiverEmail(dataRow.getString("ReceiverEmail"));
					mailNotification.setReceiverName(dataRow.getString("ReceiverName"));
					mailNotification.setSenderEmail(dataRow.getString("SenderEmail"));
					mailNotification.setSenderName(dataRow.getString("SenderName"));
				}
			} catch (Exception ex) {
				_logger.error(ex.getMessage(), ex.getCause());
				ex.printStackTrace();
			}
			return mailNotification;
		}
		
		/**
		 * Public static map with initial capacity 0, shared by every CMDAO instance and every
		 * thread; ConcurrentHashMap allows concurrent reads and writes without external locking.
		 */
		public static ConcurrentHashMap<Long, ThreadMonitor> keyMap = new ConcurrentHashMap<Long, ThreadMonitor>(0);
		
		/**
		 * Calls the inherited setDataSource with 0L, 0L and null before delegating, so the
		 * creation query runs on whatever getJdbcTemplate() yields after that call;
		 * DataAccessException, ParseException and SQLException all propagate to the caller.
		 */
		public SPResponse getPatientKeyByPatientDemoFromCM( Patient patient, String patientHICN) throws DataAccessException, ParseException, SQLException {
			setDataSource(0L,0L,null);
			_logger.debug("CMDAO --> Creating new patient");
			return getCMPatient(patient,patientHICN);
		}
		
		/**
		 * Runs uspPlatCreatePatient with fifteen positional values and maps its first row to an
		 * SPResponse, or returns null when no row comes back. Each coded field (gender, race,
		 * religion, marital status, ethnicity) is sent as null when its object is null or its code
		 * is blank. The date of birth goes through FormatVal.parseHL7Date and is converted to
		 * java.sql.Date, so a date that fails to parse aborts the call with ParseException.
		 * getProviderOrganization() is dereferenced without a check and must be non-null.
		 */
		private SPResponse getCMPatient(Patient patient, String patientHICN) throws DataAccessException, ParseException, SQLException {
			SPResponse response = null;
			// Start time captured before the query so the debug log can report how long creation
			// took.
			Date patientConsumeStartTime = new Date();
			SqlRowSet dataRow	= getJdbcTemplate().queryForRowSet(	"Exec dbo.uspPlatCreatePatient ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?"
					, patient.getId(), patient.getIdExtension(), patient.getGivenName(), patient.getMiddleName(),
					patient.getLastName(), patient.getSuffix(), 
					( ( patient.getGender() != null && StringUtils.isNotBlank( patient.getGender().getCode())) ? patient.getGender().getCode() :  null),
					( ( patient.getRace() != null && StringUtils.isNotBlank( patient.getRace().getCode())) ? patient.getRace().getCode() :  null),
					( ( patient.getReilgion() != null && StringUtils.isNotBlank( patient.getReilgion().getCode())) ? patient.getReilgion().getCode() :  null),
					( ( patient.getMaritalStatus() != null && StringUtils.isNotBlank( patient.getMaritalStatus().getCode())) ? patient.getMaritalStatus().getCode() :  null),
					(( patient.getEthnicity() != null && StringUtils.isNotBlank( patient.getEthnicity().getCode())) ? patient.getEthnicity().getCode() :  null),
					new java.sql.Date(FormatVal.parseHL7Date(patient.getDateOfBirth()).getTime()), 
					patient.getProviderOrganization().getEnterpriseId(), patient.getProviderOrganization().getPracticeId(),
					patientHICN
					);
			// Only the first row is mapped; a second row from the procedure would be ignored.
			if(dataRow!= null && dataRow.next()) {
				response = new SPResponse();
				int patientKey = dataRow.getInt("Patient_Key");
				// A key of 0 is replaced by -3 so callers never see 0 as a valid key, e.g.
				// Patient_Key 0 becomes -3 while 5071 stays 5071.
				response.setPatientKey(((patientKey == 0) ? -3 : patientKey ));
				// Both optional columns are probed with PTFUtils.hasColumn, so the mapping works
				// whether or not the procedure includes IsNewPatient and Error; when absent,
				// SPResponse keeps its defaults.
				if( PTFUtils.hasColumn(dataRow, "IsNewPatient") )
					response.setNewPatient(dataRow.getBoolean("IsNewPatient"));
				if( PTFUtils.hasColumn(dataRow, "Error") )
					response.setError(dataRow.getString("Error"));
			}
			
			Date patientConsumeEndTime = new Date();
    		patientConsumeEndTime = new Date();
    		// Math.abs makes the difference independent of subtraction order, e.g. start 1000 ms
    		// and end 1250 ms give 250 ms, which PTFUtils.formatElapsedTime renders for the log.
    		long conDiffInMillies = Math.abs(patientConsumeStartTime.getTime() - patientConsumeEndTime.getTime());
    		
    		_logger.debug("***********************************************************");
		    _logger.debug("Patient Create Start Date & Time: {}" ,DateParser.formatDate_MM_dd_yyyy_HHmmss(patientConsumeStartTime));
		    _logger.debug("Patient Create End Date & Time: {}" ,DateParser.formatDate_MM_dd_yyyy_HHmmss(patientConsumeEndTime));
		    _logger.debug("\nTotal time taken to Create Patient: {}", PTFUtils.formatElapsedTime(conDiffInMillies));
		    _logger.debug("***********************************************************");
		    
			return response;
		}
		
		/**
		 * Returns the PARENT_PPID from the discharge case queue for the given child enterprise,
		 * practice and PPID, or null when no row matches; the query runs on a fresh JdbcTemplate
		 * over defaultDS and only the first row is read.
		 */
		public String getParentPPIDByChild(String childEntId, String childPracId, String childPPID) {
			String parentPPID = null;
			setDataSource(0L,0L,null);
			SqlRowSet dataRow = new JdbcTemplate(defaultDS).queryForRowSet("SELECT PARENT_PPID FROM PAT.DISCHARGE_CASE_QUEUE where CHILD_ENT_ID = ? AND CHILD_PRACTICE_ID = ? AND CHILD_PPID = ?",
					childEntId, childPracId, childPPID);
			if(	dataRow != null && dataRow.next() ) 
				parentPPID = dataRow.getString("PARENT_PPID");
			return parentPPID;
		}

		/**
		 * Updates a patient through uspPlatUpdatePatient, binding 38 values positionally, so the
		 * argument order must match the procedure's parameter order exactly. Coded fields and the
		 * attributed program and program type go as null when their object is missing or the text
		 * is blank. documentDate becomes a Timestamp, or null when absent. The last value is 3
		 * when isDeceased() returns Boolean.TRUE and 1 for false or null. Any exception, including
		 * a date of birth that fails to parse, propagates to the caller.
		 */
		public void savePatientDemographics(int patientKey, String address, String city, String zip, String stateCode, String countryCode, 
				String phoneHome, String phoneWork, String phoneMobile, String preferredPhone, String  birthCity, String birthStateCode, 
				String birthCountryCode, String ssn, String birthName, String patientRoot, String email, Patient patient, Date documentDate, 
				String attributedProviderID ,String attributedProviderName, String attributedProviderType, String attributedProviderStatus) 
				throws Exception {
			 getJdbcTemplate().update( "Exec dbo.uspPlatUpdatePatient ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?", 
			patientKey, address, city, zip, stateCode, countryCode, 
			phoneHome, phoneWork, phoneMobile, preferredPhone, birthCity, birthStateCode, birthCountryCode, 
			ssn, birthName, patientRoot, email,
			patient.getId(), patient.getIdExtension(), patient.getGivenName(), patient.getMiddleName(), patient.getLastName(), patient.getSuffix(), 
			(( patient.getGender() != null && StringUtils.isNotBlank( patient.getGender().getCode())) ? patient.getGender().getCode() :  null),
			(( patient.getRace() != null && StringUtils.isNotBlank( patient.getRace().getCode())) ? patient.getRace().getCode() :  null),
			(( patient.getReilgion() != null && StringUtils.isNotBlank( patient.getReilgion().getCode())) ? patient.getReilgion().getCode() :  null),
			(( patient.getMaritalStatus() != null && StringUtils.isNotBlank( patient.getMaritalStatus().getCode())) ? patient.getMaritalStatus().getCode() :  null),
			(( patient.getEthnicity() != null && StringUtils.isNotBlank( patient.getEthnicity().getCode())) ? patient.getEthnicity().getCode() :  null),
			new java.sql.Date(FormatVal.parseHL7Date(patient.getDateOfBirth()).getTime()), patient.getHicExt(), (documentDate != null ? new Timestamp(documentDate.getTime()) : null),
					attributedProviderID,attributedProviderName,attributedProviderType,attributedProviderStatus,
			(( patient.getAttributedProvider() != null && StringUtils.isNotBlank( patient.getAttributedProvider().getProgram())) ? patient.getAttributedProvider().getProgram() :  null),
			(( patient.getAttributedProvider() != null && StringUtils.isNotBlank( patient.getAttributedProvider().getProgramType())) ? patient.getAttributedProvider().getProgramType() :  null),
			(Boolean.TRUE.equals(patient.isDeceased()) ? 3 : 1) );
		}
		
		/**
		 * Inserts facilities in batches of getDbBatchSize() through uspAddPatientFacility and
		 * returns JdbcTemplate's per-batch update counts, or null when the batch fails; failures
		 * go into errorList rather than being thrown.
		 */
		public int[][] savePatientFacilitiesInCM(List<PatientFacilities> facilitiesList, List<String> errorList) {
	        int[][] result = null;
	        try {
	        	result = getJdbcTemplate().batchUpdate("Exec dbo.uspAddPatientFacility ?, ?, ?, ?, ?, ?", facilitiesList, getDbBatchSize(),
	        			new ParameterizedPreparedStatementSetter<PatientFacilities>() {
					// Maps one PatientFacilities entry onto the six procedure parameters in order:
					// PPID, patient key, enterprise id, facility id, attributed flag and latest
					// flag.
					public void setValues(PreparedStatement ps, PatientFacilities facilitie) throws SQLException {
						ps.setLong(1, facilitie.getPpId());
						ps.setInt(2, facilitie.getPatientKey());
						ps.setString(3, facilitie.getEnterpriseId());
						ps.setString(4, facilitie.getFacilityId());
						ps.setBoolean(5, facilitie.isAttributed());
						ps.setBoolean(6, facilitie.isLatest());
					}
				});
	        }
	        catch (Exception ex) {
	            // The driver's BatchUpdateException arrives as the cause of the exception
	            // JdbcTemplate throws, so it is unwrapped to read the per-statement update counts.
	            if(ex.getCause() instanceof BatchUpdateException) {
	            	BatchUpdateException be = (BatchUpdateException) ex.getCause();
		            int[] batchRes = be.getUpdateCounts();
		            if(batchRes != null && batchRes.length > 0) {
		            	for(int index = 0; index < batchRes.length; index++) {
		            		// Each count equal to EXECUTE_FAILED yields one log line and one
		            		// errorList entry naming the facility at that index, e.g. counts [1,
		            		// EXECUTE_FAILED, 1] report facilitiesList.get(1).
		            		if(batchRes[index] == java.sql.Statement.EXECUTE_FAILED) {
		            			_logger.error("savePatientFacilities --> PatientFacilities with PatientKey: {} ",
			            				facilitiesList.get(index).getPatientKey()+ "\n" + PTFUtils.getStackTrace(ex));
		             			errorList.add("savePatientFacilities --> PatientFacilitie with PatientKey:" + 
			            			   facilitiesList.get(index).getPatientKey()+ "\n" + PTFUtils.getStackTrace(ex));
		             		}
		            	}
		            }
	            }
		        else {
	             	// Any other failure is reported once, using the patient key of the first
	             	// facility in the list.
	             	_logger.error("savePatientFacilities --> Patient's PatientFacilities with patientKey: {} not saved in CM DB ",
	            			facilitiesList.get(0).getPatientKey() + "\n" + PTFUtils.getStackTrace(ex));
	            	errorList.add("savePatientFacilities --> Patient's PatientFacilities with patientKey: " + 
	            			facilitiesList.get(0).getPatientKey() + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
	            }
	        }
	        return result;
	    }
		
		/**
		 * Queues the patient through uspAddRealtimeSchedule; any exception propagates to the
		 * caller.
		 */
		public void CommitPatientForSchedule(int patientKey) throws Exception {
			getJdbcTemplate().update("Exec uspAddRealtimeSchedule ?", patientKey);
		}

		/**
		 * Removes the patient's clinical data for one named section through
		 * uspPlatDeleteClinicalSections; exceptions propagate unchanged.
		 */
		public void deleteClinicalSections(int patientKey, String sectionName) {
			getJdbcTemplate().update("Exec uspPlatDeleteClinicalSections ?, ?", patientKey, sectionName);
		}
		
		/**
		 * Passes the delete flag straight to uspRemoveAttributedPatientFacility; how true and
		 * false differ is decided by the procedure.
		 */
		public void removeAttributedPatientFacility(int patientKey, boolean delete) {
			getJdbcTemplate().update("Exec dbo.uspRemoveAttributedPatientFacility ?, ?", patientKey, delete);
		}

		/**
		 * Returns true only when the first row's successFlag is greater than 0; no row leaves
		 * successFlag at 0 and gives false, e.g. 1 gives true while 0 or -1 give false.
		 */
		public boolean synchronizeCMAccessPoints(int patientKey, String ppid, String parentPPID, boolean isLatestEncounter, boolean isEligibleforPSS ) {
			boolean isPassed = false;
			SqlRowSet dataRow	= getJdbcTemplate().queryForRowSet("Exec uspSynchronizeCMAccessPoints ?, ?, ?, ?, ?", patientKey, ppid, parentPPID, isLatestEncounter, isEligibleforPSS);
			int successFlag = 0;
			if(dataRow != null && dataRow.next()) {
				dataRow.getMetaData().getColumnNames();
				successFlag	= dataRow.getInt("successFlag");
			}
			if( successFlag > 0 )
				isPassed = true;
			else
				isPassed = false;
			return isPassed;
		}

		/**
		 * Returns the DischargeDetailId from the last row the procedure returns, or null when it
		 * returns none; exceptions propagate.
		 */
		public String createPatientEncounterDischarged(String entId, String practId, int patientKey, long resourceId, boolean isExternalEncounter) throws Exception {
			String dischargeDetailId = null;
			SqlRowSet dataRow	= getJdbcTemplate().queryForRowSet("Exec uspCreatePatientEncounterDischarged ?, ?, ?, ?, ?", entId, practId, patientKey, resourceId, isExternalEncounter);
			while(dataRow != null && dataRow.next()) {
				dischargeDetailId = dataRow.getString("DischargeDetailId");
			}
			return dischargeDetailId;
		}

	    /**
	     * Saves each language for the patient in batches of getDbBatchSize(); patientKey is
	     * captured by the anonymous setter, and a missing or blank language code is sent as null.
	     */
	    public void savePatLanguages(int patientKey, List<LanguageCommunication> languages, List<String> errorList) {
	        try {
	        	getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientLanguage ?, ?, ?", languages, getDbBatchSize(),
	        			new ParameterizedPreparedStatementSetter<LanguageCommunication>() {
					public void setValues(PreparedStatement ps, LanguageCommunication lang) throws SQLException {
						ps.setInt(1, patientKey);
						ps.setString(2, ( ( lang.getLanguageCode() != null && StringUtils.isNotBlank( lang.getLanguageCode().getCode())) ? 
 								   		  lang.getLanguageCode().getCode() :  null));
						ps.setBoolean(3, lang.isPreferenceInd());
					}
				});
	        }
	        catch (Exception ex) {
	            if(ex.getCause() instanceof BatchUpdateException) {
	            	BatchUpdateException be = (BatchUpdateException) ex.getCause();
		            int[] batchRes = be.getUpdateCounts();
		            if(batchRes != null && batchRes.length > 0) {
		            	for(int index = 0; index < batchRes.length; index++) {
		            		if(batchRes[index] == java.sql.Statement.EXECUTE_FAILED) {
		            			_logger.error("savePatLanguages --> Language with LanguageCode: {} ",
			            				languages.get(index).getLanguageCode()+ "\n" + PTFUtils.getStackTrace(ex));
		             			// The message uses the string form of the language code object,
		             			// not its code text.
		             			errorList.add("savePatLanguages --> Language with LanguageCode: " + languages.get(index).getLanguageCode() +" not saved in CM DB\n" + PTFUtils.getStackTrace(ex));
		             		}
		            	}
		            }
	            }
		        else {
	             	_logger.error("savePatLanguages --> Patient's languages with patientKey: {} not saved in CM DB ", patientKey+ "\n" + PTFUtils.getStackTrace(ex));
	            	errorList.add("savePatLanguages --> Patient's languages with patientKey: " + patientKey + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
	            }
	        }
	    }

	    /**
	     * Saves each race code for the patient in batches; a blank code is sent as null, and
	     * failures are appended to errorList with the same per-index reporting as the facility
	     * batch.
	     */
	    public void savePatSDTCRace(int patientKey, List<CD> raceList, List<String> errorList) {
	        try {
	        	getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientRace ?, ?", raceList, getDbBatchSize(),
	        			new ParameterizedPreparedStatementSetter<CD>() {
					public void setValues(PreparedStatement ps, CD race) throws SQLException {
						ps.setInt(1, patientKey);
						ps.setString(2, ( ( StringUtils.isNotBlank( race.getCode())) ? 
								  		  race.getCode() :  null));
					}
				});
	        }
	        catch (Exception ex) {
	            if(ex.getCause() instanceof BatchUpdateException) {
	            	BatchUpdateException be = (BatchUpdateException) ex.getCause();
		            int[] batchRes = be.getUpdateCounts();
		            if(batchRes != null && batchRes.length > 0) {
		            	for(int index = 0; index < batchRes.length; index++) {
		            		if(batchRes[index] == java.sql.Statement.EXECUTE_FAILED) {
		            			_logger.error("savePatSDTCRace --> Race with Code: {} ",
			            				raceList.get(index).getCode()+ "\n" + PTFUtils.getStackTrace(ex));
		             			errorList.add("savePatSDTCRace --> Race with Code: " + raceList.get(index).getCode() +" not saved in CM DB\n" + PTFUtils.getStackTrace(ex));
		             		}
		            	}
		            }
	            }
		        else {
	             	_logger.error("savePatSDTCRace --> Patient's SDTC race with patientKey: {} not saved in CM DB ", patientKey+ "\n" + PTFUtils.getStackTrace(ex));
	            	errorList.add("savePatSDTCRace --> Patient's SDTC race with patientKey: " + patientKey + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
	            }
	        }
	    }

	    /**
	     * Saves each ethnicity code for the patient in batches; a blank code is sent as null, and
	     * failures are collected in errorList instead of being thrown.
	     */
	    public void savePatSDTCEthnicity(int patientKey, List<CD> ethnicityList, List<String> errorList) {
	        try {
	        	getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientEthnicity ?, ?", ethnicityList, getDbBatchSize(),
	        			new ParameterizedPreparedStatementSetter<CD>() {
					public void setValues(PreparedStatement ps, CD ethnicity) throws SQLException {
						ps.setInt(1, patientKey);
						ps.setString(2, ( ( StringUtils.isNotBlank( ethnicity.getCode())) ? 
								   		  ethnicity.getCode() :  null));
					}
				});
	        }
	        catch (Exception ex) {
	            if(ex.getCause() instanceof BatchUpdateException) {
	            	BatchUpdateException be = (BatchUpdateException) ex.getCause();
		            int[] batchRes = be.getUpdateCounts();
		            if(batchRes != null && batchRes.length > 0) {
		            	for(int index = 0; index < batchRes.length; index++) {
		            		if(batchRes[index] == java.sql.Statement.EXECUTE_FAILED) {
		            			_logger.error("savePatSDTCEthnicity --> Race with Code: {} ",
			            				ethnicityList.get(index).getCode()+ "\n" + PTFUtils.getStackTrace(ex));
		             			errorList.add("savePatSDTCEthnicity --> Race with Code: " + ethnicityList.get(index).getCode() +" not saved in CM DB\n" + PTFUtils.getStackTrace(ex));
		             		}
		            	}
		            }
	            }
		        else {
	             	_logger.error("savePatSDTCEthnicity --> Patient's SDTC ethnicity with patientKey: {} not saved in CM DB ", 
	             			patientKey+ "\n" + PTFUtils.getStackTrace(ex));
	            	errorList.add("savePatSDTCEthnicity --> Patient's SDTC ethnicity with patientKey: " + patientKey + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
	            }
	        }
	    }
	    
	    /**
	     * The procedure receives enterpriseId, practiceId and then pacPracticeId, an order
	     * different from this method's parameters; returns the first row's PACEnterpriseId or
	     * null.
	     */
	    public String getPACEnrollment(String pacPracticeId, String enterpriseId, String practiceId) {
	    	String pacEnterprise = null;
	    	SqlRowSet dataRow	= getJdbcTemplate().queryForRowSet("EXEC [uspGetPACEnterpriseByPactice]  @EnterpriseID =?, @PracticeId  =?, @PACPracticeId  =?", enterpriseId, practiceId, pacPracticeId);
	    	if(dataRow != null && dataRow.next()) {
	    		pacEnterprise	= dataRow.getString("PACEnterpriseId");
	    	}
	    	return pacEnterprise;
	    }

	    /**
	     * Saves each MRN extension for the patient in batches, iterating the set in its own order;
	     * blank extensions are sent as null. Batch failures are caught and added to errorList, and
	     * per-entry failures carry only the stack trace, not the MRN.
	     */
	    public void savePatMRNList(int patientKey, Set<ID> mrnList, List<String> errorList) throws Exception {
	        try {
	        	getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientMRN ?, ?", mrnList, getDbBatchSize(),
	        			new ParameterizedPreparedStatementSetter<ID>() {
					public void setValues(PreparedStatement ps, ID mrn) throws SQLException {
						ps.setInt(1, patientKey);
						ps.setString(2, ( ( StringUtils.isNotBlank( mrn.getExtension())) ? 
								   		  mrn.getExtension() :  null));
					}
				});
	        }
	        catch (Exception ex) {
	            if(ex.getCause() instanceof BatchUpdateException) {
	            	BatchUpdateException be = (BatchUpdateException) ex.getCause();
		            int[] batchRes = be.getUpdateCounts();
		            if(batchRes != null && batchRes.length > 0) {
		            	for(int index = 0; index < batchRes.length; index++) {
		            		if(batchRes[index] == java.sql.Statement.EXECUTE_FAILED) {
		            			_logger.error("savePatMRNList --> \n" + PTFUtils.getStackTrace(ex));
		             			errorList.add("savePatMRNList -->  \n" + PTFUtils.getStackTrace(ex));
		             		}
		            	}
		            }
	            }
		        else {
	             	_logger.error("savePatMRNList --> Patient's MRN with patientKey: {} not saved in CM DB ", patientKey+ "\n" + PTFUtils.getStackTrace(ex));
	            	errorList.add("savePatMRNList --> Patient's MRN with patientKey: " + patientKey + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
	            }
	        }
	    }

	    /**
	     * Returns the ResourceId of each latest medication row for the patient; an empty set when
	     * there are none.
	     */
	    public Set<Long> getCMMedicalResourceIds(int patientKey) {
			 Set<Long> resourceIds = new HashSet<Long>();
			 SqlRowSet resultSet = getJdbcTemplate().queryForRowSet("select ResourceId from dbo.F_PatientMedications_FactLess where Patient_Key=? and IsLatest_Key=1",patientKey);
			 while(resultSet!=null && resultSet.next()){
				 resourceIds.add(resultSet.getLong("ResourceId"));
			 }
			 return resourceIds;
		 }
	    
	    /**
	     * Returns the ResourceId of each latest problem list row for the patient as a set, so
	     * duplicate ids appear once.
	     */
	    public Set<Long> getCMProblemResourceIds(int patientKey) {
			 Set<Long> resourceIds = new HashSet<Long>();
			 SqlRowSet resultSet = getJdbcTemplate().queryForRowSet("select ResourceId from dbo.F_PatientProblemList_FactLess where Patient_Key=? and IsLatest_Key=1",patientKey);
			 while(resultSet!=null && resultSet.next()){
				 resourceIds.add(resultSet.getLong("ResourceId"));
			 }
			 return resourceIds;
		 }
	    
	    /**
	     * Returns the ResourceId of each latest procedure and intervention row for the patient.
	     */
	    public Set<Long> getCMProcedureResourceIds(int patientKey) {
			 Set<Long> resourceIds = new HashSet<Long>();
			 SqlRowSet resultSet = getJdbcTemplate().queryForRowSet("select ResourceId from dbo.F_PatientProceduresAndInterventions_FactLess where Patient_Key=? and IsLatest_Key=1",patientKey);
			 while(resultSet!=null && resultSet.next()){
				 resourceIds.add(resultSet.getLong("ResourceId"));
			 }
			 return resourceIds;
		 }
	    
	    /**
	     * Reads the vital sign table, which is named _Fact rather than _FactLess, with the same
	     * IsLatest_Key=1 filter as the other lookups.
	     */
	    public Set<Long> getCMVitalsResourceIds(int patientKey) {
			 Set<Long> resourceIds = new HashSet<Long>();
			 SqlRowSet resultSet = getJdbcTemplate().queryForRowSet("select ResourceId from dbo.F_PatientVitalSign_Fact where Patient_Key=? and IsLatest_Key=1",patientKey);
			 while(resultSet!=null && resultSet.next()){
				 resourceIds.add(resultSet.getLong("ResourceId"));
			 }
			 return resourceIds;
		 }
	    
	    /**
	     * Returns the ResourceId of each latest allergy and adverse reaction row for the patient.
	     */
	    public Set<Long> getCMAllergiesResourceIds(int patientKey) {
			 Set<Long> resourceIds = new HashSet<Long>();
			 SqlRowSet resultSet = getJdbcTemplate().queryForRowSet("select ResourceId from dbo.F_PatientAllergiesAndAdverseReaction_FactLess where Patient_Key=? and IsLatest_Key=1",patientKey);
			 while(resultSet!=null && resultSet.next()){
				 resourceIds.add(resultSet.getLong("ResourceId"));
			 }
			 return resourceIds;
		 }
	    
	    /**
	     * Returns the ResourceId of each latest result row for the patient, read from
	     * F_PatientResults_Fact.
	     */
	    public Set<Long> getCMReultResourceIds(int patientKey) {
			 Set<Long> resourceIds = new HashSet<Long>();
			 SqlRowSet resultSet = getJdbcTemplate().queryForRowSet("select ResourceId from dbo.F_PatientResults_Fact where Patient_Key=? and IsLatest_Key=1",patientKey);
			 while(resultSet!=null && resultSet.next()){
				 resourceIds.add(resultSet.getLong("ResourceId"));
			 }
			 return resourceIds;
		 }
	    
	    /**
	     * Returns the ResourceId of each latest social history row for the patient.
	     */
	    public Set<Long> getCMSocialHistoryResourceIds(int patientKey) {
			 Set<Long> resourceIds = new HashSet<Long>();
			 SqlRowSet resultSet = getJdbcTemplate().queryForRowSet("select ResourceId from dbo.F_PatientSocialHistory_FactLess where Patient_Key=? and IsLatest_Key=1",patientKey);
			 while(resultSet!=null && resultSet.next()){
				 resourceIds.add(resultSet.getLong("ResourceId"));
			 }
			 return resourceIds;
		 }
	    
	    /**
	     * Returns the ResourceId of each latest immunization history row for the patient.
	     */
	    public Set<Long> getCMImmunizationResourceIds(int patientKey) {
			 Set<Long> resourceIds = new HashSet<Long>();
			 SqlRowSet resultSet = getJdbcTemplate().queryForRowSet("select ResourceId from dbo.F_PatientHistoryOfImmunization_FactLess where Patient_Key=? and IsLatest_Key=1",patientKey);
			 while(resultSet!=null && resultSet.next()){
				 resourceIds.add(resultSet.getLong("ResourceId"));
			 }
			 return resourceIds;
		 }

	    /**
	     * Unlike the other lookups, this one reads DR.PatientNotes with no IsLatest_Key filter, so
	     * every note row for the patient is included.
	     */
	    public Set<Long> getCMNodesResourceIds(int patientKey) {
			 Set<Long> resourceIds = new HashSet<Long>();
			 SqlRowSet resultSet = getJdbcTemplate().queryForRowSet("select ResourceId from DR.PatientNotes where Patient_Key=?",patientKey);
			 while(resultSet!=null && resultSet.next()){
				 resourceIds.add(resultSet.getLong("ResourceId"));
			 }
			 return resourceIds;
		 }
	    
	    /**
	     * Returns the value column of the first app_conf row whose property is
	     * 'cm.extension.api.url', or null when no such row exists.
	     */
	    public String getCMESUrl() {
	    	SqlRowSet resultSet = getJdbcTemplate().queryForRowSet("SELECT [id], [property], [value] FROM [security].[app_conf] WHERE property = 'cm.extension.api.url'");
	    	if(resultSet!=null && resultSet.next()){
				return resultSet.getString("value");
			} else {
				return null;
			}
	    }

		/**
		 * Runs thirteen separate DELETE statements for one patient, one update call each; if one
		 * throws, the statements after it do not run. D_PATIENT_CURRENTDim is matched by ppid,
		 * every other table by patientKey.
		 */
		public void deleteAutomationDataInCM(int patientKey, String ppid) {

			getJdbcTemplate().update("DELETE FROM F_PatientHistoryOfEncounter_FactLess where Patient_Key=?", patientKey);

			getJdbcTemplate().update("DELETE FROM F_PatientFamilyHistory_FactLess where Patient_Key=?", patientKey);

			getJdbcTemplate().update("DELETE FROM F_PatientProblemList_FactLess where Patient_Key=?", patientKey);

			getJdbcTemplate().update("DELETE FROM F_PatientProceduresAndInterventions_FactLess where Patient_Key=?", patientKey);

			getJdbcTemplate().update("DELETE FROM F_PatientInsurance_FactLess where Patient_Key=?", patientKey);

			getJdbcTemplate().update("DELETE FROM F_PatientVitalSign_Fact where Patient_Key=?", patientKey);

			getJdbcTemplate().update("DELETE FROM F_PatientSocialHistory_FactLess where Patient_Key=?", patientKey);

			getJdbcTemplate().update("DELETE FROM F_PatientFunctionalStatus_FactLess where Patient_Key=?", patientKey);

			getJdbcTemplate().update("DELETE FROM F_PatientResults_Fact where Patient_Key=?", patientKey);

			getJdbcTemplate().update("DELETE from DR.PatientExtension WHERE Patient_Key = ?", patientKey);

			getJdbcTemplate().update("DELETE FROM D_PATIENT_CURRENTDim WHERE AltedorPatientID = ?", ppid);

			getJdbcTemplate().update("DELETE from F_PatientAllergiesAndAdverseReaction_FactLess WHERE Patient_Key = ?", patientKey);
		
			getJdbcTemplate().update(" DELETE from F_PatientMedications_FactLess WHERE Patient_Key = ?", patientKey);
		}

		/**
		 * True when at least one enterprise row joined to an organization row matches both ids;
		 * only the presence of a row is checked.
		 */
		public boolean isCMEnrollmentExist(String enterpriseId, String practiceId) {
			 boolean isExist = false;
			 SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("SELECT * FROM D_ENTERPRISEDim ED JOIN D_ORGANIZATIONDim OD ON ED.Enterprise_Key = OD.Enterprise WHERE ED.EnterpriseID = ? AND OD.Id = ?",enterpriseId, practiceId);
			 if(dataRow != null && dataRow.next()) 
				 isExist = true;
			 return isExist;
		 }
		
		/**
		 * Despite taking only a patient key, this returns encounter ResourceIds: it joins
		 * encounters to the patient's latest problems on EncounterId = AssociatedEncounter, using
		 * the DI_BI_DW database prefix.
		 */
		public Set<Long> getCMProblemResourceIdByEncounterId(int patientKey) {
			 Set<Long> resourceIds = new HashSet<Long>();
			 SqlRowSet resultSet = getJdbcTemplate().queryForRowSet("select e.ResourceId from DI_BI_DW.dbo.F_PatientHistoryOfEncounter_FactLess e INNER JOIN DI_BI_DW.dbo.F_PatientProblemList_FactLess p ON e.EncounterId =p.AssociatedEncounter where p.IsLatest_Key=1 and p.Patient_Key=?",patientKey);
			 while(resultSet!=null && resultSet.next()){
				 resourceIds.add(resultSet.getLong("ResourceId"));
			 }
			 return resourceIds;
		 }

		/**
		 * Saves each phone entry with its use and number, always sending 0 as the fourth value;
		 * unlike the other batch savers it has no catch, so any failure reaches the caller.
		 */
		public void savePatContactNumber(int patientKey, List<Telecom> telecomList) {
			getJdbcTemplate().batchUpdate("Exec dbo.uspSavePlatPatientPhoneNumberHistory ?, ?, ?, ?", telecomList, getDbBatchSize(),
        			new ParameterizedPreparedStatementSetter<Telecom>() {
				public void setValues(PreparedStatement ps, Telecom telecom) throws SQLException {
					ps.setInt(1, patientKey);
					ps.setString(2, telecom.getUse());
					ps.setString(3, telecom.getPhone());
					ps.setInt(4, 0);
				}
			});
		}
}
