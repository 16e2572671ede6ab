/*
 * Maps a discitem row that sits under one goods item and itself owns a list of additional prices,
 * the middle level of a document, goods item, disc item chain in which removing a parent removes
 * the rows below it.
 */
package su.obvaza.meldevex.operationday.dao.domain;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

@Entity(name = "discitem")
@Table(name = "discitem", schema = "`documentsAll`")
public class DiscItem {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "discitemid")
    @Getter
    @Setter
    private Long discItemId;


    /**
     * Owning side of the goodsitemid link that GoodsItem.discItems maps; it must be set before
     * insert because the column is not nullable.
     */
    @ManyToOne
    @NotNull
    @Getter
    @Setter
    @JoinColumn(name = "goodsitemid", nullable=false)
    private GoodsItem goodsItem;

    /**
     * Inverse side of AdditionalPrice.discItem. REMOVE and orphanRemoval delete the prices when
     * this row is removed or when a price is dropped from the list, and the list starts empty
     * rather than null.
     */
    @OneToMany(mappedBy = "discItem", cascade = javax.persistence.CascadeType.REMOVE, orphanRemoval = true)
    @Getter
    @Setter
    private List<AdditionalPrice> additionalPrices = new ArrayList<>();
}
