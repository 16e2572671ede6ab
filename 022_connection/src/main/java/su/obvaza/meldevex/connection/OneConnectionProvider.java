/*
 * Wraps one lazily created Commons DBCP pool for a fixed driver and URL. getDataSource builds the
 * pool on its first call under the instance lock and reuses it afterwards. getConnection borrows
 * from that pool after logging its active and idle counts.
 */
package su.obvaza.meldevex.connection;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * на инициализации надо вычитать параметры и положить их в атрибуты
 */
class OneConnectionProvider {
    private static final int CONNECTION_COUNT_PLUS = 20;
	private DataSource dataSource = null;

	private final String driverClassName;
	private final String url;
    private final int connectionCount;
	private static final Logger log = LoggerFactory
			.getLogger(OneConnectionProvider.class);

	public OneConnectionProvider(String driverClassName, String url, int connectionCount) {
		this.driverClassName = driverClassName;
		this.url = url;
        // For example, a requested count of 5 gives 25 for both max active and max idle.
        this.connectionCount = (connectionCount + CONNECTION_COUNT_PLUS);
	}

	public Connection getConnection() throws SQLException {
        log.trace("Get connection. NumActive={} NumIdle={}", ((BasicDataSource)
                getDataSource()).getNumActive(), ((BasicDataSource) getDataSource()).getNumIdle());
		return getDataSource().getConnection();
	}

	public synchronized DataSource getDataSource() {
		if (dataSource == null) {
			dataSource = createDataSource();
		}

		return dataSource;
	}

	private DataSource createDataSource() {
		log.debug("create dataSource url={}",url);
		BasicDataSource source = new BasicDataSource();
		source.setDriverClassName(driverClassName);
		source.setUrl(url);
        source.setMaxActive(connectionCount);
        source.setMaxIdle(connectionCount);
		// DBCP runs this query when it validates pooled connections.
		source.setValidationQuery("select 1");

		return source;
	}

}
