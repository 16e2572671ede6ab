/**
 * Sets this package's default XML namespace and makes locally declared elements, such as
 * ShopInfo's code, namespace-qualified.
 */
@XmlSchema(namespace = "http://meldevex.obvaza.su/tree/ws/beans", elementFormDefault = XmlNsForm.QUALIFIED)
package su.obvaza.meldevex.tree.ws.beans;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
