/**
 * Puts every JAXB type in this package into one XML namespace and makes their local elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://meldevex.obvaza.su/sales/ws/beans", elementFormDefault = XmlNsForm.QUALIFIED)
package su.obvaza.meldevex.sales.ws.beans;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
