/*
 * One vat row mapped to LVat: an Integer code, a name, a BigDecimal rate and an Integer mode.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("vat")
public class LVat {
    private Integer code;
    private String name;
    private BigDecimal rate;
    private Integer mode;
}
