package com.altedor.ptf.common.ts.service;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Bean "droolService", handed out by PTFUtilServiceImpl.getDroolService().
 */
@Lazy
@Service("droolService")
public class DroolService {
}
