package su.obvaza.meldevex.rest.domain;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class TreeNodesInfo {
    private List<CashInfo> cashes;
    private List<ShopInfo> shops;
    private List<GroupInfo> groups;
    private List<MiddleServerInfo> middleServers;
    private List<ScaleInfo> scales;
    private List<PricePrinterInfo> pricePrinters;
    private List<PriceCheckerInfo> priceCheckers;
}
