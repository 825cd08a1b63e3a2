package com.altedor.ptf.common.ts.service;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Bean "hl7DischargeCaseCMService", handed out by PTFUtilServiceImpl.getHL7DischargePatientCMService().
 */
@Lazy
@Service("hl7DischargeCaseCMService")
public class HL7DischargeCaseCMService {
}
