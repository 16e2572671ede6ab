/*
 * One catalog row: Integer id and type, a name and an image string, with Lombok accessors.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("catalog")
public class Catalog {
    private Integer catalogId;
    private String catalogName;
    private String image;
    private Integer type;
}
