package su.obvaza.meldevex.core.cashregistry.domain.operation.day;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

/**
 * Sale and refund totals of a workshift, summed up per cash and per operation day; they start at zero.
 */
@Data
@NoArgsConstructor
public class BaseWorkshiftModel {
    private Integer countSale = 0;
    private Integer countRefund = 0;
    private BigDecimal sumSale = BigDecimal.ZERO;
    private BigDecimal sumSaleCash = BigDecimal.ZERO;
    private BigDecimal sumSaleNonCash = BigDecimal.ZERO;
    private BigDecimal sumSaleOther = BigDecimal.ZERO;
    private BigDecimal sumRefund = BigDecimal.ZERO;
    private BigDecimal sumRefundCash = BigDecimal.ZERO;
    private BigDecimal sumRefundNonCash = BigDecimal.ZERO;
    private BigDecimal sumGain = BigDecimal.ZERO;
    private BigDecimal sumGainCash = BigDecimal.ZERO;
    private BigDecimal sumGainNonCash = BigDecimal.ZERO;
    private BigDecimal sumDrawer = BigDecimal.ZERO;
}
