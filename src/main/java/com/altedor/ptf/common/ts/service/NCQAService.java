package com.altedor.ptf.common.ts.service;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Bean "ncqaService", handed out by PTFUtilServiceImpl.getNCQAService().
 */
@Lazy
@Service("ncqaService")
public class NCQAService {
}
