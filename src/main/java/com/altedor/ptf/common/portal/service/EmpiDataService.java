package com.altedor.ptf.common.portal.service;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Bean "empiDataService", handed out by PTFUtilServiceImpl.getEmpiDataService().
 */
@Lazy
@Service("empiDataService")
public class EmpiDataService {
}
