/*
 * JPA entity for table rolerelation that pairs a primary role code with a secondary role code
 * under a boolean rule.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity(name = "rolerelation")
@Table(name = "rolerelation")
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
public class RoleRelation {

    /**
     * Filled by the identity column on insert and null before that.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    @Column(name = "primaryrole")
    private Integer primaryRole;
    @Column(name = "secondaryrole")
    private Integer secondaryRole;
    private boolean rule;

}
