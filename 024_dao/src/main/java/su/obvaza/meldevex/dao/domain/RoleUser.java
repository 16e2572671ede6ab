/*
 * JPA entity for table roleuser that assigns an integer role code to a string user code under a
 * boolean rule.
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

@Entity(name = "roleuser")
@Table(name = "roleuser")
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
public class RoleUser {

    /**
     * Identity-generated on insert; null until persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    @Column(name = "usercode")
    private String userCode;
    @Column(name = "rolecode")
    private Integer roleCode;
    /**
     * Defaults to false when left unset.
     */
    private boolean rule;

}
