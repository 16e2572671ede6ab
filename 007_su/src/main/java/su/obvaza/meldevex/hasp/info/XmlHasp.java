/*
 * JAXB-bound hasp element holding a single haspid string, read and set through its getter and
 * setter.
 */
package su.obvaza.meldevex.hasp.info;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "hasp")
public class XmlHasp {

    private String haspid;

    public String getHaspid() {
        return this.haspid;
    }

    public void setHaspid(String haspId) {
        this.haspid = haspId;
    }

}
