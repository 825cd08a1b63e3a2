package com.altedor.ptf.common.ts.service;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Bean "ptfQuarantineItemsService", handed out by PTFUtilServiceImpl.getQuarantineItemsService().
 */
@Lazy
@Service("ptfQuarantineItemsService")
public class PtfQuarantineItemsService {
}
