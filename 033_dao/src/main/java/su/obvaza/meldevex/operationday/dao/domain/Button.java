/*
 * JPA entity for the button table in documentsAll, tying a generated Integer key to a required
 * owning Document.
 */
package su.obvaza.meldevex.operationday.dao.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity(name="button")
@Table(name = "button", schema="`documentsAll`")
public class Button {
    /**
     * Integer key generated by the identity column; null until the entity is persisted.
     */
    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY)
    @Column(name = "buttonid")
    private Integer buttonId;

    /**
     * Validation and the non-null column both require a Document; many buttons may share one.
     */
    @NotNull
    @ManyToOne
    @JoinColumn(name = "documentid", nullable = false)
    private Document document;

    public Integer getButtonId() {
        return buttonId;
    }

    public Document getDocument() {
        return document;
    }

    public void setButtonId(Integer buttonId) {
        this.buttonId = buttonId;
    }

    public void setDocument(Document document) {
        this.document = document;
    }
}
