/*
 * Carries patient eligibility results of type PatientEligibilityForSimplePrograms in two
 * string-keyed maps of lists and two plain lists, one map and one list each for BPCI and CJR.
 * Callers fill the bean through the four-argument constructor or the setters and read it back
 * through the getters, and no other logic runs between the two.
 */
package com.altedor.bean;

import d1.common.PatientEligibilityForSimplePrograms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatientEligibilityResponseBean {

	/**
	 * These initializers give a bean built with the no-argument constructor four empty, non-null
	 * collections, so its getters can be iterated or added to at once without a null check.
	 */
	private Map<String,List<PatientEligibilityForSimplePrograms>> mapBPCIProgramsPerPractice = new HashMap<String, List<PatientEligibilityForSimplePrograms>>();
	private Map<String,List<PatientEligibilityForSimplePrograms>> mapCJRProgramsPerPractice = new HashMap<String, List<PatientEligibilityForSimplePrograms>>();
	private List<PatientEligibilityForSimplePrograms> onlyBPCIProgramsList = new ArrayList<PatientEligibilityForSimplePrograms>();
	private List<PatientEligibilityForSimplePrograms> onlyCJRProgramsList = new ArrayList<PatientEligibilityForSimplePrograms>();

	public PatientEligibilityResponseBean() {
		super();
	}
	/**
	 * Stores the four given references as they are and drops the empty defaults; a null argument
	 * leaves that field null.
	 */
	public PatientEligibilityResponseBean(
			Map<String, List<PatientEligibilityForSimplePrograms>> mapBPCIProgramsPerPractice,
			Map<String, List<PatientEligibilityForSimplePrograms>> mapCJRProgramsPerPractice,
			List<PatientEligibilityForSimplePrograms> onlyBPCIProgramsList,
			List<PatientEligibilityForSimplePrograms> onlyCJRProgramsList) {
		super();
		this.mapBPCIProgramsPerPractice = mapBPCIProgramsPerPractice;
		this.mapCJRProgramsPerPractice = mapCJRProgramsPerPractice;
		this.onlyBPCIProgramsList = onlyBPCIProgramsList;
		this.onlyCJRProgramsList = onlyCJRProgramsList;
	}
	/**
	 * Each getter returns the stored collection itself, so a change the caller makes to it also
	 * changes this bean.
	 */
	public Map<String, List<PatientEligibilityForSimplePrograms>> getMapBPCIProgramsPerPractice() {
		return mapBPCIProgramsPerPractice;
	}
	/**
	 * Each setter replaces the stored reference without copying it and accepts null, which undoes
	 * the empty default.
	 */
	public void setMapBPCIProgramsPerPractice(Map<String, List<PatientEligibilityForSimplePrograms>> mapBPCIProgramsPerPractice) {
		this.mapBPCIProgramsPerPractice = mapBPCIProgramsPerPractice;
	}
	public Map<String, List<PatientEligibilityForSimplePrograms>> getMapCJRProgramsPerPractice() {
		return mapCJRProgramsPerPractice;
	}
	public void setMapCJRProgramsPerPractice(Map<String, List<PatientEligibilityForSimplePrograms>> mapCJRProgramsPerPractice) {
		this.mapCJRProgramsPerPractice = mapCJRProgramsPerPractice;
	}
	public List<PatientEligibilityForSimplePrograms> getOnlyBPCIProgramsList() {
		return onlyBPCIProgramsList;
	}
	public void setOnlyBPCIProgramsList(List<PatientEligibilityForSimplePrograms> onlyBPCIProgramsList) {
		this.onlyBPCIProgramsList = onlyBPCIProgramsList;
	}
	public List<PatientEligibilityForSimplePrograms> getOnlyCJRProgramsList() {
		return onlyCJRProgramsList;
	}
	public void setOnlyCJRProgramsList(List<PatientEligibilityForSimplePrograms> onlyCJRProgramsList) {
		this.onlyCJRProgramsList = onlyCJRProgramsList;
	}
	
	
	
	
}
