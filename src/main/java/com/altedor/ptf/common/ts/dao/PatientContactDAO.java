package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.PatientContact;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.utils.QueryConstants;

import java.sql.Timestamp;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("patientContactDAO")
public class PatientContactDAO extends BaseDAO {

	@Autowired
	public PatientContactDAO(DataSource defaultDS) {
		this.setDataSource(defaultDS);
	}

	/**
	 * Inserts the contact under its record (fk) with a new key and returns that key. Name, gender,
	 * role and times are not carried by the contact and go in as NULL.
	 */
	public long save(PatientContact objParam) {
		// A fresh key is generated on every call, so saving the same contact twice inserts two
		// rows. The key is returned, not set on the contact.
		long id = KeyGenerator.generateKey();
		this.getJdbcTemplate().update(QueryConstants.getAddContactQuery(),
				id,
				objParam.getFk(),
				objParam.getIdExtension(),
				null,
				null,
				null,
				null,
				null,
				null,
				objParam.getRelationShipDisplayName(),
				null,
				null,
				null,
				null,
				null,
				null,
				new Timestamp(System.currentTimeMillis()));
		return id;
	}
}
