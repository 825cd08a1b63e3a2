/*
 * Holds one condition's figures as a plain mutable bean: two text labels, an int predicted LOS,
 * int LOS values for five care settings each paired with a double rgmlos value, plus a careTypeId
 * and a state. It has no logic; callers fill it through the setters and read it back through the
 * getters.
 */
package com.brasania.beans.episodic;

public class ConditionDetail {

	private String condition;
	private String conditionFullName;
	private int predictedLos;
	/**
	 * hospitalLos through rehabLos are whole numbers, while each setting's rgmlos counterpart
	 * below is a double, so one setting's two figures are set separately and nothing keeps them in
	 * step.
	 */
	private int hospitalLos;
	private int snfLos;
	private int hospiceLos;
	private int homeHealthLos;
	private int rehabLos;
	private String careTypeId;
	/**
	 * Unset doubles read as 0.0 and unset ints as 0, so to a caller a value that was never set
	 * looks the same as a real zero.
	 */
	private double rgmlosHospital;
	private double rgmlosSnf;
	private double rgmlosHospice;
	private double rgmlosHomeHealth;
	private double rgmlosRehab;
	private String state;
	
	/**
	 * Accessors read and write the fields directly; setters store whatever is passed, with no
	 * range or null checks, so negative counts or a null condition are kept as given.
	 */
	public String getCondition() {
		return condition;
	}
	public void setCondition(String condition) {
		this.condition = condition;
	}
	public String getConditionFullName() {
		return conditionFullName;
	}
	public void setConditionFullName(String conditionFullName) {
		this.conditionFullName = conditionFullName;
	}
	public int getPredictedLos() {
		return predictedLos;
	}
	public void setPredictedLos(int predictedLos) {
		this.predictedLos = predictedLos;
	}
	public int getHospitalLos() {
		return hospitalLos;
	}
	public void setHospitalLos(int hospitalLos) {
		this.hospitalLos = hospitalLos;
	}
	public int getSnfLos() {
		return snfLos;
	}
	public void setSnfLos(int snfLos) {
		this.snfLos = snfLos;
	}
	public int getHospiceLos() {
		return hospiceLos;
	}
	public void setHospiceLos(int hospiceLos) {
		this.hospiceLos = hospiceLos;
	}
	public int getHomeHealthLos() {
		return homeHealthLos;
	}
	public void setHomeHealthLos(int homeHealthLos) {
		this.homeHealthLos = homeHealthLos;
	}
	public int getRehabLos() {
		return rehabLos;
	}
	public void setRehabLos(int rehabLos) {
		this.rehabLos = rehabLos;
	}
	public String getCareTypeId() {
		return careTypeId;
	}
	public void setCareTypeId(String careTypeId) {
		this.careTypeId = careTypeId;
	}
	public double getRgmlosHospital() {
		return rgmlosHospital;
	}
	public void setRgmlosHospital(double rgmlosHospital) {
		this.rgmlosHospital = rgmlosHospital;
	}
	public double getRgmlosSnf() {
		return rgmlosSnf;
	}
	public void setRgmlosSnf(double rgmlosSnf) {
		this.rgmlosSnf = rgmlosSnf;
	}
	public double getRgmlosHospice() {
		return rgmlosHospice;
	}
	public void setRgmlosHospice(double rgmlosHospice) {
		this.rgmlosHospice = rgmlosHospice;
	}
	public double getRgmlosHomeHealth() {
		return rgmlosHomeHealth;
	}
	public void setRgmlosHomeHealth(double rgmlosHomeHealth) {
		this.rgmlosHomeHealth = rgmlosHomeHealth;
	}
	public double getRgmlosRehab() {
		return rgmlosRehab;
	}
	public void setRgmlosRehab(double rgmlosRehab) {
		this.rgmlosRehab = rgmlosRehab;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	
	
}
