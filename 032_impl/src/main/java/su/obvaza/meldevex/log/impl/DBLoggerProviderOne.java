/*
 * Reads, counts and deletes log rows in the logging_event_ext table through a Spring
 * NamedParameterJdbcTemplate over the injected data source. Each query builds its WHERE text in
 * createConstraints and binds values from createParametersMap, so the two must agree: every
 * placeholder the text uses needs a matching map entry. Rows are turned into LogRecord objects by
 * RowMapperLog, and the single-type find and count overloads wrap their type into a list before
 * delegating to findLog and getCount. Query and count failures are logged and yield an empty list
 * or zero, while clear lets them propagate.
 */
package su.obvaza.meldevex.log.impl;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.util.CollectionUtils;

import su.obvaza.meldevex.connection.InnerConnectionManager;
import su.obvaza.meldevex.log.LogRecord;
import su.obvaza.meldevex.log.LoggerProvider;

public class DBLoggerProviderOne implements Serializable, LoggerProvider {
	/**
	 * 1000 * 24 * 60 * 60 = 86,400,000, which fits in an int.
	 */
	private static final int MILLISECONDS_PER_DAY = 1000 * 24 * 60 * 60;
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(DBLoggerProviderOne.class);
	private static final String TIMESTMP = "timestmp";

	private static final String EVENT_ID = "event_id";
	
	/**
	 * Spring must inject this before any query runs, since getJdbTemplate reads its data source on
	 * every call.
	 */
	@Autowired
	@Qualifier("settingsConnectionManager")
	private InnerConnectionManager connectionManager;

	/**
	 * A new template is built on each call, so no template state is kept between queries.
	 */
	private NamedParameterJdbcTemplate getJdbTemplate() {
		return new NamedParameterJdbcTemplate(connectionManager.getDataSource());
	}

	/**
	 * 
	 * Сортировка логов
	 *
	 */
	public enum SortField {
		SORT_BY_TIME,
		SORT_BY_LEVEL,
		SORT_BY_LABEL,
		SORT_BY_MESSAGE,
		SORT_BY_TYPE
	}

	/**
	 * timestmp is read as a long of epoch milliseconds, the same unit as the dateBegin and dateEnd
	 * values bound in createParametersMap.
	 */
	private static class RowMapperLog implements RowMapper<LogRecord> {
		@Override
		public LogRecord mapRow(ResultSet rs, int rowNum) throws SQLException {
			LogRecord logRecord = new LogRecord();
			logRecord.setCode(rs.getString("CODE"));
			logRecord.setDateInt(rs.getLong(TIMESTMP));
			logRecord.setFormattedMessage(rs.getString("formatted_message"));
			logRecord.setLevel(rs.getString("level_string"));
			logRecord.setCallerClass(rs.getString("caller_class"));
			logRecord.setCallerMethod(rs.getString("caller_method"));
			logRecord.setType(rs.getString("type"));

			return logRecord;
		};
	}

	/**
	 * Any name not listed, including SORT_BY_LABEL, falls back to event_id, which also serves as
	 * the time order; callers reach this only with a non-empty name.
	 */
	private static String getSortProperty(String sortProperty) {
		switch (sortProperty) {
		case "SORT_BY_LEVEL":
			return "level_string";
		case "SORT_BY_TIME":
			return EVENT_ID;
		case "SORT_BY_MESSAGE":
			return "formatted_message";
		case "SORT_BY_TYPE":
			return "TYPE";

		default:
			break;
		}
		return EVENT_ID;
	}

	private static Map<String, Object> createParametersMap(Date dateStart, Date dateEnd, String cashName, List<String> type) {
		Map<String, Object> sqlParametrSource = new HashMap<>();
		sqlParametrSource.put("cashName", cashName);
		// The type list is bound only when non-empty, matching the condition under which
		// createConstraints emits the IN clause.
		if (!CollectionUtils.isEmpty(type)) {
			sqlParametrSource.put("type", type);
		}
		if (dateStart != null) {
			// Truncates the start to midnight in the default time zone, so a start of 14:30 on
			// some day matches rows from 00:00 of that day.
			Calendar cal = Calendar.getInstance();
			cal.setTime(dateStart);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			sqlParametrSource.put("dateBegin", cal.getTime().getTime());
		}
		if (dateEnd != null) {
			// The end is not truncated but shifted by one day; with timestmp <= :dateEnd, an end
			// at midnight keeps rows up to and including the next midnight.
			dateEnd = new Date(dateEnd.getTime() + MILLISECONDS_PER_DAY);
			sqlParametrSource.put("dateEnd", dateEnd.getTime());
		}
		return sqlParametrSource;
	}

	private static String createConstraints(Date dateStart, Date dateEnd, String level, String cashName, List<String> type) {
		String constraint = " logging_event_ext";
		String constraintDate = "";
		if (dateStart != null) {
			constraintDate = constraintDate + " AND timestmp >= :dateBegin";
		}

		if (dateEnd != null) {
			constraintDate = constraintDate + " AND timestmp <= :dateEnd";
		}
		/**
		 * Уровень журналирования в БД представлен строками, поэтому важен порядок, в
		 * котором они будут пробегаться при выборке логов определенного уровня
		 */
		String constraintLevel = "";
		List<String> logLevelList = new ArrayList<>();
		logLevelList.add("TRACE");
		logLevelList.add("DEBUG");
		logLevelList.add("INFO");
		logLevelList.add("WARN");
		logLevelList.add("ERROR");
		

		/**
		 * Выбор из БД всех логов, уровень которых выше заданного в параметре level
		 */
		int startLevel = level == null ? -1 : logLevelList.indexOf(level.toUpperCase(Locale.ROOT));
		if (startLevel >= 0) {
			StringBuilder levelBuilder = new StringBuilder();
			// пробегаем массив по все элементам, начиная с заданного и далее до конца для
			// создания ограничения запроса по всем оставшимся уровням важности
			for (int currentLevel = startLevel; currentLevel < logLevelList.size(); currentLevel++) {
				levelBuilder.append(" level_string = '" + logLevelList.get(currentLevel) + "' OR ");
			}
			constraintLevel = constraintLevel + levelBuilder.toString();
			// Cuts the final "OR " and keeps the trailing space, giving " AND ( level_string =
			// 'WARN' OR  level_string = 'ERROR' ) ".
			constraintLevel = " AND (" + constraintLevel.substring(0, constraintLevel.length() - 3) + ") ";
		}
		String constraintCash = "";
		if (cashName != null) {
			constraintCash = " AND code = :cashName ";
		}
		String constraintType = "";
		if (!CollectionUtils.isEmpty(type)) {
			constraintType = constraintType + " AND type IN (:type) ";
		}

		// WHERE 1=1 lets each optional clause start with AND whether or not any clause before it
		// was added.
		constraint = constraint + " WHERE 1=1 " + constraintDate + constraintLevel
				+ constraintCash + constraintType;
		return constraint;
	}

	public List<LogRecord> find(Date date, String level, String cashName, String type, Integer page, Integer size,
			String sortParam, boolean sortAscending) {
		List<String> types = new ArrayList<>();
		// A null type leaves the list empty, so no type filter is applied.
		if (type!=null) {
			types.add(type);
		}
		return findLog(date, null, level, cashName, types, null, size, page, sortParam, sortAscending);
		
	}
	
	public List<LogRecord> findLog(Date dateStart, Date dateEnd, String level, String cashName, List<String> type,
			Integer offset, Integer size, Integer page, String sortParam, boolean sortAscending) {
		List<LogRecord> resultList = new ArrayList<>();
		try {
			String sql = "SELECT * FROM " + createConstraints(dateStart, dateEnd, level, cashName, type);
			Map<String, Object> sqlParametrSource = createParametersMap(dateStart, dateEnd, cashName, type);

			if (StringUtils.isNotEmpty(sortParam)) {
				sql += " ORDER BY " + getSortProperty(sortParam) + (sortAscending ? "" : " DESC");
			}

			if ((size != null) && (page != null)) {
				// Page is zero-based: size 20 and page 2 give LIMIT 40,20, skipping 40 rows and
				// returning the next 20.
				sql += " LIMIT " + size * page + "," + size;
			}

			// Here the offset is a row count used as is, with no multiplication by size.
			if ((offset != null) && (size != null)) {
				sql += " LIMIT " + offset + "," + size;
			}
			log.trace("sql={}", sql);
			resultList = getJdbTemplate().query(sql, sqlParametrSource, new RowMapperLog());
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return resultList;
	}
	
	public int count(Date date, String level, String cashName, String type) {
		List<String> types = new ArrayList<>();
		if (type!=null) {
			types.add(type);
			}
		return getCount(date, null, level, cashName, types);
		}

	public int getCount(Date dateStart, Date dateEnd, String level, String cashName, List<String> type) {
		int countOfRecords = 0;
		try {
			String sql = "SELECT COUNT(" + EVENT_ID + ") FROM " + createConstraints(dateStart, dateEnd, level, cashName, type);
			Map<String, Object> sqlParametrSource = createParametersMap(dateStart, dateEnd, cashName, type);

			// The count runs on the same filters and bound values as findLog, so it matches the
			// number of rows findLog returns before any LIMIT.
			countOfRecords = getJdbTemplate().queryForObject(sql, sqlParametrSource, Integer.class);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return countOfRecords;
	}

	public void clear(Date date, String level, String cashName) {
		// Deletes the rows that find shows for the same date, level and cash.
		String sql = "DELETE FROM " + createConstraints(date, null, level, cashName, null);
		// No exception is caught here, so a failed delete reaches the caller.
		getJdbTemplate().update(sql, createParametersMap(date, null, cashName, null));
	}

	public List<LogRecord> find(Date date, String level, String cashName, String type) {
		// Passing null paging and sort values makes findLog add neither ORDER BY nor LIMIT.
		return find(date, level, cashName, type, null, null, null, false);
	}

	public List<LogRecord> findByOffset(Date dateStart, Date dateEnd, String level, String cashName, List<String> type,
			Integer offset, Integer size, String sortParam, boolean sortAscending) {
		// Page is passed as null, so only the offset form of LIMIT can be added.
		return findLog(dateStart, dateEnd, level, cashName, type, offset, size, null, sortParam, sortAscending);
		}

	public int count(Date dateStart, Date dateEnd, String level, String cashName, List<String> type) {
		return getCount(dateStart, dateEnd, level, cashName, type);
		}
	
}
