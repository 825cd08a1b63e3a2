/*
 * Acknowledgement type with three codes; the XML values are the constant names exactly as written.
 */
package d1.pes.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ackTypeCode.
 * 
 */
@XmlType(name = "ackTypeCode")
@XmlEnum
public enum AckTypeCode {

    AA,

    AR,

    AE;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for an unknown string and NullPointerException for
     * null.
     */
    public static AckTypeCode fromValue(String v) {
        return valueOf(v);
    }

}
