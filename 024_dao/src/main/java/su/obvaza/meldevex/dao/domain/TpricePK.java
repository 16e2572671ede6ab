/*
 * Embeddable key of a tprices row: bcode, effectivedate kept as a String, and pricecode exposed in
 * Java as index.
 */
package su.obvaza.meldevex.dao.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import lombok.Data;

@Data
@Embeddable
public class TpricePK implements Serializable {
    @Column(name = "bcode")
    private String barcode;

    @Column(name = "effectivedate")
    private String effectiveDate;

    @Column(name = "pricecode")
    private Integer index;
}
