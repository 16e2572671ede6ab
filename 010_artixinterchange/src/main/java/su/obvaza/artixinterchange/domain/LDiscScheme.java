/*
 * Lombok data holders for a price or discount scheme and its nested automatic discounts. The
 * custom @Table, @Column and @Ref annotations attach table and column names to the classes and
 * fields; fields without @Column carry no explicit name.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;

import lombok.Data;
import lombok.EqualsAndHashCode;
import su.obvaza.artixinterchange.domain.utils.Column;
import su.obvaza.artixinterchange.domain.utils.Ref;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("sprices")
public class LDiscScheme {

    @Column("code")
    private Integer schemecode;

    private String name;

    @Column("type")
    private Integer isCardScheme;

    private LDiscountAuto[] discountsAuto;

    /**
     * Nullable Integer wrapper.
     */
    @Column("oncheck")
    private Integer schemeOnCheck;

    @Data
    @Table("discountsauto")
    public static class LDiscountAuto {
        // Filled from the parent scheme's code; transient, yet still part of equality
        @Ref("schemecode")
        @EqualsAndHashCode.Include
        private transient Integer shemecode;

        private Integer discCode;
        private String name;
        private Integer discType;
        private Integer discMode;
        private BigDecimal discSize;
        private String rText;

        /**
         * Date, time, day, quantity and sum conditions each come as begin and end pairs of
         * nullable wrapper types.
         */
        @Column("date_beg")
        private Date dateBeg;
        @Column("date_end")
        private Date dateEnd;
        @Column("time_beg")
        private Time timeBeg;
        @Column("time_end")
        private Time timeEnd;

        @Column("days_beg")
        private Integer daysBeg;
        @Column("days_end")
        private Integer daysEnd;

        @Column("quant_beg")
        private BigDecimal quantBeg;
        @Column("quant_end")
        private BigDecimal quantEnd;

        @Column("sum_beg")
        private BigDecimal sumBeg;
        @Column("sum_end")
        private BigDecimal sumEnd;

        private Integer priceCode;

        private Integer rSumMode;

        private Integer cardGroupCode;

        private Integer birthdayMode;

        private Integer catalogid;

        private BigDecimal catalogquantbeg;
        private BigDecimal catalogquantend;
        private BigDecimal catalogsumbeg;
        private BigDecimal catalogsumend;
    }
}
