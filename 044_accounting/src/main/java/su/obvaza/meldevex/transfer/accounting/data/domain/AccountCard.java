package su.obvaza.meldevex.transfer.accounting.data.domain;

import java.util.Date;

import lombok.Data;

import su.obvaza.accounting.domain.CardStatus;

/**
 * One row of changeCardAccountTemp: a card, its account binding and its status.
 */
@Data
public class AccountCard {
	private long id;
	private String accountNumber;
	private String cardNumber;
	private String serverId;
	private Date updateTime;
	private CardStatus cardStatus;
	private String additionalStatus;
}
