/*
 * Holds one flat record of ten nullable fields; Lombok @Data generates its getters, setters,
 * equals, hashCode and toString from them.
 */
package su.obvaza.artixinterchange.load.domain;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class ButtonPosition {
    private String cashcode;
    private Integer code;
    private String name;
    private String tag;
    private Integer rateobject;
    private Integer ratetype;
    private BigDecimal ratevalue;
    private BigDecimal maxratevalue;
    private BigDecimal minratevalue;
    private BigDecimal inputvalue;
}
