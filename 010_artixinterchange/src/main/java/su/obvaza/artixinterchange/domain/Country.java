/*
 * One country row: an Integer code and a name, with Lombok accessors.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("country")
public class Country {
    private Integer code;
    private String name;
}
