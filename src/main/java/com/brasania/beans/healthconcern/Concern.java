/*
 * Wraps one Clinical, which stays null until set.
 */
package com.brasania.beans.healthconcern;

public class Concern {

	private Clinical clinical;

	public Clinical getClinical() {
		return clinical;
	}
	public void setClinical(Clinical clinical) {
		this.clinical = clinical;
	}
}
