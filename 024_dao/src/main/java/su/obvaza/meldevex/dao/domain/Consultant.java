/*
 * Maps a consultant row keyed by its string code, holding a name and a password string; Lombok
 * adds accessors, a builder and constructors.
 */
package su.obvaza.meldevex.dao.domain;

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
@Entity(name = "consultant")
@Table(name = "consultant")
public class Consultant {

    @Id
    private String code;

    private String name;

    private String password;
}
