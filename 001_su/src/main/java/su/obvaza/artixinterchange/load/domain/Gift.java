/*
 * Mutable four-field record whose accessors, equality and toString come from Lombok's @Data.
 */
package su.obvaza.artixinterchange.load.domain;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class Gift {
    private Integer isfiscal;
    private String bcode;
    private String name;
    private BigDecimal quant;
}
