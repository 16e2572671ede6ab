/*
 * Lombok @Data generates accessors, equals, hashCode and toString for three nullable Integer
 * fields.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("catalogrestrict")
public class CatalogRestrict {
    private Integer restrictid;
    private Integer catalogid;
    private Integer deptcode;
}
