/*
 * Holds one consolidated medication as a plain bean. It carries the drug's code, name and code
 * system, start and end times, status, whether it was administered, and the dose value and unit.
 * It also holds route and administration codes, instructions, an effective-time structure, and
 * sets of indications, dispenses and orders. Equality and hash rest only on code and code system,
 * so times, dose and status never tell two medications apart.
 */
package com.brasania.cm.consolidation.entities;

import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.EffectiveTime;
import com.altedor.ptf.common.ts.entity.Instructions;
import com.altedor.ptf.common.ts.entity.MedicationDispense;
import com.altedor.ptf.common.ts.entity.MedicationIndication;
import com.altedor.ptf.common.ts.entity.MedicationOrder;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;
import java.util.Set;

public class Medication {

	private String codeSystem;
	private String codeSystemName;
	private String code;
	private String displayName;
	private String customRoot;
	private Date lowTime;
	private Date highTime;
	private String statusCode;
	/**
	 * A primitive, so it reads false until set.
	 */
	private boolean administered;
	private String doseUnit;
	/**
	 * Stored apart from doseUnit, and nothing here checks that the two agree.
	 */
	private BigDecimal doseValue;
	private String customExtension;
	private Instructions instruction;
	private String moodCode;
	/**
	 * This set and the dispense and order sets all start null, so assign a set before adding
	 * through the getters.
	 */
	private Set<MedicationIndication> medicationIndications;
	private CD administrationCode;
	private CD routeCode;
	/**
	 * Held beside lowTime and highTime, and nothing here keeps it in step with them.
	 */
	private EffectiveTime advancedeffectiveTime;
	private Set<MedicationDispense> medicationDispenses;
	private Set<MedicationOrder> medicationOrders;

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
	public Date getHighTime() {
		return highTime;
	}
	public void setHighTime(Date highTime) {
		this.highTime = highTime;
	}
	public String getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	public boolean isAdministered() {
		return administered;
	}
	public void setAdministered(boolean administered) {
		this.administered = administered;
	}
	public String getDoseUnit() {
		return doseUnit;
	}
	public void setDoseUnit(String doseUnit) {
		this.doseUnit = doseUnit;
	}
	public BigDecimal getDoseValue() {
		return doseValue;
	}
	public void setDoseValue(BigDecimal doseValue) {
		this.doseValue = doseValue;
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
	public String getMoodCode() {
		return moodCode;
	}
	public void setMoodCode(String moodCode) {
		this.moodCode = moodCode;
	}
	public Set<MedicationIndication> getMedicationIndications() {
		return medicationIndications;
	}
	public void setMedicationIndications(Set<MedicationIndication> medicationIndications) {
		this.medicationIndications = medicationIndications;
	}
	public CD getAdministrationCode() {
		return administrationCode;
	}
	public void setAdministrationCode(CD administrationCode) {
		this.administrationCode = administrationCode;
	}
	public CD getRouteCode() {
		return routeCode;
	}
	public void setRouteCode(CD routeCode) {
		this.routeCode = routeCode;
	}
	public EffectiveTime getAdvancedeffectiveTime() {
		return advancedeffectiveTime;
	}
	public void setAdvancedeffectiveTime(EffectiveTime advancedeffectiveTime) {
		this.advancedeffectiveTime = advancedeffectiveTime;
	}
	public Set<MedicationDispense> getMedicationDispenses() {
		return medicationDispenses;
	}
	public void setMedicationDispenses(Set<MedicationDispense> medicationDispenses) {
		this.medicationDispenses = medicationDispenses;
	}
	public Set<MedicationOrder> getMedicationOrders() {
		return medicationOrders;
	}
	public void setMedicationOrders(Set<MedicationOrder> medicationOrders) {
		this.medicationOrders = medicationOrders;
	}

	/**
	 * Medications are equal when they carry the same drug code in the same code system.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Medication)) {
			return false;
		}
		Medication other = (Medication) obj;
		// Two records for one drug that started on different days are equal: code C in system S
		// from two separate courses collapse into one entry in a HashSet, which keeps the first
		// one added. Two records with a null code and a null code system are equal too.
		return Objects.equals(code, other.code) && Objects.equals(codeSystem, other.codeSystem);
	}

	/**
	 * Must stay built from exactly the fields equals uses; adding a field to one without the other
	 * breaks HashSet and HashMap lookups. Changing code or codeSystem on an object already in such
	 * a collection hides it from lookups.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(code, codeSystem);
	}
}
