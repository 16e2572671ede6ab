/*
 * Holds one card type record as plain data. Lombok @Data generates getters, setters, equals,
 * hashCode and toString over every field. The class carries a CommandId marker and the table name
 * cardgroup.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Column;
import su.obvaza.artixinterchange.domain.utils.CommandId;
import su.obvaza.artixinterchange.domain.utils.Table;

/**
 * CardGroup - типы карт
 */
@CommandId
@Table("cardgroup")
@Data
public class CardGroup {
    /**
     * Boxed types let any field stay null when a value is absent.
     */
    private Integer idcardgroup;
    private String name;
    private String text;
    private Integer cardmode;
    private String prefixbeg;
    private String prefixend;
    private Integer lenbeg;
    private Integer lenend;
    private Integer inputmask;
    /**
     * Labelled valcode through Column, while the Java property is currencyCode.
     */
    @Column("valcode")
    private Integer currencyCode;

    private Integer discounttype;
    private BigDecimal discountvalue;
    /**
     * Labelled regexpattern through Column; regexrule below has no such annotation.
     */
    @Column("regexpattern")
    private String pattern;
    private String regexrule;
    private Integer bonususecase;
    private Boolean showinfo;
    private Boolean notaddemptycard;
    private Boolean printinfo;
    private Integer additionalregistration;
    private Integer searchrule;
    private Boolean userawdata;
    private Integer options;
}
