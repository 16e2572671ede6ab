/*
 * Lombok @Data holder tied to the discountsfixed table; every field except name and rtext gives
 * its lower-case column name explicitly.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Column;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("discountsfixed")
public class LDiscFixed {
    @Column("disccode")
    private Integer discCode;
    private String name;
    @Column("disctype")
    private Integer discType;
    @Column("discmode")
    private Integer discMode;
    /**
     * BigDecimal keeps the discount size exact.
     */
    @Column("discsize")
    private BigDecimal discSize;
    private String rtext;
    @Column("cardpref")
    private String cardPref;
    @Column("receiptmode")
    private Integer receiptMode;
    @Column("positionmode")
    private Integer positionMode;
    @Column("cardonly")
    private Integer cardOnly;
    /**
     * The cardSumBeg and cardSumEnd columns add an underscore, so the names differ by more than
     * letter case.
     */
    @Column("cardsum_beg")
    private BigDecimal cardSumBeg;
    @Column("cardsum_end")
    private BigDecimal cardSumEnd;

}
