/*
 * JPA entity for table kbkey binding a keycode within a context to a key value and an action code.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode(of = "pk")
@Entity(name = "kbkey")
@Table(name = "kbkey")
public class KbKey {

    @EmbeddedId
    private KbKeyPK pk = new KbKeyPK();

    @Column(name = "keyvalue")
    private String keyValue;

    @Column(name = "cmactioncode")
    private Integer cmActionCode;

}
