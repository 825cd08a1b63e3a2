/*
 * Quartz job that starts one patient processing pass through PatientBL with isServiceStart 0, but
 * only when PatientBL's shared in-progress flag is false.
 */
package com.brasania.cm.scheduler;

import com.brasania.cm.service.PatientBL;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.quartz.QuartzJobBean;

/**
 * Quartz will not start this job again while an earlier execution of it is still running.
 */
@DisallowConcurrentExecution
public class ConsolidateAndEvaluatePatientScheduler extends QuartzJobBean {

    private static final Logger _logger = LoggerFactory.getLogger(ConsolidateAndEvaluatePatientScheduler.class);

    @Override
    protected void executeInternal(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        // Skip this run while the startup job is still processing
        if (PatientBL.jobInProgressFlag == false) {
            System.out.println("Job started @ " + new Date());
            _logger.info("Job started @ " + new Date());
            // PatientBL's field initializers read its static appContext, so PatientBL.main must
            // have created the context before this runs.
            PatientBL patientBL = new PatientBL();
            try {
                // Passes 0 where the startup path in PatientBL.main passes 1.
                patientBL.getPatientsInfoForScheduler(0);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

}
