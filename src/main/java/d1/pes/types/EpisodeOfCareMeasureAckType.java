/*
 * JAXB type episodeOfCareMeasureAckType bound by field access; it adds no fields to those
 * inherited from D1Ack.
 */
package d1.pes.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "episodeOfCareMeasureAckType")
public class EpisodeOfCareMeasureAckType extends D1Ack {

}
