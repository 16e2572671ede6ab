/*
 * Lombok @Data bean for the remaintmc table; here @CommandId marks the whole class rather than one
 * field, unlike the other remain beans.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.CommandId;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@CommandId
@Table("remaintmc")
public class RemainTmc {
    private String identifier;
    private String barcode;
    private BigDecimal cquant;
    private Date effectivedate;
    private String shopCode;
    private Integer changetype;
}
