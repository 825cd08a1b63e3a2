package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;

/**
 * VitalsignsCode entity.
 */
public class VitalsignsCode implements Serializable {

	private static final long serialVersionUID = -765849954545621792L;

	/**
	 * The whole identity is held in the single VitalsignsCodeId; this class has no other state.
	 */
	private VitalsignsCodeId id;

	/**
	 * default constructor
	 */
	public VitalsignsCode() {
	}

	/**
	 * full constructor
	 * 
	 * @param id
	 */

	public VitalsignsCode(VitalsignsCodeId id) {
		// The id is stored as passed and may be null.
		this.id = id;
	}

	/**
	 * @return the id
	 */

	public VitalsignsCodeId getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(VitalsignsCodeId id) {
		this.id = id;
	}

}
