/*
 * Turns one JDBC result row into an AccountCard for Spring's RowMapper-based queries, reading each
 * column by label, so the SQL must select exactly these names.
 */
package su.obvaza.meldevex.transfer.accounting.data;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

import su.obvaza.accounting.domain.CardStatus;
import su.obvaza.meldevex.transfer.accounting.data.domain.AccountCard;

public class AccountCardRowMapper implements RowMapper<AccountCard> {

	@Override
	public AccountCard mapRow(ResultSet rs, int rowNum) throws SQLException {
		final AccountCard accountCard = new AccountCard();

		accountCard.setAccountNumber(rs.getString("accountNumber"));
		accountCard.setCardNumber(rs.getString("cardNumber"));
		accountCard.setId(rs.getLong("id"));
		accountCard.setServerId(rs.getString("serverId"));
		accountCard.setUpdateTime(rs.getTimestamp("update_time"));
		// The status is stored as an integer code; getInt reads a SQL NULL as 0 before the
		// CardStatus lookup.
		accountCard.setCardStatus(CardStatus.findByValue(rs.getInt("cardStatus")));
		accountCard.setAdditionalStatus(rs.getString("additionalStatus"));

		return accountCard;
	}

}
