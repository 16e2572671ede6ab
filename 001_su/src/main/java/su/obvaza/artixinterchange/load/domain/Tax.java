/*
 * Lombok data holder pairing a tax code with its rate and sum.
 */
package su.obvaza.artixinterchange.load.domain;

import java.math.BigDecimal;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class Tax {
    private Integer taxCode;
    private BigDecimal taxRate;
    private BigDecimal taxSum;
}
