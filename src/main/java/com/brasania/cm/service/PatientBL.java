/*
 * Runs one pass of patient processing. It reads the scheduler records for the configured client id
 * through PatientDAO, builds one PatientTask per record, submits each to the shared thread pool,
 * and then waits on the futures in submission order. main creates the Spring context, sets the
 * shared in-progress flag, and runs the startup pass with 1. The Quartz job runs later passes with
 * 0, and only while the flag is false. Every instance needs the static appContext already set,
 * because the field initializers read beans from it.
 */
package com.brasania.cm.service;

import com.brasania.cm.dao.PatientDAO;
import com.brasania.cm.dao.bean.PatientsInfoSchedulerBean;
import com.brasania.cm.util.CMUtil;
import com.altedor.ptf.common.ts.input.PlatCCDAParser_2_1;
import com.altedor.ptf.common.ts.output.PlatCCDGenerator_2_1;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.task.TaskRejectedException;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.util.CollectionUtils;

public class PatientBL {


	private static final Logger logger = LoggerFactory.getLogger(PatientBL.class);	

	/**
	 * Shared with the Quartz job. Only main sets it to true, and every pass that ends by an
	 * Exception or by returning sets it back to false.
	 */
	public static boolean jobInProgressFlag = false;

	static ApplicationContext appContext = null;
	/**
	 * Static and shared. PatientPESSummaryService uses platformParser to turn parsed CDA documents
	 * into Patient objects.
	 */
	public static PlatCCDAParser_2_1 platformParser = new PlatCCDAParser_2_1();
	public static PlatCCDGenerator_2_1 platformGenerator = new PlatCCDGenerator_2_1();
	PatientDAO patientDAO  = (PatientDAO)appContext.getBean("cmPatientDao");
	ThreadPoolTaskExecutor taskExecutor = (ThreadPoolTaskExecutor)appContext.getBean("taskExecutor");


	public void getPatientsInfoForScheduler(int isServiceStart) {

		try {
			ArrayList<PatientsInfoSchedulerBean> patientsInfoSchedulerBeansList = patientDAO.getPatientsInfoForScheduler(isServiceStart, CMUtil.getPropertyValueFromPom("com.clientId"));
			// Holds the calling thread for 30,000 ms after the query and before any task is
			// submitted.
			Thread.sleep(30000);
			logger.info("*************Schedular called for ID : "+CMUtil.getPropertyValueFromPom("com.clientId")+" Size : "+patientsInfoSchedulerBeansList.size());
			if(!CollectionUtils.isEmpty(patientsInfoSchedulerBeansList)) {
				List<Future<String>> futureList = new ArrayList<>();
				for (PatientsInfoSchedulerBean patientsInfoSchedulerBean : patientsInfoSchedulerBeansList) {
					// Each record is passed as a constructor argument to the PatientTask bean
					// lookup.
					PatientTask patientTask = appContext.getBean(PatientTask.class,patientsInfoSchedulerBean);
					// If the pool rejects a task, the exception leaves this loop for the outer
					// catch. Tasks already submitted keep running, but no one waits on them.
					Future<String> result = taskExecutor.submit(patientTask);
					futureList.add(result);
				}
				// Wait for all submitted tasks to complete, logging any failures
				for (Future<String> future : futureList) {
					try {
						// get() blocks with no timeout, so the pass, and the flag reset, waits for
						// each task in turn. A failure in one task is logged and the loop moves on
						// to the next future.
						logger.info("Thread Completion Response::" + future.get());
					}catch (InterruptedException | ExecutionException | TaskRejectedException e){
						e.printStackTrace();
						StringWriter stack = new StringWriter();
				        e.printStackTrace(new PrintWriter(stack));
						logger.error("Exception Trace: ", e);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			StringWriter stack = new StringWriter();
	        e.printStackTrace(new PrintWriter(stack));
			logger.error("Exception Trace: ", e);
		}
		// Runs after success and after any caught Exception, so a failed pass still lets the
		// Quartz job run again.
		jobInProgressFlag = false;
		logger.info("In progress jobs finished");
	}

	public static void main(String[] args) {

		logger.info("Patient's Consolidation and Evaluation Scheduler Started @ " + new Date());
		// Must come before the PatientBL constructor below, because its field initializers read
		// this context.
		appContext = new ClassPathXmlApplicationContext("cmapplicationContext.xml");
		jobInProgressFlag = true;
		PatientBL patientBL = new PatientBL();
		System.out.println(CMCache.getRuleVariableEndDate("AMI_PARTICIPATION_END", null, null));
		try {
			// 1 marks the startup pass; the Quartz job passes 0.
			patientBL.getPatientsInfoForScheduler(1);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}
