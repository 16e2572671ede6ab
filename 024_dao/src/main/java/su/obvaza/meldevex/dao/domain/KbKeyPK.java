/*
 * Embedded composite key of KbKey; @Data gives it the value-based equals and hashCode a JPA key
 * needs.
 */
package su.obvaza.meldevex.dao.domain;

import java.io.Serializable;

import javax.persistence.Embeddable;

import lombok.Data;

@Data
@Embeddable
public class KbKeyPK implements Serializable {

    private String keycode;
    private String context;

    public KbKeyPK() {
    }

}
