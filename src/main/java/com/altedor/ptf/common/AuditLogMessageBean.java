package com.altedor.ptf.common;

/**
 * Message an audit process thread works on.
 */
public class AuditLogMessageBean {
}
