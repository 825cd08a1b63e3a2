package com.altedor.ptf.common.utils;

/**
 * Names a duration unit goes by, in lower case; the first of each list is its UCUM code.
 */
public class Units {

	/**
	 * calculateLowTime compares a lower-cased unit against these lists, so every entry must stay
	 * lower case.
	 */
	public static final String[] UOM_MIN = { "min", "mins", "minute", "minutes" };

	public static final String[] UOM_HR = { "h", "hr", "hrs", "hour", "hours" };
}
