/*
 * JPA entity for molAuthorization rows, each identified only by the embedded pair of mol code and
 * cash code.
 */
package su.obvaza.meldevex.dao.domain;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "molAuthorization")
@Getter
@Setter
public class MolAuthorization {

    @EmbeddedId
    private MolAuthorizationPK pk;

    /**
     * The database fills this column, since JPA never writes it from this field.
     */
    @Column(name = "update_time", insertable = false, updatable = false)
    private Date updateTime;

    public MolAuthorization() {
        // Creating the key here lets callers set both codes through getPk() without a null check.
        this.pk = new MolAuthorizationPK();
    }
}
