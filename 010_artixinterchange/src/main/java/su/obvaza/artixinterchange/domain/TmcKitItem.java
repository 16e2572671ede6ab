/*
 * Records one kit component as a product code, a kit barcode and a quantity; neither a field nor
 * the class is marked @CommandId.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("tmckititem")
public class TmcKitItem {
    private String tmccode;
    private String tmckitbarcode;
    private BigDecimal quantity;
}
