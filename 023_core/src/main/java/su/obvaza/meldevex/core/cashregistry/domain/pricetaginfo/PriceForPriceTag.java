/*
 * A price with its minimum and minimum retail prices, valid from effectivedate to
 * effectivedateend, keyed by barcode, document and document type.
 */
package su.obvaza.meldevex.core.cashregistry.domain.pricetaginfo;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.Date;

@Data
@NoArgsConstructor
public class PriceForPriceTag {
    private PriceForPriceTagPK pk;
    private BigDecimal price;
    private BigDecimal minPrice;
    private BigDecimal minRetailPrice;
    private Date effectivedate;
    private Date effectivedateend;
}
