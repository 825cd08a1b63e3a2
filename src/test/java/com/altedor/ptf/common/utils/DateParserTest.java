package com.altedor.ptf.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.time.OffsetDateTime;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateParserTest {

	private static Date local(int year, int month, int day, int hour, int minute, int second) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, day, hour, minute, second);
		return calendar.getTime();
	}

	@Test
	public void readsTheInputForms() throws ParseException {
		Date day = local(2020, 1, 15, 0, 0, 0);
		for (String text : new String[] { "20200115", "01152020", "01/15/2020", "1/15/2020", "01-15-2020", "2020-01-15" }) {
			assertEquals(text, day, DateParser.getDate(text));
		}
		assertEquals(local(2020, 10, 20, 16, 20, 47), DateParser.getDate("20201020162047"));
		assertEquals(local(2020, 10, 20, 16, 20, 0), DateParser.getDate("202010201620"));
		assertEquals(local(2019, 1, 1, 0, 0, 0), DateParser.getDate("2019"));
		assertEquals(local(2021, 3, 7, 21, 5, 0), DateParser.getDate("03/07/2021 09:05PM"));
		assertEquals(local(2021, 3, 7, 14, 5, 9), DateParser.getDate("03/07/2021 14:05:09"));
		assertEquals(local(2021, 3, 7, 14, 5, 9).getTime() + 100, DateParser.getDate("2021-03-07 14:05:09.1").getTime());
		assertEquals(Date.from(OffsetDateTime.parse("2020-10-20T16:20:47-05:00").toInstant()),
				DateParser.getDate("20201020162047-0500"));
		assertNull(DateParser.getDate(" "));
	}

	@Test
	public void rejectsWhatIsNoDate() {
		for (String text : new String[] { "02/30/2020", "13/01/2020", "20201340", "2020011", "abc", "1/15/20" }) {
			try {
				DateParser.getDate(text);
				fail(text);
			} catch (ParseException expected) {
				// no date
			}
		}
	}

	@Test
	public void datesOfBirthAreDaysNotInTheFuture() throws ParseException {
		assertEquals(local(1980, 1, 15, 0, 0, 0), DateParser.getValidDateOfBirth("01151980"));
		assertTrue(DateParser.isDOBParseable("1980-01-15"));
		assertFalse(DateParser.isDOBParseable("01/15/1980 10:00:00"));
		assertFalse(DateParser.isDOBParseable("2020"));
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		assertFalse(DateParser.isDOBParseable(DateParser.formatDateyyyyMMdd(tomorrow.getTime())));
	}

	@Test
	public void writesAndDropsTheEmptyDate() throws ParseException {
		Date date = local(2021, 3, 7, 14, 5, 9);
		assertEquals("03/07/2021 14:05:09", DateParser.formatDate_MM_dd_yyyy_HHmmss(date));
		assertEquals("03072021", DateParser.formatDateMMddyyyy(date));
		assertEquals("20210307", DateParser.formatDateyyyyMMdd(date));
		assertNull(DateParser.formatDate_MM_dd_yyyy_HHmmss(null));
		assertEquals(date, DateParser.getDate(DateParser.formatDate_MM_dd_yyyy_HHmmss(date)));
		assertNull(DateParser.isDate1900_01_01(DateParser.getDate("1900-01-01 00:00:00")));
		assertEquals(date, DateParser.isDate1900_01_01(date));
	}
}
