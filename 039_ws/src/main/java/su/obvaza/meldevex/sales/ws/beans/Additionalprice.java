package su.obvaza.meldevex.sales.ws.beans;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import su.obvaza.meldevex.sales.ws.DateAdapter;
import su.obvaza.meldevex.sales.ws.DiscitemRelation;

/**
 * Fields are bound directly, not through the accessors, so each XML element is named after its
 * field. Renaming a field changes the wire format. propOrder must list every bound field by its
 * exact name, or the JAXB context fails to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "additionalprice", propOrder = {
        "additionalpriceid",
        "discitemid",
        "name",
        "documentid",
        "effectivedate"
})
public class Additionalprice implements DiscitemRelation {
    protected Long additionalpriceid;
    protected Long discitemid;
    protected String name;
    protected String documentid;
    // The element is declared as a string, and DateAdapter converts it to and from Date. The date
    // text on the wire is whatever that adapter produces.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date effectivedate;

    /**
     * 
     * @return possible object is {@link Long }
     */
    public Long getAdditionalpriceid() {
        return additionalpriceid;
    }

    /**
     * 
     * @param value allowed object is {@link Long }
     */
    public void setAdditionalpriceid(Long value) {
        this.additionalpriceid = value;
    }

    /**
     *
     * @return possible object is {@link Long }
     */
    @Override
    public Long getDiscitemid() {
        // This is the DiscitemRelation link. It is null when the element was absent.
        return discitemid;
    }

    /**
     *
     * @param value allowed object is {@link Long }
     */
    public void setDiscitemid(Long value) {
        this.discitemid = value;
    }

    /**
     *
     * @return possible object is {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param value allowed object is {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     *
     * @return possible object is {@link String }
     */
    public String getDocumentid() {
        return documentid;
    }

    /**
     *
     * @param value allowed object is {@link String }
     */
    public void setDocumentid(String value) {
        this.documentid = value;
    }

    /**
     *
     * @return possible object is {@link Date }
     */
    public Date getEffectivedate() {
        return effectivedate;
    }

    /**
     *
     * @param value allowed object is {@link Date }
     */
    public void setEffectivedate(Date value) {
        this.effectivedate = value;
    }

}
