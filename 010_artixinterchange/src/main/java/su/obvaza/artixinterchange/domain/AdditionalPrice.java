/*
 * An extra price for a barcode, stored in table tprices, carrying document id, effective date and
 * packing price; the class itself is marked @CommandId.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Column;
import su.obvaza.artixinterchange.domain.utils.CommandId;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@CommandId
@Table("tprices")
public class AdditionalPrice {
    /**
     * Backticks make index read as a column name, not a keyword.
     */
    @Column("`index`")
    private Integer pricecode;
    private BigDecimal price;
    private String name;

    @Column("bcode")
    private String barcode;

    private String documentid;
    private Date effectivedate;
    private BigDecimal packingprice;
}
