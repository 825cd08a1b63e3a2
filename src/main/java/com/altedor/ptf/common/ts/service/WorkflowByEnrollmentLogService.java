/*
 * Passes workflow-by-enrollment log writes and processed-file queries straight through to
 * WorkflowByEnrollmentLoggingDAO, adding no logic of its own.
 */
package com.altedor.ptf.common.ts.service;

import com.altedor.ptf.common.PTFMessageFeed;
import com.altedor.ptf.common.ts.dao.WorkflowByEnrollmentLoggingDAO;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service("workflowByEnrollmentLogService")
public class WorkflowByEnrollmentLogService {

    @Autowired
    private WorkflowByEnrollmentLoggingDAO workflowByEnrollmentLoggingDAO;

    /**
     * Arguments reach the DAO unchanged; the three flags record the enrollment and eligibility
     * outcome for this feed.
     */
    public void insertWorkflowByEnrollmentLog(PTFMessageFeed feed, boolean isCMEnrolled,
                                              boolean isQualityEnrolled, boolean isQualityNotEligible) {
        workflowByEnrollmentLoggingDAO.insertWorkflowByEnrollmentLog(feed, isCMEnrolled, isQualityEnrolled, isQualityNotEligible);
    }

    /**
     * The DAO receives the column name exactly as given.
     */
    public void updateWorkflowByEnrollmentLog(PTFMessageFeed feed, String columnName) {
        workflowByEnrollmentLoggingDAO.updateWorkflowByEnrollmentLog(feed, columnName);
    }

    /**
     * The date range is passed as strings, unparsed; their expected format is whatever the DAO's
     * query accepts.
     */
    public long getProcessedFileCount(String enterpriseId, String fromDate , String toDate) throws Exception{
        return workflowByEnrollmentLoggingDAO.getProcessedFileCount(enterpriseId, fromDate, toDate);
    }

    /**
     * Same arguments as getProcessedFileCount, but returns the individual log times instead of a
     * count.
     */
    public List<Date> getProcessedFileLogTime(String enterpriseId, String fromDate , String toDate) throws Exception{
        return workflowByEnrollmentLoggingDAO.getProcessedFileLogTime(enterpriseId, fromDate, toDate);
    }

}
