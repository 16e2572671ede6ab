/*
 * Binds the root XML element documentResponse, a list of CashDocument entries that JAXB reads and
 * writes through the document field.
 */
package su.obvaza.meldevex.sales.ws.beans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "document"
})
@XmlRootElement(name = "documentResponse")
public class DocumentResponse {

    protected List<CashDocument> document;

    // Creates the list on first call and returns the live list, so callers add items to it
    // directly; there is no setter.
    public List<CashDocument> getDocument() {
        if (document == null) {
            document = new ArrayList<CashDocument>();
        }
        return this.document;
    }

}
