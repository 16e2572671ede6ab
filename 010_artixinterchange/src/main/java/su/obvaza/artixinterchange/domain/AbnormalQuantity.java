/*
 * Holds a lower and upper quantity bound for one barcode, mapped to table abnormalquantity.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.CommandId;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("abnormalquantity")
public class AbnormalQuantity {
    @CommandId
    private String barcode;
    private BigDecimal minQuant;
    private BigDecimal maxQuant;
}
