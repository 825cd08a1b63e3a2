package com.altedor.ptf.common.ts.service;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Bean "patientAttributedService", handed out by PTFUtilServiceImpl.getPatientAttributedService().
 */
@Lazy
@Service("patientAttributedService")
public class PatientAttributedService {
}
