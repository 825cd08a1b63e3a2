/*
 * Holds one consolidated immunization as a plain bean: the vaccine's code, name and code system,
 * the time given, status, mood, lot number, manufacturers, instructions, and the negation flag
 * with its refusal code. Equality and hash rest on code, code system, display name and time, so
 * doses of one vaccine given at different times stay separate.
 */
package com.brasania.cm.consolidation.entities;

import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Instructions;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public class Immunization {

	private String codeSystem;
	private String codeSystemName;
	private String code;
	private String displayName;
	private String customRoot;
	/**
	 * Part of the equality key, so it must be set before the object goes into a hash-based set.
	 */
	private Date lowTime;
	/**
	 * A primitive boolean, unlike the Short used by Procedure, so it defaults to false and cannot
	 * hold null.
	 */
	private boolean negationInd;
	private String statusCode;
	private String lotNumberText;
	/**
	 * Starts null, so a list must be set before anything is added through the getter.
	 */
	private List<String> maunfacturedOrganizationName;
	private String customExtension;
	private Instructions instruction;
	private CD refusalCode;
	private String moodCode;

	public String getCodeSystem() {
		return codeSystem;
	}
	public void setCodeSystem(String codeSystem) {
		this.codeSystem = codeSystem;
	}
	public String getCodeSystemName() {
		return codeSystemName;
	}
	public void setCodeSystemName(String codeSystemName) {
		this.codeSystemName = codeSystemName;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getCustomRoot() {
		return customRoot;
	}
	public void setCustomRoot(String customRoot) {
		this.customRoot = customRoot;
	}
	public Date getLowTime() {
		return lowTime;
	}
	public void setLowTime(Date lowTime) {
		this.lowTime = lowTime;
	}
	public boolean isNegationInd() {
		return negationInd;
	}
	public void setNegationInd(boolean negationInd) {
		this.negationInd = negationInd;
	}
	public String getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	public String getLotNumberText() {
		return lotNumberText;
	}
	public void setLotNumberText(String lotNumberText) {
		this.lotNumberText = lotNumberText;
	}
	public List<String> getMaunfacturedOrganizationName() {
		return maunfacturedOrganizationName;
	}
	public void setMaunfacturedOrganizationName(List<String> maunfacturedOrganizationName) {
		this.maunfacturedOrganizationName = maunfacturedOrganizationName;
	}
	public String getCustomExtension() {
		return customExtension;
	}
	public void setCustomExtension(String customExtension) {
		this.customExtension = customExtension;
	}
	public Instructions getInstruction() {
		return instruction;
	}
	public void setInstruction(Instructions instruction) {
		this.instruction = instruction;
	}
	public CD getRefusalCode() {
		return refusalCode;
	}
	public void setRefusalCode(CD refusalCode) {
		this.refusalCode = refusalCode;
	}
	public String getMoodCode() {
		return moodCode;
	}
	public void setMoodCode(String moodCode) {
		this.moodCode = moodCode;
	}

	/**
	 * Immunizations are equal when the same vaccine (code, code system and name) was given at the same time;
	 * each dose is its own entry.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Immunization)) {
			return false;
		}
		Immunization other = (Immunization) obj;
		// A different display name alone makes two records unequal: code C in system S given at
		// time T under names A and B yields two entries. Two records that match on the other keys
		// and both have a null lowTime count as one.
		return Objects.equals(code, other.code) &&
				Objects.equals(codeSystem, other.codeSystem) &&
				Objects.equals(displayName, other.displayName) &&
				Objects.equals(lowTime, other.lowTime);
	}

	/**
	 * Uses the same four fields as equals, and none of them should change while the object is held
	 * in a hash-based collection.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(code, codeSystem, displayName, lowTime);
	}
}
