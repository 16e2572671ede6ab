/*
 * JPA entity for a row of the prices table, keyed by the embedded composite PricesPK. Lombok
 * generates accessors, a builder and both constructors. Equality and hash code use only pk, so two
 * rows with the same key but different prices compare equal.
 */
package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Entity (name = "prices")
@Table (name = "prices")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode (of = {"pk"})
@ToString
public class Prices {
    @EmbeddedId
    private PricesPK pk;

    @Column (name = "effectivedate")
    private Date effectivedate;

    @Column (name = "effectivedateend")
    private Date effectivedateend;

    @Column (name = "price")
    private BigDecimal price;

    @Column (name = "minprice")
    private BigDecimal minprice;

    @Column (name = "minretailprice")
    private BigDecimal minretailprice;

}
