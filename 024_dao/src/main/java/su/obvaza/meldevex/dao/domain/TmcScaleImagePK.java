/*
 * Embeddable composite key pairing plu with tmcScaleGroupCode; Lombok generates accessors, both
 * constructors and value equality over the two fields.
 */
package su.obvaza.meldevex.dao.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Embeddable
public class TmcScaleImagePK implements Serializable {

    private Integer plu;

    @Column(name = "tmcscalegroupcode")
    private String tmcScaleGroupCode;
}
