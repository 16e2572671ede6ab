/*
 * Maps fiscaldocument rows keyed by a composite id of document, fnnumber and fdnumber, with no
 * other columns.
 */
package su.obvaza.meldevex.operationday.dao.domain;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity(name = "fiscaldocument")
@Table(name = "fiscaldocument", schema = "`documentsAll`")
public class FiscalDocument {

    @Getter
    @Setter
    @EmbeddedId
    private FiscalDocumentsPK pk;

    /**
     * Builds the embedded key from its three parts so callers can create one without assembling
     * FiscalDocumentsPK themselves; the no-argument constructor remains for JPA instantiation.
     */
    public FiscalDocument(Document document, String fnnumber, Integer fdnumber) {
        this.pk = new FiscalDocumentsPK(document, fnnumber, fdnumber);
    }

    public FiscalDocument() {
    }
}
