/*
 * Maps a valut row keyed by an integer code; no field has @Column, so each is bound by its own
 * name, and Lombok adds a builder and constructors.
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
@Entity(name = "valut")
@Table(name = "valut")
public class Valut {

    @Id
    private Integer code;

    private String chr;

    private String name;

    private Integer type;

    /**
     * rate and ratecb are BigDecimal, so decimal column values arrive without binary
     * floating-point rounding.
     */
    private BigDecimal rate;

    private BigDecimal ratecb;

    private Integer decpoint;

    private Integer round;

    private Integer mode;

    private Integer drawer;

    private Integer ishidden;

    private Integer stat;

    private Integer operation;

    private String payprocmodule;

    private Integer merchantid;

    private String payprocdir;
}
