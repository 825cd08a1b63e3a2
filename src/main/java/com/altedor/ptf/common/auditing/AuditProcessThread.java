/*
 * Abstract base for audit tasks run as Callables that return ProcessThreadResponse; each instance
 * starts with its own new AuditLogMessageBean, which setMessageBean can replace.
 */
package com.altedor.ptf.common.auditing;

import com.altedor.ptf.common.AuditLogMessageBean;
import com.altedor.ptf.common.ProcessThreadResponse;

import java.util.concurrent.Callable;

public abstract class AuditProcessThread implements Callable<ProcessThreadResponse> {
	private AuditLogMessageBean messageBean = new AuditLogMessageBean();

	public AuditLogMessageBean getMessageBean() {
		return messageBean;
	}

	public void setMessageBean(AuditLogMessageBean messageBean) {
		this.messageBean = messageBean;
	}
}
