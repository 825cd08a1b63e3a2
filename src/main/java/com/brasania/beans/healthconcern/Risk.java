/*
 * Wraps one Clinical for the risk; null until set.
 */
package com.brasania.beans.healthconcern;

public class Risk {

	private Clinical clinical;

	public Clinical getClinical() {
		return clinical;
	}
	public void setClinical(Clinical clinical) {
		this.clinical = clinical;
	}
}
