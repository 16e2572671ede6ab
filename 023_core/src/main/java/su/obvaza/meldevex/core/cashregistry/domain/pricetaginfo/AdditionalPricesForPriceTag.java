/*
 * One extra price for a price tag, numbered by index; PricesList keeps these in tprices.
 */
package su.obvaza.meldevex.core.cashregistry.domain.pricetaginfo;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

@Data
@NoArgsConstructor
public class AdditionalPricesForPriceTag {
    private Integer index;
    private BigDecimal price;
}
