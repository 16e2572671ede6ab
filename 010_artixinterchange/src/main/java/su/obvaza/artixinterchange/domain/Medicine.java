/*
 * Holds one medicine record (identifiers, batch data, prices, stock and shelf placement) with
 * Lombok-generated accessors, equals, hashCode and toString.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;
import java.sql.Date;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Column;

@Data
public class Medicine {

    private Integer code;
    private String party;
    private String barcode;
    private String series;
    /**
     * java.sql.Date keeps only a date, while remaindatetime below also keeps a time of day.
     */
    private Date shelflife;
    private String producer;
    private BigDecimal price;
    private String inn;
    private Integer remainquant;
    private java.util.Date remaindatetime;
    private Integer countrycode;
    private Integer options;
    private BigDecimal packingprice;
    private BigDecimal cquant;
    private BigDecimal packquant;
    private Date supplydate;
    private Integer rating;
    private Integer bonusonsale;
    /**
     * The backticks quote the column name, since ROW is a reserved word in SQL dialects such as
     * MySQL.
     */
    @Column("`row`")
    private String row;
    private String shelf;
    private String dictcode;
    private String dictname;

}
