/*
 * Plain holder of six fields tagged alcoset by Table; Lombok's Data generates getters, setters,
 * equals, hashCode and toString over all of them.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Table(value = "alcoset")
@Data
public class AlcoSet {
    private String alcosetbarcode;
    private String barcode;
    private String code;
    /**
     * BigDecimal keeps price and taracapacity as exact decimals.
     */
    private BigDecimal price;
    private BigDecimal taracapacity;
    private Integer quant;
}
