/*
 * Composite key embedded in FiscalDocument that combines a lazily loaded document link with the
 * fnnumber and fdnumber columns. Lombok @Data supplies the equals and hashCode that comparing keys
 * relies on, and Serializable meets the JPA requirement for id classes.
 */
package su.obvaza.meldevex.operationday.dao.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Embeddable
@Data
public class FiscalDocumentsPK implements Serializable {

    @ManyToOne(fetch = FetchType.LAZY)
    @NotNull
    @JoinColumn(name = "documentid")
    private Document document;

    @Column
    @NotNull
    private String fnnumber;

    @Column
    @NotNull
    private Integer fdnumber;

    public FiscalDocumentsPK() {
    }

    public FiscalDocumentsPK(Document document, String fnnumber, Integer fdnumber) {
        this.document = document;
        this.fnnumber = fnnumber;
        this.fdnumber = fdnumber;
    }
}
