/*
 * Plain data holder for an address with its own id and an fk key, filled through setters or one of
 * two constructors; it stores fields and has no other behavior.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class Address {

	private long id;
	private String address1;
	private String address2;
	private String city;
	private String country;
	private String county;
	private String email;
	private long fk;
	private String postalCode;
	private String state;
	/**
	 * Starts as an empty list, but the full constructor and setStreet replace it with the caller's
	 * list, which may be null. getStreet returns the live list, so edits to it change this entity.
	 */
	private List<String> street = new ArrayList<>();
	private String use;

	public Address() {
	}

	/**
	 * Sets only the two keys; every text field stays null and street stays empty.
	 */
	public Address(long id, long fk) {
		this.id = id;
		this.fk = fk;
	}

	/**
	 * Argument order differs from field order (street comes third, address1 and address2 near the
	 * end), so swapping any of the String arguments still compiles.
	 */
	public Address(long id, long fk, List<String> street, String city, String county, String state, String postalCode, String country, String address1, String address2, String email, String use) {
		this.id = id;
		this.fk = fk;
		this.street = street;
		this.city = city;
		this.county = county;
		this.state = state;
		this.postalCode = postalCode;
		this.country = country;
		this.address1 = address1;
		this.address2 = address2;
		this.email = email;
		this.use = use;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public long getFk() {
		return fk;
	}

	public void setFk(long fk) {
		this.fk = fk;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public List<String> getStreet() {
		return street;
	}

	public void setStreet(List<String> street) {
		this.street = street;
	}

	public String getUse() {
		return use;
	}

	public void setUse(String use) {
		this.use = use;
	}
}
