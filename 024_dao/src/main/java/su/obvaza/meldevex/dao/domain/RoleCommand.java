/*
 * JPA entity for table rolecommand that ties a role code to a command code and document type under
 * a boolean rule.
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

@Entity(name = "rolecommand")
@Table(name = "rolecommand")
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
public class RoleCommand {

    /**
     * The database identity column assigns this on insert, so it stays null until the entity is
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    @Column(name = "rolecode")
    private Integer roleCode;
    @Column(name = "commandcode")
    private Integer commandCode;
    /**
     * Primitive boolean, so a builder that never sets it yields false.
     */
    private boolean rule;
    @Column(name = "documenttype")
    private Integer documentType;

}
