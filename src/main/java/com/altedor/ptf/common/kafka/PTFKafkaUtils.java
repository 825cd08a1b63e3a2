/*
 * Checks whether any Kafka broker is up by looking for broker registrations in ZooKeeper. Class
 * loading reads the TRANS consumer endpoint once and opens one shared ZooKeeper client from it. A
 * shutdown hook closes that shared client when the JVM exits. The no-argument check reuses the
 * shared client. The endpoint overload opens and closes its own client on each call, falling back
 * to the TRANS endpoint when the given one has no ZooKeeper address.
 */
package com.altedor.ptf.common.kafka;

import com.altedor.ptf.common.enums.ConsumerType;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import java.util.List;

import kafka.utils.ZkUtils;

import org.I0Itec.zkclient.ZkClient;
import org.I0Itec.zkclient.serialize.SerializableSerializer;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PTFKafkaUtils {

    private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();

    private static Logger logger = LoggerFactory.getLogger(PTFKafkaUtils.class);

    /**
     * Default TRANS endpoint, loaded once in the static block. The endpoint overload's parameter
     * shadows it and never reads it.
     */
    private static Endpoint endpoint = null;
    /**
     * Shared client for the no-argument check. It stays null when the endpoint is missing, has an
     * empty ZooKeeper address, or setup throws, and the check then returns false.
     */
    private static ZkClient zkClient = null;

    static {
        // Set before any ZkClient is built so the ZooKeeper client does not attempt SASL
        // authentication.
        System.setProperty("zookeeper.sasl.client", "false");
        try {
            logger.info("Going to fetch default Consumer Type i.e. {TRANS} for pinging kafka");
            endpoint = ptfUtilService.getConfigService().getConsumerConfig(ConsumerType.TRANS.getValue());
            if (endpoint != null && !StringUtils.isEmpty(endpoint.getZookeeperConnect())) {
                // Session and connection timeouts are 10000 ms, values go through Java
                // serialization, and operations retry for up to 10000 ms.
                zkClient = new ZkClient(endpoint.getZookeeperConnect(), 10000, 10000, new SerializableSerializer(), 10000L);
            } else {
                logger.error("Endpoint for default consumer type is not valid or null");
            }
        } catch (Exception e) {
            // A failure here is only logged, so the class still loads with zkClient left null.
            e.printStackTrace();
            logger.error("ERROR:",e);
        }
        // Closes only the shared static client. Clients created by isBrokerRunning(Endpoint) are
        // closed inside that method.
        Runtime.getRuntime().addShutdownHook(new Thread(){
            @Override
            public void run() {
                try {
                    if(zkClient !=  null) {
                        zkClient.close();
                        logger.info("Zookeeper Connection closed");
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    logger.error("Error:", e);
                }
            }
        });
    }

    /**
     * ping Zookeeper to check Availability of Broker(Kafka).
     *
     * @return true if available otherwise false
     */
    public static boolean isBrokerRunning() {
        logger.info("Going to PING Kafka server ....");
        boolean flag = false;
        try {
            // Kafka brokers register as children of the broker ids path. If the path does not
            // exist, the method returns false without logging anything.
            if (zkClient != null && zkClient.exists(ZkUtils.BrokerIdsPath())) {
                List<String> brokers = zkClient.getChildren(ZkUtils.BrokerIdsPath());
            	// The path can exist with no children, which means no broker is currently
            	// registered.
            	if(CollectionUtils.isNotEmpty(brokers)) {
            		logger.info("Following Broker(s) {} is/are available on Zookeeper.", brokers);
            		flag = true;
            	} else {
            		logger.error("ERROR:No Broker is available on Zookeeper.");
            	}   
            }
        } catch (Exception e) {
            // ZooKeeper errors are logged and reported as false rather than thrown to the caller.
            e.printStackTrace();
            logger.error("ERROR:",e);
        }
        return flag;
    }

    /**
     * ping Zookeeper to check Availability of Broker(Kafka).
     *
     * @param endpoint endpoint to ping; the default consumer endpoint is used when it is missing
     * @return true if available otherwise false
     */
    public static boolean isBrokerRunning(Endpoint endpoint) {
        logger.info("Going to PING Kafka server ....");
        boolean flag = false;
        try {
            // A null endpoint or a blank ZooKeeper address both trigger the fallback to the TRANS
            // consumer config.
            if (endpoint == null || StringUtils.isEmpty(endpoint.getZookeeperConnect())) {
                logger.info("Going to fetch default Consumer Type i.e. {TRANS} for pinging kafka");
                endpoint = ptfUtilService.getConfigService().getConsumerConfig(ConsumerType.TRANS.getValue());
                if (endpoint == null || StringUtils.isEmpty(endpoint.getZookeeperConnect())) {
                    logger.error("Endpoint for default consumer type is not valid or null");
                    return false;
                }
            }
            // A new client per call, built with a 10000 ms connection timeout and separate from
            // the shared static one.
            ZkClient zkClient = new ZkClient(endpoint.getZookeeperConnect(), 10000);
            if (zkClient != null) {
                int brokersCount = zkClient.countChildren(ZkUtils.BrokerIdsPath());
                if(brokersCount > 0) {
                    // The child list is read a second time only so the log line can show the
                    // broker ids.
                    logger.info("Following Broker(s) {} is/are available on Zookeeper.", zkClient.getChildren(ZkUtils.BrokerIdsPath()));
                    flag = true;
                } else {
                    logger.error("ERROR:No Broker is available on Zookeeper.");
                }
                // Closing the client here keeps a connection from staying open after each
                // successful check.
                zkClient.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("ERROR:",e);
        }
        return flag;
    }

    public static void main(String[] args) {
    }

}
