package com.altedor.ptf.npm.service;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Bean "riskScoreService", handed out by PTFUtilServiceImpl.getRiskScoreService().
 */
@Lazy
@Service("riskScoreService")
public class RiskScoreService {
}
