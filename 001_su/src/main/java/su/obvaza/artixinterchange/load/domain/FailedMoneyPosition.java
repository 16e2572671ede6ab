/*
 * Mutable bean of money-operation fields; Lombok @Data generates accessors, equals, hashCode,
 * toString, plus a no-argument constructor.
 */
package su.obvaza.artixinterchange.load.domain;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class FailedMoneyPosition {
    private String userCode;
    private Date posTime;
    private Integer opCode;
    private Integer valCode;
    /**
     * Exact decimal sum; generated equals calls BigDecimal.equals, so 1.0 and 1.00 count as
     * unequal.
     */
    private BigDecimal sumB;
    private String docnum;
    private Integer frnum;
    private String cardnum;
    private String slip;
    private Integer valutOperation;
    private String valName;
    private String merchantid;
    private String endcardnum;
    private String terminalid;
    private String additionaldata;
    private String cashcode;
}
