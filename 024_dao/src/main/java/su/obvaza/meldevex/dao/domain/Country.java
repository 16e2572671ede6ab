/*
 * Maps a country row: an integer code as key and a name, with Lombok accessors, equality, a
 * builder and both constructors.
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
@Entity(name = "country")
@Table(name = "country")
public class Country {

    @Id
    private Integer code;

    private String name;
}
