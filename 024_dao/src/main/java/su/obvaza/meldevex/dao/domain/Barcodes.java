/*
 * JPA entity mapped to the barcodes table, one row per barcode, holding its goods code, name,
 * prices, quantities, measure, packing and type data, with an optional one-to-one AbnormalQuantity
 * that shares the same key.
 */
package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Entity(name = "barcodes")
@Table(name = "barcodes")
public class Barcodes {

    /**
     * The key is named id in Java but stored in the barcode column, so JPQL and finders refer to
     * it as id.
     */
    @Id
    @Column(name = "barcode")
    private String id;

    private String code;

    private String name;

    private BigDecimal price;

    private BigDecimal cquant;

    private Integer measure;

    @Column(name = "quantdefault")
    private BigDecimal quantDefault;

    @Column(name = "packingmeasure")
    private Integer packingMeasure;

    @Column(name = "packingprice")
    private BigDecimal packingPrice;

    @Column(name = "aspectvaluesetcode")
    private Integer aspectValueSetCode;

    @Column(name = "minprice")
    private BigDecimal minPrice;

    @Column(name = "minretailprice")
    private BigDecimal minRetailPrice;

    @Column(name = "customsdeclarationnumber")
    private String customsDeclarationNumber;

    @Column(name = "tmctype")
    private Integer tmcType;

    private String ntin;

    private String packagecode;

    private String trucode;

    /**
     * Shares the barcode key; a barcode without a row in abnormalquantity loads it as null.
     */
    @OneToOne(cascade = CascadeType.ALL)
    @PrimaryKeyJoinColumn
    @NotFound(action = NotFoundAction.IGNORE)
    private AbnormalQuantity abnormalQuantity;
}
