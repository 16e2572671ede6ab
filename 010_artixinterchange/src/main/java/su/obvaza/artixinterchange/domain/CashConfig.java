/*
 * One cashconfig row: a name and a string value, with Lombok accessors.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("cashconfig")
public class CashConfig {
    private String name;
    private String value;
}
