package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.PatientCareProvider;
import com.altedor.ptf.common.utils.QueryConstants;

import java.sql.Timestamp;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("patientCareProviderDAO")
public class PatientCareProviderDAO extends BaseDAO {

	@Autowired
	public PatientCareProviderDAO(DataSource defaultDS) {
		this.setDataSource(defaultDS);
	}

	/**
	 * Inserts the care provider under its record and returns its ID. Gender, birth date and
	 * organization details are not carried by the provider and go in as NULL.
	 */
	public long save(PatientCareProvider objParam) {
		// The row ID is the caller's own ID; it is not generated here. The creation timestamp is
		// the application server's current time.
		this.getJdbcTemplate().update(QueryConstants.QRY_ADD_PATIENT_CARE_PROVIDER,
				objParam.getId(),
				objParam.getRecordId(),
				objParam.getName(),
				null,
				null,
				null,
				null,
				new Timestamp(System.currentTimeMillis()));
		return objParam.getId();
	}
}
