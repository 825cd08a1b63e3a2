package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ValueBean implements Serializable {

	private static final long serialVersionUID = 9174348952580485264L;
	private String resultType;
	private String resultValue;
	private String resultUnit;
	private String resultCode;
	private String resultCodeSystem;
	private String resultCodeSystemName;
	private String resultDisplayName;
	private String resultText;
	private String lowValue;
	private String highValue;
	private String lowUnit;
	private String highUnit;

	/**
	 * @return the resultType
	 */
	public String getResultType() {
		return resultType;
	}

	/**
	 * @param resultType
	 *            the resultType to set
	 */
	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	/**
	 * @return the resultValue
	 */
	public String getResultValue() {
		return resultValue;
	}

	/**
	 * @param resultValue
	 *            the resultValue to set
	 */
	public void setResultValue(String resultValue) {
		this.resultValue = resultValue;
	}

	/**
	 * @return the resultUnit
	 */
	public String getResultUnit() {
		return resultUnit;
	}

	/**
	 * @param resultUnit
	 *            the resultUnit to set
	 */
	public void setResultUnit(String resultUnit) {
		this.resultUnit = resultUnit;
	}

	/**
	 * @return the resultCode
	 */
	public String getResultCode() {
		return resultCode;
	}

	/**
	 * @param resultCode
	 *            the resultCode to set
	 */
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	/**
	 * @return the resultCodeSystem
	 */
	public String getResultCodeSystem() {
		return resultCodeSystem;
	}

	/**
	 * @param resultCodeSystem
	 *            the resultCodeSystem to set
	 */
	public void setResultCodeSystem(String resultCodeSystem) {
		this.resultCodeSystem = resultCodeSystem;
	}

	/**
	 * @return the resultCodeSystemName
	 */
	public String getResultCodeSystemName() {
		return resultCodeSystemName;
	}

	/**
	 * @param resultCodeSystemName
	 *            the resultCodeSystemName to set
	 */
	public void setResultCodeSystemName(String resultCodeSystemName) {
		this.resultCodeSystemName = resultCodeSystemName;
	}

	/**
	 * @return the resultDisplayName
	 */
	public String getResultDisplayName() {
		return resultDisplayName;
	}

	/**
	 * @param resultDisplayName
	 *            the resultDisplayName to set
	 */
	public void setResultDisplayName(String resultDisplayName) {
		this.resultDisplayName = resultDisplayName;
	}

	/**
	 * @return the resultText
	 */
	public String getResultText() {
		return resultText;
	}

	/**
	 * @param resultText
	 *            the resultText to set
	 */
	public void setResultText(String resultText) {
		this.resultText = resultText;
	}

	/**
	 * @return the lowValue
	 */
	public String getLowValue() {
		return lowValue;
	}

	/**
	 * @param lowValue
	 *            the lowValue to set
	 */
	public void setLowValue(String lowValue) {
		this.lowValue = lowValue;
	}

	/**
	 * @return the highValue
	 */
	public String getHighValue() {
		return highValue;
	}

	/**
	 * @param highValue
	 *            the highValue to set
	 */
	public void setHighValue(String highValue) {
		this.highValue = highValue;
	}

	/**
	 * @return the lowUnit
	 */
	public String getLowUnit() {
		return lowUnit;
	}

	/**
	 * @param lowUnit
	 *            the lowUnit to set
	 */
	public void setLowUnit(String lowUnit) {
		this.lowUnit = lowUnit;
	}

	/**
	 * @return the highUnit
	 */
	public String getHighUnit() {
		return highUnit;
	}

	/**
	 * @param highUnit
	 *            the highUnit to set
	 */
	public void setHighUnit(String highUnit) {
		this.highUnit = highUnit;
	}

	/**
	 * Two beans match when code, code system, code system name and display name all agree,
	 * ignoring case; two nulls count as equal. Value, unit, text and the low/high range are not
	 * compared. Throws NullPointerException if valueBean is null.
	 */
	public boolean isEqual(ValueBean valueBean) {

		return StringUtils.equalsIgnoreCase(resultCode, valueBean.resultCode)
				&& StringUtils.equalsIgnoreCase(resultCodeSystem, valueBean.resultCodeSystem)
				&& StringUtils.equalsIgnoreCase(resultCodeSystemName, valueBean.resultCodeSystemName)
				&& StringUtils.equalsIgnoreCase(resultDisplayName, valueBean.resultDisplayName);
	}

	/**
	 * Compares two indication sets by counting how many elements of setOne find a partner in
	 * setTwo. Null and empty are treated alike, so null and an empty set are equal.
	 */
	public static boolean equalLists(Set<MedicationIndication> setOne, Set<MedicationIndication> setTwo) {

		if (CollectionUtils.isEmpty(setOne) && CollectionUtils.isEmpty(setTwo)) {
			// both are empty, therefor equal
			return true;
		} else if ((CollectionUtils.isEmpty(setOne) && CollectionUtils.isNotEmpty(setTwo))
				|| (CollectionUtils.isNotEmpty(setOne) && CollectionUtils.isEmpty(setTwo))) {
			// one is empty, therefor not equal
			return false;
		}

		boolean isEqualLists = true;

		int indicationCount = CollectionUtils.size(setOne);
		int indicationMatchCount = 0;
		// A single element of setTwo can match several elements of setOne, because matched
		// elements are never removed.
		for (MedicationIndication objOne : setOne) {
			// validating if their is a match for the first list
			for (MedicationIndication objTwo : setTwo) {
				// If either side has a null value the pair counts as a match, so an indication
				// without a value matches the first element of setTwo.
				isEqualLists = objOne.getValue() != null && objTwo.getValue() != null
						? objOne.getValue().isEqual(objTwo.getValue()) : true;
				if (isEqualLists) {
					indicationMatchCount += 1;
					break;
				}

			}
		}
		// the number of matches should equal the size of the first list,
		// so every element of the first list has a match in the second
		isEqualLists = indicationCount == indicationMatchCount;

		return isEqualLists;

	}

	/**
	 * This is the same counting comparison as for indication sets, but for priority preference
	 * lists, keyed on getValueCode. List order and duplicates do not affect the result beyond the
	 * match count.
	 */
	public static boolean equalLists(List<PriorityPreference> setOne, List<PriorityPreference> setTwo) {

		if (CollectionUtils.isEmpty(setOne) && CollectionUtils.isEmpty(setTwo)) {
			// both are empty, therefor equal
			return true;
		} else if ((CollectionUtils.isEmpty(setOne) && CollectionUtils.isNotEmpty(setTwo))
				|| (CollectionUtils.isNotEmpty(setOne) && CollectionUtils.isEmpty(setTwo))) {
			// one is empty, therefor not equal
			return false;
		}

		boolean isEqualLists = true;

		int indicationCount = CollectionUtils.size(setOne);
		int indicationMatchCount = 0;
		for (PriorityPreference objOne : setOne) {
			// validating if their is a match for the first list
			for (PriorityPreference objTwo : setTwo) {
				// A null value code on either side counts as a match, the same as in the set
				// version.
				isEqualLists = objOne.getValueCode() != null && objTwo.getValueCode() != null
						? objOne.getValueCode().isEqual(objTwo.getValueCode()) : true;
				if (isEqualLists) {
					indicationMatchCount += 1;
					break;
				}

			}
		}
		// the number of matches should equal the size of the first list,
		// so every element of the first list has a match in the second
		isEqualLists = indicationCount == indicationMatchCount;

		return isEqualLists;

	}
}
