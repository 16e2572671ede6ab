/*
 * Holds a product's barcode, articul, name, price, discount price and extra prices keyed by an
 * integer index.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.Map;

@Data
@NoArgsConstructor
public class PriceInfo {
    private String barcode;
    private String articul;
    private String name;
    private BigDecimal price;
    private BigDecimal discountPrice;
    private Map<Integer, BigDecimal> indexedPrices;
}
