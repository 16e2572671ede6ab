/*
 * Mutable Lombok data holder describing a certificate: its code, numeric range, prefix, sums and
 * limits, and payment and discount settings; unlike the other two holders it carries no Table
 * annotation.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.CommandId;

@Data
public class Certificate {
    @CommandId
    private String code;
    private BigDecimal rangefrom;
    private BigDecimal rangeto;
    private String prefix;
    private String name;
    private BigDecimal sum;
    private Integer inputmask;
    private Boolean fullyspend;
    private Boolean skiplastsymbol;
    private String tmccode;
    private Integer deptcode;
    private Integer vatcode;
    /**
     * BigDecimal keeps these monetary amounts exact, avoiding floating-point rounding.
     */
    private BigDecimal minsum;
    private BigDecimal maxsum;
    private BigDecimal multiplesum;
    private Integer paymentobject;
    private String regexpattern;
    private String discountcampaign;
}
