/*
 * One verification row: an Integer idverification and a name, with Lombok accessors.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("verification")
public class Verification {
    private Integer idverification;
    private String name;
}
