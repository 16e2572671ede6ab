package su.obvaza.meldevex.lock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum LockedBy {
	SERVER, OUTSIDE, UNKNOWN, NES;
	
	private final static Logger log = LoggerFactory.getLogger(LockedBy.class);

	/**
	 * Получение значения для сохранения в БД
	 * 
	 * @return значение для сохранения в БД
	 */
	public Integer getSqlValue() {
		// Stores the declaration index, for example SERVER 0 and NES 3, so reordering constants
		// changes stored meaning.
		return this.ordinal();
	}

	/**
	 * Получение значения перечисления из значения, которое берется из БД
	 * 
	 * @param sqlValue значение полученное из БД
	 * @return значение перечисления LockedBy
	 */
	public static LockedBy fromSqlValue(String sqlValue) {
		try {
			// Expects the constant name, for example "SERVER". A null or unknown name is logged
			// and becomes UNKNOWN.
			return valueOf(sqlValue);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return UNKNOWN;
		}
	}
}
