/*
 * Loads one soft check by id from the softcheckTemp table of a cluster- and store-specific schema,
 * together with its decoded options and its positions. findById fills the schema placeholders in
 * the query and maps the single row through the mapper from getAddCommandRowMapper. That mapper
 * decodes the options bitmask and runs a second query on softcheckpositionTemp for the check's
 * positions. Every database call builds a new JdbcTemplate over the injected connection manager's
 * data source.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Component;

import su.obvaza.artixinterchange.domain.SoftCheck;
import su.obvaza.artixinterchange.domain.SoftCheckPosition;
import su.obvaza.artixinterchange.info.Informer;
import su.obvaza.artixinterchange.utils.NullableResultSetUtils;
import su.obvaza.meldevex.connection.InnerConnectionManager;

@Component
public class SoftCheckDictionary implements Informer<SoftCheck, String> {

	/**
	 * The ${clusterId}${dbname}${storeId} placeholders must be filled by
	 * PrefixUtils.replaceDbPrefix before the query runs; the same holds for the positions query.
	 */
	private static final String FIND_BY_ID_QUERY = "select * from `${clusterId}${dbname}${storeId}`.softcheckTemp where  softcheckid=?";

	private static final String POSITIONS_BY_SOFT_CHECK_ID = "select * from `${clusterId}${dbname}${storeId}`.softcheckpositionTemp where  softcheckid=?";

	@Autowired
	@Qualifier("createConnectionManager")
	private InnerConnectionManager connectionManager;

	protected JdbcTemplate getJdbcTemplate() {
		return new JdbcTemplate(connectionManager.getDataSource());
	}

	/**
	 * Reads bits 0 to 3 of the options column as four flags, and a null column counts as zero, so
	 * all flags are then false. Example: options 5 is binary 101, which sets modifiable and
	 * allowDiscountAndBonus and leaves the other two false.
	 */
	private static SoftCheck.SoftCheckOptions createSoftCheckOptions(Integer options) {
		SoftCheck.SoftCheckOptions softCheckOptions = new SoftCheck.SoftCheckOptions();
		BigInteger bi = options == null ? BigInteger.ZERO : new BigInteger(options.toString());
		softCheckOptions.setModifiable(bi.testBit(0));
		softCheckOptions.setOnlySoftCheck(bi.testBit(1));
		softCheckOptions.setAllowDiscountAndBonus(bi.testBit(2));
		softCheckOptions.setAllowOnlyExternalDiscount(bi.testBit(3));
		return softCheckOptions;
	}

	private SoftCheckPosition[] getSoftCheckPositions(String softCheckId, String clusterId, String storeId) {
		// The false argument lets positions map even when some SoftCheckPosition properties have
		// no column; a check with no rows gets an empty array.
		List<SoftCheckPosition> softCheckPositions = getJdbcTemplate().query(PrefixUtils.replaceDbPrefix(POSITIONS_BY_SOFT_CHECK_ID, clusterId, storeId), new Object[]{softCheckId},
				new BeanPropertyRowMapper<>(SoftCheckPosition.class, false));
		return softCheckPositions.toArray(new SoftCheckPosition[softCheckPositions.size()]);
	}

	/**
	 * Captures clusterId and storeId so the nested positions query reads the same schema as the
	 * parent row.
	 */
	protected RowMapper<SoftCheck> getAddCommandRowMapper(final String clusterId, final String storeId) {
		return new RowMapper<SoftCheck>() {
			@Override
			public SoftCheck mapRow(ResultSet rs, int i) throws SQLException {
				SoftCheck softCheck = new SoftCheck();
				String softCheckId = rs.getString("softcheckid");
				softCheck.setSoftcheckid(softCheckId);
				softCheck.setCreationDate(rs.getTimestamp("creationDate"));
				softCheck.setOptions(createSoftCheckOptions(NullableResultSetUtils.getInteger(rs, "options")));
				softCheck.setInvents(getSoftCheckPositions(softCheckId, clusterId, storeId));
				return softCheck;
			}
		};
	}

	@Override
	public SoftCheck findById(String clusterId, String storeId, String id) {
		try {
			return getJdbcTemplate().queryForObject(PrefixUtils.replaceDbPrefix(FIND_BY_ID_QUERY, clusterId, storeId),
					getAddCommandRowMapper(clusterId,storeId), id);
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}
}
