/*
 * Maps a document row, tied to one workshift, as the root that the item entities hang from. Every
 * child list is the inverse side of a document field on the child; for fiscal documents that field
 * sits inside the embedded key, so links are written from the children. Deleting a document
 * cascades the delete to each listed child and further down through GoodsItem and DiscItem. Saving
 * a document does not cascade, because REMOVE is the only cascade type declared.
 */
package su.obvaza.meldevex.operationday.dao.domain;

import java.util.ArrayList;
import java.util.Date;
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

@Entity(name = "document")
@Table(name = "document", schema = "`documentsAll`")
public class Document {

    /**
     * Filled by the database on insert (IDENTITY); the children's documentid columns refer to this
     * value.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "documentid")
    @Getter
    @Setter
    private Long documentId;


    /**
     * Owning side of the workshiftid foreign key, required both by the validator and by the column
     * definition.
     */
    @ManyToOne
    @NotNull
    @Getter
    @Setter
    @JoinColumn(name = "workshiftid", nullable=false)
    private Workshift workshift;

    @Column(name = "time_end")
    @Getter
    @Setter
    private Date timeEnd;


    /**
     * Each of these lists is mapped by the child's document field, so adding an item here without
     * calling item.setDocument(this) stores no link, while taking an item out of a list deletes
     * its row.
     */
    @OneToMany(mappedBy = "document", cascade = javax.persistence.CascadeType.REMOVE, orphanRemoval = true)
    @Getter
    @Setter
    private List<MoneyItem> moneyItems = new ArrayList<>();

    /**
     * Goods items cascade further: removing one also deletes its disc items, their additional
     * prices, and its other child lists.
     */
    @OneToMany(mappedBy = "document", cascade = javax.persistence.CascadeType.REMOVE, orphanRemoval = true)
    @Getter
    @Setter
    private List<GoodsItem> goodsItems = new ArrayList<>();

    @OneToMany(mappedBy = "document", cascade = javax.persistence.CascadeType.REMOVE, orphanRemoval = true)
    @Getter
    @Setter
    private List<BonusItem> bonusItems = new ArrayList<>();

    @OneToMany(mappedBy = "document", cascade = javax.persistence.CascadeType.REMOVE, orphanRemoval = true)
    @Getter
    @Setter
    private List<Button> buttons = new ArrayList<>();

    @OneToMany(mappedBy = "document", cascade = javax.persistence.CascadeType.REMOVE, orphanRemoval = true)
    @Getter
    @Setter
    private List<CardItem> cardItems = new ArrayList<>();

    @OneToMany(mappedBy = "document", cascade = javax.persistence.CascadeType.REMOVE, orphanRemoval = true)
    @Getter
    @Setter
    private List<Certificate> certificates = new ArrayList<>();

    @OneToMany(mappedBy = "document", cascade = javax.persistence.CascadeType.REMOVE, orphanRemoval = true)
    @Getter
    @Setter
    private List<Client> clients = new ArrayList<>();

    @OneToMany(mappedBy = "document", cascade = javax.persistence.CascadeType.REMOVE, orphanRemoval = true)
    @Getter
    @Setter
    private List<CouponItem> couponItems = new ArrayList<>();

    @OneToMany(mappedBy = "document", cascade = javax.persistence.CascadeType.REMOVE, orphanRemoval = true)
    @Getter
    @Setter
    private List<FailedMoneyItem> failedMoneyItems = new ArrayList<>();

    /**
     * mappedBy uses the path pk.document because FiscalDocument keeps its document link inside the
     * embedded FiscalDocumentsPK, which makes the document part of each fiscal document's key.
     */
    @OneToMany(mappedBy = "pk.document", cascade = javax.persistence.CascadeType.REMOVE, orphanRemoval = true)
    @Getter
    @Setter
    private List<FiscalDocument> fiscalDocuments = new ArrayList<>();

    @OneToMany(mappedBy = "document", cascade = javax.persistence.CascadeType.REMOVE, orphanRemoval = true)
    @Getter
    @Setter
    private List<Medicine> medicines = new ArrayList<>();

    @OneToMany(mappedBy = "document", cascade = javax.persistence.CascadeType.REMOVE, orphanRemoval = true)
    @Getter
    @Setter
    private List<PaymentItem> paymentItems = new ArrayList<>();

    @OneToMany(mappedBy = "document", cascade = javax.persistence.CascadeType.REMOVE, orphanRemoval = true)
    @Getter
    @Setter
    private List<Department> departments = new ArrayList<>();

    @OneToMany(mappedBy = "document", cascade = javax.persistence.CascadeType.REMOVE, orphanRemoval = true)
    @Getter
    @Setter
    private List<StornoGoodsItem> stornoGoodsItems = new ArrayList<>();
}
