/*
 * Composite key for molAuthorization: it is Serializable as JPA requires, with Lombok equals and
 * hashCode over both codes.
 */
package su.obvaza.meldevex.dao.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import lombok.Data;

@Embeddable
@Data
public class MolAuthorizationPK implements Serializable {

    @Column(name = "molcode")
    private String molCode;

    @Column(name = "cashcode")
    private String cashCode;
}
