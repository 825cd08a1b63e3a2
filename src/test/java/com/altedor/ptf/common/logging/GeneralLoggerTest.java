/*
 * Logs through the static GeneralLogger with no prior init, then reads the daily file back to see
 * which lines reached it. A nanoTime tag makes each run's lines unique, so text left in the same
 * file by earlier runs cannot satisfy or break the checks.
 */
package com.altedor.ptf.common.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.altedor.ptf.common.types.LogLevelType;
import com.altedor.ptf.common.utils.D1Constants;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/** Logging before init starts the default daily file; messages below the level (ptf.properties: ERROR) are dropped. */
public class GeneralLoggerTest {

	@Test
	public void logWritesAtOrAboveTheLevelToTheDailyFile() throws Exception {
		String run = "17-" + System.nanoTime();
		GeneralLogger.log(GeneralLogger.ERROR, run + "-error");
		GeneralLogger.log(GeneralLogger.INFO, run + "-dropped", "user17");
		GeneralLogger.setLevel(LogLevelType.INFO);
		GeneralLogger.log(GeneralLogger.INFO, run + "-info", "user17");
		assertEquals("INFO", GeneralLogger.getLevel());
		String file = new String(Files.readAllBytes(Paths.get(D1Constants.pathToLogs + "DiagnosisONE.log")), StandardCharsets.UTF_8);
		// The two-argument call is written with SYSTEM as its user.
		assertTrue(file.contains("[ERROR] DiagnosisONE - [SYSTEM] " + run + "-error"));
		assertTrue(file.contains("[user17] " + run + "-info"));
		assertFalse(file.contains(run + "-dropped"));
	}
}
