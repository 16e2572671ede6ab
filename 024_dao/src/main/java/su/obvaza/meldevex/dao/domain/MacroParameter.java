/*
 * JPA entity for table macroparameters, each row linking a macro code to an action code at a given
 * position in that macro's parameter order.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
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
@Entity(name = "macroparameters")
@Table(name = "macroparameters")
public class MacroParameter {

    /**
     * Assigned by the database identity column on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "macroparametercode")
    private Integer id;

    @Column(name = "macroparameterorder")
    private Integer macroParameterOrder;

    @Column(name = "cmactioncode")
    private Integer cmActionCode;

    /**
     * Plain integer rather than a mapped relationship to Macro.
     */
    @Column(name = "macrocode")
    private Integer macroCode;

}
