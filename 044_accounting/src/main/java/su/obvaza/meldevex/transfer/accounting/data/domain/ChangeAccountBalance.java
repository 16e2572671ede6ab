package su.obvaza.meldevex.transfer.accounting.data.domain;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * One row of changeAccountBalanceTemp: a balance operation on a card or account.
 */
@Data
public class ChangeAccountBalance {
	private int changeId;
	private String sessionId;
	private String accountNumber;
	private String cardNumber;
	private ChangeBalanceType changeType;
	private BigDecimal value;
	private String groupId;
	private Date begin;
	private Date end;
	private int weight;
	private String serverId;
	private String source;
	private String reason;
	private Date updateTime;
}
