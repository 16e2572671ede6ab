/*
 * Maps a role row; the Java fields id and name are the rolecode and rolename columns, so lookups
 * by id match the role code.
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
@Entity(name = "role")
@Table(name = "role")
public class Role {

    @Id
    @Column(name = "rolecode")
    private Integer id;

    @Column(name = "rolename")
    private String name;
}
