/*
 * Transfers one price checker node. The converter copies same-named properties to PriceChecker,
 * maps id to its code, and maps parentShop to a parent Shop built from that code and clusterId.
 */
package su.obvaza.meldevex.rest.domain;

import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.CashCommon;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.TreeObjectState;
import su.obvaza.meldevex.core.cashregistry.domain.PriceCheckerType;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class PriceCheckerInfo {
    private String id;
    private String displayCode;
    private String title;
    private String clusterId;
    private String meldevexId;
    private String ip;
    /**
     * Holds the shop code only. When it is null, converting inbound leaves the price checker
     * without a parent.
     */
    private String parentShop;
    private TreeObjectState state;
    private CashCommon cashCommon;
    private List<Category> categories;
    private List<Tag> tags;
    private PriceCheckerType type;
}
