/*
 * Maps failedinput rows, each linked to one required workshift and identified by a
 * database-generated Integer key.
 */
package su.obvaza.meldevex.operationday.dao.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

@Entity(name = "failedinput")
@Table(name = "failedinput", schema = "`documentsAll`")
public class FailedInput {

    /**
     * An Integer id, unlike the Long keys of Document and GoodsItem, so lookups of this type by id
     * must pass an Integer.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "failedinputid")
    @Getter
    @Setter
    private Integer failedInputId;

    @ManyToOne
    @NotNull
    @Getter
    @Setter
    @JoinColumn(name = "workshiftid", nullable=false)
    private Workshift workshift;
}
