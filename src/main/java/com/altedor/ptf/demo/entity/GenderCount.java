/*
 * Eight int counters, one for each pairing of four age bands with male or female, tagged with
 * enterprise, practice and time period texts. The class has accessors only and computes nothing.
 */
package com.altedor.ptf.demo.entity;

public class GenderCount {

	/**
	 * Every counter starts at zero and is set on its own. There is no total field, so a grand
	 * total has to be summed by the reader across all eight.
	 */
	private int lessThanTwoMale;
	private int threeToSeventeenMale;
	private int eighteenToSixtyfiveMale;
	private int greaterThanSixtyfiveMale;
	/**
	 * The female counters mirror the male ones band for band. Adding a band therefore means adding
	 * a field, getter and setter for each gender.
	 */
	private int lessThanTwoFemale;
	private int threeToSeventeenFemale;
	private int eighteenToSixtyfiveFemale;
	private int greaterThanSixtyfiveFemale;
	/**
	 * Null until set, as are practice and timePeriod, because these three have no defaults.
	 */
	private String enterprise;
	private String practice;
	private String timePeriod;

	public int getLessThanTwoMale() {
		return lessThanTwoMale;
	}
	public void setLessThanTwoMale(int lessThanTwoMale) {
		this.lessThanTwoMale = lessThanTwoMale;
	}
	public int getThreeToSeventeenMale() {
		return threeToSeventeenMale;
	}
	public void setThreeToSeventeenMale(int threeToSeventeenMale) {
		this.threeToSeventeenMale = threeToSeventeenMale;
	}
	public int getEighteenToSixtyfiveMale() {
		return eighteenToSixtyfiveMale;
	}
	public void setEighteenToSixtyfiveMale(int eighteenToSixtyfiveMale) {
		this.eighteenToSixtyfiveMale = eighteenToSixtyfiveMale;
	}
	public int getGreaterThanSixtyfiveMale() {
		return greaterThanSixtyfiveMale;
	}
	public void setGreaterThanSixtyfiveMale(int greaterThanSixtyfiveMale) {
		this.greaterThanSixtyfiveMale = greaterThanSixtyfiveMale;
	}
	public int getLessThanTwoFemale() {
		return lessThanTwoFemale;
	}
	public void setLessThanTwoFemale(int lessThanTwoFemale) {
		this.lessThanTwoFemale = lessThanTwoFemale;
	}
	public int getThreeToSeventeenFemale() {
		return threeToSeventeenFemale;
	}
	public void setThreeToSeventeenFemale(int threeToSeventeenFemale) {
		this.threeToSeventeenFemale = threeToSeventeenFemale;
	}
	public int getEighteenToSixtyfiveFemale() {
		return eighteenToSixtyfiveFemale;
	}
	public void setEighteenToSixtyfiveFemale(int eighteenToSixtyfiveFemale) {
		this.eighteenToSixtyfiveFemale = eighteenToSixtyfiveFemale;
	}
	public int getGreaterThanSixtyfiveFemale() {
		return greaterThanSixtyfiveFemale;
	}
	public void setGreaterThanSixtyfiveFemale(int greaterThanSixtyfiveFemale) {
		this.greaterThanSixtyfiveFemale = greaterThanSixtyfiveFemale;
	}
	public String getEnterprise() {
		return enterprise;
	}
	public void setEnterprise(String enterprise) {
		this.enterprise = enterprise;
	}
	public String getPractice() {
		return practice;
	}
	public void setPractice(String practice) {
		this.practice = practice;
	}
	public String getTimePeriod() {
		return timePeriod;
	}
	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}
}
