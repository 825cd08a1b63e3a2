package com.altedor.ptf.common.utils;

import org.apache.commons.lang.StringUtils;

/**
 * Rules the master patient index applies to demographics before they are stored and matched.
 */
public class MPIUtil {

	/**
	 * Reduces a phone number to its digits, so that "tel:+1(555) 010-4477", "555.010.4477" and
	 * "15550104477" all give "5550104477": a tel: prefix and an extension ("x12", "ext. 12",
	 * ";ext=12") are dropped, and the country code 1 of an eleven-digit North American number is
	 * removed. Text that holds no phone number (blank, an e-mail address, fewer than seven digits)
	 * gives null.
	 */
	public static String normalizePhoneNumber(String phone) {
		if (StringUtils.isBlank(phone) || phone.contains("@")) {
			return null;
		}
		// Everything from the extension marker to the end is cut off before the digits are taken,
		// so extension digits never join the number.
		String number = phone.trim().replaceFirst("(?i)^tel:", "").replaceFirst("(?i)(;\\s*ext=|\\s*e?xt\\.?|\\s*x).*$", "");
		String digits = number.replaceAll("\\D", "");
		// Only an eleven-digit number starting with 1 loses its first digit. Other country codes
		// keep theirs.
		if (digits.length() == 11 && digits.startsWith("1")) {
			digits = digits.substring(1);
		}
		// Seven digits are still kept, so a local number without an area code passes.
		return digits.length() < 7 ? null : digits;
	}
}
