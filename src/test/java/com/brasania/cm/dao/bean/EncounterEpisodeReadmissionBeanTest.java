package com.brasania.cm.dao.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class EncounterEpisodeReadmissionBeanTest {

	private static EncounterEpisodeReadmissionBean bean(long encounterId, String code, Date anchor, boolean days30) {
		EncounterEpisodeReadmissionBean bean = new EncounterEpisodeReadmissionBean();
		bean.setEncounterId(encounterId);
		bean.setEncounterCode(code);
		bean.setAnchorAdmitDate(anchor);
		bean.setDays30ReAdmission(days30);
		return bean;
	}

	@Test
	public void readmissionSetKeepsOneBeanPerEncounterCodeAndAnchorDate() {
		Date anchor = new Date(1_600_000_000_000L);
		Set<EncounterEpisodeReadmissionBean> set = new HashSet<>();
		set.add(bean(7L, "IP", anchor, true));
		set.add(bean(7L, "IP", new Date(anchor.getTime()), false));
		set.add(bean(7L, null, null, false));
		set.add(bean(7L, null, null, true));
		assertEquals(2, set.size());

		assertNotEquals(bean(7L, "IP", anchor, true), bean(8L, "IP", anchor, true));
		assertNotEquals(bean(7L, "IP", anchor, true), bean(7L, "OP", anchor, true));
		assertNotEquals(bean(7L, "IP", anchor, true), bean(7L, "IP", null, true));
	}
}
