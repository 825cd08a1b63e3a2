/*
 * Seeds one consumer row and three partition rows for its topic. It then checks that
 * getConsumerConfig maps the row's columns onto an Endpoint and that an unknown consumer code
 * gives null.
 */
package com.altedor.ptf.common.config.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.altedor.ptf.common.kafka.Endpoint;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;

import java.util.Collections;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** A Kafka consumer's settings, read by its code through getInstance(). */
public class ConfigServiceTest {

	@Test
	public void consumerConfigWithItsValidPartitionThreads() throws Exception {
		PTFUtilService ptf = PTFUtilServiceImpl.getInstance();
		JdbcTemplate db = ptf.getSeedDataService().getSeedDataDAO().getJdbcTemplate();
		db.update("INSERT INTO PAT.Consumer_Configuration (ConsumerCode, ConsumerGroupId, TopicName, BootstrapServer, "
				+ "OffsetStorage, NoOfConsumer, ZookeeperConnect) VALUES ('I11-C', 'group11', 'topic11', '127.0.0.1:9092', 'kafka', 2, '127.0.0.1:2181')");
		db.update("INSERT INTO PAT.Partition_Configuration VALUES ('topic11', 0, 3), ('topic11', 1, 0), ('topic11', -1, 2)");

		Endpoint endpoint = ptf.getConfigService().getConsumerConfig("I11-C");
		assertEquals("group11", endpoint.getGroupId());
		// The single TopicName column comes back as a one-element topic list.
		assertEquals(Collections.singletonList("topic11"), endpoint.getTopics());
		assertEquals("kafka", endpoint.getOffsetStorage());
		assertEquals(2, endpoint.getConusmers());
		assertEquals("127.0.0.1:2181", endpoint.getZookeeperConnect());
		// Of the rows (0, 3), (1, 0) and (-1, 2), only partition 0 with 3 threads survives.
		// Entries with zero threads or a negative partition are therefore dropped.
		assertEquals(Collections.singletonMap(0, 3), endpoint.getPartitionThreads());
		assertNull(ptf.getConfigService().getConsumerConfig("I11-none"));
	}
}
