/*
 * Reads and writes patient demographic data, records, addresses, telecoms, languages and MRN lists
 * in a relational database, mostly through stored procedures in the PAT schema. The lookups (find,
 * findByMRNNoAndEnterpriseId, findPatientByID, findAttributedPatient, findTestPatient) map the
 * first returned row onto a Patient entity and its coded values, and return null when no row comes
 * back. The save and update methods flatten a Patient or its child entities into procedure or
 * batch parameters, where the practice parameter depends on whether the enterprise is merging. A
 * set of boolean checks reads one flag per enterprise or practice. The deleteAutomation and
 * getAutomation helpers remove or list rows by plain SQL.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.AttributedProvider;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.LanguageCommunication;
import com.altedor.ptf.common.ts.entity.OrganizationEntity;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ProviderOrganization;
import com.altedor.ptf.common.ts.entity.Record;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.utils.CommonSectionParserUtil;
import com.altedor.ptf.common.utils.DateParser;
import com.altedor.ptf.common.utils.FormatValues;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.InvalidResultSetAccessException;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.CallableStatementCreator;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.jdbc.core.SqlOutParameter;
import org.springframework.jdbc.core.SqlParameter;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcCall;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this repository under the bean name patientDAO. Callers must pass fully built
 * entities, because many methods dereference nested objects such as the provider organization,
 * gender or attributed provider without a null check.
 */
@Repository("patientDAO")
public class PatientDAO extends BaseDAO {
	/**
	 * One logger per instance. Most catch blocks pass only the exception's cause to the logger,
	 * not the exception itself.
	 */
	private final Logger _logger = LoggerFactory.getLogger(PatientDAO.class);


	/**
	 * Spring injects the default DataSource here. Handing it to the base class makes
	 * getJdbcTemplate and getConnection usable as soon as the bean is built.
	 */
	@Autowired
	public PatientDAO(DataSource defaultDS) {
		setDataSource(defaultDS);
	}

	/**
	 * Runs the patient-matching procedure with every identifier and demographic the caller has and
	 * maps the first matched row. The procedure's RESULT code is appended to message so the caller
	 * can tell which case occurred. dateOfBirth must not be null, because its getTime is called
	 * when binding DOB.
	 */
	public Patient find(String ssnExt, String hicExt, String itinExt, String dlnExt,
			String enterpriseIdRoot, String enterpriseIdExt, String practiceIdRoot,
			String practiceIdExt, String mrnNo, String givenName, String lastName, Date dateOfBirth,
			String gender, String zipCode, String middleName, String enterpriseId,
			String practiceId, StringBuilder message) throws SQLException, ParseException {
		Patient retVal = null;
		// Every lookup in this class makes this three-argument setDataSource call before it opens
		// a connection or template.
		setDataSource(0L, 0L, null);
		// try-with-resources closes the connection, and the inner one closes the statement, even
		// when binding or execution throws.
		try (Connection connection = this.getConnection()) {
			// The procedure takes nineteen placeholders: seventeen inputs bound by name below and
			// the two outputs RESULT and PPID.
			try(CallableStatement callableStatement = connection.prepareCall("{CALL PAT.USP_FIND_PATIENT (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)}");){
				callableStatement.setString("SSN", ssnExt);
				callableStatement.setString("HIC", hicExt);
				callableStatement.setString("ITIN", itinExt);
				callableStatement.setString("DLN", dlnExt);
				callableStatement.setString("PRACTICE_ROOT", practiceIdRoot);
				callableStatement.setString("PRACTICE_EXTENSION", practiceIdExt);
				callableStatement.setString("ENTERPRISE_ROOT", enterpriseIdRoot);
				callableStatement.setString("ENTERPRISE_EXTENSION", enterpriseIdExt);
				callableStatement.setString("MRN", mrnNo);
				callableStatement.setString("GIVEN_NAME", givenName);
				callableStatement.setString("LAST_NAME", lastName);
				callableStatement.setDate("DOB", new java.sql.Date(dateOfBirth.getTime()));
				callableStatement.setString("GENDER_CODE", gender);
				callableStatement.setString("ZIP_CODE", zipCode);
				callableStatement.setString("MIDDLE_NAME", middleName);
				callableStatement.setString("ENTERPRISE_ID", enterpriseId);
				callableStatement.setString("PRACTICE_ID", practiceId);
				// RESULT is registered as VARCHAR but is read back with getInt further down, so
				// the procedure must return a numeric string there.
				callableStatement.registerOutParameter("RESULT", java.sql.Types.VARCHAR);
				callableStatement.registerOutParameter("PPID", java.sql.Types.BIGINT);
	
				// Only the first row is mapped; any further rows from the procedure are ignored.
				try(ResultSet dataRow = callableStatement.executeQuery();) {
					if (dataRow != null && dataRow.next()) {
						retVal = new Patient();
						retVal.setId(dataRow.getLong("ID"));
						retVal.setSsnExt(dataRow.getString("SSN"));
						retVal.setHicExt(dataRow.getString("HIC"));
						retVal.setItinExt(dataRow.getString("ITIN"));
						retVal.setDlnExt(dataRow.getString("DLN"));
						retVal.setIdRoot(dataRow.getString("ID_ROOT"));
						retVal.setIdExtension(dataRow.getString("ID_EXTENSION"));
						retVal.setGivenName(dataRow.getString("GIVEN_NAME"));
						retVal.setLastName(dataRow.getString("LAST_NAME"));
						retVal.setMiddleName(dataRow.getString("MIDDLE_NAME"));
						retVal.setDateOfBirth(dataRow.getString("DATE_OF_BIRTH"));
						// DOB arrives as a SQL date, while DATE_OF_BIRTH above is kept as the raw
						// string column.
						retVal.setDob(dataRow.getDate("DOB"));
	
						// Each coded attribute is rebuilt from five columns: code, code system,
						// code system name, display name and value set.
						retVal.setGender(CommonSectionParserUtil.createCD(dataRow.getString("GENDER_CODE"),
								dataRow.getString("GENDER_CODE_SYSTEM"),
								dataRow.getString("GENDER_CODE_SYSTEM_NAME"),
								dataRow.getString("GENDER_DISPLAY_NAME"),
								dataRow.getString("GENDER_VALUE_SET")));
						retVal.setRace(CommonSectionParserUtil.createCD(dataRow.getString("RACE_CODE"),
								dataRow.getString("RACE_CODE_SYSTEM"),
								dataRow.getString("RACE_CODE_SYSTEM_NAME"),
								dataRow.getString("RACE_DISPLAY_NAME"),
								dataRow.getString("RACE_VALUE_SET")));
						// The setter is spelled setReilgion on the entity, and this mapping must
						// use that spelling.
						retVal.setReilgion(CommonSectionParserUtil.createCD(
								dataRow.getString("RELIGION_CODE"),
								dataRow.getString("RELIGION_CODE_SYSTEM"),
								dataRow.getString("RELIGION_CODE_SYSTEM_NAME"),
								dataRow.getString("RELIGION_DISPLAY_NAME"),
								dataRow.getString("RELIGION_VALUE_SET")));
						retVal.setEthnicity(CommonSectionParserUtil.createCD(
								dataRow.getString("ETHNICITY_CODE"),
								dataRow.getString("ETHNICITY_CODE_SYSTEM"),
								dataRow.getString("ETHNICITY_CODE_SYSTEM_NAME"),
								dataRow.getString("ETHNICITY_DISPLAY_NAME"),
								dataRow.getString("ETHNICITY_VALUE_SET")));
						retVal.setMaritalStatus(
								CommonSectionParserUtil.createCD(dataRow.getString("MARITALSTATUS_CODE"),
										dataRow.getString("MARITALSTATUS_CODE_SYSTEM"),
										dataRow.getString("MARITALSTATUS_CODE_SYSTEM_NAME"),
										dataRow.getString("MARITALSTATUS_DISPLAY_NAME"),
										dataRow.getString("MARITALSTATUS_VALUE_SET")));
						// The load, processed and modified timestamps are string columns passed
						// through the HL7 timestamp formatter, which can throw ParseException out
						// of this method.
						retVal.setLoadDate(
								FormatValues.formatHL7_2_TsDateTime(dataRow.getString("LOAD_DATE")));
						retVal.setProcessedDate(FormatValues
								.formatHL7_2_TsDateTime(dataRow.getString("PROCESSED_DATE")));
	
						retVal.setDeceased(dataRow.getBoolean("IS_DECEASED"));
						retVal.setDeceasedDate(dataRow.getTimestamp("DECEASED_DATE"));
						retVal.setPrefix(dataRow.getString("PREFIX"));
						retVal.setSuffix(dataRow.getString("SUFFIX"));
						retVal.setModifiedDate(
								FormatValues.formatHL7_2_TsDateTime(dataRow.getString("modifiedDate")));
						// Only the practice id is filled on the organization here; enterprise
						// fields stay unset.
						ProviderOrganization provOrg = new ProviderOrganization();
						provOrg.setPracticeId(dataRow.getString("PRACTICE_ID"));
						retVal.setProviderOrganization(provOrg);
						// A single Record is added, holding the patient's RECORD_DATE, and the
						// same timestamp is also stored as the latest record date.
						Record record = new Record();
						record.setRecordDate(dataRow.getTimestamp("RECORD_DATE"));
						retVal.getRecords().add(record);
						retVal.setLatestRecordDate(dataRow.getTimestamp("RECORD_DATE"));
					}
				} 
				// Output parameters are read only after the result set is closed. JDBC drivers
				// generally make OUT values available once the results have been consumed.
				int result = callableStatement.getInt("RESULT");
				long returnedPPID = callableStatement.getLong("PPID");
				// a negative result without a returned PPID means no patient was found
				if (result < 0 && returnedPPID <= 0)
					return null;
				else if (retVal != null && result < 0 && returnedPPID > 0) {
					retVal.setDeleted(true);
				}
				// message receives the numeric result for every case that reaches this line,
				// including the case where no row was mapped.
				message.append(result);
			}
		}
		return retVal;
	}

	/**
	 * Looks up a patient by MRN within an enterprise. The procedure receives mrnNo first and
	 * enterpriseId second, in that positional order.
	 */
	public Patient findByMRNNoAndEnterpriseId(String mrnNo, String enterpriseId)
			throws InvalidResultSetAccessException, ParseException {
		Patient retVal = null;
		setDataSource(0L, 0L, null);
		// queryForRowSet loads the whole result into a disconnected row set, so no connection
		// stays open while the entity is built.
		final SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
				"[PAT].[USP_FIND_PATIENT_BY_ENTERPRISE_AND_MRN] ?, ?", mrnNo, enterpriseId);
		if (dataRow != null && dataRow.next()) {
			retVal = new Patient();
			retVal.setId(dataRow.getLong("ID"));
			retVal.setSsnExt(dataRow.getString("SSN"));
			retVal.setHicExt(dataRow.getString("HIC"));
			retVal.setItinExt(dataRow.getString("ITIN"));
			retVal.setDlnExt(dataRow.getString("DLN"));
			retVal.setIdRoot(dataRow.getString("ID_ROOT"));
			retVal.setIdExtension(dataRow.getString("ID_EXTENSION"));
			retVal.setGivenName(dataRow.getString("GIVEN_NAME"));
			retVal.setLastName(dataRow.getString("LAST_NAME"));
			retVal.setMiddleName(dataRow.getString("MIDDLE_NAME"));
			retVal.setDateOfBirth(dataRow.getString("DATE_OF_BIRTH"));
			retVal.setDob(dataRow.getDate("DOB"));

			retVal.setGender(CommonSectionParserUtil.createCD(dataRow.getString("GENDER_CODE"),
					dataRow.getString("GENDER_CODE_SYSTEM"),
					dataRow.getString("GENDER_CODE_SYSTEM_NAME"),
					dataRow.getString("GENDER_DISPLAY_NAME"), dataRow.getString("GENDER_VALUE_SET")));
			retVal.setRace(CommonSectionParserUtil.createCD(dataRow.getString("RACE_CODE"),
					dataRow.getString("RACE_CODE_SYSTEM"),
					dataRow.getString("RACE_CODE_SYSTEM_NAME"),
					dataRow.getString("RACE_DISPLAY_NAME"), dataRow.getString("RACE_VALUE_SET")));
			retVal.setReilgion(CommonSectionParserUtil.createCD(dataRow.getString("RELIGION_CODE"),
					dataRow.getString("RELIGION_CODE_SYSTEM"),
					dataRow.getString("RELIGION_CODE_SYSTEM_NAME"),
					dataRow.getString("RELIGION_DISPLAY_NAME"),
					dataRow.getString("RELIGION_VALUE_SET")));
			retVal.setEthnicity(CommonSectionParserUtil.createCD(dataRow.getString("ETHNICITY_CODE"),
					dataRow.getString("ETHNICITY_CODE_SYSTEM"),
					dataRow.getString("ETHNICITY_CODE_SYSTEM_NAME"),
					dataRow.getString("ETHNICITY_DISPLAY_NAME"),
					dataRow.getString("ETHNICITY_VALUE_SET")));
			retVal.setMaritalStatus(
					CommonSectionParserUtil.createCD(dataRow.getString("MARITALSTATUS_CODE"),
							dataRow.getString("MARITALSTATUS_CODE_SYSTEM"),
							dataRow.getString("MARITALSTATUS_CODE_SYSTEM_NAME"),
							dataRow.getString("MARITALSTATUS_DISPLAY_NAME"),
							dataRow.getString("MARITALSTATUS_VALUE_SET")));
			retVal.setLoadDate(
					FormatValues.formatHL7_2_TsDateTime(dataRow.getString("LOAD_DATE")));
			retVal.setProcessedDate(
					FormatValues.formatHL7_2_TsDateTime(dataRow.getString("PROCESSED_DATE")));

			retVal.setDeceased(dataRow.getBoolean("IS_DECEASED"));
			retVal.setDeceasedDate(dataRow.getTimestamp("DECEASED_DATE"));
			// Unlike find, this path records only the latest record date and adds no Record to the
			// patient's records collection.
			retVal.setLatestRecordDate(dataRow.getTimestamp("RECORD_DATE"));
			retVal.setPrefix(dataRow.getString("PREFIX"));
			retVal.setSuffix(dataRow.getString("SUFFIX"));
			retVal.setModifiedDate(
					FormatValues.formatHL7_2_TsDateTime(dataRow.getString("modifiedDate")));
			// The organization's enterprise root is filled from ENTERPRISE_ID and its practice
			// root from PRACTICE_ID, so each root equals its id.
			ProviderOrganization provOrg = new ProviderOrganization();
			provOrg.setPracticeId(dataRow.getString("PRACTICE_ID"));
			provOrg.setEnterpriseId(dataRow.getString("ENTERPRISE_ID"));
			provOrg.setEnterpriseRoot(dataRow.getString("ENTERPRISE_ID"));
			provOrg.setPracticeRoot(dataRow.getString("PRACTICE_ID"));
			retVal.setProviderOrganization(provOrg);
		}
		return retVal;
	}

	/**
	 * Returns the newest RECORD_DATE among the patient's records. MAX over no rows still returns
	 * one row whose value is NULL, so a patient without records yields null.
	 */
	public Date getPatRecordDateByPPID(long id) {
		Date latestRecordDate = null;
		setDataSource(0L, 0L, null);
		final SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
				"SELECT  MAX(RECORD_DATE) AS RECORD_DATE FROM Pat.RECORD WHERE PATIENT_ID = ?", id);
		if (dataRow != null && dataRow.next()) {
			latestRecordDate = dataRow.getTimestamp("RECORD_DATE");
		}
		return latestRecordDate;
	}

	/**
	 * Loads a patient by its internal id (PPID) through the by-PPID procedure and maps the first
	 * row.
	 */
	public Patient findPatientByID(long id) throws ParseException {
		Patient retVal = null;
		setDataSource(0L, 0L, null);
		final SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
				"EXEC [PAT].[USP_FIND_PATIENT_BY_PPID] @PPID = ?", id);
		if (dataRow != null && dataRow.next()) {
			retVal = new Patient();
			retVal.setId(dataRow.getLong("ID"));
			retVal.setSsnExt(dataRow.getString("SSN"));
			retVal.setHicExt(dataRow.getString("HIC"));
			retVal.setItinExt(dataRow.getString("ITIN"));
			retVal.setDlnExt(dataRow.getString("DLN"));
			retVal.setIdRoot(dataRow.getString("ID_ROOT"));
			retVal.setIdExtension(dataRow.getString("ID_EXTENSION"));
			retVal.setGivenName(dataRow.getString("GIVEN_NAME"));
			retVal.setLastName(dataRow.getString("LAST_NAME"));
			retVal.setMiddleName(dataRow.getString("MIDDLE_NAME"));
			retVal.setDateOfBirth(dataRow.getString("DATE_OF_BIRTH"));
			// Here DOB is read as a string and parsed by DateParser, whereas the other lookups
			// read it with getDate.
			retVal.setDob(DateParser.getDate(dataRow.getString("DOB")));

			retVal.setGender(CommonSectionParserUtil.createCD(dataRow.getString("GENDER_CODE"),
					dataRow.getString("GENDER_CODE_SYSTEM"),
					dataRow.getString("GENDER_CODE_SYSTEM_NAME"),
					dataRow.getString("GENDER_DISPLAY_NAME"), dataRow.getString("GENDER_VALUE_SET")));
			retVal.setRace(CommonSectionParserUtil.createCD(dataRow.getString("RACE_CODE"),
					dataRow.getString("RACE_CODE_SYSTEM"),
					dataRow.getString("RACE_CODE_SYSTEM_NAME"),
					dataRow.getString("RACE_DISPLAY_NAME"), dataRow.getString("RACE_VALUE_SET")));
			retVal.setReilgion(CommonSectionParserUtil.createCD(dataRow.getString("RELIGION_CODE"),
					dataRow.getString("RELIGION_CODE_SYSTEM"),
					dataRow.getString("RELIGION_CODE_SYSTEM_NAME"),
					dataRow.getString("RELIGION_DISPLAY_NAME"),
					dataRow.getString("RELIGION_VALUE_SET")));
			retVal.setEthnicity(CommonSectionParserUtil.createCD(dataRow.getString("ETHNICITY_CODE"),
					dataRow.getString("ETHNICITY_CODE_SYSTEM"),
					dataRow.getString("ETHNICITY_CODE_SYSTEM_NAME"),
					dataRow.getString("ETHNICITY_DISPLAY_NAME"),
					dataRow.getString("ETHNICITY_VALUE_SET")));
			retVal.setMaritalStatus(
					CommonSectionParserUtil.createCD(dataRow.getString("MARITALSTATUS_CODE"),
							dataRow.getString("MARITALSTATUS_CODE_SYSTEM"),
							dataRow.getString("MARITALSTATUS_CODE_SYSTEM_NAME"),
							dataRow.getString("MARITALSTATUS_DISPLAY_NAME"),
							dataRow.getString("MARITALSTATUS_VALUE_SET")));
			retVal.setLoadDate(
					FormatValues.formatHL7_2_TsDateTime(dataRow.getString("LOAD_DATE")));
			retVal.setProcessedDate(
					FormatValues.formatHL7_2_TsDateTime(dataRow.getString("PROCESSED_DATE")));

			retVal.setDeceased(dataRow.getBoolean("IS_DECEASED"));
			retVal.setDeceasedDate(dataRow.getTimestamp("DECEASED_DATE"));
			retVal.setPrefix(dataRow.getString("PREFIX"));
			retVal.setSuffix(dataRow.getString("SUFFIX"));
			retVal.setModifiedDate(
					FormatValues.formatHL7_2_TsDateTime(dataRow.getString("modifiedDate")));
			// The organization carries both enterprise and practice ids, but no roots.
			ProviderOrganization provOrg = new ProviderOrganization();
			provOrg.setEnterpriseId(dataRow.getString("ENTERPRISE_ID"));
			provOrg.setPracticeId(dataRow.getString("PRACTICE_ID"));
			retVal.setProviderOrganization(provOrg);
			// As in find, one Record holding RECORD_DATE is attached, while latestRecordDate is
			// left unset.
			Record record = new Record();
			record.setRecordDate(dataRow.getTimestamp("RECORD_DATE"));
			retVal.getRecords().add(record);
		}
		return retVal;
	}


	/**
	 * Returns the enterprise and practice ids joined by a double dash, for example "E1--P9". It
	 * returns an empty string when no row matches or any error occurs, and "null" appears in the
	 * text if either column is NULL.
	 */
	public String getEntIdAndPracIDByPpID(String id) {
		String retVal = "";
		setDataSource(0L, 0L, null);
		try {
			final SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
					"SELECT ID, ENTERPRISE_ID, PRACTICE_ID FROM PAT.PATIENT WHERE ID  = ?", id);
			if (dataRow != null && dataRow.next()) {
				retVal = dataRow.getString("ENTERPRISE_ID") + "--" + dataRow.getString("PRACTICE_ID");
			}
		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}
		return retVal;
	}


	/**
	 * Reads the MERGINGLEVEL flag for an enterprise. It returns false when the procedure returns
	 * no row. save and callers of update use this flag to choose between a single practice id and
	 * a joined practice list.
	 */
	public boolean isEnterpriseMerging(String enterpriseId) {
		boolean enterpriseMerging = false;
		setDataSource(0L, 0L, null);
		final SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
				"EXEC [PAT].[USP_CHECK_ENTERPRISE_MERGING] ?", enterpriseId);
		if (dataRow != null && dataRow.next()) {
			enterpriseMerging = dataRow.getBoolean("MERGINGLEVEL");
		}
		return enterpriseMerging;
	}


	/**
	 * Reads the ALLOWALLPRACTICES flag for an enterprise. It is false when no row comes back.
	 */
	public boolean isAllPracticesAllowedOnAttributedEnterprise(String enterpriseId) {
		boolean isAllPracticesAllowed = false;
		setDataSource(0L, 0L, null);
		final SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
				"EXEC [PAT].[USP_CHECK_ALLOWALL_PRACTICE] ?", enterpriseId);
		if (dataRow != null && dataRow.next()) {
			isAllPracticesAllowed = dataRow.getBoolean("ALLOWALLPRACTICES");
		}
		return isAllPracticesAllowed;
	}

	/**
	 * Returns true as soon as any row exists for this enterprise and group pair; the columns
	 * themselves are never read.
	 */
	public boolean needToByPassBasedOnGroup(String enterpriseId, String group) {
		boolean isExists = false;
		setDataSource(0L, 0L, null);
		final SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
				"SELECT * FROM PAT.BYPASS_ATTRIBUTED_GROUPS WHERE ENTERPRISE_ID = ? AND GROUP_NAME = ?",
				enterpriseId, group);
		if (dataRow != null && dataRow.next()) {
			isExists = true;
		}
		return isExists;
	}


	/**
	 * The default is true: an enterprise with no row from the procedure is treated as MPI-enabled,
	 * and only an explicit false disables it.
	 */
	public boolean isMPIEnabled(String enterpriseId) {
		boolean mpiEnabled = true;
		setDataSource(0L, 0L, null);
		final SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
				"EXEC [PAT].[USP_CHECK_MPI_ON_ENTERPRISE] ?", enterpriseId);
		if (dataRow != null && dataRow.next()) {
			mpiEnabled = dataRow.getBoolean("MPI");
		}
		return mpiEnabled;
	}

	/**
	 * Inserts a patient through the insert procedure on a connection it opens and closes itself.
	 * It then copies the procedure's LOADDATE and MODIFIEDDATE outputs back onto the passed
	 * object. Preconditions: the provider organization is not null and the records collection
	 * holds at least one element.
	 */
	public long save(final Patient objParam) throws SQLException {
		setDataSource(0L, 0L, null);
		// The connection is opened outside the try block and closed in the finally block below,
		// not by try-with-resources.
		Connection connection = this.getConnection();
		CallableStatement callableStatement = null;
		try {
			callableStatement = connection.prepareCall(
					"{CALL PAT.USP_Insert_PATIENT (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
			callableStatement.setLong("ID", objParam.getId());
			callableStatement.setString("ID_ROOT", objParam.getIdRoot());
			callableStatement.setString("ID_EXTENSION", objParam.getIdExtension());
			callableStatement.setString("SSN", objParam.getSsnExt());
			callableStatement.setString("HIC", objParam.getHicExt());
			callableStatement.setString("ITIN", objParam.getItinExt());
			callableStatement.setString("DLN", objParam.getDlnExt());
			callableStatement.setString("GIVEN_NAME", objParam.getGivenName());
			callableStatement.setString("LAST_NAME", objParam.getLastName());
			callableStatement.setString("MIDDLE_NAME", objParam.getMiddleName());
			callableStatement.setString("SUFFIX", objParam.getSuffix());
			callableStatement.setString("PREFIX", objParam.getPrefix());
			callableStatement.setString("PLACE_OF_BIRTH", objParam.getBirthPlace());

			// Each coded attribute is split into five string parameters. A missing coded value
			// binds all five as SQL NULL, not just the code.
			callableStatement.setString("GENDER_CODE",
					objParam.getGender() != null ? objParam.getGender().getCode() : null);
			callableStatement.setString("GENDER_CODE_SYSTEM",
					objParam.getGender() != null ? objParam.getGender().getCodeSystem() : null);
			callableStatement.setString("GENDER_CODE_SYSTEM_NAME",
					objParam.getGender() != null ? objParam.getGender().getCodeSystemName()
							: null);
			callableStatement.setString("GENDER_DISPLAY_NAME",
					objParam.getGender() != null ? objParam.getGender().getDisplayName()
							: null);
			callableStatement.setString("GENDER_VALUE_SET",
					objParam.getGender() != null ? objParam.getGender().getValueSet() : null);

			callableStatement.setString("RACE_CODE",
					objParam.getRace() != null ? objParam.getRace().getCode() : null);
			callableStatement.setString("RACE_CODE_SYSTEM",
					objParam.getRace() != null ? objParam.getRace().getCodeSystem() : null);
			callableStatement.setString("RACE_CODE_SYSTEM_NAME",
					objParam.getRace() != null ? objParam.getRace().getCodeSystemName() : null);
			callableStatement.setString("RACE_DISPLAY_NAME",
					objParam.getRace() != null ? objParam.getRace().getDisplayName() : null);
			callableStatement.setString("RACE_VALUE_SET",
					objParam.getRace() != null ? objParam.getRace().getValueSet() : null);

			callableStatement.setString("RELIGION_CODE",
					objParam.getReilgion() != null ? objParam.getReilgion().getCode() : null);
			callableStatement.setString("RELIGION_CODE_SYSTEM",
					objParam.getReilgion() != null ? objParam.getReilgion().getCodeSystem()
							: null);
			callableStatement.setString("RELIGION_CODE_SYSTEM_NAME",
					objParam.getReilgion() != null ? objParam.getReilgion().getCodeSystemName()
							: null);
			callableStatement.setString("RELIGION_DISPLAY_NAME",
					objParam.getReilgion() != null ? objParam.getReilgion().getDisplayName()
							: null);
			callableStatement.setString("RELIGION_VALUE_SET",
					objParam.getReilgion() != null ? objParam.getReilgion().getValueSet()
							: null);

			callableStatement.setString("ETHNICITY_CODE",
					objParam.getEthnicity() != null ? objParam.getEthnicity().getCode() : null);
			callableStatement.setString("ETHNICITY_CODE_SYSTEM",
					objParam.getEthnicity() != null ? objParam.getEthnicity().getCodeSystem()
							: null);
			callableStatement.setString("ETHNICITY_CODE_SYSTEM_NAME",
					objParam.getEthnicity() != null ? objParam.getEthnicity().getCodeSystemName()
							: null);
			callableStatement.setString("ETHNICITY_DISPLAY_NAME",
					objParam.getEthnicity() != null ? objParam.getEthnicity().getDisplayName()
							: null);
			callableStatement.setString("ETHNICITY_VALUE_SET",
					objParam.getEthnicity() != null ? objParam.getEthnicity().getValueSet()
							: null);

			callableStatement.setString("MARITALSTATUS_CODE",
					objParam.getMaritalStatus() != null ? objParam.getMaritalStatus().getCode()
							: null);
			callableStatement.setString("MARITALSTATUS_CODE_SYSTEM",
					objParam.getMaritalStatus() != null
							? objParam.getMaritalStatus().getCodeSystem() : null);
			callableStatement.setString("MARITALSTATUS_CODE_SYSTEM_NAME",
					objParam.getMaritalStatus() != null
							? objParam.getMaritalStatus().getCodeSystemName() : null);
			callableStatement.setString("MARITALSTATUS_DISPLAY_NAME",
					objParam.getMaritalStatus() != null
							? objParam.getMaritalStatus().getDisplayName() : null);
			callableStatement.setString("MARITALSTATUS_VALUE_SET",
					objParam.getMaritalStatus() != null ? objParam.getMaritalStatus().getValueSet() : null);

			callableStatement.setBoolean("IS_DECEASED", objParam.isDeceased());
			callableStatement.setBoolean("MULTIPLE_BIRTH", objParam.isMultipleBirth());
			// getBirthOrder is bound with setInt, so the entity must return a primitive or a
			// non-null value here.
			callableStatement.setInt("BIRTH_ORDER", objParam.getBirthOrder());
			callableStatement.setString("LIVING_WILL_CODE", objParam.getLivingWillCode());
			callableStatement.setString("LIVING_WILL_CODE_SYSTEM",
					objParam.getLivingWillCodeSystem());
			callableStatement.setString("LIVING_WILL_CODE_SYSTEM_NAME",
					objParam.getLivingWillCodeSystemName());
			callableStatement.setString("LIVING_WILL_DISPLAY_NAME",
					objParam.getLivingWillDisplayName());

			callableStatement.setString("POB_COUNTRY", objParam.getPlaceOfBirth() != null
					? objParam.getPlaceOfBirth().getCountry() : null);
			callableStatement.setString("POB_STATE", objParam.getPlaceOfBirth() != null
					? objParam.getPlaceOfBirth().getState() : null);
			callableStatement.setString("POB_CITY", objParam.getPlaceOfBirth() != null
					? objParam.getPlaceOfBirth().getCity() : null);
			callableStatement.setString("POB_COUNTY", objParam.getPlaceOfBirth() != null
					? objParam.getPlaceOfBirth().getCounty() : null);
			// Only the first street line of the place of birth is stored. An empty or missing
			// street list binds NULL.
			callableStatement.setString("POB_STREET",
					objParam.getPlaceOfBirth() != null
							? (CollectionUtils
									.isNotEmpty(objParam.getPlaceOfBirth().getStreet())
											? objParam.getPlaceOfBirth().getStreet().get(0)
											: null)
							: null);
			callableStatement.setString("POB_POSTALCODE",
					objParam.getPlaceOfBirth() != null
							? objParam.getPlaceOfBirth().getPostalCode() : null);
		
			callableStatement.setString("ENTERPRISE_ID",
					objParam.getProviderOrganization().getEnterpriseId());
			// This merging check runs its own query on a separate template connection while the
			// insert statement is still open. A merging enterprise stores every practice id joined
			// with commas, for example ids P1 and P2 become "P1,P2". Otherwise only the
			// organization's single practice id is stored.
			if (!isEnterpriseMerging(objParam.getProviderOrganization().getEnterpriseId())) {
				callableStatement.setString("PRACTICE_ID",
						objParam.getProviderOrganization().getPracticeId());
			} else {
				callableStatement.setString("PRACTICE_ID",
						StringUtils.join(OrganizationEntity.getIdList(objParam.getPracticeList()), ","));
			}
			// The MPI indicator is always sent as true on insert, whatever the patient holds.
			callableStatement.setBoolean("MPI_INDICATOR", true);
			callableStatement.registerOutParameter("MODIFIEDDATE", java.sql.Types.TIMESTAMP);
			callableStatement.registerOutParameter("LOADDATE", java.sql.Types.TIMESTAMP);

			// Only the first record from the collection's iterator supplies RECORD_DATE. An empty
			// collection makes next() throw NoSuchElementException before the procedure runs.
			Record record = objParam.getRecords().iterator().next();

			callableStatement.setDate("DOB",
					objParam.getDob() != null ? new java.sql.Date(objParam.getDob().getTime())
							: null);
			callableStatement.setString("DATE_OF_BIRTH",  objParam.getDateOfBirth());
			callableStatement.setTimestamp("RECORD_DATE", record != null
					? (record.getRecordDate() != null
							? new java.sql.Timestamp(record.getRecordDate().getTime()) : null)
					: null);
			callableStatement.setDate("DECEASED_DATE",
					objParam.getDeceasedDate() != null
							? new java.sql.Date(objParam.getDeceasedDate().getTime()) : null);
			// LOAD_DATE is always the current time, sent as a SQL date, instead of any load date
			// already on the entity.
			callableStatement.setDate("LOAD_DATE",
					new java.sql.Date(Calendar.getInstance().getTimeInMillis()));
			callableStatement.setDate("PROCESSED_DATE",
					objParam.getProcessedDate() != null
							? new java.sql.Date(objParam.getProcessedDate().getTime()) : null);
			callableStatement.execute();

			// The procedure's output timestamps overwrite the object's load and modified dates, so
			// callers can read them after save returns.
			objParam.setLoadDate(callableStatement.getTimestamp("LOADDATE"));
			objParam.setModifiedDate(callableStatement.getTimestamp("MODIFIEDDATE"));

		} finally {
			// Closing failures are only printed, so an error while closing never hides the
			// procedure's result or its original exception.
			try {
				if (connection != null) {
					if (callableStatement != null) {
						callableStatement.close();
						callableStatement = null;
					}

					connection.close();
					connection = null;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// The id returned is the one the caller set on the patient before the call; the procedure
		// does not supply it.
		return objParam.getId();
	}

	/**
	 * Inserts one record row for a patient through the record procedure. Values are bound
	 * positionally in the order of the named procedure arguments in the SQL text. The record's own
	 * id is returned unchanged.
	 */
	public long save(final Record objParam, String enterpriseId, String practiceId) {
		getJdbcTemplate().update(
				"[PAT].[USP_Insert_RECORD] @ID =?,@PATIENT_ID=?,@ID_ROOT=?,@ID_EXTENSION=?,@SENDING_APPLICATION=?, @SENDING_FACILITY=?,"
						+ "@MESSAGE_TYPE=?,@MESSAGE_VERSIONID=?,@RECORD_DATE=?,@LOADDATE=?,@LANGUAGE_CODE=?,@ENCOUNTER_CODE=?,@ENCOUNTER_ID=?,@ENTERPRISE_ID=?,@PRACTICE_ID=?",
				objParam.getId(), objParam.getPatientId(), objParam.getIdRoot(),
				objParam.getIdExtension(), objParam.getSendingApplication(),
				objParam.getSendingFacility(), objParam.getMessageType(),
				objParam.getMessageVersionId(), objParam.getRecordDate(), objParam.getLoaddate(),
				objParam.getLanguage() != null ? objParam.getLanguage().getCode() : null,
				objParam.getEncounterCode(), objParam.getEncouterId(), enterpriseId, practiceId);
		return objParam.getId();
	}

	/**
	 * Stores a JSON copy of the patient alongside the record and patient ids. Failures are logged
	 * and swallowed, so the record id is returned whether or not the insert succeeded.
	 */
	public long saveTempRecord(final Record objParam) {
		try {
			getJdbcTemplate().update(
					"INSERT INTO [PAT].[TEMP_RECORD] (ID, PATIENT_ID, PATIENT_JSON) VALUES (?, ?, ?)",
					objParam.getId(), objParam.getPatientId(), objParam.getPatientJson());
		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}
		return objParam.getId();
	}


	/**
	 * Reads the JSON text stored by saveTempRecord for one record and patient pair. It returns
	 * null when no row matches or when the query fails.
	 */
	public String findPatientJson(long patientId, long recordId) {
		String patientJson = null;
		setDataSource(0L, 0L, null);
		try {
			final SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
					"SELECT PATIENT_JSON FROM [PAT].[TEMP_RECORD] WHERE ID=? AND PATIENT_ID=?",
					recordId, patientId);
			if (dataRow != null && dataRow.next()) {
				patientJson = dataRow.getString("PATIENT_JSON");
			}
		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}
		return patientJson;
	}

	/**
	 * Inserts every address in one JDBC batch. A null set does nothing, and an empty set produces
	 * a batch of size zero.
	 */
	public void saveAddress(final Set<Address> params) {
		if (params != null) {
			getJdbcTemplate().batchUpdate(
					"INSERT INTO PAT.PATIENT_ADDRESS ( [ID],[RECORD_ID],[COUNTRY],[STATE],[CITY],[STREET],"
							+ "[POSTALCODE],[ADDRESS_1],[ADDRESS_2],[EMAIL],[USE]) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
					new BatchPreparedStatementSetter() {
						// The set is copied into an array once, when the setter is created, so
						// that setValues can reach each address by its batch index i.
						Address[] addressArray = params.toArray(new Address[] {});
						@Override
						public void setValues(PreparedStatement ps, int i) throws SQLException {

							Address address = addressArray[i];
							ps.setLong(1, address.getId());
							// getFk supplies the RECORD_ID column, tying each address row to a
							// record rather than directly to a patient.
							ps.setLong(2, address.getFk());
							ps.setString(3, address.getCountry());
							ps.setString(4, address.getState());
							ps.setString(5, address.getCity());
							// Multiple street lines are stored in one column separated by a pipe,
							// for example "12 Main St" and "Apt 4" become "12 Main St|Apt 4". An
							// empty or null street list is stored as NULL.
							ps.setString(6,
									CollectionUtils.isNotEmpty(address.getStreet())
											? StringUtils.join(address.getStreet(), '|') : null);
							ps.setString(7, address.getPostalCode());
							ps.setString(8, address.getAddress1());
							ps.setString(9, address.getAddress2());
							ps.setString(10, address.getEmail());
							ps.setString(11, address.getUse());
						}

						@Override
						public int getBatchSize() {
							return params.size();
						}
					});
		}

	}

	/**
	 * Inserts every phone entry in one batch, using the same array-snapshot approach as
	 * saveAddress. A null set does nothing.
	 */
	public void saveTelecom(final Set<Telecom> params) {
		if (params != null) {
			getJdbcTemplate().batchUpdate(
					"INSERT INTO PAT.PATIENT_TELECOM ( [ID],[RECORD_ID],[PHONE],[USE]) VALUES (?,?,?,?)",
					new BatchPreparedStatementSetter() {
						Telecom[] telecomArray = params.toArray(new Telecom[] {});
						@Override
						public void setValues(PreparedStatement ps, int i) throws SQLException {

							Telecom telecom = telecomArray[i];
							ps.setLong(1, telecom.getId());
							// getFk fills RECORD_ID, so each telecom row is tied to a record.
							ps.setLong(2, telecom.getFk());
							ps.setString(3, telecom.getPhone());
							ps.setString(4, telecom.getUse());
						}

						@Override
						public int getBatchSize() {
							return params.size();
						}
					});
		}

	}

	/**
	 * Overwrites the living will code of one patient and returns the updated row count, which is 0
	 * when the id does not exist.
	 */
	public int updateLivingWillCode(String livingWillCode, long patientID) {
		return getJdbcTemplate().update(
				"UPDATE PAT.PATIENT SET LIVING_WILL_CODE = ? WHERE ID =?", livingWillCode,
				patientID);
	}

	/**
	 * Updates a patient's demographics through the update procedure and returns the affected row
	 * count reported by the driver. The first record from the records collection provides the
	 * record date, so the collection must not be empty.
	 */
	public int update(Patient patient, boolean enterpriseMerging) {
		Record record = patient.getRecords().iterator().next();
		int noOfRows = getJdbcTemplate().update(
				"EXEC [PAT].[USP_UPDATE_PATIENT] ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
						+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?", patient.getId(),
				patient.getGivenName(), patient.getMiddleName(), patient.getLastName(),
				patient.getSuffix(), patient.getPrefix(), patient.getSsnExt(), patient.getHicExt(),
				patient.getItinExt(), patient.getDlnExt(), patient.getDateOfBirth(), patient.getDob(),
				patient.isDeceased(), patient.getDeceasedDate(),
				(patient.getGender() != null && StringUtils.isNotBlank(patient.getGender().getCode()))
						? patient.getGender().getCode()
						: null,
				patient.getRace() != null ? patient.getRace().getCode() : null,
				patient.getRace() != null ? patient.getRace().getCodeSystem() : null,
				patient.getRace() != null ? patient.getRace().getCodeSystemName() : null,
				patient.getRace() != null ? patient.getRace().getDisplayName() : null,
				patient.getRace() != null ? patient.getRace().getValueSet() : null,
				patient.getReilgion() != null ? patient.getReilgion().getCode() : null,
				patient.getReilgion() != null ? patient.getReilgion().getCodeSystem() : null,
				patient.getReilgion() != null ? patient.getReilgion().getCodeSystemName() : null,
				patient.getReilgion() != null ? patient.getReilgion().getDisplayName() : null,
				patient.getReilgion() != null ? patient.getReilgion().getValueSet() : null,
				patient.getEthnicity() != null ? patient.getEthnicity().getCode() : null,
				patient.getEthnicity() != null ? patient.getEthnicity().getCodeSystem() : null,
				patient.getEthnicity() != null ? patient.getEthnicity().getCodeSystemName() : null,
				patient.getEthnicity() != null ? patient.getEthnicity().getDisplayName() : null,
				patient.getEthnicity() != null ? patient.getEthnicity().getValueSet() : null,
				patient.getMaritalStatus() != null ? patient.getMaritalStatus().getCode() : null,
				patient.getMaritalStatus() != null ? patient.getMaritalStatus().getCodeSystem() : null,
				patient.getMaritalStatus() != null ? patient.getMaritalStatus().getCodeSystemName()
						: null,
				patient.getMaritalStatus() != null ? patient.getMaritalStatus().getDisplayName()
						: null,
				patient.getMaritalStatus() != null ? patient.getMaritalStatus().getValueSet() : null,
				patient.getPlaceOfBirth() != null ? patient.getPlaceOfBirth().getCountry() : null,
				patient.getPlaceOfBirth() != null ? patient.getPlaceOfBirth().getState() : null,
				patient.getPlaceOfBirth() != null ? patient.getPlaceOfBirth().getCity() : null,
				patient.getPlaceOfBirth() != null ? patient.getPlaceOfBirth().getCounty() : null,

				patient.getPlaceOfBirth() != null
						? (CollectionUtils.isNotEmpty(patient.getPlaceOfBirth().getStreet())
								? patient.getPlaceOfBirth().getStreet().get(0) : null)
						: null,
				patient.getPlaceOfBirth() != null ? patient.getPlaceOfBirth().getPostalCode()
						: null,
				enterpriseMerging
						? StringUtils.join(OrganizationEntity.getIdList(patient.getPracticeList()), ",")
						: null,
				record != null ? (record.getRecordDate() != null
						? new java.sql.Timestamp(record.getRecordDate().getTime()) : null) : null);
		return noOfRows;
	}

	public int updatePracticeId(String practiceId, long ppid) {
		return getJdbcTemplate().update(
				"[PAT].[USP_UPDATE_PRACTICE_BY_PPID] @PPID = ?, @PRACTICE_ID = ?", ppid,
				practiceId);
	}

	/**
	 * Inserts or updates each language entry through the procedure, in chunks of getDbBatchSize
	 * entries. Each inner array of the result holds the counts for one chunk. Any failure is
	 * printed and logged, and null is returned.
	 */
	public int[][] savePatientLanguages(List<LanguageCommunication> langCommList, final long patientId) {
		int[][] updatedList = null;
		try {
			updatedList = getJdbcTemplate().batchUpdate(
					" [PAT].[USP_Insert_Update_Pat_Language] @ID =? ,@PATIENT_ID =? ,@LANG_CODE =? ,@LANG_CODE_SYSTEM =?"
							+ " ,@LANG_CODE_SYSTEM_NAME =? ,@LANG_DISPLAY_NAME =? ,@PROF_LEVEL_CODE =? ,@PROF_LEVEL_CODE_SYSTEM =? ,"
							+ "@PROF_LEVEL_CODE_SYSTEM_NAME =? ,@PROF_LEVEL_DISPLAY_NAME =? ,@PREFERENCE_IND =? ,@MODE_CODE =?"
							+ " ,@MODE_CODE_SYSTEM =? ,@MODE_CODE_SYSTEM_NAME =? ,@MODE_DISPLAY_NAME =? ",
					langCommList, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<LanguageCommunication>() {
						
						public void setValues(PreparedStatement ps, LanguageCommunication langCommObj)
								throws SQLException {
							ps.setLong(1, langCommObj.getId());
							// A patientId of -1 tells the setter to use each entry's own patient
							// id; any other value forces that id onto every entry.
							ps.setLong(2, patientId == -1 ?  langCommObj.getPatientId() : patientId);
							// Language, proficiency and mode each bind four columns (code, system,
							// system name, display name), with no value set. A missing coded value
							// binds NULL for all four.
							ps.setString(3, langCommObj.getLanguageCode() != null
									? langCommObj.getLanguageCode().getCode() : null);
							ps.setString(4, langCommObj.getLanguageCode() != null
									? langCommObj.getLanguageCode().getCodeSystem() : null);
							ps.setString(5, langCommObj.getLanguageCode() != null
									? langCommObj.getLanguageCode().getCodeSystemName() : null);
							ps.setString(6, langCommObj.getLanguageCode() != null
									? langCommObj.getLanguageCode().getDisplayName() : null);

							ps.setString(7, langCommObj.getProficiencyLevelCode() != null
									? langCommObj.getProficiencyLevelCode().getCode() : null);
							ps.setString(8, langCommObj.getProficiencyLevelCode() != null
									? langCommObj.getProficiencyLevelCode().getCodeSystem() : null);
							ps.setString(9, langCommObj.getProficiencyLevelCode() != null
									? langCommObj.getProficiencyLevelCode().getCodeSystemName() : null);
							ps.setString(10, langCommObj.getProficiencyLevelCode() != null
									? langCommObj.getProficiencyLevelCode().getDisplayName() : null);

							ps.setBoolean(11, langCommObj.isPreferenceInd());

							ps.setString(12, langCommObj.getModeCode() != null
									? langCommObj.getModeCode().getCode() : null);
							ps.setString(13, langCommObj.getModeCode() != null
									? langCommObj.getModeCode().getCodeSystem() : null);
							ps.setString(14, langCommObj.getModeCode() != null
									? langCommObj.getModeCode().getCodeSystemName() : null);
							ps.setString(15, langCommObj.getModeCode() != null
									? langCommObj.getModeCode().getDisplayName() : null);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			_logger.error(e.getMessage(), e.getCause());
		}
		return updatedList;

	}


	/**
	 * Asks the procedure whether the MRN already exists for this enterprise and practice, reading
	 * the first column as a boolean. It returns false when no row comes back or on any error.
	 */
	public boolean isMRNExist(String enterpriseId, String practiceid, String idExtension) {
		boolean isValidMRN = false;
		try {
			final SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
					"Exec [PAT].[USP_IS_PATIENT_Exists_Against_MRN] @MRN=?, @Enterprise_ID=?, @Practice_ID=?",
					idExtension, enterpriseId, practiceid);
			if (dataRow != null && dataRow.next()) {
				isValidMRN = dataRow.getBoolean(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			_logger.error(e.getMessage(), e.getCause());
		}
		return isValidMRN;
	}


	/**
	 * Runs the matching procedure with name, birth date, gender and MRN only, and returns its
	 * Result output as text. A missing output becomes the string "null", and a failed call returns
	 * null after printing the stack trace. dob must not be null.
	 */
	public String isPatientWithDemographicsExists(String givenName, String lastName,
			java.util.Date dob, String gender, String idExtension, String enterpriseId, String practiceId) {
		String result = null;
		try {
			// A fresh SimpleJdbcCall is built on each call, so the Result out parameter added next
			// is declared only once per call.
			SimpleJdbcCall statement = getFindPatientStatement();
			statement.addDeclaredParameter(new SqlOutParameter("Result", java.sql.Types.VARCHAR));
			Map<String, Object> out = statement.execute(buildFindPatientParamMap(null, null, null, null, null,
					null, null, null, null, null, idExtension, givenName, lastName, dob, gender, enterpriseId,
					practiceId));
			result = String.valueOf(out.get("Result"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Runs the same matching procedure with SSN and middle name added. It returns a map holding
	 * "ppid" only when the procedure supplies a non-blank PPID, and an empty map otherwise.
	 * Database errors propagate to the caller.
	 */
	public Map<String, String> getPPIDIfPatientExists(String ssn, String givenName, String middleName, String lastName,
			java.util.Date dob, String gender, String idExtension, String enterpriseId, String practiceId)
			throws Exception {
		Map<String, String> retVal = new HashMap<>();
		SimpleJdbcCall statement = getFindPatientStatement();
		statement.addDeclaredParameter(new SqlOutParameter("Result", java.sql.Types.VARCHAR));
		Map<String, Object> out = statement.execute(buildFindPatientParamMap(ssn, null, null, null, null,
				null, null, null, null, middleName, idExtension, givenName, lastName, dob, gender, enterpriseId,
				practiceId));
		// A missing PPID is not put into the map.
		if (out.get("PPID") != null && StringUtils.isNotBlank(String.valueOf(out.get("PPID")))) {
			retVal.put("ppid", String.valueOf(out.get("PPID")));
		}
		return retVal;
	}

	/**
	 * Builds a call to PAT.USP_FIND_PATIENT. SimpleJdbcCall matches the parameter map below to the
	 * procedure's parameters by name.
	 */
	private SimpleJdbcCall getFindPatientStatement() {

		return new SimpleJdbcCall(getJdbcTemplate()).withSchemaName("PAT")
				.withProcedureName("USP_FIND_PATIENT");
	}

	/**
	 * Builds the named inputs for the matching procedure. The identifier, root, zip and middle
	 * name arguments are normalised so that blank strings become null. MRN, names, gender,
	 * enterprise and practice are passed through unchanged.
	 */
	private Map<String, Object> buildFindPatientParamMap(String ssn, String hic, String itin,
			String dln, String practiceRoot, String practiceExt, String enterpriseRoot,
			String enterpriseExt, String zipCode, String middleName, String mrn, String givenName,
			String lastName, java.util.Date dob, String gender, String enterpriseId, String practiceId) {

		Map<String, Object> paramMap = new HashMap<String, Object>(0);

		paramMap.put("SSN", StringUtils.isNotBlank(ssn) ? ssn: null);
		paramMap.put("HIC", StringUtils.isNotBlank(hic) ? hic: null);
		paramMap.put("ITIN", StringUtils.isNotBlank(itin) ? itin: null);
		paramMap.put("DLN", StringUtils.isNotBlank(dln) ? dln: null);
		paramMap.put("PRACTICE_ROOT", StringUtils.isNotBlank(practiceRoot) ? practiceRoot: null);
		paramMap.put("PRACTICE_EXTENSION", StringUtils.isBlank(practiceExt) ? practiceExt: null);
		paramMap.put("ENTERPRISE_ROOT", StringUtils.isNotBlank(enterpriseRoot) ? enterpriseRoot: null);
		paramMap.put("ENTERPRISE_EXTENSION", StringUtils.isNotBlank(enterpriseExt) ? enterpriseExt: null);
		paramMap.put("ZIP_CODE", StringUtils.isNotBlank(zipCode) ? zipCode: null);
		paramMap.put("MIDDLE_NAME", StringUtils.isNotBlank(middleName) ? middleName: null);
		paramMap.put("MRN", mrn);
		paramMap.put("GIVEN_NAME", givenName);
		paramMap.put("LAST_NAME", lastName);
		// dob is converted to a SQL date without a null check, so callers must always supply a
		// birth date.
		paramMap.put("DOB", new java.sql.Date(dob.getTime()));
		paramMap.put("Gender_Code", gender);
		paramMap.put("ENTERPRISE_ID", enterpriseId);
		paramMap.put("PRACTICE_ID", practiceId);
		return paramMap;
	}


	/**
	 * Checks whether the enterprise is in the attributed table. The SELECT 1 read as a boolean
	 * gives true when a row exists. It returns false when no row exists or when the query fails.
	 */
	public boolean isAttributedEnterprise(String enterpriseId) {
		boolean isAttrEnterprise = false;
		try {
			final SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
					"SELECT 1 FROM [PAT].[ENTERPRISE_ATTRIBUTED] WHERE enterpriseId = ?", enterpriseId);
			if (dataRow != null && dataRow.next()) {
				isAttrEnterprise = dataRow.getBoolean(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			_logger.error(e.getMessage(), e.getCause());
		}
		return isAttrEnterprise;
	}


	/**
	 * Lists every enterprise id in the attributed table, in database order. An empty list is
	 * returned when the table has no rows.
	 */
	public List<String> getAttributedEnterprise() {
		final SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
				"SELECT ENTERPRISEID FROM PAT.ENTERPRISE_ATTRIBUTED");
		List<String> list = new ArrayList<>(0);
		if (dataRow != null) {
			while (dataRow.next()) {
				list.add(dataRow.getString("ENTERPRISEID"));
			}
		}
		return list;
	}


	/**
	 * Matches a patient against the attributed data through its own procedure with seven named
	 * inputs. It maps one row into a Patient with its practice and attributed provider. ssnExt and
	 * zipCode are accepted but not bound, and dob must not be null.
	 */
	public Patient findAttributedPatient(String ssnExt, String mrnNo, String givenName, String lastName,
			Date dob, String gender, String zipCode, String middleName,
			String enterpriseId) throws ParseException, SQLException {
		Patient retVal = null;
		setDataSource(0L, 0L, null);
		try (Connection connection = this.getConnection()) {
			try (CallableStatement callableStatement = connection
					.prepareCall("{CALL PAT.USP_FIND_PATIENT_ATTRIBUTED (?, ?, ?, ?, ?, ?, ?)}");) {
				callableStatement.setString("MRN", mrnNo);
				callableStatement.setString("GIVEN_NAME", givenName);
				callableStatement.setString("LAST_NAME", lastName);
				callableStatement.setDate("DOB", new java.sql.Date(dob.getTime()));
				callableStatement.setString("GENDER_CODE", gender);
				callableStatement.setString("MIDDLE_NAME", middleName);
				callableStatement.setString("ENTERPRISE_ID", enterpriseId);

				try (ResultSet dataRow = callableStatement.executeQuery();) {
					if (dataRow != null && dataRow.next()) {
						retVal = new Patient();
						retVal.setId(dataRow.getLong("ID"));
						retVal.setSsnExt(dataRow.getString("SSN"));
						retVal.setGivenName(dataRow.getString("GIVEN_NAME"));
						retVal.setLastName(dataRow.getString("LAST_NAME"));
						retVal.setMiddleName(dataRow.getString("MIDDLE_NAME"));
						retVal.setDateOfBirth(dataRow.getString("DATE_OF_BIRTH"));
						retVal.setDob(dataRow.getDate("DOB"));

						// Only the gender code is available here, so the other four coded parts
						// are null.
						retVal.setGender(CommonSectionParserUtil.createCD(
								dataRow.getString("GENDER_CODE"), null, null, null, null));

						retVal.setLoadDate(
								FormatValues.formatHL7_2_TsDateTime(dataRow.getString("LOAD_DATE")));

						// The practice root and id are both filled from the MHPN_TIN column, and
						// the practice name from MHPN_TIN_NAME.
						ProviderOrganization providerOrganization = new ProviderOrganization();
						providerOrganization.setPracticeRoot(dataRow.getString("MHPN_TIN"));
						providerOrganization.setPracticeId(dataRow.getString("MHPN_TIN"));
						providerOrganization.setPracticeName(dataRow.getString("MHPN_TIN_NAME"));
						retVal.setProviderOrganization(providerOrganization);

						// The attributed provider's root and id both come from
						// ATTRIBUTED_PROVIDER_ID. Group, status and program details are copied as
						// returned.
						AttributedProvider provider = new AttributedProvider();
						provider.setRoot(dataRow.getString("ATTRIBUTED_PROVIDER_ID"));
						provider.setId(dataRow.getString("ATTRIBUTED_PROVIDER_ID"));
						provider.setName(dataRow.getString("ATTRIBUTED_PROVIDER_NAME"));
						provider.setGroup(dataRow.getString("ATTRIBUTED_GROUP"));
						provider.setStatus(dataRow.getString("ATTRIBUTED_PROVIDER__EMPSTATUS"));
						provider.setProgram(dataRow.getString("ATTRIBUTED_PROGRAM"));
						provider.setProgramType(dataRow.getString("ATTRIBUTED_PROGRAM_TYPE"));

						retVal.setAttributedProvider(provider);
					}
				}
			}
		}
		return retVal;
	}


	/**
	 * Returns the first column of the allowed-practice procedure as a boolean. It returns false
	 * when no row is returned.
	 */
	public boolean isBPCIPractice(String enterpriseId, String practiceId) {
		boolean isBPCIPractice = false;
		final SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
				"EXEC [PAT].[USP_GET_ALLOWED_PRACTICE] ?, ?", enterpriseId, practiceId);
		if (dataRow != null && dataRow.next()) {
			isBPCIPractice = dataRow.getBoolean(1);
		}
		return isBPCIPractice;
	}


	/**
	 * Inserts or updates each MRN through the procedure in chunks of getDbBatchSize, binding the
	 * same patient id on every entry. A null entry binds NULL root and extension instead of being
	 * skipped.
	 */
	public int[][] saveMRNList(final long id, Set<ID> mrnList) {
		int[][] updatedList = null;
		updatedList = getJdbcTemplate().batchUpdate(
				" [PAT].[USP_INSERT_UPDATE_MRN_LIST] @ID_ROOT = ?, @ID_EXTENSION = ?, @PATIENT_ID = ?",
				mrnList, getDbBatchSize(), new ParameterizedPreparedStatementSetter<ID>() {
					
					public void setValues(PreparedStatement ps, ID mrn) throws SQLException {
						ps.setString(1, mrn != null ? mrn.getRoot() : null);
						ps.setString(2, mrn != null ? mrn.getExtension() : null);
						ps.setLong(3, id);
					}
				});
		return updatedList;
	}


	/**
	 * Collects every MRN (root and extension) linked to a patient into a set. The set is empty
	 * when the patient has none.
	 */
	public Set<ID> findMRNList(long id) {
		Set<ID> mrnList = new HashSet<>(0);
		setDataSource(0L, 0L, null);
		final SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
				"EXEC [PAT].[USP_GET_PATIENT_MRN_LIST] ?", id);
		if (dataRow != null) {
			while (dataRow.next()) {
				ID mrn = new ID();
				mrn.setRoot(dataRow.getString("ID_ROOT"));
				mrn.setExtension(dataRow.getString("ID_EXTENSION"));
				mrnList.add(mrn);
			}
		}
		return mrnList;
	}


	/**
	 * Has the procedure stamp a new modified date on the patient and copies that timestamp back
	 * onto the entity.
	 */
	public void updateModifiedDate(final Patient patient) {
		SqlOutParameter outParameter = new SqlOutParameter("MODIFIEDDATE", java.sql.Types.TIMESTAMP);
		// The declared list must match the placeholders in order: the BIGINT id first, then the
		// TIMESTAMP out parameter. JdbcTemplate.call uses the out parameter's name as the key of
		// the result map.
		SqlParameter id = new SqlParameter(java.sql.Types.BIGINT);

		List<SqlParameter> paramList = new ArrayList<>();
		paramList.add(id);
		paramList.add(outParameter);
		Map<String, Object> resultMap = getJdbcTemplate().call(new CallableStatementCreator() {
			
			public CallableStatement createCallableStatement(Connection connection) throws SQLException {
				CallableStatement callableStatement = connection
						.prepareCall("{CALL [PAT].[UPDATE_PAT_MODIFIED_DATE_USP] (?,?)}");
				// The id and out parameter are bound by position here. Their order must stay in
				// step with paramList above.
				callableStatement.setLong(1, patient.getId());
				callableStatement.registerOutParameter(2, java.sql.Types.TIMESTAMP);
				return callableStatement;
			}
		}, paramList);
		// The modified date is only overwritten when the call returned outputs, so the entity
		// keeps its old value otherwise.
		if (MapUtils.isNotEmpty(resultMap)) {

			patient.setModifiedDate((Timestamp) resultMap.get("MODIFIEDDATE"));
		}

	}


	/**
	 * Returns the PRACTICE_ID of the patient loaded by id. It returns null when there is no row or
	 * when the query fails.
	 */
	public String findPracticeByPK(long id) {
		String retVal = null;
		setDataSource(0L, 0L, null);
		try {
			final SqlRowSet dataRow = getJdbcTemplate()
					.queryForRowSet("EXEC [PAT].[uspGetPatientById] ?", id);
			if (dataRow != null && dataRow.next()) {
				retVal = dataRow.getString("PRACTICE_ID");
			}
		} catch (Exception e) {
			_logger.error(e.getMessage(), e.getCause());
		}
		return retVal;
	}


	/**
	 * Finds a patient directly in the table by enterprise, practice and MRN extension. Only the
	 * first matching row is mapped, and coded values and records are left unset.
	 */
	public Patient findTestPatient(String enterpriseId, String practiceId, String mrnNo)
			throws InvalidResultSetAccessException, ParseException {

		setDataSource(0L, 0L, null);
		SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
				"SELECT * FROM PAT.PATIENT WHERE ENTERPRISE_ID =? AND PRACTICE_ID=? AND ID_EXTENSION =?",
				enterpriseId, practiceId, mrnNo);
		Patient patient = null;
		if (dataRow != null && dataRow.next()) {
			patient = new Patient();
			patient.setId(dataRow.getLong("ID"));
			patient.setSsnExt(dataRow.getString("SSN"));
			patient.setHicExt(dataRow.getString("HIC"));
			patient.setItinExt(dataRow.getString("ITIN"));
			patient.setDlnExt(dataRow.getString("DLN"));
			patient.setIdRoot(dataRow.getString("ID_ROOT"));
			patient.setIdExtension(dataRow.getString("ID_EXTENSION"));
			patient.setGivenName(dataRow.getString("GIVEN_NAME"));
			patient.setLastName(dataRow.getString("LAST_NAME"));
			patient.setMiddleName(dataRow.getString("MIDDLE_NAME"));
			patient.setDateOfBirth(dataRow.getString("DATE_OF_BIRTH"));
			patient.setDob(dataRow.getDate("DOB"));
			patient.setLoadDate(
					FormatValues.formatHL7_2_TsDateTime(dataRow.getString("LOAD_DATE")));
			patient.setProcessedDate(
					FormatValues.formatHL7_2_TsDateTime(dataRow.getString("PROCESSED_DATE")));

			patient.setLatestRecordDate(dataRow.getTimestamp("RECORD_DATE"));

			ProviderOrganization provOrg = new ProviderOrganization();
			provOrg.setPracticeId(dataRow.getString("PRACTICE_ID"));
			provOrg.setEnterpriseId(dataRow.getString("ENTERPRISE_ID"));
			provOrg.setEnterpriseRoot(dataRow.getString("ENTERPRISE_ID"));
			provOrg.setPracticeRoot(dataRow.getString("PRACTICE_ID"));
			patient.setProviderOrganization(provOrg);
		}
		return patient;
	}

	/**
	 * Deletes one patient row when enterprise, practice and id all match. The deleted count is not
	 * returned.
	 */
	public void deleteAutomationPatientData(String enterpriseId, String practiceId, long ppid) {
		getJdbcTemplate().update("DELETE FROM [PAT].[PATIENT] where ENTERPRISE_ID=? AND PRACTICE_ID=? AND ID=?",
				enterpriseId, practiceId, ppid);
	}

	/**
	 * The record table names its columns ENTERPRISEID and PRACTICEID without underscores, unlike
	 * the patient table.
	 */
	public void deleteAutomationPatientRecordData(String enterpriseId, String practiceId, long ppid) {
		getJdbcTemplate().update("DELETE FROM [PAT].[RECORD] where ENTERPRISEID=? AND PRACTICEID=? AND PATIENT_ID=?",
				enterpriseId, practiceId, ppid);
	}

	/**
	 * Removes every MRN entry linked to the patient id.
	 */
	public void deleteAutomationPatientMrnListData(long ppid) {
		getJdbcTemplate().update("DELETE FROM [PAT].[PATIENT_MRN_LIST] where PATIENT_ID=?",
				ppid);
	}

	/**
	 * Hands the second patient's id to the procedure that removes the generated MPI case.
	 */
	public void deleteAutomationMPICase(long secondPatientId) {
		getJdbcTemplate().update("EXEC [PAT].[USP_DELETE_MPI_CASE_GENERATED]  ?",
				secondPatientId);

	}

	/**
	 * Returns the ids of every record that belongs to the patient, through a join on the patient
	 * table. The list is empty when there are none.
	 */
	public List<Long> getRecordIdListByPPIDQry(String ppid) {
		List<Long> recordList = new ArrayList<>(0);
		final SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(
				"Select rec.ID from Pat.RECORD rec join Pat.Patient pat on rec.PATIENT_ID = pat.ID Where pat.ID = ? ",
				ppid);
		while (dataRow != null && dataRow.next()) {
			recordList.add(dataRow.getLong("ID"));
		}
		return recordList;
	}

	/**
	 * NamedParameterJdbcTemplate expands the list into one placeholder per middle name inside the
	 * IN clause. Every matching patient id is returned.
	 */
	public List<Long> getAutomationSuitePPIDs(List<String> middleNameList) {
		List<Long> ppids = new ArrayList<>(0);
		final SqlRowSet dataRow = new NamedParameterJdbcTemplate(getJdbcTemplate()).queryForRowSet(
				"Select pat.ID from Pat.Patient pat Where pat.MIDDLE_NAME in (:middleNames) ",
				new MapSqlParameterSource("middleNames", middleNameList));
		while (dataRow != null && dataRow.next()) {
			ppids.add(dataRow.getLong("ID"));
		}
		return ppids;
	}

	/**
	 * Inserts or updates the patient's attributed entry, depending on isupdate, which is sent as
	 * the last argument. The provider organization, gender and attributed provider must all be
	 * non-null, because each is dereferenced while the arguments are built.
	 */
	public void upsertPatientAttribute(Patient patient, boolean isupdate) {
		getJdbcTemplate().update(
				"EXEC [PAT].[USP_UPSERT_ATTRIBUTED_PATIENT] ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?",
				patient.getId(), patient.getProviderOrganization().getEnterpriseId(),
				patient.getProviderOrganization().getPracticeName(), patient.getIdExtension(),
				patient.getGivenName(), patient.getMiddleName(), patient.getLastName(),
				patient.getDateOfBirth(), patient.getDob(), patient.getGender().getCode(),
				patient.getAttributedProvider().getGroup(), isupdate);

	}

}
