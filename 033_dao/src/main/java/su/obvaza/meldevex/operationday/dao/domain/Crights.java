/*
 * Maps one row of the crights table in the documentsAll schema to an entity whose whole state is a
 * database-generated id and a required workshift link.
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

@Entity(name = "crights")
@Table(name = "crights", schema = "`documentsAll`")
public class Crights {

    /**
     * IDENTITY generation leaves this id null until the row is inserted, so it cannot serve as a
     * key before persist.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "crightsid")
    @Getter
    @Setter
    private Long crightsId;


    @ManyToOne
    @NotNull
    @Getter
    @Setter
    @JoinColumn(name = "workshiftid", nullable=false)
    private Workshift workshift;

}
