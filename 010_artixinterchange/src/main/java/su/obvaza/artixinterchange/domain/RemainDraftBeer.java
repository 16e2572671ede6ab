/*
 * Lombok @Data bean for the remaindraftbeer table: the markingcode field carries @CommandId,
 * beside a barcode, name, two dates and a decimal volume.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.CommandId;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("remaindraftbeer")
public class RemainDraftBeer {
    @CommandId
    private String markingcode;
    private String barcode;
    private String name;
    private Date connectdate;
    private Date expirationdate;
    private BigDecimal volume;
}
