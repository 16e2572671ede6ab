/*
 * JPA entity for a row of table remaindraftbeer, keyed by marking code; unannotated fields map to
 * same-named columns.
 */
package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Entity(name = "RemainDraftBeer")
@Table(name = "remaindraftbeer")
@Data
public class RemainDraftBeer {

    /**
     * Primary key supplied by the caller, since no generator is declared.
     */
    @Id
    @Column(name = "markingcode")
    private String markingCode;

    private String barcode;

    private String name;
    @Column(name = "connectdate")
    private Date connectDate;
    @Column(name = "expirationdate")
    private Date expirationDate;

    private BigDecimal volume;

}
