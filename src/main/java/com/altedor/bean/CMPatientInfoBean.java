/*
 * Holds one patient's demographics as mutable properties: identifiers, a creation date, name
 * parts, address, phones, email, marital status, religion, birthplace, race, ethnicity and
 * languages. Each String or Date field has a getter and setter that store and return the value
 * unchanged, without checks, so null and blank values pass through. The two sets and the language
 * list instead start empty, have no setter, and are filled by adding to what their getters return.
 */
package com.altedor.bean;

import com.altedor.ptf.common.ts.entity.CD;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * No constructor is declared, so the default one leaves every String and Date field null until its
 * setter is called.
 */
public class CMPatientInfoBean {

	private String patientId;
	/**
	 * The only Date field; the setter keeps the caller's Date object itself, so changing that
	 * object afterwards changes what the getter returns.
	 */
	private Date patientUserCreateDate;
	/**
	 * Kept as text in whatever form the caller gives; nothing here parses or checks it.
	 */
	private String dob;
	private String ppid;
	private String patientIdRoot;
	private String gender;
	private String street;
	private String city;
	private String state;
	private String zip;
	private String country;
	private String birthName;
	private String firstName;
	private String lastName;
	private String middleName;
	private String suffix;
	private String phoneHome;
	private String phoneWork;
	private String phoneMobile;
	/**
	 * Set on its own, apart from phoneHome, phoneWork and phoneMobile; nothing here ties its value
	 * to any of them.
	 */
	private String prefferedPhone;
	private String email;
	private String maritalStatus;
	/**
	 * Set separately from sdtcRaceSet; nothing here keeps the single code and the set consistent.
	 */
	private String raceCode;
	/**
	 * Created with the bean and never replaced. As a HashSet it drops an entry equal, by CD's
	 * equals and hashCode, to one already held, and its iteration order is not fixed.
	 */
	private Set<CD> sdtcRaceSet = new HashSet<>();
	/**
	 * Handled like sdtcRaceSet: filled in place through getSdtcEthnicitySet.
	 */
	private Set<CD> sdtcEthnicitySet = new HashSet<>();
	private String raceName;
	private String religionCode;
	private String religionName;
	private String birthPlace;
	private String plcBirthState;
	private String plcBirthCountry;
	/**
	 * Keeps insertion order and duplicates; nothing here limits how many entries are marked
	 * preferred.
	 */
	private List<PatientLanguage> languages = new ArrayList<>();
	private String ethnicCode;
	private String ethnicName;

	public String getPatientId() {
		return patientId;
	}
	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}
	public Date getPatientUserCreateDate() {
		return patientUserCreateDate;
	}
	public void setPatientUserCreateDate(Date patientUserCreateDate) {
		this.patientUserCreateDate = patientUserCreateDate;
	}
	public String getDob() {
		return dob;
	}
	public void setDob(String dob) {
		this.dob = dob;
	}
	public String getPpid() {
		return ppid;
	}
	public void setPpid(String ppid) {
		this.ppid = ppid;
	}
	public String getPatientIdRoot() {
		return patientIdRoot;
	}
	public void setPatientIdRoot(String patientIdRoot) {
		this.patientIdRoot = patientIdRoot;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getStreet() {
		return street;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getZip() {
		return zip;
	}
	public void setZip(String zip) {
		this.zip = zip;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getBirthName() {
		return birthName;
	}
	public void setBirthName(String birthName) {
		this.birthName = birthName;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getMiddleName() {
		return middleName;
	}
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}
	public String getSuffix() {
		return suffix;
	}
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	public String getPhoneHome() {
		return phoneHome;
	}
	public void setPhoneHome(String phoneHome) {
		this.phoneHome = phoneHome;
	}
	public String getPhoneWork() {
		return phoneWork;
	}
	public void setPhoneWork(String phoneWork) {
		this.phoneWork = phoneWork;
	}
	public String getPhoneMobile() {
		return phoneMobile;
	}
	public void setPhoneMobile(String phoneMobile) {
		this.phoneMobile = phoneMobile;
	}
	public String getPrefferedPhone() {
		return prefferedPhone;
	}
	public void setPrefferedPhone(String prefferedPhone) {
		this.prefferedPhone = prefferedPhone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getMaritalStatus() {
		return maritalStatus;
	}
	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}
	public String getRaceCode() {
		return raceCode;
	}
	public void setRaceCode(String raceCode) {
		this.raceCode = raceCode;
	}
	/**
	 * Returns the set itself, not a copy, so adding to the result is how race entries reach this
	 * bean.
	 */
	public Set<CD> getSdtcRaceSet() {
		return sdtcRaceSet;
	}
	public Set<CD> getSdtcEthnicitySet() {
		return sdtcEthnicitySet;
	}
	public String getRaceName() {
		return raceName;
	}
	public void setRaceName(String raceName) {
		this.raceName = raceName;
	}
	public String getReligionCode() {
		return religionCode;
	}
	public void setReligionCode(String religionCode) {
		this.religionCode = religionCode;
	}
	public String getReligionName() {
		return religionName;
	}
	public void setReligionName(String religionName) {
		this.religionName = religionName;
	}
	public String getBirthPlace() {
		return birthPlace;
	}
	public void setBirthPlace(String birthPlace) {
		this.birthPlace = birthPlace;
	}
	public String getPlcBirthState() {
		return plcBirthState;
	}
	public void setPlcBirthState(String plcBirthState) {
		this.plcBirthState = plcBirthState;
	}
	public String getPlcBirthCountry() {
		return plcBirthCountry;
	}
	public void setPlcBirthCountry(String plcBirthCountry) {
		this.plcBirthCountry = plcBirthCountry;
	}
	/**
	 * Returns the list itself; callers append languages to it, as with the two sets.
	 */
	public List<PatientLanguage> getLanguages() {
		return languages;
	}
	public String getEthnicCode() {
		return ethnicCode;
	}
	public void setEthnicCode(String ethnicCode) {
		this.ethnicCode = ethnicCode;
	}
	public String getEthnicName() {
		return ethnicName;
	}
	public void setEthnicName(String ethnicName) {
		this.ethnicName = ethnicName;
	}
}
