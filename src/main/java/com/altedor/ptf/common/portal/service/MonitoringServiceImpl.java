/*
 * Checks the health of active consumers and reports on it. pingToMonitoringService reads the
 * active consumers, the last email logs and a ping time from MonitoringServicesDao. It then checks
 * each consumer over JMX and builds two lists: status records saved back through the DAO, and
 * display rows with counters that are serialised to JSON. The other two methods hand data straight
 * from the DAO.
 */
package com.altedor.ptf.common.portal.service;

import com.google.gson.Gson;
import com.altedor.ptf.common.portal.dao.MonitoringServicesDao;
import com.altedor.ptf.common.portal.entity.ConsumerConfiguration;
import com.altedor.ptf.common.portal.entity.MonitoringLog;
import com.altedor.ptf.common.portal.entity.MonitoringLogDetails;
import com.altedor.ptf.common.portal.utils.PTFJMXUtil;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("monitoringService")
public class MonitoringServiceImpl implements MonitoringService {

	@Autowired
	MonitoringServicesDao monitoringServicesDao;

	@Override
	public String getMonitoringServiceLogs() throws Exception {
		Gson gson = new Gson();
		return gson.toJson(monitoringServicesDao.getMonitoringServiceLogs());
	}

	@Override
	public String pingToMonitoringService() throws Exception {
		Gson gson = new Gson();
		// The ping works only on consumers the DAO reports as active, and the counts below cover
		// just those.
		List<ConsumerConfiguration> consumers = monitoringServicesDao.getActiveConsumerConfigList();
		List<MonitoringLogDetails> lastEmailsSentList = monitoringServicesDao.getLastEmailSentLogList();

		List<MonitoringLogDetails> finalLogs = new ArrayList<>();
		MonitoringLog monitoringLog = new MonitoringLog();

		int sentEmails = 0;
		int notSentEmails = 0;
		int upServices = 0;
		int downServices = 0;
		// One timestamp from the DAO is used for every consumer in this run, both as the formatted
		// row time and as the saved ping time.
		Date date = monitoringServicesDao.getPingLogTime();

		for (ConsumerConfiguration consumer : consumers) {
			boolean status = false;
			String serviceStatus = null;
			status = PTFJMXUtil.checkConsumerStatus(consumer.getHost(), consumer.getJmxPort());
			// This record holds the raw boolean status and is the one saved to the database. The
			// logDetail row below is only for the JSON response.
			MonitoringLogDetails currentLog = new MonitoringLogDetails(consumer.getCode(), consumer.getName(),
					consumer.getHost(), consumer.getJmxPort(), status);
			finalLogs.add(currentLog);
			if (status) {
				upServices += 1;
				serviceStatus = "Up";

			} else {
				downServices += 1;
				serviceStatus = "Down";
			}

			// The pattern gives month/day/year with a 24-hour clock, for example 14:05:09 rather
			// than 2:05:09 PM.
			DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			String strCurrentDate = dateFormat.format(date);

			MonitoringLogDetails logDetail = new MonitoringLogDetails(consumer.getCode(), consumer.getName(),
					consumer.getHost(), consumer.getJmxPort(), strCurrentDate, serviceStatus, String.valueOf(false));

			// Matches on service name and takes any match, so if several email logs share a name,
			// which one is used is not fixed.
			MonitoringLogDetails lastEmailLog = lastEmailsSentList.stream()
					.filter(emailLogDetail -> logDetail.getServiceName().equals(emailLogDetail.getServiceName()))
					.findAny().orElse(null);

			if (lastEmailLog != null) {
				logDetail.setLastEmailTime(lastEmailLog.getLogTime());
				// Only "1" counts as sent and only "0" as not sent. Any other status leaves both
				// email counters unchanged and the row's email status as built.
				if (StringUtils.equalsIgnoreCase(lastEmailLog.getEmailStatus(), "1")) {
					sentEmails += 1;
					logDetail.setEmailStatus("Sent");
				} else if (StringUtils.equalsIgnoreCase(lastEmailLog.getEmailStatus(), "0")) {
					notSentEmails += 1;
					logDetail.setEmailStatus("Not Sent");
				}
			} else {
				logDetail.setLastEmailTime("");
				notSentEmails += 1;
				logDetail.setEmailStatus("Not Sent");
			}
			monitoringLog.getLogDetails().add(logDetail);
		}

		// Saving is skipped when there were no active consumers, so an empty batch never reaches
		// the DAO.
		if (finalLogs.size() > 0) {
			finalLogs.forEach(log -> log.setPingLogTime(date));
			monitoringServicesDao.saveConsumerLog(finalLogs);
		}

		monitoringLog.setSentEmails(sentEmails);
		monitoringLog.setNotSentEmails(notSentEmails);
		monitoringLog.setUpServices(upServices);
		monitoringLog.setDownServices(downServices);
		// Every consumer adds to exactly one of up or down, so the total equals the number of
		// consumers checked. For example, 3 up and 2 down gives 5.
		monitoringLog.setTotalServices(downServices + upServices);

		return gson.toJson(monitoringLog);
	}

	@Override
	public List<ConsumerConfiguration> getActiveConsumerConfig() throws Exception {
		return monitoringServicesDao.getActiveConsumerConfigList();
	}

}
