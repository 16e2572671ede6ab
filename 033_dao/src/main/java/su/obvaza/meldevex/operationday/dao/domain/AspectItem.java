/*
 * JPA entity for the aspectitem table in documentsAll, holding only a generated Long key and a
 * required reference to the GoodsItem it belongs to.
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

@Entity(name="aspectitem")
@Table(name = "aspectitem", schema="`documentsAll`")
public class AspectItem {
    /**
     * Left null on construction; the identity column fills it when the row is inserted.
     */
    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY)
    @Column(name = "aspectitemid")
    private Long aspectItemId;

    /**
     * Required by both validation and the column definition; several aspect rows may point at the
     * same goods item.
     */
    @NotNull
    @ManyToOne
    @JoinColumn(name = "goodsitemid", nullable = false)
    private GoodsItem goodsItem;

    public Long getAspectItemId() {
        return aspectItemId;
    }

    public GoodsItem getGoodsItem() {
        return goodsItem;
    }

    public void setAspectItemId(Long aspectItemId) {
        this.aspectItemId = aspectItemId;
    }

    public void setGoodsItem(GoodsItem goodsItem) {
        this.goodsItem = goodsItem;
    }
}
