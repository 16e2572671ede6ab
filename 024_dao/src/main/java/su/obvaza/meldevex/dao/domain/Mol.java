/*
 * JPA entity for the mol table, keyed by code, holding login, name, password, rank, inn, key
 * position, lock flag and password update time; Lombok generates accessors, equals, a builder and
 * both constructors.
 */
package su.obvaza.meldevex.dao.domain;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity(name = "mol")
@Table(name = "mol")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Mol {

    @Id
    private String code;

    private String login;

    private String name;

    private String password;

    private String rank;

    private String inn;

    private Integer keyposition;

    private Integer locked;

    private Date passwordupdatetime;
}
