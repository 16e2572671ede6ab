/*
 * Composite key of a verification row: group, verification and input source identify it together.
 * Lombok @Data supplies the equals and hashCode used to compare keys.
 */
package su.obvaza.meldevex.dao.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import lombok.Data;

@Data
@Embeddable
public class CardGroupVerificationPK implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "idcardgroup")
    private Integer idCardGroup;

    @Column(name = "idverification")
    private Integer idVerification;

    @Column(name = "inputsource")
    private Integer inputSource;

}
