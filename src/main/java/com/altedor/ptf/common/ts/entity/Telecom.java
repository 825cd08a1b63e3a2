/*
 * Holds one phone entry: number, use and use type, with its own id and an fk value.
 */
package com.altedor.ptf.common.ts.entity;

public class Telecom {

	private long id;
	private long fk;
	private String phone;
	private String use;
	private String useType;

	public Telecom() {
	}

	/**
	 * Sets the ids only. Phone, use and useType stay null.
	 */
	public Telecom(long id, long fk) {
		this.id = id;
		this.fk = fk;
	}

	/**
	 * Leaves fk at 0 and useType null. Use the four-argument form when fk is known.
	 */
	public Telecom(long id, String phone, String use) {
		this.id = id;
		this.phone = phone;
		this.use = use;
	}

	/**
	 * Sets everything except useType, which only setUseType fills.
	 */
	public Telecom(long id, long fk, String phone, String use) {
		this.id = id;
		this.fk = fk;
		this.phone = phone;
		this.use = use;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getFk() {
		return fk;
	}

	public void setFk(long fk) {
		this.fk = fk;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUse() {
		return use;
	}

	public void setUse(String use) {
		this.use = use;
	}

	public String getUseType() {
		return useType;
	}

	public void setUseType(String useType) {
		this.useType = useType;
	}
}
