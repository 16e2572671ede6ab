/*
 * Price data gathered for one price tag: price, minimum and minimum retail price from the barcode
 * and from Tmc, a discount price, and the dated and extra price lists. Both lists start empty.
 */
package su.obvaza.meldevex.core.cashregistry.domain.pricetaginfo;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@Data
@NoArgsConstructor
public class PricesList {
    private BigDecimal priceFromBarcode;
    private BigDecimal minPriceFromBarcode;
    private BigDecimal minRetailPriceFromBarcode;
    private BigDecimal priceFromTmc;
    private BigDecimal minPriceFromTmc;
    private BigDecimal minRetailPriceFromTmc;
    private BigDecimal discountPrice;
    private List<PriceForPriceTag> prices = new ArrayList<>();
    private List<AdditionalPricesForPriceTag> tprices = new ArrayList<>();
}
