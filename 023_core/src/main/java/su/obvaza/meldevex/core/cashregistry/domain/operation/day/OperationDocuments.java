package su.obvaza.meldevex.core.cashregistry.domain.operation.day;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

/**
 * Document totals of workshifts read from the sales database.
 */
@Data
@NoArgsConstructor
public class OperationDocuments {
    private Integer doctype;
    private Integer closed;
    private Integer closeWithoutPrint;
    private BigDecimal sumcash;
    private BigDecimal paymentSum;
}
