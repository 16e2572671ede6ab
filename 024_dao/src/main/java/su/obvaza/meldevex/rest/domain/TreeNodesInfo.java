/*
 * Collects the tree's node DTOs into one response, with a separate list for each node kind.
 */
package su.obvaza.meldevex.rest.domain;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class TreeNodesInfo {
    /**
     * Each list starts empty, so callers can add nodes directly and serialise kinds that have no
     * nodes as empty arrays.
     */
    private List<CashInfo> cashes = new ArrayList<>();
    private List<ShopInfo> shops = new ArrayList<>();
    private List<GroupInfo> groups = new ArrayList<>();
    private List<MiddleServerInfo> middleServers = new ArrayList<>();
    private List<ScaleInfo> scales = new ArrayList<>();
    private List<PricePrinterInfo> pricePrinters = new ArrayList<>();
    private List<PriceCheckerInfo> priceCheckers = new ArrayList<>();
}
