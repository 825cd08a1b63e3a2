/*
 * Reads and writes SERVICE_EVENT_ORGNIZATION rows and cascades to each organization's addresses
 * and telecoms through AddressDAO and TelecomDAO, using the organization-specific table names from
 * QueryConstants. Reads build each ServiceEventOrganization from a row, then load its child lists
 * by the organization ID. Saves batch-insert the parent rows before inserting all children in one
 * call per child type. Updates batch-update the parents and then update children one organization
 * at a time. The two finders catch and log failures, while save and update let exceptions
 * propagate.
 */
package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.ServiceEventOrganization;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.utils.QueryConstants;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

@Repository("srvEvntOrgDAO")
public class ServiceEventOrganizatonDAO extends BaseDAO{

    @Autowired
    private AddressDAO addressDAO;

    @Autowired
    private TelecomDAO telecomDAO;

    private final Logger _logger = LoggerFactory.getLogger(ServiceEventOrganizatonDAO.class);

    @Autowired
    public ServiceEventOrganizatonDAO(DataSource defaultDS) {
        this.setDataSource(defaultDS);
    }

    /**
     * Returns every organization for a service event. The result is an empty list when none match
     * or the query fails.
     */
    public List<ServiceEventOrganization> findByFK(long id) {
        List<ServiceEventOrganization> retVal = new ArrayList<ServiceEventOrganization>(0);
        ServiceEventOrganization srvEvntOrgObj;
        // Both finders switch the base data source this way before querying, but save and update
        // do not.
        this.setDataSource(0L, 0L, null);
        try {
            SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.SERVICE_EVENT_ORGNIZATION WHERE SERVICE_EVENT_ID = ?", id);
            while(dataRow != null && dataRow.next()) {
                srvEvntOrgObj = new ServiceEventOrganization();
                setSrvEvntOrgData(dataRow, srvEvntOrgObj);
                retVal.add(srvEvntOrgObj);
            }
        } catch (Exception e) {
            _logger.error(e.getMessage(), e.getCause());
        }
        return retVal;
    }

    /**
     * Returns a new, unfilled object rather than null when no row matches or the query fails.
     */
    public ServiceEventOrganization findByPK(long id) {
        ServiceEventOrganization srvEvntOrgObj = new ServiceEventOrganization();
        this.setDataSource(0L, 0L, null);
        try {
            SqlRowSet dataRow = this.getJdbcTemplate().queryForRowSet("SELECT * FROM PAT.SERVICE_EVENT_ORGNIZATION WHERE ID = ?", id);
            if(dataRow != null && dataRow.next()) {
                setSrvEvntOrgData(dataRow, srvEvntOrgObj);
            }
        } catch (Exception e) {
            _logger.error(e.getMessage(), e.getCause());
        }
        return srvEvntOrgObj;
    }

    /**
     * IDs come from the objects themselves, and inserts are chunked by getDbBatchSize(). Children
     * are written only after all parent rows.
     */
    public void save(final List<ServiceEventOrganization> params) {
        this.getJdbcTemplate().batchUpdate(
            "INSERT INTO PAT.SERVICE_EVENT_ORGNIZATION (ID,SERVICE_EVENT_ID,ID_ROOT,ID_EXTENSION,NAME) VALUES (?,?,?,?,?) ",
            params,
            this.getDbBatchSize(),
            new ParameterizedPreparedStatementSetter<ServiceEventOrganization>()
            {
                @Override
                public void setValues(PreparedStatement ps, ServiceEventOrganization srvEvntOrgObj) throws SQLException {
                    ps.setLong(1, srvEvntOrgObj.getId());
                    ps.setLong(2, srvEvntOrgObj.getServiceEventId());
                    ps.setString(3, srvEvntOrgObj.getRoot());
                    ps.setString(4, srvEvntOrgObj.getExtension());
                    ps.setString(5, srvEvntOrgObj.getName());
                }
            });

        List<Address> allAddressList = new ArrayList<Address>(0);
        List<Telecom> allTelecomList = new ArrayList<Telecom>(0);
        // Each organization's address and telecom lists must be non-null, because addAll(null)
        // throws NullPointerException.
        for (ServiceEventOrganization srvEvntOrgObj : params) {
            allAddressList.addAll(srvEvntOrgObj.getAddressList());
            allTelecomList.addAll(srvEvntOrgObj.getTelecomList());
        }
        // Child saves are skipped entirely when no organization has any address or telecom.
        if (CollectionUtils.isNotEmpty(allAddressList)) {
            addressDAO.save(QueryConstants.TABLE_SRVEVENT_ORGNIZATION_ADDRESS, allAddressList, null, null, 0L);
        }
        if (CollectionUtils.isNotEmpty(allTelecomList)) {
            telecomDAO.save(QueryConstants.TABLE_SRVEVENT_ORGNIZATION_TELECOM, allTelecomList, null, null, 0L);
        }
    }

    /**
     * Sends the whole list as one batch, since getBatchSize returns params.size().
     */
    public void update(final List<ServiceEventOrganization> params) {
        String sql = "UPDATE PAT.SERVICE_EVENT_ORGNIZATION SET SERVICE_EVENT_ID =?,ID_ROOT =?,ID_EXTENSION =?,NAME = ? WHERE ID = ? ";
        this.getJdbcTemplate().batchUpdate(sql,new BatchPreparedStatementSetter() {
            @Override
            public void setValues(PreparedStatement ps, int i) throws SQLException
            {
                ServiceEventOrganization srvEvntOrgObj = params.get(i);
                ps.setLong(1, srvEvntOrgObj.getServiceEventId());
                ps.setString(2, srvEvntOrgObj.getRoot());
                ps.setString(3, srvEvntOrgObj.getExtension());
                ps.setString(4, srvEvntOrgObj.getName());
                // ID is bound last because it fills the WHERE placeholder after the four SET
                // columns.
                ps.setLong(5, srvEvntOrgObj.getId());
            }
            @Override
            public int getBatchSize()
            {
                return params.size();
            }
        });

        // Child updates run per organization and pass each list as is, with no empty check.
        for (ServiceEventOrganization srvEvntOrgObj : params) {
            addressDAO.update(QueryConstants.TABLE_SRVEVENT_ORGNIZATION_ADDRESS, srvEvntOrgObj.getAddressList());
            telecomDAO.update(QueryConstants.TABLE_SRVEVENT_ORGNIZATION_TELECOM, srvEvntOrgObj.getTelecomList());
        }
    }

    /**
     * Fills the scalar fields, then runs two more queries for children, so loading N organizations
     * costs 1 + 2N queries.
     */
    private void setSrvEvntOrgData(SqlRowSet dataRow, ServiceEventOrganization srvEvntOrgObj) {
        srvEvntOrgObj.setId(dataRow.getLong("ID"));
        srvEvntOrgObj.setServiceEventId(dataRow.getLong("SERVICE_EVENT_ID"));
        srvEvntOrgObj.setRoot(dataRow.getString("ID_ROOT"));
        srvEvntOrgObj.setExtension(dataRow.getString("ID_EXTENSION"));
        srvEvntOrgObj.setName(dataRow.getString("NAME"));
        // The child lookups rely on the ID set from the row just above.
        srvEvntOrgObj.setAddressList(addressDAO.findByFK(QueryConstants.TABLE_SRVEVENT_ORGNIZATION_ADDRESS, srvEvntOrgObj.getId()));
        srvEvntOrgObj.setTelecomList(telecomDAO.findByFK(QueryConstants.TABLE_SRVEVENT_ORGNIZATION_TELECOM, srvEvntOrgObj.getId()));
    }

}
