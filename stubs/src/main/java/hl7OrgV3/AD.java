// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), AD: only the members the project calls.
package hl7OrgV3;

import java.util.List;

/**
 * Reads address parts from the wrapped node; unlike XMLBeans' AD, only six part kinds and use are
 * offered, with no setters or adders.
 */
public class AD extends ANY {
	public ADXP[] getCountryArray() {
		return children("country", ADXP.class);
	}

	public ADXP getCountryArray(int i) {
		return getCountryArray()[i];
	}

	public ADXP[] getStateArray() {
		return children("state", ADXP.class);
	}

	public ADXP getStateArray(int i) {
		return getStateArray()[i];
	}

	public ADXP[] getCountyArray() {
		return children("county", ADXP.class);
	}

	public ADXP getCountyArray(int i) {
		return getCountyArray()[i];
	}

	public ADXP[] getCityArray() {
		return children("city", ADXP.class);
	}

	public ADXP getCityArray(int i) {
		return getCityArray()[i];
	}

	public ADXP[] getPostalCodeArray() {
		return children("postalCode", ADXP.class);
	}

	public ADXP getPostalCodeArray(int i) {
		return getPostalCodeArray()[i];
	}

	public AD.StreetAddressLine[] getStreetAddressLineArray() {
		return children("streetAddressLine", AD.StreetAddressLine.class);
	}

	public AD.StreetAddressLine getStreetAddressLineArray(int i) {
		return getStreetAddressLineArray()[i];
	}

	public List<String> getUse() {
		return tokens("use");
	}

	public boolean isSetUse() {
		return hasAttr("use");
	}

	/** The type of the streetAddressLine element. */
	public static class StreetAddressLine extends ADXP {
	}
}
