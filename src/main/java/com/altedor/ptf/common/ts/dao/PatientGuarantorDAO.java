/*
 * Persists a guarantor and its child addresses and telecoms in the default data source. save
 * inserts the guarantor with the ID it already carries and returns that ID. saveAddress and
 * saveTelecom insert child rows whose fk the caller must already have set, in batches of
 * getDbBatchSize(). None of the methods catch exceptions, so a failed insert reaches the caller as
 * a JdbcTemplate exception rather than as an error list entry.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.PatientGuarantor;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.utils.QueryConstants;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.stereotype.Repository;

@Repository("patientGuarantorDAO")
public class PatientGuarantorDAO extends BaseDAO {

	@Autowired
	public PatientGuarantorDAO(DataSource defaultDS) {
		this.setDataSource(defaultDS);
	}

	/**
	 * Inserts the guarantor under its record and returns its ID. The guarantor carries no
	 * relationship display name, so that column goes in as NULL.
	 */
	public long save(PatientGuarantor objParam) {
		// Parameters bind by position to QRY_ADD_PATIENT_GUARANTOR. Optional dates go through
		// CMDAOUtil.timestamp, and the last value is the current time.
		this.getJdbcTemplate().update(QueryConstants.QRY_ADD_PATIENT_GUARANTOR,
				objParam.getId(),
				objParam.getRecordID(),
				objParam.getIdExtension(),
				objParam.getName(),
				objParam.getSpouseName(),
				objParam.getSsn(),
				objParam.getGender(),
				CMDAOUtil.timestamp(objParam.getBirthDdate()),
				objParam.getType(),
				objParam.getRelationshipCode(),
				objParam.getRelationshipCodeSystem(),
				objParam.getRelationshipCodeSystemName(),
				null,
				CMDAOUtil.timestamp(objParam.getLowTime()),
				CMDAOUtil.timestamp(objParam.getHighTime()),
				objParam.isDeceased(),
				CMDAOUtil.timestamp(objParam.getDeceasedDate()),
				new Timestamp(System.currentTimeMillis()));
		// No key is generated here; the returned value is just the caller's ID, so it must be set
		// before save is called.
		return objParam.getId();
	}

	/**
	 * Inserts the guarantor addresses, each under its guarantor (fk), in batches of
	 * getDbBatchSize().
	 */
	public int[][] saveAddress(List<Address> addressList) {
		// Returns JdbcTemplate's per-batch counts directly; three addresses with a batch size of 2
		// give two arrays, of 2 and 1 entries.
		return this.getJdbcTemplate().batchUpdate(QueryConstants.QRY_ADD_PATIENT_GUARANTOR_ADDRESS, addressList,
				this.getDbBatchSize(), new ParameterizedPreparedStatementSetter<Address>() {
					@Override
					public void setValues(PreparedStatement ps, Address address) throws SQLException {
						ps.setLong(1, address.getId());
						ps.setLong(2, address.getFk());
						ps.setString(3, address.getCountry());
						ps.setString(4, address.getState());
						ps.setString(5, address.getCity());
						ps.setString(6, address.getCounty());
						// Street lines are joined with '|', so ["12 Main St", "Apt 4"] becomes "12
						// Main St|Apt 4"; a null or empty street list gives null.
						ps.setString(7, CollectionUtils.isNotEmpty(address.getStreet()) ? StringUtils.join(address.getStreet(), '|') : null);
						ps.setString(8, address.getPostalCode());
						ps.setString(9, address.getAddress1());
						ps.setString(10, address.getAddress2());
						ps.setString(11, address.getEmail());
						ps.setString(12, address.getUse());
					}
				});
	}

	/**
	 * Inserts the guarantor telecoms, each under its guarantor (fk), in batches of
	 * getDbBatchSize().
	 */
	public int[][] saveTelecom(List<Telecom> telecomList) {
		return this.getJdbcTemplate().batchUpdate(QueryConstants.QRY_ADD_PATIENT_GUARANTOR_TELECOM, telecomList,
				this.getDbBatchSize(), new ParameterizedPreparedStatementSetter<Telecom>() {
					@Override
					public void setValues(PreparedStatement ps, Telecom telecom) throws SQLException {
						// Each telecom stores only its ID, its guarantor fk, the phone and the
						// use, with the phone taken as is.
						ps.setLong(1, telecom.getId());
						ps.setLong(2, telecom.getFk());
						ps.setString(3, telecom.getPhone());
						ps.setString(4, telecom.getUse());
					}
				});
	}
}
