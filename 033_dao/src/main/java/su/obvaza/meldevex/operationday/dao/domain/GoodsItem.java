/*
 * Maps goodsitem rows, each belonging to one document and owning five child lists that are all
 * mapped by a goodsItem field on the child. Removing a goods item, whether directly, from
 * Document.goodsItems, or through a document delete, removes every row in those lists, and the
 * disc item removal carries on to their additional prices.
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

@Entity(name = "goodsitem")
@Table(name = "goodsitem", schema = "`documentsAll`")
public class GoodsItem {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "goodsitemid")
    @Getter
    @Setter
    private Long goodsItemId;


    /**
     * Owning side of documentid, which must be set before saving because Document.goodsItems is
     * the inverse side and the column is not nullable.
     */
    @ManyToOne
    @NotNull
    @Getter
    @Setter
    @JoinColumn(name = "documentid", nullable=false)
    private Document document;


    /**
     * Adding to any of these lists without setting the child's goodsItem stores nothing, and
     * taking an element out deletes it because of orphanRemoval.
     */
    @OneToMany(mappedBy = "goodsItem", cascade = javax.persistence.CascadeType.REMOVE, orphanRemoval = true)
    @Getter
    @Setter
    private List<DiscItem> discItems = new ArrayList<>();

    @OneToMany(mappedBy = "goodsItem", cascade = javax.persistence.CascadeType.REMOVE, orphanRemoval = true)
    @Getter
    @Setter
    private List<AlcoSetItem> alcoSetItems = new ArrayList<>();

    @OneToMany(mappedBy = "goodsItem", cascade = javax.persistence.CascadeType.REMOVE, orphanRemoval = true)
    @Getter
    @Setter
    private List<AspectItem> aspectItems = new ArrayList<>();

    @OneToMany(mappedBy = "goodsItem", cascade = javax.persistence.CascadeType.REMOVE, orphanRemoval = true)
    @Getter
    @Setter
    private List<Consultant> consultants = new ArrayList<>();

    @OneToMany(mappedBy = "goodsItem", cascade = javax.persistence.CascadeType.REMOVE, orphanRemoval = true)
    @Getter
    @Setter
    private List<Supplier> suppliers = new ArrayList<>();

}
