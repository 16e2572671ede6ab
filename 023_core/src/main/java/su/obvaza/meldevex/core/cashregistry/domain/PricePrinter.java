/*
 * Maps a price printer under a shop as a Mongo document with its addresses, printer type, shared
 * cash settings, categories and tags. Like the price checker, it meets three setParent signatures,
 * and each one stores the same Shop field.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.EndPoint;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.EndPointType;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

import java.util.ArrayList;
import java.util.List;

@Data
@NoArgsConstructor
@Document
@EndPoint(type = EndPointType.PRICE_PRINTER)
@McsInfoDiscovery(sendEntityAtMiddle = true, allowEditRepositoryAtMiddle = true, includeInFullTreeUnload = true,
        useMeldevexId = true, customCashregistryServiceInvocationHandler = McsHandlers.PRICE_PRINTER)
public class PricePrinter implements Exchangeable, IChildObject, IParentSetObject, Tagable {
    @Id
    private String code;
    private String displayCode;
    private String title;
    private String clusterId;
    private String meldevexId;
    private String ip;
    private PricePrinterType type;
    private TreeObjectState state;
    private CashCommon cashCommon;
    @DBRef
    private Shop parent;
    /**
     * Set by the field initializer, which only the no-arg constructor runs, so new printers start
     * with an empty list.
     */
    @DBRef
    private List<Category> categories = new ArrayList<>();
    @DBRef
    private List<Tag> tags;

    @Override
    public void setParent(Shop parent) {
        this.parent = parent;
    }

    @Override
    public void setParent(Unloadable parent) {
        // Throws ClassCastException when the Unloadable is not a Shop.
        this.parent = (Shop) parent;
    }

    @Override
    public void setParent(IParentObject parent) {
        // Throws ClassCastException when the parent is a Group or any other non-Shop.
        this.parent = (Shop) parent;
    }

    @Override
    public boolean isScheduleActive() {
        // Returns false when cashCommon is null.
        return cashCommon != null && cashCommon.isScheduleActive();
    }

    @Override
    public boolean isPutDictInQueueMode() {
        // Returns false when cashCommon is null.
        return cashCommon != null && cashCommon.isPutDictInQueueMode();
    }
}
