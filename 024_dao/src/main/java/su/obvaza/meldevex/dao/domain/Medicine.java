/*
 * Maps one row of the "medicine" table to a JPA entity, with Lombok generating the accessors, the
 * equals, hashCode and toString over all fields, the builder and both constructors. Fields without
 * @Column use the persistence provider's default column naming.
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
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Entity(name = "medicine")
@Table(name = "medicine")
public class Medicine {

    /**
     * The key has no generation strategy, so the caller must set code before persisting.
     */
    @Id
    private Integer code;
    private String party;
    private String barcode;
    private String series;
    private Date shelflife;
    private String producer;
    private BigDecimal price;
    /**
     * An explicit lowercase column name is given for each camelCase field.
     */
    @Column(name = "packingprice")
    private BigDecimal packingPrice;
    private String inn;
    @Column(name = "remainquant")
    private Integer remainQuant;
    @Column(name = "remaindatetime")
    private Date remainDatetime;
    @Column(name = "countrycode")
    private Integer countryCode;
    private Integer options;
    @Column(name = "cquant")
    private BigDecimal cquant;
    private Date supplydate;
    private Integer rating;
    private Integer bonusonsale;
    private String row;
    private String shelf;
    private String dictcode;
    private String dictname;

}
