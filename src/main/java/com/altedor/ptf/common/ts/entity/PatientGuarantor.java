/*
 * Carries one guarantor as a mutable bean: identity and demographic fields, a relationship code
 * with its code system, a low/high time pair, and ordered lists of Address and Telecom values.
 * Every setter stores its argument as given, and every getter returns the stored reference.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PatientGuarantor {

	/**
	 * The id and recordID fields are primitive longs, so they read 0 until set.
	 */
	private long id;
	/**
	 * Starts as an empty ArrayList, so getAddressList never returns null unless setAddressList is
	 * given null; the list keeps insertion order and allows duplicates.
	 */
	private List<Address> addressList = new ArrayList<>();
	/**
	 * Date fields hold the caller's Date object itself; changing that object later changes what
	 * this guarantor reports.
	 */
	private Date birthDdate;
	/**
	 * Nothing links this flag to deceasedDate: either can be set without the other, so readers
	 * must check both.
	 */
	private boolean deceased;
	private Date deceasedDate;
	private String gender;
	/**
	 * highTime and lowTime are set independently; no code here makes lowTime precede highTime or
	 * requires both to be present.
	 */
	private Date highTime;
	private String idExtension;
	private Date lowTime;
	private String name;
	private long recordID;
	/**
	 * The code, its code system and the code system name are three separate strings that callers
	 * are expected to fill together; the class does not check that they match.
	 */
	private String relationshipCode;
	private String relationshipCodeSystem;
	private String relationshipCodeSystemName;
	private String spouseName;
	private String ssn;
	private List<Telecom> telecomList = new ArrayList<>();
	private String type;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes this guarantor directly.
	 */
	public List<Address> getAddressList() {
		return addressList;
	}

	public void setAddressList(List<Address> addressList) {
		this.addressList = addressList;
	}

	public Date getBirthDdate() {
		return birthDdate;
	}

	public void setBirthDdate(Date birthDdate) {
		this.birthDdate = birthDdate;
	}

	public boolean isDeceased() {
		return deceased;
	}

	public void setDeceased(boolean deceased) {
		this.deceased = deceased;
	}

	public Date getDeceasedDate() {
		return deceasedDate;
	}

	public void setDeceasedDate(Date deceasedDate) {
		this.deceasedDate = deceasedDate;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public Date getHighTime() {
		return highTime;
	}

	public void setHighTime(Date highTime) {
		this.highTime = highTime;
	}

	public String getIdExtension() {
		return idExtension;
	}

	public void setIdExtension(String idExtension) {
		this.idExtension = idExtension;
	}

	public Date getLowTime() {
		return lowTime;
	}

	public void setLowTime(Date lowTime) {
		this.lowTime = lowTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getRecordID() {
		return recordID;
	}

	public void setRecordID(long recordID) {
		this.recordID = recordID;
	}

	public String getRelationshipCode() {
		return relationshipCode;
	}

	public void setRelationshipCode(String relationshipCode) {
		this.relationshipCode = relationshipCode;
	}

	public String getRelationshipCodeSystem() {
		return relationshipCodeSystem;
	}

	public void setRelationshipCodeSystem(String relationshipCodeSystem) {
		this.relationshipCodeSystem = relationshipCodeSystem;
	}

	public String getRelationshipCodeSystemName() {
		return relationshipCodeSystemName;
	}

	public void setRelationshipCodeSystemName(String relationshipCodeSystemName) {
		this.relationshipCodeSystemName = relationshipCodeSystemName;
	}

	public String getSpouseName() {
		return spouseName;
	}

	public void setSpouseName(String spouseName) {
		this.spouseName = spouseName;
	}

	public String getSsn() {
		return ssn;
	}

	public void setSsn(String ssn) {
		this.ssn = ssn;
	}

	/**
	 * The live list is returned here as well; setTelecomList replaces it with the caller's list,
	 * null included.
	 */
	public List<Telecom> getTelecomList() {
		return telecomList;
	}

	public void setTelecomList(List<Telecom> telecomList) {
		this.telecomList = telecomList;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
