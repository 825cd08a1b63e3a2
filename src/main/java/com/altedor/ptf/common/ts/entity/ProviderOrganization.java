/*
 * Holds a provider organization at two levels, an enterprise and a practice, each with its own id,
 * root, extension and name strings. It also holds address and telecom lists and an attributed
 * flag. It is a mutable bean: getters return fields as stored and setters overwrite them. The
 * enterprise and practice values are never checked against each other or combined. Instances are
 * filled field by field after construction.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class ProviderOrganization {

	private long id;
	/**
	 * Address and telecom lists start empty and getters return them live, so callers add entries
	 * in place; setters keep the passed list as is, including null.
	 */
	private List<Address> addressList = new ArrayList<>();
	private boolean attributed;
	private String enterpriseExtension;
	private String enterpriseId;
	private String enterpriseName;
	private String enterpriseRoot;
	private long fk;
	private String practiceExtension;
	private String practiceId;
	private String practiceName;
	private String practiceRoot;
	private List<Telecom> telecomList = new ArrayList<>();

	public ProviderOrganization() {
	}

	/**
	 * This constructor fills only the two numeric fields; the no-argument one leaves them at 0,
	 * and attributed stays false in both until set.
	 */
	public ProviderOrganization(long id, long fk) {
		this.id = id;
		this.fk = fk;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public List<Address> getAddressList() {
		return addressList;
	}

	public void setAddressList(List<Address> addressList) {
		this.addressList = addressList;
	}

	public boolean isAttributed() {
		return attributed;
	}

	public void setAttributed(boolean attributed) {
		this.attributed = attributed;
	}

	public String getEnterpriseExtension() {
		return enterpriseExtension;
	}

	public void setEnterpriseExtension(String enterpriseExtension) {
		this.enterpriseExtension = enterpriseExtension;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getEnterpriseName() {
		return enterpriseName;
	}

	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}

	public String getEnterpriseRoot() {
		return enterpriseRoot;
	}

	public void setEnterpriseRoot(String enterpriseRoot) {
		this.enterpriseRoot = enterpriseRoot;
	}

	public long getFk() {
		return fk;
	}

	public void setFk(long fk) {
		this.fk = fk;
	}

	public String getPracticeExtension() {
		return practiceExtension;
	}

	public void setPracticeExtension(String practiceExtension) {
		this.practiceExtension = practiceExtension;
	}

	public String getPracticeId() {
		return practiceId;
	}

	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}

	public String getPracticeName() {
		return practiceName;
	}

	public void setPracticeName(String practiceName) {
		this.practiceName = practiceName;
	}

	public String getPracticeRoot() {
		return practiceRoot;
	}

	public void setPracticeRoot(String practiceRoot) {
		this.practiceRoot = practiceRoot;
	}

	public List<Telecom> getTelecomList() {
		return telecomList;
	}

	public void setTelecomList(List<Telecom> telecomList) {
		this.telecomList = telecomList;
	}
}
