/*
 * Maps a catalog table row to a JPA entity keyed by catalogid, with name, image and type columns;
 * Lombok supplies accessors, equality, a builder and both constructors.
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
@Entity(name = "Catalog")
@Table(name = "catalog")
public class Catalog {

    @Id
    private Integer catalogid;

    private String catalogname;

    private String image;

    private Integer type;
}
