package com.altedor.ptf.common.config.dao;

import com.altedor.ptf.common.kafka.Endpoint;
import com.altedor.ptf.common.ts.entity.FeedConfiguration;
import com.altedor.ptf.common.ts.entity.ServiceConfiguration;

import java.util.List;
import java.util.Map;

/**
 * interface to retrieve configuration information from SQL db
 *
 */
public interface ConfigDAO {

    /**
     * get connection configuration for Kafka producer from SQL db.
     *
     * @param producerCode the code from SQL table kafka producer code column
     * @return the Endpoint for producer
     * @throws Exception that will be thrown
     */
    public Endpoint findProducerConfigByCode(String producerCode) throws Exception;

    /**
     * get connection configuration for Kafka consumer from SQL db.
     *
     * @param consumerCode the code from SQL table kafka consumer code column
     * @return the Endpoint for consumer
     * @throws Exception that will be thrown
     */
    public Endpoint findConsumerConfigByCode(String consumerCode) throws Exception;

    /**
     * get generic service configuration from Sql db.
     *
     * @param serviceCode the code for the generic service
     * @return the ServiceConfiguration for this generic service
     * @throws Exception that will be thrown
     */
    public ServiceConfiguration findGeneralConfigByCode(String serviceCode) throws Exception;

    /**
     * get generic service configuration from SQL db
     *
     * @return the service configuration.
     * @throws Exception that will be thrown.
     */
    public Map<String, ServiceConfiguration> getAllGeneralConfigs() throws Exception;

    /**
     * get enterprise feed configuration from SQL db
     *
     * @param enterpriseId the enterprise id
     * @return feed configuration
     * @throws Exception that will be thrown.
     */
    public Map<String, FeedConfiguration> getFeedConfigurationByEnterpriseId(String enterpriseId) throws Exception;

    /**
     * Returns feed configurations for all enterprises, keyed by a string.
     */
    public Map<String, FeedConfiguration> getFeedConfigurations() throws Exception;

    /**
     * Maps a partition number to a boolean flag; unlike the other lookups it declares no checked
     * exception.
     */
    public Map<Integer, Boolean> getPSSPartitionConfig();

    /**
     * Lets callers check database reachability before running other queries.
     */
    public boolean isSqlDbAlive();

    /**
     * Returns the names from the given list whose tables are absent; an empty result means all
     * exist.
     */
    public List<String> getPlatformTableNotExist(List<String> tableNameList) throws Exception;

    /**
     * Returns the names from the given list whose stored procedures are absent; an empty result
     * means all exist.
     */
    public List<String> getPlatformSPNotExist(List<String> spNameList) throws Exception;


}
