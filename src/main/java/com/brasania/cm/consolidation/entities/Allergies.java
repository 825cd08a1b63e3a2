/*
 * Holds one consolidated allergy as a plain bean: the allergen's code, name and code system, the
 * allergy type with its own code system, status, severity, separate start and end times for the
 * adverse event and for the act, and the reaction observations. Equality and hash use only the
 * allergen code and code system, so two allergies that agree on those two fields are equal and
 * hash alike.
 */
package com.brasania.cm.consolidation.entities;

import com.altedor.ptf.common.ts.entity.AllergyReactionObservation;
import com.altedor.ptf.common.ts.entity.CD;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class Allergies {

	private String customRoot;
	private String typeDisplayName;
	private String typeCode;
	private String codeSystemName;
	private String code;
	private String displayName;
	/**
	 * Starts as an empty list and has no setter, so it is never null. Callers fill it through the
	 * getter, and a bean-property copy such as BeanUtils.copyProperties cannot replace it because
	 * there is no write method.
	 */
	private List<AllergyReactionObservation> allergyReactionObservations = new ArrayList<>();
	/**
	 * The adverse-event times and the act times are stored separately, and this class never
	 * derives one pair from the other.
	 */
	private Date adverseEventLowtime;
	private Date actLowtime;
	private Date adverseEventHightime;
	private Date actHightime;
	private String statusCode;
	private String codeSystem;
	private String typeCodeSystem;
	private String typeCodeSystemName;
	private String customExtension;
	private CD severityCode;
	private CD actStatus;

	public String getCustomRoot() {
		return customRoot;
	}
	public void setCustomRoot(String customRoot) {
		this.customRoot = customRoot;
	}
	public String getTypeDisplayName() {
		return typeDisplayName;
	}
	public void setTypeDisplayName(String typeDisplayName) {
		this.typeDisplayName = typeDisplayName;
	}
	public String getTypeCode() {
		return typeCode;
	}
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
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
	public List<AllergyReactionObservation> getAllergyReactionObservations() {
		return allergyReactionObservations;
	}
	public Date getAdverseEventLowtime() {
		return adverseEventLowtime;
	}
	public void setAdverseEventLowtime(Date adverseEventLowtime) {
		this.adverseEventLowtime = adverseEventLowtime;
	}
	public Date getActLowtime() {
		return actLowtime;
	}
	public void setActLowtime(Date actLowtime) {
		this.actLowtime = actLowtime;
	}
	public Date getAdverseEventHightime() {
		return adverseEventHightime;
	}
	public void setAdverseEventHightime(Date adverseEventHightime) {
		this.adverseEventHightime = adverseEventHightime;
	}
	public Date getActHightime() {
		return actHightime;
	}
	public void setActHightime(Date actHightime) {
		this.actHightime = actHightime;
	}
	public String getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	public String getCodeSystem() {
		return codeSystem;
	}
	public void setCodeSystem(String codeSystem) {
		this.codeSystem = codeSystem;
	}
	public String getTypeCodeSystem() {
		return typeCodeSystem;
	}
	public void setTypeCodeSystem(String typeCodeSystem) {
		this.typeCodeSystem = typeCodeSystem;
	}
	public String getTypeCodeSystemName() {
		return typeCodeSystemName;
	}
	public void setTypeCodeSystemName(String typeCodeSystemName) {
		this.typeCodeSystemName = typeCodeSystemName;
	}
	public String getCustomExtension() {
		return customExtension;
	}
	public void setCustomExtension(String customExtension) {
		this.customExtension = customExtension;
	}
	public CD getSeverityCode() {
		return severityCode;
	}
	public void setSeverityCode(CD severityCode) {
		this.severityCode = severityCode;
	}
	public CD getActStatus() {
		return actStatus;
	}
	public void setActStatus(CD actStatus) {
		this.actStatus = actStatus;
	}

	/**
	 * Allergies are equal when they name the same allergen (code and code system), so a consolidated row
	 * replaces the patient's entry for that allergen.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Allergies)) {
			return false;
		}
		Allergies other = (Allergies) obj;
		// Objects.equals treats two nulls as equal, so two allergies with neither code nor code
		// system set count as one. A HashSet holding both keeps only the first one added. Every
		// other field, including reactions and times, is ignored.
		return Objects.equals(code, other.code) && Objects.equals(codeSystem, other.codeSystem);
	}

	/**
	 * Built from the same two fields as equals. If code or codeSystem changes while the object
	 * sits in a hash-based set or map, it stays filed under the old hash and lookups no longer
	 * find it.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(code, codeSystem);
	}
}
