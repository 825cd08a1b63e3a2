package com.altedor.ptf.common.ts.service;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Bean "failedServiceFeedsService", handed out by PTFUtilServiceImpl.getFailedServiceFeedsService().
 */
@Lazy
@Service("failedServiceFeedsService")
public class FailedServiceFeedsService {
}
