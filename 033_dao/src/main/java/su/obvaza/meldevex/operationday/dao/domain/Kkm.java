/*
 * Maps kkm rows, each tied to one required workshift and identified by a database-generated
 * Integer key.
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

@Entity(name = "kkm")
@Table(name = "kkm", schema = "`documentsAll`")
public class Kkm {

    /**
     * An Integer, like FailedInput's key, so lookups by id take an Integer.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "kkmid")
    @Getter
    @Setter
    private Integer kkmId;


    /**
     * Owning side of the required workshiftid foreign key, which must be set before insert because
     * the column is declared not nullable.
     */
    @ManyToOne
    @NotNull
    @Getter
    @Setter
    @JoinColumn(name = "workshiftid", nullable=false)
    private Workshift workshift;
}
