package su.obvaza.meldevex.hasp.info;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Maps the <port> element of keyspec; nothing reads its content.
 */
@XmlRootElement(name = "port")
public class XmlPort {
}
