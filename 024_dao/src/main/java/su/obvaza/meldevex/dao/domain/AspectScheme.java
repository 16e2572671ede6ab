/*
 * JPA entity for the aspectscheme table, holding a scheme's code and name; Lombok supplies
 * accessors, equality, a builder and both constructors.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Entity(name = "aspectscheme")
@Table(name = "aspectscheme")
public class AspectScheme{

    /**
     * No generated-value strategy is declared, so the code must be set before persisting.
     */
    @Id
    @Column(name = "aspectschemecode")
    private Integer aspectSchemeCode;

    @Column(name = "aspectschemename")
    private String aspectSchemeName;
}
