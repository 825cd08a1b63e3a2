package com.altedor.ptf.common.ts.service;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Bean "consumerStateService", handed out by PTFUtilServiceImpl.getConsumerStateService().
 */
@Lazy
@Service("consumerStateService")
public class ConsumerStateService {
}
