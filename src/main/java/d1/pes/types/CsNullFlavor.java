/*
 * An XML enumeration bound to cs_NullFlavor that declares no constants.
 */
package d1.pes.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cs_NullFlavor")
@XmlEnum
public enum CsNullFlavor {

}
