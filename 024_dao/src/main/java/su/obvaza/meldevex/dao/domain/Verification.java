/*
 * Maps a verification row keyed by the integer idverification, holding only a name.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity(name = "verification")
@Table(name = "verification")
public class Verification {
    @Id
    private Integer idverification;

    private String name;
}
