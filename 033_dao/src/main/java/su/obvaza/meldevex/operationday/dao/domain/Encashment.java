/*
 * JPA entity for one encashment row of the documentsAll sales schema: a generated id, a bag number
 * and a creation date.
 */
package su.obvaza.meldevex.operationday.dao.domain;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity(name = "encashment")
@Table(name = "encashment", schema = "`documentsAll`")
public class Encashment {
    /**
     * IDENTITY lets the database assign the id on insert, so it is null until the entity is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    @Column(name = "bagnum")
    private Integer bagNum;

    @Column(name = "datecreate")
    private Date dateCreate;
}
