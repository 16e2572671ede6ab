/*
 * Holds one catalog entry for a tmccode: catalog id, price, image, percent discount, minimum and
 * maximum counts and multiplicity; Lombok generates accessors and equality over all fields.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.CommandId;
import su.obvaza.artixinterchange.domain.utils.Table;

@CommandId
@Table("tmccatalog")
@Data
public class InventCatalog {

    private String tmccode;
    private Integer catalogid;
    private BigDecimal tmcprice;
    private String image;
    private BigDecimal percentdiscount;
    private BigDecimal mincount;
    private BigDecimal maxcount;
    private Integer multiplicity;

}
