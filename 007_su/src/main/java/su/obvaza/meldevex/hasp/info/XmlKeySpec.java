/*
 * JAXB element keyspec holding a hasp child and a port child, each bound through its annotated
 * getter; a child absent from the XML leaves its property null.
 */
package su.obvaza.meldevex.hasp.info;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "keyspec")
public class XmlKeySpec {

    private XmlHasp hasp;

    private XmlPort port;

    @XmlElement(name = "hasp")
    public XmlHasp getHasp() {
        return hasp;
    }

    public void setHasp(XmlHasp hasp) {
        this.hasp = hasp;
    }

    @XmlElement(name = "port")
    public XmlPort getPort() {
        return port;
    }

    public void setPort(XmlPort port) {
        this.port = port;
    }
}
