/*
 * Embeddable two-part key for TmcScale; Lombok @Data supplies accessors and equality over both
 * codes.
 */
package su.obvaza.meldevex.dao.domain;

import java.io.Serializable;

import javax.persistence.Embeddable;

import lombok.Data;

@Data
@Embeddable
public class TmcScalePK implements Serializable {

    private String tmcscalecode;
    private String tmccode;
}
