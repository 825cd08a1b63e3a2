package com.altedor.ptf.common.bluebutton.claim;

import java.io.Serializable;

/**
 * Common base of the Blue Button claim lines (medical and prescription).
 */
public abstract class FinancialGenericEntity implements Serializable {

	/**
	 * Private to this class. Each Serializable subclass needs its own serialVersionUID, or it gets
	 * a computed one.
	 */
	private static final long serialVersionUID = 1L;
}
