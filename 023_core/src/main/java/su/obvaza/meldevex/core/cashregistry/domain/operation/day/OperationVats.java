/*
 * A document type with a VAT rate and the VAT sum at that rate.
 */
package su.obvaza.meldevex.core.cashregistry.domain.operation.day;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

@Data
@NoArgsConstructor
public class OperationVats {
    private Integer doctype;
    private BigDecimal vatrate;
    private BigDecimal vatsum;
}
