/*
 * JAXB type TS bound by field access; it adds no fields to those inherited from ANY.
 */
package d1.pes.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TS")
public class TS extends ANY {

}
