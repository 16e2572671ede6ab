/*
 * Equality uses only pk and toString omits tmc, so neither touches the linked Tmc.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * A tprices row seen from its product, joined on the barcode.
 */
@Data
@EqualsAndHashCode(of = "pk")
@ToString(exclude = "tmc")
@Entity(name = "TmcTprices")
@Table(name = "tprices")
public class Tprices {
    @EmbeddedId
    private TpricePK pk;

    /**
     * bcode is already written through pk.barcode, so this join must not insert or update it.
     */
    @ManyToOne
    @JoinColumn(name = "bcode", insertable = false, updatable = false)
    private Tmc tmc;
}
