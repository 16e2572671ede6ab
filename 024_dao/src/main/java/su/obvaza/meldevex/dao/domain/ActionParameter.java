/*
 * Maps the actionparameter table: each row holds one named parameter value for the action given by
 * cmActionCode, with parameterOrder ordering that action's parameters.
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
@Entity(name = "actionparameter")
@Table(name = "actionparameter")
public class ActionParameter {

    /**
     * The database identity column assigns this on insert, so it is null on a freshly built
     * instance.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "actionparametercode")
    private Integer id;

    @Column(name = "parameterorder")
    private Integer parameterOrder;

    @Column(name = "parametervalue")
    private String parameterValue;

    @Column(name = "cmactioncode")
    private Integer cmActionCode;

    @Column(name = "parametername")
    private String parameterName;
}
