/*
 * Composite key of a PriceForPriceTag: barcode, document id and document type.
 */
package su.obvaza.meldevex.core.cashregistry.domain.pricetaginfo;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class PriceForPriceTagPK {
    private String barcode;
    private String documentId;
    private Integer doctype;
}
