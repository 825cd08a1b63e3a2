package com.altedor.ptf.common.ts.dao;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Provider organizations of a patient; PatientService holds this DAO but calls none of its
 * members yet.
 */
@Repository("providerOrganizationDAO")
public class ProviderOrganizationDAO extends BaseDAO {

	/**
	 * Bound to defaultDS, unlike the save DAOs here, which take cmDS.
	 */
	@Autowired
	public ProviderOrganizationDAO(DataSource defaultDS) {
		this.setDataSource(defaultDS);
	}
}
