/*
 * Embeddable key combining the tmccode and suppliercode columns; Lombok @Data supplies the value
 * equality TmcSupplier relies on.
 */
package su.obvaza.meldevex.dao.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import lombok.Data;

@Data
@Embeddable
public class TmcSupplierPK implements Serializable {

    @Column(name = "tmccode")
    private String tmcCode;

    @Column(name = "suppliercode")
    private String supplierCode;
}
