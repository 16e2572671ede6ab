package su.obvaza.meldevex.transfer.accounting.data;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

import su.obvaza.accounting.rpc.logic.thriftapi.Pincode;

/**
 * Maps a row of accountpincodeTemp (number, pincode, update_time) to a pincode of the accounting
 * API; update_time becomes epoch milliseconds.
 */
public class PincodeRowMapper implements RowMapper<Pincode> {

	@Override
	public Pincode mapRow(ResultSet rs, int rowNum) throws SQLException {
		Pincode pincode = new Pincode();
		pincode.setNumber(rs.getString("number"));
		pincode.setPincode(rs.getString("pincode"));
		pincode.setUpdate_time(rs.getTimestamp("update_time").getTime());
		return pincode;
	}
}
