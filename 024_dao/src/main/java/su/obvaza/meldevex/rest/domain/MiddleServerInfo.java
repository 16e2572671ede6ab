/*
 * Transfers one middle server node with its address, compression, exchange types, categories and
 * tags. The converter copies same-named properties to MiddleServer and maps id to the server's
 * code.
 */
package su.obvaza.meldevex.rest.domain;

import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.CashCommon;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.CompressMethod;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.TreeObjectState;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class MiddleServerInfo {
    private String id;
    private String displayCode;
    private String title;
    private String clusterId;
    private String meldevexId;
    private String ip;
    private String environmentId;
    private TreeObjectState state;
    private CompressMethod compressMethod;
    private CashCommon cashCommon;
    /**
     * Holds only the parent group's code. Converting inbound turns it into a Group through
     * getParentGroup with clusterId, and a null here leaves the parent group null.
     */
    private String parentGroup;
    private List<ExchangeType> exchangeTypes;
    private List<Category> categories;
    private List<Tag> tags;
    /**
     * Boxed, so an unset value stays null, unlike the primitive hasChildren which defaults to
     * false.
     */
    private Boolean inited;
    private boolean hasChildren;
}
