/*
 * Lombok @Data bean for the remainbarcode table, pairing a barcode (marked @CommandId) with a
 * decimal quantity and a timestamp.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.CommandId;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("remainbarcode")
public class RemainBarcode {
    @CommandId
    private String barcode;
    private BigDecimal quant;
    private Date datetime;
}
