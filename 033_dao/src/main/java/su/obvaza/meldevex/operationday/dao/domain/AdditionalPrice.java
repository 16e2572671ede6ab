/*
 * JPA entity for the additionalprice table in the documentsAll schema, where the backticks make
 * the schema name quoted. It holds just its database-generated key and a required link to the
 * owning DiscItem.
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

@Entity(name="additionalprice")
@Table(name = "additionalprice", schema="`documentsAll`")
public class AdditionalPrice {
    /**
     * Assigned by the database identity column on insert, so it is null on a new object until
     * persisted.
     */
    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY)
    @Column(name = "additionalpriceid")
    private Integer additionalPriceId;

    @NotNull
    @ManyToOne
    @JoinColumn(name = "discitemid", nullable = false)
    private DiscItem discItem;

    public Integer getAdditionalPriceId() {
        return additionalPriceId;
    }

    public DiscItem getDiscItem() {
        return discItem;
    }

    public void setAdditionalPriceId(Integer additionalPriceId) {
        this.additionalPriceId = additionalPriceId;
    }

    public void setDiscItem(DiscItem discItem) {
        this.discItem = discItem;
    }
}
