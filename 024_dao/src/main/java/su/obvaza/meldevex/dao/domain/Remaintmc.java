/*
 * JPA entity for table remaintmc with an embedded key. It also declares the RemaintmcResult
 * mapping, which builds RemaintmcResult objects from native query columns barcode, shopCode and
 * cquant, in that order.
 */
package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.ColumnResult;
import javax.persistence.ConstructorResult;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Entity(name = "remaintmc")
@Table(name = "remaintmc")
@NoArgsConstructor
@SqlResultSetMapping(name = "RemaintmcResult",
        classes = @ConstructorResult(targetClass = RemaintmcResult.class, columns = {
                @ColumnResult(name = "barcode"), @ColumnResult(name = "shopCode"),
                @ColumnResult(name = "cquant", type = BigDecimal.class)
        }))
@Data
@EqualsAndHashCode(of = "pk")
public class Remaintmc {

    public Remaintmc(String barcode, BigDecimal cquant) {
        this(barcode, cquant, null);
    }

    // Field initializers run before this body, so pk is non-null; only its barcode is set here.
    public Remaintmc(String barcode, BigDecimal cquant, String shopCode) {
        this.pk.setBarcode(barcode);
        this.cquant = cquant;
        this.shopCode = shopCode;
    }

    // Equality and hashing use only this key, so rows with equal keys but different quantities
    // compare equal.
    @EmbeddedId
    private RemaintmcPK pk = new RemaintmcPK();

    private BigDecimal cquant;
    private Date effectivedate;
    private String shopCode;
    private Integer changetype;

}
