// Stand-in for the XMLBeans type compiled from HL7's CDA schema (urn:hl7-org:v3), x_ActRelationshipEntryRelationship: its values.
package hl7OrgV3;

import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.impl.values.XmlValueOutOfRangeException;

public class XActRelationshipEntryRelationship {

	public static final Enum CAUS = new Enum("CAUS", 1);
	public static final Enum COMP = new Enum("COMP", 2);
	public static final Enum GEVL = new Enum("GEVL", 3);
	public static final Enum MFST = new Enum("MFST", 4);
	public static final Enum REFR = new Enum("REFR", 5);
	public static final Enum RSON = new Enum("RSON", 6);
	public static final Enum SAS = new Enum("SAS", 7);
	public static final Enum SPRT = new Enum("SPRT", 8);
	public static final Enum SUBJ = new Enum("SUBJ", 9);
	public static final Enum XCRPT = new Enum("XCRPT", 10);

	private static final StringEnumAbstractBase.Table TABLE = new StringEnumAbstractBase.Table(
			new Enum[] { CAUS, COMP, GEVL, MFST, REFR, RSON, SAS, SPRT, SUBJ, XCRPT });

	/**
	 * Only the Enum constants exist here; the generated type also has INT_ constants and forString
	 * and forInt.
	 */
	public static final class Enum extends StringEnumAbstractBase {

		private Enum(String s, int i) {
			super(s, i);
		}

		/** The value of an attribute as written, null if absent; a value outside the set is out of range. */
		static Enum of(String value) {
			Enum e = value == null ? null : (Enum) TABLE.forString(value);
			if (value != null && e == null) {
				throw new XmlValueOutOfRangeException("string value '" + value + "' is not a valid enumeration value for x_ActRelationshipEntryRelationship");
			}
			return e;
		}
	}
}
