/*
 * JPA entity mapped to the agenttmc table, keyed by the integer categoryid column, holding an
 * agent code, a category code and a name.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Entity(name = "agenttmc")
@Table(name = "agenttmc")
public class AgentTmc {

    /**
     * The explicit lower-case column names tie each camelCase field to its table column.
     */
    @Id
    @Column(name = "categoryid")
    private Integer categoryId;

    @Column(name = "agentcode")
    private String agentCode;

    @Column(name = "categorycode")
    private String categoryCode;

    private String name;
}
