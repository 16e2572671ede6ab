/*
 * Lombok @Data holder tied by the Table annotation to the disccard table, with generated
 * accessors, equals, hashCode and toString.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;
import java.sql.Date;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Column;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("disccard")
public class LDiscCard {
    /**
     * Only cardNumber carries an explicit Column name here; the other fields have none.
     */
    @Column("cardnumber")
    private String cardNumber;
    private String name;
    private String rtext;
    /**
     * BigDecimal keeps the card sum as an exact decimal.
     */
    private BigDecimal cardSum;
    private Integer discASheme;
    private Integer denyCard;
    private Integer notAccumulate;
    private Integer positionMode;
    private Integer isPayCard;
    private Integer allPositions;
    private Integer msgSheme;
    private Long rcount;
    private Integer acDiscScheme;
    private Integer cardMode;
    private Integer groupCode;
    /**
     * java.sql.Date is the JDBC date type.
     */
    private Date birthday;

}
