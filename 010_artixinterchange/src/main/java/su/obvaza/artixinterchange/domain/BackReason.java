/*
 * One backreason row: an Integer code and a name, with Lombok accessors.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("backreason")
public class BackReason {
    private Integer code;
    private String name;
}
