/*
 * Maps an sprices row: an integer code as key and a name, with only @Data accessors.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity(name = "sprices")
@Table(name = "sprices")
public class Sprices {
    @Id
    private Integer code;

    private String name;
}
