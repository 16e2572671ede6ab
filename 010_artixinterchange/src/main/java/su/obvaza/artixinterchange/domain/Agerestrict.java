/*
 * One agerestrict row pairing an exact BigDecimal alcohol percentage with an Integer age.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("agerestrict")
public class Agerestrict {
    private BigDecimal alcoholpercent;
    private Integer age;
}
