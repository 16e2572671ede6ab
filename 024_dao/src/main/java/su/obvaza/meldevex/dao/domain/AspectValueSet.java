/*
 * JPA entity for the aspectvalueset table. Each row holds prices, a remaining quantity with its
 * date, a name and a product section code. It refers to its scheme by code. Lombok generates
 * accessors, equality, a builder and the constructors.
 */
package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Entity(name = "aspectvalueset")
@Table(name = "aspectvalueset")
public class AspectValueSet {

    /**
     * The Java field is named id but maps to the aspectvaluesetcode column, and it is assigned by
     * the caller.
     */
    @Id
    @Column(name = "aspectvaluesetcode")
    private Integer id;

    @Column(name = "price")
    private BigDecimal price;

    /**
     * This is a plain code with no mapped relation to AspectScheme, so any join must be done in
     * queries.
     */
    @Column(name = "aspectschemecode")
    private Integer aspectSchemeCode;

    @Column(name = "packingprice")
    private BigDecimal packingPrice;

    @Column(name = "remain")
    private BigDecimal remain;

    @Column(name = "remaindate")
    private Date remainDate;

    @Column(name = "name")
    private String name;

    @Column(name = "productsectioncode")
    private String productSectionCode;
}
