// Stand-in for the reference C-CDA validator's UseCodeMapping: HL7's telecom use codes (TelecommunicationAddressUse).
package org.sitenv.referenceccda.validators.enums;

public enum UseCodeMapping {
	HOME("HP"), WORK("WP"), MOBILE("MC");

	public final String value;

	UseCodeMapping(String value) {
		this.value = value;
	}
}
