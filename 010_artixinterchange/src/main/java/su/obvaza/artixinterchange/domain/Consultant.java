/*
 * One consultant row: a string code and a name, with Lombok accessors.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("consultant")
public class Consultant {
    private String code;
    private String name;
}
