/*
 * Holds one consolidated social history observation as a plain bean. It carries the observation
 * code with its code system and the result value with its own code, code system, type and name. It
 * also holds start and end times, a negation flag, the expectedDOD date and the
 * socialHistoryObsTempID string. Equality and hash rest on code, result code and start time.
 */
package com.brasania.cm.consolidation.entities;

import java.util.Date;
import java.util.Objects;

public class SocialHistory {

	private String customRoot;
	private String codeSystem;
	private String codeSystemName;
	private String resultCodeSystem;
	private String resultCode;
	private String code;
	private String displayName;
	private String resultType;
	private String resultDisplayName;
	/**
	 * Part of the equality key, so two readings of the same value at different times stay
	 * separate. A null on both sides counts as a match.
	 */
	private Date lowTime;
	private Date highTime;
	/**
	 * A primitive, so it reads false until set, and it takes no part in equals.
	 */
	private boolean negationInd;
	private Date expectedDOD;
	private String socialHistoryObsTempID;
	private String customExtension;

	public String getCustomRoot() {
		return customRoot;
	}
	public void setCustomRoot(String customRoot) {
		this.customRoot = customRoot;
	}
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
	public String getResultCodeSystem() {
		return resultCodeSystem;
	}
	public void setResultCodeSystem(String resultCodeSystem) {
		this.resultCodeSystem = resultCodeSystem;
	}
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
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
	public String getResultType() {
		return resultType;
	}
	public void setResultType(String resultType) {
		this.resultType = resultType;
	}
	public String getResultDisplayName() {
		return resultDisplayName;
	}
	public void setResultDisplayName(String resultDisplayName) {
		this.resultDisplayName = resultDisplayName;
	}
	public Date getLowTime() {
		return lowTime;
	}
	public void setLowTime(Date lowTime) {
		this.lowTime = lowTime;
	}
	public Date getHighTime() {
		return highTime;
	}
	public void setHighTime(Date highTime) {
		this.highTime = highTime;
	}
	public boolean isNegationInd() {
		return negationInd;
	}
	public void setNegationInd(boolean negationInd) {
		this.negationInd = negationInd;
	}
	public Date getExpectedDOD() {
		return expectedDOD;
	}
	public void setExpectedDOD(Date expectedDOD) {
		this.expectedDOD = expectedDOD;
	}
	public String getSocialHistoryObsTempID() {
		return socialHistoryObsTempID;
	}
	public void setSocialHistoryObsTempID(String socialHistoryObsTempID) {
		this.socialHistoryObsTempID = socialHistoryObsTempID;
	}
	public String getCustomExtension() {
		return customExtension;
	}
	public void setCustomExtension(String customExtension) {
		this.customExtension = customExtension;
	}

	/**
	 * Social history entries are equal when the same observation (code) has the same value (result code) at the
	 * same time.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof SocialHistory)) {
			return false;
		}
		SocialHistory other = (SocialHistory) obj;
		// Code systems are not compared: code C with result R at time T is equal whether or not
		// codeSystem or resultCodeSystem differ. A change of result value at the same time gives a
		// separate entry.
		return Objects.equals(code, other.code) &&
				Objects.equals(resultCode, other.resultCode) &&
				Objects.equals(lowTime, other.lowTime);
	}

	/**
	 * Kept in step with equals over the same three fields. Changing any of them while the object
	 * is in a hash-based collection hides it from lookups.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(code, resultCode, lowTime);
	}
}
