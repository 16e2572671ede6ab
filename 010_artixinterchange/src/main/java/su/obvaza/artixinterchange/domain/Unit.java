/*
 * One units row: unitCode, name, frunit and a primitive fractional flag that defaults to false.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("units")
public class Unit {
    private Integer unitCode;
    private String name;
    private boolean fractional;
    private Integer frunit;
}
