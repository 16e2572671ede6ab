/*
 * JPA entity for the bonusitem table in documentsAll, keeping a generated Long key and a required
 * many-to-one reference to its Document.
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

@Entity(name="bonusitem")
@Table(name="bonusitem", schema="`documentsAll`")
public class BonusItem {
    /**
     * Populated by the database identity column at insert time.
     */
    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY)
    @Column(name="bonusitemid")
    private Long bonusItemId;

    /**
     * Stored as the documentid foreign key; a null value is rejected by validation and by the
     * column constraint.
     */
    @NotNull
    @ManyToOne
    @JoinColumn(name = "documentid", nullable = false)
    private Document document;

    public Long getBonusItemId() {
        return bonusItemId;
    }

    public Document getDocument() {
        return document;
    }

    public void setBonusItemId(Long bonusItemId) {
        this.bonusItemId = bonusItemId;
    }

    public void setDocument(Document document) {
        this.document = document;
    }
}
