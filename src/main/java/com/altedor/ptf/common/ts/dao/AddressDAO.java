package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.utils.QueryConstants;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * Addresses of the tables a QueryConstants.TABLE_* descriptor names ({table, foreign-key column}).
 * Street lines are stored in one column joined by '|', as PatientDAO stores them.
 */
@Repository("addressDAO")
public class AddressDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(AddressDAO.class);

	@Autowired
	public AddressDAO(DataSource defaultDS) {
		this.setDataSource(defaultDS);
	}

	/**
	 * Inserts the addresses in batches of getDbBatchSize(); a descriptor with a key column also
	 * stores the enterprise, practice and patient the rows belong to.
	 */
	public int[][] save(final String[] metaData, Collection<Address> addresses, final String enterpriseId,
			final String practiceId, final long patientId) {
		// With a batch size Spring returns one int array per batch. For example, 250 addresses
		// with a batch size of 100 give arrays of 100, 100 and 50 update counts.
		return this.getJdbcTemplate().batchUpdate(QueryConstants.getAddAddressQuery(metaData), addresses,
				this.getDbBatchSize(), new ParameterizedPreparedStatementSetter<Address>() {
					@Override
					public void setValues(PreparedStatement ps, Address address) throws SQLException {
						// The binding order must match the query built from metaData. With a key
						// column there are 15 parameters: 1 ID, 2 FK, 3 to 12 the address columns,
						// and 13 to 15 enterprise, practice and patient. Without one there are 11.
						int i = 1;
						ps.setLong(i++, address.getId());
						// metaData holds more than one entry only when the descriptor names a
						// foreign-key column.
						if (metaData.length > 1) {
							ps.setLong(i++, address.getFk());
						}
						i = setColumns(ps, i, address);
						if (metaData.length > 1) {
							ps.setString(i++, enterpriseId);
							ps.setString(i++, practiceId);
							ps.setLong(i, patientId);
						}
					}
				});
	}

	/**
	 * Updates each address by its ID, the key column first when the descriptor has one.
	 */
	public int[][] update(final String[] metaData, List<Address> addresses) {
		return this.getJdbcTemplate().batchUpdate(QueryConstants.getUpdateAddressQuery(metaData), addresses,
				this.getDbBatchSize(), new ParameterizedPreparedStatementSetter<Address>() {
					@Override
					public void setValues(PreparedStatement ps, Address address) throws SQLException {
						// The update binds the FK when present, then the ten columns, then the ID
						// last for the row match. The ID is parameter 12 with a key column and 11
						// without.
						int i = 1;
						if (metaData.length > 1) {
							ps.setLong(i++, address.getFk());
						}
						i = setColumns(ps, i, address);
						ps.setLong(i, address.getId());
					}
				});
	}

	/**
	 * The addresses whose key column holds id; an empty list when there are none or the read
	 * fails.
	 */
	public List<Address> findByFK(String[] metaData, long id) {
		List<Address> retVal = new ArrayList<Address>(0);
		try {
			SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet(QueryConstants.getDataByFKQuery(metaData), id);
			// A null row set is treated as no rows.
			while (dataRow != null && dataRow.next()) {
				// A null STREET column becomes an empty list. Commons-lang split treats adjacent
				// '|' as one separator, so empty street lines are dropped. A line that itself
				// holds '|' comes back as two lines.
				String street = dataRow.getString("STREET");
				// The FK is read from the column named by metaData[1], so this needs a descriptor
				// with a key column.
				retVal.add(new Address(dataRow.getLong("ID"), dataRow.getLong(metaData[1]),
						street != null ? new ArrayList<String>(Arrays.asList(StringUtils.split(street, '|')))
								: new ArrayList<String>(),
						dataRow.getString("CITY"), dataRow.getString("COUNTY"), dataRow.getString("STATE"),
						dataRow.getString("POSTALCODE"), dataRow.getString("COUNTRY"), dataRow.getString("ADDRESS_1"),
						dataRow.getString("ADDRESS_2"), dataRow.getString("EMAIL"), dataRow.getString("USE")));
			}
		} catch (Exception e) {
			// A failure partway through the loop keeps the addresses already added, so the
			// returned list can be partial.
			_logger.error(e.getMessage(), e.getCause());
		}
		return retVal;
	}

	/** Binds COUNTRY to USE from index i and returns the next index. */
	private int setColumns(PreparedStatement ps, int i, Address address) throws SQLException {
		ps.setString(i++, address.getCountry());
		ps.setString(i++, address.getState());
		ps.setString(i++, address.getCity());
		ps.setString(i++, address.getCounty());
		// A null or empty street list is stored as NULL, not as an empty string.
		ps.setString(i++, CollectionUtils.isNotEmpty(address.getStreet()) ? StringUtils.join(address.getStreet(), '|') : null);
		ps.setString(i++, address.getPostalCode());
		ps.setString(i++, address.getAddress1());
		ps.setString(i++, address.getAddress2());
		ps.setString(i++, address.getEmail());
		ps.setString(i++, address.getUse());
		return i;
	}
}
