/*
 * Root JAXB element hasp_info that wraps one keyspec child, bound through the annotated getter on
 * the keySpec property.
 */
package su.obvaza.meldevex.hasp.info;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "hasp_info")
public class XmlInfo {

    private XmlKeySpec keySpec;

    @XmlElement(name = "keyspec")
    public XmlKeySpec getKeySpec() {
        return keySpec;
    }
    public void setKeySpec(XmlKeySpec keySpec) {
        this.keySpec = keySpec;
    }

}
