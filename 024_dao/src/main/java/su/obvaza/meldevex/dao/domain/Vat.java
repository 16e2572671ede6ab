/*
 * Maps a vat row keyed by an integer code, with a name, a BigDecimal rate and an integer mode;
 * Lombok adds a builder and constructors.
 */
package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;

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
@Entity(name = "vat")
@Table(name = "vat")
public class Vat {

    @Id
    private Integer code;

    private String name;

    private BigDecimal rate;

    private Integer mode;
}
