/*
 * Maps a units row keyed by an integer code with name, flag and frunit; Lombok adds accessors, a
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
@Entity(name = "units")
@Table(name = "units")
public class Units {

    @Id
    private Integer code;

    private String name;

    private Integer flag;

    private Integer frunit;
}
