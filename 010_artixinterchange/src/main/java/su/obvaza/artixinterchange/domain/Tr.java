/*
 * One tr row: a value in language lang for an id of a given idtype.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("tr")
public class Tr {
    private String id;
    private Integer idtype;
    private String lang;
    private String value;
}
