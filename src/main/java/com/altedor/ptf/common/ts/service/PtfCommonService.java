package com.altedor.ptf.common.ts.service;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Bean "ptfCommonService", handed out by PTFUtilServiceImpl.getPtfCommonService().
 */
@Lazy
@Service("ptfCommonService")
public class PtfCommonService {
}
