/*
 * Transfers one shop node with its exchange settings, labels and address. The converter copies
 * same-named properties to Shop, maps id to the shop's code and shopCode to its displayCode, and
 * resolves parentObject to a group or a middle server.
 */
package su.obvaza.meldevex.rest.domain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import su.obvaza.meldevex.core.cashregistry.domain.CompressMethod;
import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;
import su.obvaza.meldevex.core.cashregistry.domain.TreeObjectState;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ShopInfo {
    private String id;
    /**
     * Maps to the shop's displayCode, not its code; the code travels as id.
     */
    private String shopCode;
    private String title;
    private String clusterId;
    private String meldevexId;
    private String environmentId;
    private TreeObjectState state;
    private CompressMethod compressMethod;
    private ParentObject parentObject;
    private List<ExchangeType> exchangeTypes;
    /**
     * Starts as an empty list so a freshly built instance can take labels without a null check.
     */
    private List<ShopLabel> shopLabels = new ArrayList<>();
    private String address;
    private boolean hasChildren;
    private Map<String, String> exchange;
}
