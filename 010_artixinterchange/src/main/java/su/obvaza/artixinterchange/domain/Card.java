/*
 * Holds one card record as a mutable bean with nested per-card options; Lombok generates
 * accessors, equals, hashCode and toString from every field.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;
import java.sql.Date;

import lombok.Data;

@Data
public class Card {
    private String idcard;
    private Integer idcardgroup;
    private String idclient;
    private String number;
    private String pincode;
    private Integer cardstatus;
    /**
     * Validity bounds use java.sql.Date, while the multiplicator and balance dates below use
     * java.util.Date.
     */
    private Date validitydatebeg;
    private Date validitydateend;
    private BigDecimal cardSum;
    private Boolean blocked;
    private BigDecimal multiplicator;
    private java.util.Date multiplicatorbeg;
    private java.util.Date multiplicatorend;
    private BigDecimal multiplicatorcurrent;
    private BigDecimal lastKnownBonusBalance;
    private java.util.Date lastKnownBonusBalanceDate;
    private BigDecimal discountpercent;
    private Integer purchases;
    private String shopcode;
    /**
     * Card equality includes this nested object, compared by its own generated equals.
     */
    private CardOption options;

    @Data
    public static class CardOption {
        private Boolean disableRefundBonuses;
    }
}
