/*
 * One cash's row in a shop collection: shop, cash and work shift codes, the user, the shift's time
 * span and BigDecimal totals for cash, collection, sales by payment kind and refunds.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.Date;

@Data
@NoArgsConstructor
public class ReportShopCollectByCash {
    private String shopCode;
    private String cashCode;
    /**
     * The Java field name is also the stored key, so renaming it changes the Mongo field.
     */
    private String workshiftid;
    private String userName;
    private Date timeBeg;
    private Date timeEnd;
    private BigDecimal cash;
    private BigDecimal cashrecord;
    private BigDecimal collection;
    private BigDecimal saleCash;
    private BigDecimal saleNonCash;
    private BigDecimal saleByCertificate;
    private BigDecimal refundCash;
    private BigDecimal refundNonCash;
}
