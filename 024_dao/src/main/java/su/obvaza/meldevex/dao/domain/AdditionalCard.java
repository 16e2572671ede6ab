/*
 * Maps the additionalcard table under the composite key AdditionalCardPK; equality and hashing use
 * only that key.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
@EqualsAndHashCode(of = "pk")
@Table(name = "additionalcard")
public class AdditionalCard {

    /**
     * Pre-created so the key fields can be set directly.
     */
    @EmbeddedId
    private AdditionalCardPK pk = new AdditionalCardPK();

    private String cardnumber;

    private String idclient;

    private Boolean isactive;

}
