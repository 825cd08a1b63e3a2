/*
 * Holds one supply activity: instructions, a product instance, a quantity, a status code and
 * translations, on top of the id and record id kept by GenericEntity. Values are only stored and
 * returned.
 */
package com.altedor.ptf.common.ts.entity;

import java.util.ArrayList;
import java.util.List;

public class NonMedicinalSupplyActivity extends GenericEntity {

	private Instructions instruction;
	/**
	 * Starts as an empty list, so entries can be added without a null check; the setter swaps in
	 * the caller's list, null included.
	 */
	private List<Translation> nonMedSplyTranslations = new ArrayList<>();
	private ProductInstance productInstance;
	/**
	 * Defaults to 0.0, so an unset quantity cannot be told apart from zero.
	 */
	private double quantity;
	private CD statusCode;

	public NonMedicinalSupplyActivity() {
	}

	/**
	 * Hands both ids to the inherited setters; every other field keeps its default.
	 */
	public NonMedicinalSupplyActivity(long id, long recordId) {
		setId(id);
		setRecordId(recordId);
	}

	public Instructions getInstruction() {
		return instruction;
	}

	public void setInstruction(Instructions instruction) {
		this.instruction = instruction;
	}

	public List<Translation> getNonMedSplyTranslations() {
		return nonMedSplyTranslations;
	}

	public void setNonMedSplyTranslations(List<Translation> nonMedSplyTranslations) {
		this.nonMedSplyTranslations = nonMedSplyTranslations;
	}

	public ProductInstance getProductInstance() {
		return productInstance;
	}

	public void setProductInstance(ProductInstance productInstance) {
		this.productInstance = productInstance;
	}

	public double getQuantity() {
		return quantity;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public CD getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(CD statusCode) {
		this.statusCode = statusCode;
	}
}
