/*
 * Builds a ChangeAccountBalance from one JDBC result row, copying each column by label into the
 * matching field, so the query must supply all fourteen columns, including update_time in snake
 * case.
 */
package su.obvaza.meldevex.transfer.accounting.data;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

import su.obvaza.meldevex.transfer.accounting.data.domain.ChangeAccountBalance;
import su.obvaza.meldevex.transfer.accounting.data.domain.ChangeBalanceType;

public class ChangeAccountBalanceRowMapper implements RowMapper<ChangeAccountBalance> {

	@Override
	public ChangeAccountBalance mapRow(ResultSet rs, int rowNum) throws SQLException {
		final ChangeAccountBalance change = new ChangeAccountBalance();

		change.setChangeId(rs.getInt("changeId"));
		change.setSessionId(rs.getString("sessionId"));
		change.setAccountNumber(rs.getString("accountNumber"));
		change.setCardNumber(rs.getString("cardNumber"));
		// getInt reads a NULL changeType as 0, which findByValue maps to PUT; codes outside 0 to 4
		// become UNKNOWN.
		change.setChangeType(ChangeBalanceType.findByValue(rs.getInt("changeType")));
		// changeId and weight come back as 0 when NULL, while value and the timestamps stay null.
		change.setValue(rs.getBigDecimal("value"));
		change.setGroupId(rs.getString("groupId"));
		change.setBegin(rs.getTimestamp("begin"));
		change.setEnd(rs.getTimestamp("end"));
		change.setWeight(rs.getInt("weight"));
		change.setServerId(rs.getString("serverId"));
		change.setSource(rs.getString("source"));
		change.setReason(rs.getString("reason"));
		change.setUpdateTime(rs.getTimestamp("update_time"));

		return change;
	}

}
