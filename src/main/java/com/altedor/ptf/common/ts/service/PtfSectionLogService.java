package com.altedor.ptf.common.ts.service;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Bean "ptfSectionLogService", handed out by PTFUtilServiceImpl.getPtfSectionLogService().
 */
@Lazy
@Service("ptfSectionLogService")
public class PtfSectionLogService {
}
