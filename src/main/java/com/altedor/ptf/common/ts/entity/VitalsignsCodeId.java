/*
 * Serializable type with no state besides its serialVersionUID.
 */
package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;

public class VitalsignsCodeId implements Serializable {

	private static final long serialVersionUID = 1L;
}
