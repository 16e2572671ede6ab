/*
 * Lombok data holder of eleven fields mixing codes, quantities, prices and a remain figure; equals
 * and hashCode compare every field.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.CommandId;

@Data
public class Aspectvalueset {
    @CommandId
    private Integer aspectvaluesetcode;
    private Integer aspectschemecode;
    /**
     * Quantities and prices are BigDecimal, so decimal amounts keep their exact scale.
     */
    private BigDecimal cquant;
    private BigDecimal price;
    private BigDecimal packingprice;
    private String tmc_code;
    private Integer measure;
    private BigDecimal remain;
    private Date remaindate;
    private String name;
    private String productsectioncode;
}
