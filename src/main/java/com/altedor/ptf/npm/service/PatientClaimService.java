package com.altedor.ptf.npm.service;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Bean "patientClaimService", handed out by PTFUtilServiceImpl.getPatientClaimService().
 */
@Lazy
@Service("patientClaimService")
public class PatientClaimService {
}
