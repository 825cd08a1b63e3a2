/*
 * Reads platform configuration rows from the relational database through Spring's JdbcTemplate and
 * maps them into Kafka producer and consumer endpoint settings, service settings, feed lookup maps
 * and per-partition flags. Single-row lookups use queryForObject with an anonymous RowMapper,
 * while bulk loads walk an SqlRowSet and fill a HashMap. Several lookups catch
 * DataAccessException, log it and return null or whatever map they built so far; the service
 * lookup by code rethrows instead. The consumer lookup runs a second query keyed by its first
 * topic to attach a partition-to-thread-count map. The two existence checks shrink the caller's
 * own list to the names the database did not report.
 */
package com.altedor.ptf.common.config.dao;

import com.altedor.ptf.common.enums.FileFormat;
import com.altedor.ptf.common.exception.PTFException;
import com.altedor.ptf.common.kafka.Endpoint;
import com.altedor.ptf.common.ts.dao.BaseDAO;
import com.altedor.ptf.common.ts.entity.FeedConfiguration;
import com.altedor.ptf.common.ts.entity.ServiceConfiguration;
import com.altedor.ptf.common.utils.QueryConstants;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean registered as "configDAO"; every query here goes through
 * getJdbcTemplate(), and the liveness check uses getConnection(), both reached through BaseDAO.
 */
@Repository("configDAO")
public class ConfigDAOImpl extends BaseDAO implements ConfigDAO {

    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigDAOImpl.class);

    /**
     * The injected DataSource is passed to setDecryptedDataSource here; this is the only place
     * this class supplies a data source before the query methods run.
     */
    @Autowired
    public ConfigDAOImpl(DataSource defaultDS) {
        setDecryptedDataSource(defaultDS);
    }

    /**
     * The code is bound to the single parameter of the producer query. queryForObject needs
     * exactly one row, so zero or several matching rows throw a DataAccessException subtype, which
     * is logged below and turns into a null return; callers must null-check the result.
     */
    @Override
    public Endpoint findProducerConfigByCode(String code) throws Exception {
        LOGGER.info("Going to fetch ProducerConfiguration from database...");
        Endpoint endpoint = null;
        try {
            endpoint = getJdbcTemplate().queryForObject(QueryConstants.getProducerConfigQry(), new RowMapper<Endpoint>() {

                @Override
                public Endpoint mapRow(ResultSet dataRow, int rowNum) throws SQLException {
                    Endpoint endpointRow = new Endpoint();
                    endpointRow.setBootstrapServers(dataRow.getString("BootstrapServer"));
                    endpointRow.setKeySerializer(dataRow.getString("KeySerializer"));
                    endpointRow.setValueSerializer(dataRow.getString("ValueSerializer"));
                    // Per JDBC, getInt returns 0 for SQL NULL and getBoolean returns false, so an
                    // empty MaxRequestSize becomes 0 and an empty IsStandAlone becomes false
                    // rather than failing.
                    endpointRow.setMaxMessageSize(dataRow.getInt("MaxRequestSize"));
                    endpointRow.setStandAlone(dataRow.getBoolean("IsStandAlone"));
                    return endpointRow;
                }
            }, code);
        } catch (DataAccessException e) {
            LOGGER.error("FAILURE: ProducerConfiguration could not be fetched!", e);
        }
        return endpoint;
    }

    /**
     * Builds the consumer endpoint from one row, then enriches it with per-partition thread
     * counts. As with the producer lookup, a missing or duplicated code yields null instead of an
     * exception.
     */
    @Override
    public Endpoint findConsumerConfigByCode(String code) throws Exception {
        LOGGER.debug("Going to fetch ConsumerConfiguration from database for '{}'...", code);
        Endpoint endpoint = null;
        try {
            endpoint = getJdbcTemplate().queryForObject(QueryConstants.getConsumerConfigQry(), new RowMapper<Endpoint>() {
                @Override
                public Endpoint mapRow(ResultSet dataRow, int rowNum) throws SQLException {
                    Endpoint endpointRow = new Endpoint();
                    endpointRow.setAutoCommit(dataRow.getBoolean("IsAutoCommitEnable"));
                    endpointRow.setAutoCommitInterval(dataRow.getInt("AutoCommitInterval"));
                    endpointRow.setAutoOffsetReset(dataRow.getString("AutoOffsetReset"));
                    endpointRow.setBatchCommitSize(dataRow.getInt("BatchCommitSize"));
                    endpointRow.setBootstrapServers(dataRow.getString("BootstrapServer"));
                    endpointRow.setGroupId(dataRow.getString("ConsumerGroupId"));
                    endpointRow.setMaxMessageSize(dataRow.getInt("MaxFetchMessage"));
                    endpointRow.setConusmers(dataRow.getInt("NoOfConsumer"));
                    endpointRow.setOffsetStorage(dataRow.getString("OffsetStorage"));
                    endpointRow.setPartitionStrategy(dataRow.getString("PartitionStrategy"));
                    endpointRow.setPollSessionTimeout(dataRow.getInt("SessionTimeout"));
                    // Each configuration row carries one topic, wrapped in a one-element immutable
                    // list; the partition query below reads element 0 of it.
                    endpointRow.setTopics(Collections.singletonList(dataRow.getString("TopicName")));
                    endpointRow.setPartitions(dataRow.getInt("TopicPartition"));

                    endpointRow.setMaxPartitionFetchBytes(dataRow.getInt("MaxPartitionFetchBytes"));
                    endpointRow.setZookeeperConnect(dataRow.getString("ZooKeeperConnect"));
                    endpointRow.setExecutorThreads(dataRow.getInt("ExecutorThreads"));
                    endpointRow.setCriticalRetry(dataRow.getInt("CriticalRetry"));
                    endpointRow.setThreadSleepTime(dataRow.getLong("ThreadSleepTime"));
                    return endpointRow;
                }
            }, code);
            // The partition query runs only when a topic was mapped; it is keyed by that first
            // topic name, not by the configuration code.
            if (endpoint != null && CollectionUtils.isNotEmpty(endpoint.getTopics())) {
                SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(QueryConstants.GET_PARTITION_THREADS_QRY, endpoint
                        .getTopics().get(0));

                String topicName;
                int partitionKey;
                int noOfThreads;
                // Maps partition number to executor thread count. Rows (T,0,2) and (T,1,4) give
                // {0=2, 1=4}; if a partition appears twice, the later row's count replaces the
                // earlier one.
                Map<Integer, Integer> partitionThreadMap = new HashMap<>(0);
                while (rowSet.next()) {
                    topicName = rowSet.getString("TopicName");
                    partitionKey = rowSet.getInt("TopicPartition");
                    noOfThreads = rowSet.getInt("ExecutorThreads");
                    // A row counts only with a non-blank topic, a partition of 0 or more and at
                    // least one thread; any other row is logged and left out of the map instead of
                    // stopping the loop.
                    if (StringUtils.isNotBlank(topicName) && partitionKey >= 0 && noOfThreads >= 1) {
                        partitionThreadMap.put(partitionKey, noOfThreads);
                    } else {
                        LOGGER.error("ERROR: Invalid configuration for topic [{}] under [PAT.Partition_Configuration] table",
                                endpoint.getTopics().get(0));
                    }
                }
                // When no row passed the check, setPartitionThreads is not called at all, so the
                // endpoint keeps whatever partition-thread value it was created with.
                if (MapUtils.isNotEmpty(partitionThreadMap)) {
                    endpoint.setPartitionThreads(partitionThreadMap);
                }
            }
        } catch (DataAccessException e) {
            LOGGER.error("FAILURE: ConsumerConfiguration could not be fetched!", e);
        }
        return endpoint;
    }

    /* (non-Javadoc)
     * @see
     * com.altedor.ptf.common.config.dao.ConfigDAO#findGeneralConfigByCode
     * (java.lang.String)
     */
    @Override
    public ServiceConfiguration findGeneralConfigByCode(String code) throws Exception {
        LOGGER.info("Going to fetch ServiceConfiguration from database against Instance {{}}", code);
        ServiceConfiguration serviceConfiguration = null;
        try {
            serviceConfiguration = getJdbcTemplate()
                    .queryForObject("SELECT Code,URL,HOST,PORT,UserName,Password,PARAMETERS,SERVICEPORT,DESTINATION_FOLDER,MAX_FILE_SIZE_KB,LARGE_SIZE_FILE_PATH"
                            + " FROM [PAT].[Service_Configuration] WHERE Code = ?", new RowMapper<ServiceConfiguration>() {
                                @Override
                                public ServiceConfiguration mapRow(ResultSet dataRow, int rowNum) throws SQLException {
                                    ServiceConfiguration serviceConfigurationRow = new ServiceConfiguration();
                                    serviceConfigurationRow.setCode(dataRow.getString("CODE"));
                                    serviceConfigurationRow.setUrl(dataRow.getString("URL"));
                                    serviceConfigurationRow.setDestFolder(dataRow.getString("DESTINATION_FOLDER"));
                                    serviceConfigurationRow.setHost(dataRow.getString("HOST"));
                                    serviceConfigurationRow.setPort(dataRow.getString("PORT"));
                                    serviceConfigurationRow.setUserName(dataRow.getString("USERNAME"));
                                    serviceConfigurationRow.setPassword(dataRow.getString("PASSWORD"));
                                    serviceConfigurationRow.setParameters(dataRow.getString("PARAMETERS"));
                                    serviceConfigurationRow.setServicePort(dataRow.getInt("SERVICEPORT"));
                                    // The size column is read as a long; SQL NULL gives 0.
                                    serviceConfigurationRow.setMaxFileSize(dataRow.getLong("MAX_FILE_SIZE_KB"));
                                    serviceConfigurationRow.setLargeSizeFilePath(dataRow.getString("LARGE_SIZE_FILE_PATH"));
                                    return serviceConfigurationRow;
                                }
                            }, code);
            LOGGER.info("SUCCESS: ServiceConfiguration fetched!");
        } catch (DataAccessException e) {
            e.printStackTrace();
            throw new PTFException("Instance Name is Empty or Invalid", e);
        }
        return serviceConfiguration;
    }

    /**
     * Loads every service row into a map keyed by CODE; a repeated code overwrites the earlier
     * entry. On a database failure the map built so far is returned, possibly empty, never null.
     */
    @Override
    public Map<String, ServiceConfiguration> getAllGeneralConfigs() {
        LOGGER.info("Going to load ServiceConfiguration from database...");
        Map<String, ServiceConfiguration> serviceConfigsMap = new HashMap<>();
        try {
            // The query has no WHERE clause and does not select MAX_FILE_SIZE_KB or
            // LARGE_SIZE_FILE_PATH, so entries from this map never have those two fields set,
            // unlike the single-code lookup above.
            SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("SELECT CODE,URL,HOST,PORT,USERNAME,PASSWORD,PARAMETERS,SERVICEPORT,DESTINATION_FOLDER "
                    + "FROM [PAT].[Service_Configuration] ");
            String code;
            ServiceConfiguration serviceConfigRow;

            while (rowSet.next()) {
                serviceConfigRow = new ServiceConfiguration();
                code = rowSet.getString("CODE");
                serviceConfigRow.setCode(code);
                serviceConfigRow.setUrl(rowSet.getString("URL"));
                serviceConfigRow.setDestFolder(rowSet.getString("DESTINATION_FOLDER"));
                serviceConfigRow.setHost(rowSet.getString("HOST"));
                serviceConfigRow.setPort(rowSet.getString("PORT"));
                serviceConfigRow.setUserName(rowSet.getString("USERNAME"));
                serviceConfigRow.setPassword(rowSet.getString("PASSWORD"));
                serviceConfigRow.setParameters(rowSet.getString("PARAMETERS"));
                serviceConfigRow.setServicePort(rowSet.getInt("SERVICEPORT"));
                serviceConfigsMap.put(code, serviceConfigRow);
            }

            LOGGER.info("SUCCESS: ServiceConfiguration fetched!");
        } catch (DataAccessException e) {
            LOGGER.error("FAILURE: ServiceConfiguration could not be loaded!", e);
        }
        return serviceConfigsMap;
    }

    @Override
    public Map<String, FeedConfiguration> getFeedConfigurationByEnterpriseId(String enterpriseId) {
        LOGGER.info("Going to fetch Feed Configuration By Enterprise  from database...");
        return null;
    }

    /**
     * Builds a lookup map of feed configurations whose key shape depends on the input type; the
     * same FeedConfiguration instance can sit under several keys. A failure mid-way returns the
     * entries added before it.
     */
    @Override
    public Map<String, FeedConfiguration> getFeedConfigurations() throws Exception {
        LOGGER.info("Going to fetch Feed Configurations from database...");
        String enterpriseId;
        String practiceId;
        String servingPracticeId;
        int partition;
        String feedType;
        String inputType;
        Map<String, FeedConfiguration> feedConfiguration = new HashMap<>();
        FeedConfiguration config;
        try {
            SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(QueryConstants.getFeedConfigurations());
            // Guards against a null row set as well as ending the loop when rows run out.
            while (dataRow != null && dataRow.next()) {
                enterpriseId = dataRow.getString("ENTERPRISE_ID");
                practiceId = dataRow.getString("PRACTICE_ID");
                servingPracticeId = dataRow.getString("SERVING_PRACTICE_ID");
                partition = dataRow.getInt("PARTITION");
                feedType = dataRow.getString("FEED_TYPE");
                inputType = dataRow.getString("INPUT_TYPE");

                // Rows with a blank INPUT_TYPE are skipped entirely and produce no key.
                if (StringUtils.isNotBlank(inputType)) {
                    config = new FeedConfiguration(enterpriseId, practiceId, servingPracticeId, partition, feedType);
                    // Raw HL7 v2 feeds are keyed by feed type instead of input type
                    if (StringUtils.equalsIgnoreCase(FileFormat.RAWHL7V2.getValue(), inputType)
                            && StringUtils.isNotBlank(feedType)) {
                        // With enterprise E1, feed type ADT, practice P1 and serving practice S1,
                        // a raw HL7 v2 row is stored under E1ADTP1S1, E1ADTS1 and E1ADTP1; without
                        // a serving practice only E1ADTP1 is added.
                        if (StringUtils.isNotBlank(servingPracticeId)) {
                            feedConfiguration.put(enterpriseId + feedType + practiceId + servingPracticeId, config);
                            feedConfiguration.put(enterpriseId + feedType + servingPracticeId, config);
                        }
                        feedConfiguration.put(enterpriseId + feedType + practiceId, config);
                    } else {
                        // Other input types key on enterprise, practice and the lower-cased input
                        // type, so E1, P1 and input type CSV give E1P1csv. Keys are joined with no
                        // separator, and a null part concatenates as the text "null".
                        feedConfiguration.put(enterpriseId + practiceId + inputType.toLowerCase(), config);
                    }
                }
            }
        } catch (DataAccessException e) {
            LOGGER.error("FAILURE: Feed Configurations could not be fetched!", e);
        }
        return feedConfiguration;
    }

    /**
     * Maps each partition number to its PSS_DISABLED flag; a repeated partition keeps the last
     * row's value, and a NULL flag reads as false. A failure returns whatever was collected before
     * it.
     */
    @Override
    public Map<Integer, Boolean> getPSSPartitionConfig() {
        LOGGER.info("Going to fetch PSS Parition Configuration from database...");
        Map<Integer, Boolean> ppsConfiguration = new HashMap<>();
        try {
            SqlRowSet dataRow = getJdbcTemplate().queryForRowSet(QueryConstants.getPPSPartitionConfig());
            while (dataRow != null && dataRow.next()) {
                ppsConfiguration.put(dataRow.getInt("PARTITION"), dataRow.getBoolean("PSS_DISABLED"));
            }
        } catch (DataAccessException e) {
            LOGGER.error("FAILURE: PSS Parition Configuration could not be fetched!", e);
        }
        return ppsConfiguration;
    }

    /**
     * Reports true only when a connection is obtained and not closed; a null connection or an
     * SQLException gives false. Try-with-resources closes the connection right after the check, so
     * this never holds one open.
     */
    @Override
    public boolean isSqlDbAlive() {
        boolean flag = false;
        try (Connection con = getConnection()) {
            if (con != null && !con.isClosed()) {
                flag = true;
            }
        } catch (SQLException ex) {
            LOGGER.error(ex.getMessage());
        }

        return flag;
    }

    /**
     * Removes from the caller's list every name returned in the result's "name" column, and
     * returns that same list object, now holding only names the database did not report. The list
     * passed in must therefore be mutable, and its contents change even for the caller. Database
     * errors are not caught here and propagate to the caller.
     */
    @Override
    public List<String> getPlatformTableNotExist(List<String> tableNameList) throws Exception {
        LOGGER.info("Going to fetch Table Names from database...");
        SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("USP_GET_PLATFORM_TABLES_NAME");
        while (dataRow != null && dataRow.next()) {
            String tableName = dataRow.getString("name");
            // remove(Object) drops only the first occurrence, so a name listed twice by the caller
            // stays once unless the database returns it twice.
            if (tableNameList.contains(tableName)) {
                LOGGER.info("Enum table matched with DB table {{}} ", tableName);
                tableNameList.remove(tableName);
            }
        }
        if (!CollectionUtils.isEmpty(tableNameList)) {
            LOGGER.info("These tables does not exist into DB {}", tableNameList);
        }
        return tableNameList;
    }

    /**
     * Same in-place narrowing as the table check, applied to procedure names; the leftovers are
     * returned without being logged.
     */
    @Override
    public List<String> getPlatformSPNotExist(List<String> spNameList) throws Exception {
        LOGGER.info("Going to fetch SP Names from database...");
        SqlRowSet dataRow = getJdbcTemplate().queryForRowSet("USP_GET_SP_NAME_LIST");
        while (dataRow != null && dataRow.next()) {
            String spName = dataRow.getString("name");
            if (spNameList.contains(spName)) {
                spNameList.remove(spName);
            }
        }
        return spNameList;
    }

}
