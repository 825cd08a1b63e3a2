package com.altedor.ptf.common.utils;

import static org.junit.Assert.assertEquals;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class CommonSectionParserUtilTest {

	private static Date at(int day, int hour, int minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(2021, Calendar.MARCH, day, hour, minute);
		return calendar.getTime();
	}

	@Test
	public void theLowTimeIsTheHighTimeLessTheWidthInItsUnit() throws ParseException {
		Date high = at(10, 12, 0);
		assertEquals(at(10, 11, 30), CommonSectionParserUtil.calculateLowTime(30, "min", high));
		assertEquals(at(10, 11, 30), CommonSectionParserUtil.calculateLowTime(30, "Minutes", high));
		assertEquals(at(10, 9, 0), CommonSectionParserUtil.calculateLowTime(3, "hr", high));
		assertEquals(at(3, 12, 0), CommonSectionParserUtil.calculateLowTime(1, "wk", high));
		assertEquals(at(8, 12, 0), CommonSectionParserUtil.calculateLowTime(2, "d", high));
	}

	@Test(expected = ParseException.class)
	public void anUnknownUnitIsRejected() throws ParseException {
		CommonSectionParserUtil.calculateLowTime(2, "fortnight", new Date());
	}
}
