/*
 * Carries one payment record: payment id and time, account, amount, provider, agent, subagent,
 * terminal and card data, and two commissions. Lombok @Data generates getters, setters and
 * toString, and equals and hashCode over every field, so two positions are equal only when all of
 * their fields match.
 */
package su.obvaza.artixinterchange.load.domain;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class PaymentPosition {
    private String paymentid;
    private Date creationtime;
    private String accountnumber;
    private BigDecimal amount;
    private BigDecimal commissionagent;
    private String providercode;
    private String providername;
    private String cardnumber;
    private String cashcode;
    private String agentaddress;
    private String agentcode;
    private String agentinn;
    private String agentname;
    private String agentphone;
    private String categorycode;
    private String categoryname;
    private String provideraddress;
    private String providerinn;
    private String providerphone;
    private String subagentaddress;
    private String subagentcode;
    private String subagentinn;
    private String subagentname;
    private String subagentphone;
    private String terminaladdress;
    private String terminalcode;
    private BigDecimal commissionsubagent;
    /**
     * Boxed Long, so it stays null until it is set.
     */
    private Long paymentitemid;
}
