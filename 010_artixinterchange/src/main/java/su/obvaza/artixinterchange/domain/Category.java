/*
 * Mutable holder for a category's numeric id, agent code and category code, with Lombok-generated
 * accessors and equality.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.CommandId;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("category")
public class Category {
    @CommandId
    private Integer categoryid;
    private String agentcode;
    private String categorycode;
}
