/*
 * One dept row: an Integer code, five vat code slots, two mode values, a price type, a BigDecimal
 * sum_limit and several string identifiers; Lombok derives accessor names from the fields, so
 * sum_limit yields getSum_limit.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("dept")
public class Dept {
    private Integer code;
    private String bcode;
    private Integer vatcode1;
    private Integer vatcode2;
    private Integer vatcode3;
    private Integer vatcode4;
    private Integer vatcode5;
    private Integer mode1;
    private Integer mode2;
    private Integer priceType;
    private BigDecimal sum_limit;
    private String name;
    private String idClient;
    private String merchantId;
    private String documentPrefix;
}
