package com.altedor.ptf.common.kafka;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import kafka.utils.ZkUtils;

import org.I0Itec.zkclient.ZkClient;
import org.apache.zookeeper.server.ServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The broker check against a real ZooKeeper on 127.0.0.1, found through the TRANS consumer's row. */
public class PTFKafkaUtilsTest {

	private static ServerCnxnFactory factory;
	private static String connect;

	@BeforeClass
	public static void startZooKeeper() throws Exception {
		File dir = Files.createTempDirectory("zk17").toFile();
		// Port 0 lets the system pick a free port, which getLocalPort reads back to build the
		// connect string.
		factory = ServerCnxnFactory.createFactory(new InetSocketAddress("127.0.0.1", 0), 10);
		factory.startup(new ZooKeeperServer(dir, dir, 2000));
		connect = "127.0.0.1:" + factory.getLocalPort();
		// MERGE keyed on ConsumerCode inserts the TRANS row or overwrites it, so the no-argument
		// and null checks reach this server.
		PTFUtilServiceImpl.getInstance().getSeedDataService().getSeedDataDAO().getJdbcTemplate().update(
				"MERGE INTO PAT.Consumer_Configuration (ConsumerCode, ZookeeperConnect) KEY (ConsumerCode) VALUES (?, ?)",
				"TRANS", connect);
	}

	@AfterClass
	public static void stopZooKeeper() {
		factory.shutdown();
	}

	@Test
	public void brokerCountsOnlyOnceRegistered() {
		assertFalse(PTFKafkaUtils.isBrokerRunning());
		assertFalse(PTFKafkaUtils.isBrokerRunning(null));
		ZkClient kafka = new ZkClient(connect, 10000);
		try {
			kafka.createPersistent(ZkUtils.BrokerIdsPath(), true);
			assertFalse(PTFKafkaUtils.isBrokerRunning());
			// An ephemeral node lives only as long as this client's session, so closing the client
			// in finally removes the registration.
			kafka.createEphemeral(ZkUtils.BrokerIdsPath() + "/17");
			assertTrue(PTFKafkaUtils.isBrokerRunning());
			assertTrue(PTFKafkaUtils.isBrokerRunning(null));
			Endpoint endpoint = new Endpoint();
			endpoint.setZookeeperConnect(connect);
			assertTrue(PTFKafkaUtils.isBrokerRunning(endpoint));
		} finally {
			kafka.close();
		}
	}
}
