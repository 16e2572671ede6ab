/*
 * One supplier row: code, name, phone and inn strings, with Lombok accessors.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("supplier")
public class Supplier {
    private String code;
    private String name;
    private String phone;
    private String inn;
}
