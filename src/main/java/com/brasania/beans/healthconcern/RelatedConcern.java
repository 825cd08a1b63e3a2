/*
 * Wraps a single Clinical for the related concern; null until set.
 */
package com.brasania.beans.healthconcern;

public class RelatedConcern {

	private Clinical clinical;

	public Clinical getClinical() {
		return clinical;
	}
	public void setClinical(Clinical clinical) {
		this.clinical = clinical;
	}
}
