package com.altedor.ptf.common.context;

import ca.uhn.hl7v2.DefaultHapiContext;
import ca.uhn.hl7v2.HapiContext;

/**
 * The HAPI context of the HL7 v2.x parsers. Each call gives a new context, because every parse
 * sets its own model class factory and validation on it and closes it when done.
 */
public class HL7v2Context {

	/**
	 * Static access only.
	 */
	private HL7v2Context() {
	}

	public static HapiContext getHAPIContext() {
		// The caller owns the returned context and closes it.
		return new DefaultHapiContext();
	}
}
