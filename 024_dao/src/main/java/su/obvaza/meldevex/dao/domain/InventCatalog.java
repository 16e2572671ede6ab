/*
 * JPA entity for table tmccatalog holding an item's price, discount percentage, min and max counts
 * and multiplicity within one catalog.
 */
package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tmccatalog")
public class InventCatalog {

    /**
     * Pre-created so the key fields can be set straight through getPk().
     */
    @EmbeddedId
    private InventCatalogPK pk = new InventCatalogPK();
    private BigDecimal tmcprice;
    private BigDecimal percentdiscount;
    private BigDecimal mincount;
    private BigDecimal maxcount;
    private Integer multiplicity;

}
