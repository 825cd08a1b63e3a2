/*
 * Holds one consolidated procedure as a plain bean: code, name, code system and type, the time it
 * was done, a nullable negation indicator, status, priority and body-site codes, locations and
 * indications. ProcedureConverter fills it from the platform's procedure and converts it back.
 * Equality and hash use code, code system, display name and time.
 */
package com.brasania.cm.consolidation.entities;

import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.ProcedureIndication;
import com.altedor.ptf.common.ts.entity.ProcedureLocation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class Procedure {

	private String codeSystem;
	private String codeSystemName;
	private String code;
	private String displayName;
	private String procedureType;
	private String customRoot;
	/**
	 * Spelled lowtime, while the platform's procedure uses lowTime. BeanUtils therefore does not
	 * match the two, and ProcedureConverter copies this value by hand in both directions.
	 */
	private Date lowtime;
	/**
	 * A boxed Short that may be null. ProcedureConverter leaves it out of the BeanUtils copy to
	 * the platform and writes 0 there when it is null.
	 */
	private Short negationInd;
	/**
	 * Never null and has no setter; ProcedureConverter adds the platform's locations to this list
	 * through the getter.
	 */
	private List<ProcedureLocation> procedureLocations = new ArrayList<>();
	private String customExtension;
	/**
	 * Starts null. ProcedureConverter sets a new LinkedHashSet built from the platform's list,
	 * which drops repeated indications and keeps first-seen order, and it checks for null before
	 * copying back.
	 */
	private Set<ProcedureIndication> procedureIndications;
	private CD statusCode;
	private CD priorityCode;
	private CD bodySiteCode;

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
	public String getProcedureType() {
		return procedureType;
	}
	public void setProcedureType(String procedureType) {
		this.procedureType = procedureType;
	}
	public String getCustomRoot() {
		return customRoot;
	}
	public void setCustomRoot(String customRoot) {
		this.customRoot = customRoot;
	}
	public Date getLowtime() {
		return lowtime;
	}
	public void setLowtime(Date lowtime) {
		this.lowtime = lowtime;
	}
	public Short getNegationInd() {
		return negationInd;
	}
	public void setNegationInd(Short negationInd) {
		this.negationInd = negationInd;
	}
	public List<ProcedureLocation> getProcedureLocations() {
		return procedureLocations;
	}
	public String getCustomExtension() {
		return customExtension;
	}
	public void setCustomExtension(String customExtension) {
		this.customExtension = customExtension;
	}
	public Set<ProcedureIndication> getProcedureIndications() {
		return procedureIndications;
	}
	public void setProcedureIndications(Set<ProcedureIndication> procedureIndications) {
		this.procedureIndications = procedureIndications;
	}
	public CD getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(CD statusCode) {
		this.statusCode = statusCode;
	}
	public CD getPriorityCode() {
		return priorityCode;
	}
	public void setPriorityCode(CD priorityCode) {
		this.priorityCode = priorityCode;
	}
	public CD getBodySiteCode() {
		return bodySiteCode;
	}
	public void setBodySiteCode(CD bodySiteCode) {
		this.bodySiteCode = bodySiteCode;
	}

	/**
	 * Procedures are equal when the same procedure (code, code system and name) was done at the same time.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Procedure)) {
			return false;
		}
		Procedure other = (Procedure) obj;
		// When both records have a null lowtime, the times count as a match, so undated records of
		// one procedure merge.
		return Objects.equals(code, other.code) &&
				Objects.equals(codeSystem, other.codeSystem) &&
				Objects.equals(displayName, other.displayName) &&
				Objects.equals(lowtime, other.lowtime);
	}

	@Override
	public int hashCode() {
		return Objects.hash(code, codeSystem, displayName, lowtime);
	}
}
