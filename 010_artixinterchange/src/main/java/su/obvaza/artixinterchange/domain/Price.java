/*
 * Holds one price record for a barcode, marked for the table prices, with amounts as BigDecimal
 * and dates as java.util.Date.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("prices")
public class Price {

    private String barcode;
    private String documentid;
    private Date effectivedate;
    private Integer doctype;
    private BigDecimal price;
    private BigDecimal minprice;
    private Integer pricetype;
    private Integer aspectvaluesetcode;
    private Date effectivedateend;
    private BigDecimal minretailprice;
    private BigDecimal packingprice;

}
