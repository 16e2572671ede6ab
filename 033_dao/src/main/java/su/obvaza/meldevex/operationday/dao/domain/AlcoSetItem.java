/*
 * JPA entity for the alcosetitem table in documentsAll, carrying a generated Long key and a
 * mandatory many-to-one link to a GoodsItem.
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

@Entity(name="alcosetitem")
@Table(name = "alcosetitem", schema="`documentsAll`")
public class AlcoSetItem {
    /**
     * Long rather than Integer, unlike some sibling entities; the value comes from the identity
     * column on insert.
     */
    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY)
    @Column(name = "alcosetitemid")
    private Long alcoSetItemId;

    @NotNull
    @ManyToOne
    @JoinColumn(name = "goodsitemid", nullable = false)
    private GoodsItem goodsItem;

    public Long getAlcoSetItemId() {
        return alcoSetItemId;
    }

    public GoodsItem getGoodsItem() {
        return goodsItem;
    }

    public void setAlcoSetItemId(Long alcoSetItemId) {
        this.alcoSetItemId = alcoSetItemId;
    }

    public void setGoodsItem(GoodsItem goodsItem) {
        this.goodsItem = goodsItem;
    }
}
