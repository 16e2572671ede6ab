package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;

import lombok.Data;

/**
 * A goods item found by barcode, with the barcode's own name, price and measure where it has them.
 */
@Data
public class ComplexTmc {
    private String code;
    private String name;
    private BigDecimal price;
    private String barcode;
    private Integer measure;
}
