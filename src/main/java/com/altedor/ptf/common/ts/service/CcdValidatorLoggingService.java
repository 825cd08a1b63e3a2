package com.altedor.ptf.common.ts.service;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Bean "ccdValidatorLoggingService", handed out by PTFUtilServiceImpl.getCcdValidatorLoggingService().
 */
@Lazy
@Service("ccdValidatorLoggingService")
public class CcdValidatorLoggingService {
}
