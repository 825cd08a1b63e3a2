/**
 * Puts this package's elements in one namespace, with qualified element names.
 */
@XmlSchema(namespace = "java:///d1/compression", elementFormDefault = XmlNsForm.QUALIFIED)
package d1.compression;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
