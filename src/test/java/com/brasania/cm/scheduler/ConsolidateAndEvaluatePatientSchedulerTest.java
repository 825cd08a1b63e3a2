package com.brasania.cm.scheduler;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.brasania.cm.service.PatientBL;

public class ConsolidateAndEvaluatePatientSchedulerTest {

	/** A firing while a run is in progress does nothing: a run would end by clearing the flag. */
	@Test
	public void firingIsSkippedWhileARunIsInProgress() throws Exception {
		boolean flag = PatientBL.jobInProgressFlag;
		// Marks a run as in progress; the finally block restores the old value for later tests in
		// the same JVM.
		PatientBL.jobInProgressFlag = true;
		try {
			new ConsolidateAndEvaluatePatientScheduler().executeInternal(null);
			// The flag is still set, so the skipped firing did not run and clear it.
			assertTrue(PatientBL.jobInProgressFlag);
		} finally {
			PatientBL.jobInProgressFlag = flag;
		}
	}
}
