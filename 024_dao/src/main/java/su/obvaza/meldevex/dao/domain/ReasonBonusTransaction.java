/*
 * Maps a reasonbonustransaction row, a string code key with a name; JPQL names the entity
 * reasonBonusTransaction.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity(name = "reasonBonusTransaction")
@Table(name = "reasonbonustransaction")
public class ReasonBonusTransaction {
    @Id
    private String code;

    private String name;
}
