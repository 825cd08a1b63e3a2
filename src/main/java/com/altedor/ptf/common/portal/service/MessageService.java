/*
 * Contract for fetching PTFMessageFeed entries for patients within one enterprise and practice.
 */
package com.altedor.ptf.common.portal.service;

import com.altedor.ptf.common.PTFMessageFeed;

import java.util.List;

public interface MessageService {

	List<PTFMessageFeed> getPatientInfo(String enterpriseId, String practiceId, String patientIds) throws Exception;
}
