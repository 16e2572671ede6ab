/*
 * Maps a price checker under a shop as a Mongo document. It carries its addresses, type, shared
 * cash settings, categories and tags. Three setParent overloads, one from each of IChildObject,
 * Exchangeable and IParentSetObject, all write the one Shop field. A builder is also provided, and
 * it accepts a list of addresses.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.AllArgsConstructor;
import lombok.Builder;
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
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Document
@EndPoint(type = EndPointType.PRICE_CHECKER)
@McsInfoDiscovery(sendEntityAtMiddle = true, allowEditRepositoryAtMiddle = true, includeInFullTreeUnload = true,
        useMeldevexId = true, customCashregistryServiceInvocationHandler = McsHandlers.PRICE_CHECKER)
public class PriceChecker implements Exchangeable, IChildObject, IParentSetObject, Tagable {
    @Id
    private String code;
    private String displayCode;
    private String title;
    private String clusterId;
    private String meldevexId;
    private String ip;
    private PriceCheckerType type;
    private TreeObjectState state;
    private CashCommon cashCommon;
    @DBRef
    private Shop parent;
    @DBRef
    @Builder.Default
    private List<Category> categories = new ArrayList<>();
    @DBRef
    private List<Tag> tags;

    @Override
    public void setParent(Shop parent) {
        this.parent = parent;
    }

    /**
     * The cast throws ClassCastException for any Unloadable that is not a Shop.
     */
    @Override
    public void setParent(Unloadable parent) {
        this.parent = (Shop) parent;
    }

    /**
     * The cast throws ClassCastException for any non-Shop parent, such as a Group.
     */
    @Override
    public void setParent(IParentObject parent) {
        this.parent = (Shop) parent;
    }

    /**
     * A missing cashCommon counts as inactive rather than throwing.
     */
    @Override
    public boolean isScheduleActive() {
        return cashCommon != null && cashCommon.isScheduleActive();
    }

    @Override
    public boolean isPutDictInQueueMode() {
        return cashCommon != null && cashCommon.isPutDictInQueueMode();
    }

    /**
     * Adds a list overload next to Lombok's generated ip(String) in the same builder class.
     */
    public static class PriceCheckerBuilder {
        /** Several addresses are kept in one string, one a line. */
        public PriceCheckerBuilder ip(List<String> ips) {
            this.ip = String.join("\r\n", ips);
            return this;
        }
    }
}
