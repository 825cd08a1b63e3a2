package com.brasania.cm.dao.bean;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class PatientsInfoSchedulerBeanTest {

	private static PatientsInfoSchedulerBean row(String scheduleId, String patientKey, String practiceStateName) {
		PatientsInfoSchedulerBean bean = new PatientsInfoSchedulerBean();
		bean.setScheduleId(scheduleId);
		bean.setStatusId(scheduleId);
		bean.setCreateDate(new Date(Long.parseLong(scheduleId)));
		bean.setRequestSource("source" + scheduleId);
		bean.setPpId("pp" + patientKey);
		bean.setPatientKey(patientKey);
		bean.setMrn("mrn" + patientKey);
		bean.setPracticeId("P1");
		bean.setPracticeTypeId("5");
		bean.setPracticeStateName(practiceStateName);
		bean.setEnterpriseId("E1");
		return bean;
	}

	/** The dedupe of PatientDAO.getPatientsInfoForScheduler: reversed rows into a set, the rejected ones are suspended. */
	@Test
	public void schedulerKeepsLatestRowPerPatientAndPractice() {
		List<PatientsInfoSchedulerBean> rows = new ArrayList<>(Arrays.asList(row("1", "10", "MI"), row("2", "11", "MI"),
				row("3", "10", "MI"), row("4", "10", "OH"), row("5", "11", "MI")));
		Collections.reverse(rows);
		Set<PatientsInfoSchedulerBean> kept = new HashSet<>();
		List<String> suspended = new ArrayList<>();
		for (PatientsInfoSchedulerBean schedule : rows) {
			if (!kept.add(schedule)) {
				suspended.add(schedule.getScheduleId());
			}
		}
		assertEquals(Arrays.asList("2", "1"), suspended);
		Set<String> keptIds = new HashSet<>();
		kept.forEach(schedule -> keptIds.add(schedule.getScheduleId()));
		assertEquals(new HashSet<>(Arrays.asList("3", "4", "5")), keptIds);
	}
}
